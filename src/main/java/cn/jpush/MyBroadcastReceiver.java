/*
 * Turns JPush SDK broadcasts into app actions. onReceive dispatches by intent action: custom
 * messages go to processCustomMessage, received notifications to receivingNotification, and opened
 * notifications to openNotification, while registration and stop-push actions are only logged.
 * Payloads are JSON strings in the intent extras, parsed with org.json or fastjson, and parse
 * failures are caught so that defaults remain. Results reach the app by starting activities,
 * posting to EventBus, sending a local broadcast, editing the shared App.currentUser and writing
 * preferences.
 */
package cn.jpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFundPool;
import com.dorvodex.App;
import com.dorvodex.activity.rolling.RollingMessage;
import com.dorvodex.activity.blank.DenyBlankActivity;
import com.dorvodex.activity.blank.LogOutBlankActivity;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.util.PrefsUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "MyBroadcastReceiver";

    /**
     * Set from the objId key of each received notification and saved with pushType to the jpush
     * preferences.
     */
    private String objID = "";
    String packageName;

    private String pushType = "";
    /**
     * Assigned by processCustomMessage; openNotification uses its own local taskId, not this
     * field.
     */
    private String taskId = "";
    private String userId = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_STOPPUSH.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "接收UnRegistration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {//收到通知
            Log.d(TAG, "接收到推送下来的通知");
            receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {//打开通知
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Only a taskpublish notification with a non-empty taskId has an effect: it opens
     * ActivityDetail for that task with fromSearch set to true. A missing or empty extra, a
     * missing type key or malformed JSON returns quietly.
     */
    private void openNotification(Context context, Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (null == extra || extra.isEmpty()) {
            return;
        }

        try {
            JSONObject json = new JSONObject(extra);
            String taskId;
            if (!json.has("type")) {
                return;
            }

            String type = json.getString("type");
            if ("taskpublish".equals(type)) {
                if (json.has("taskId")) {
                    taskId = json.getString("taskId");
                    if (taskId == null || taskId.isEmpty()) {
                        return;
                    }

                    Intent i = new Intent(context, ActivityDetail.class);
                    // A receiver's Context is not an Activity, and starting an activity from such
                    // a context needs FLAG_ACTIVITY_NEW_TASK.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("taskId", taskId);
                    i.putExtra("fromSearch", true);
                    context.startActivity(i);
                }
            } else if ("comment".equals(type)) {

            }
        } catch (JSONException e) {
        }
    }

    /**
     * The message text feeds addRollingData, and the extra JSON picks at most one action. With
     * disable 0, the first match among a deny message, an image banner and an auth update wins.
     * With any other disable value, including the default 2, the isOnline logout check runs, else
     * the task path.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);

        if (null != message && !message.isEmpty()) {
            addRollingData(message);
        }

        // 2 stands for an absent disable; only 0 selects the first group of actions below.
        int disable= 2;
        String isOnline = null;

        String msg = null;
        String imgUrl = "";
        String link = "";
        String realNameAuth = "";
        String asopFundPool = "";
        String userType = "";
        String authStatus = "";
        // Any exception, such as malformed JSON, is caught: fields read before it keep their
        // values, and later ones stay at the defaults above.
        try {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(extra);
            isOnline = json.getString("isOnline");
            msg = json.getString("msg");
            taskId = json.getString("taskId");
            userId = json.getString("userId");
            userType = json.getString("userType");
            imgUrl = json.getString("imgUrl");
            link = json.getString("link");
            realNameAuth = json.getString("realNameAuth");
            authStatus = json.getString("authStatus");
            asopFundPool = json.getString("asopFundPool");
            // The nested asopFundPool string is parsed again and replaces the shared static
            // ImageUtil.fundPool each time this line runs.
            ImageUtil.fundPool = JSON.parseObject(asopFundPool,AsopFundPool.class);  // 基金的信息
            // Read last, so a missing or non-numeric disable keeps 2 and the fields above are read.
            disable = Integer.parseInt(json.getString("disable"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: {"disable":"0","msg":"m"} opens DenyBlankActivity with m, while
        // {"disable":"0","imgUrl":"u","link":"l"} with no msg stores u and l and broadcasts
        // instead.
        if (disable == 0) {
            if (!TextUtils.isEmpty(msg)) {
                intentActivity(DenyBlankActivity.class, context, msg);
            } else if(!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(link)){
                // Both values are saved before the broadcast is sent, so anything reacting to
                // message_broadcat already finds them in preferences.
                PrefsUtils.save(context, "", imgUrl);
                PrefsUtils.save(context, "message_link", link);

                Intent intent = new Intent();
                intent.setAction("message_broadcat");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }else if (!TextUtils.isEmpty(realNameAuth) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userType) && !TextUtils.isEmpty(authStatus) && isLogin()
                    && TextUtils.equals(userId, App.currentUser.getId())) {

                // Reached only when every auth field is present, the user is logged in and the
                // pushed userId equals the current user's id; subscribers learn of the change from
                // a Message whose what is 5127.
                App.currentUser.setAuthStatus(authStatus);
                App.currentUser.setVip("0");
                App.currentUser.setUserType(userType);
                Message m = Message.obtain();
                m.what = 5127;
                EventBus.getDefault().post(m);
            }
        } else {
            // Example: {"isOnline":"0","msg":"m"} without disable keeps disable at 2 and lands
            // here, opening LogOutBlankActivity and then requesting logout. Any other isOnline
            // value, or an empty msg, does nothing.
            if (isOnline != null && !isOnline.equals("")) {
                if (isOnline.equals("0")) {
                    if (!"".equals(msg) && msg != null) {
                        intentActivity(LogOutBlankActivity.class, context, msg);
                        processLogout(context);
                    }
                }
            } else if( !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(userId)) {
                jumpDialog(context);
            }
        }
    }

    private void jumpDialog(Context context) {
    }

    /**
     * Sends an asynchronous POST with method=logout in the query, and the stored device id plus,
     * when logged in, the token in the body. Only a response whose error value is "0" clears all
     * preferences and opens LoginActivity; a failure changes nothing.
     */
    private void processLogout(Context context) {
        RequestParams  params = new RequestParams ();
        String deviceId = PrefsUtils.get(context, "diviceId");
        params.addBodyParameter("deviceId", deviceId);
        params.addQueryStringParameter("method", "logout");
        HttpUtils http = new HttpUtils();

        if (isLogin()) {
            params.addBodyParameter("token", App.currentUser.getToken());
        }

        params.addBodyParameter("", "2.3.0");
        http.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_URL, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Example: {"error":0} becomes "0" through toString and counts as success, while a
                // missing error key gives "" and counts as failure.
                Map<String, Object> resultMap = JSON.parseObject(responseInfo.result);
                boolean isSuccess = false;
                String error = resultMap.containsKey("error") ? resultMap.get("error").toString() : "";
                if ("0".equals(error)) {
                    isSuccess = true;
                }

                if (isSuccess) {
                    PrefsUtils.clear(context);
                    intentActivity(LoginActivity.class, context, null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * 判断app是否运行在前台
     */
    public boolean isAppOnForeground(Context context) {
        // Scans the running processes for one named after this package with foreground importance.
        // A null process list counts as not in the foreground.
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks that App.currentUser is non-null first, so callers can use currentUser after a true
     * result.
     */
    protected boolean isLogin() {
        if (App.currentUser != null && App.currentUser.isLogin()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the extra to addToRolling, then reads it with fastjson for the verification flags and
     * for objId and pushType, which are kept in fields and committed to the jpush preferences.
     * Non-empty flags update App.currentUser. A null current user returns early and skips the
     * final log.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        int nitificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (null != extra && !extra.isEmpty()) {
            addToRolling(context, extra);
        }

        String vertify = null;
        String withdrawVertify = null;

        // A failure before a flag is read leaves that flag null, so its user update is skipped.
        try {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(extra);
            vertify = json.getString("vertify");
            withdrawVertify = json.getString("withdrawVertify");
            objID = json.getString("objId");
            pushType = json.getString("pushType");

            SharedPreferences sp = context.getSharedPreferences("jpush",Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();

            editor.putString("pushType",pushType);
            editor.putString("objId",objID);

            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != vertify && !"".equals(vertify)) {
            if (App.currentUser == null)
                return;

            // Example: vertify "0" sets vip "1" and threeValue, while any other non-empty value,
            // such as "1", sets vip "0" and zeroValue.
            if (vertify.equals("0")) {
                App.currentUser.setVip("1");
                App.currentUser.setPerfectStatus(AppConstants.threeValue);
            } else {
                App.currentUser.setVip("0");
                App.currentUser.setPerfectStatus(AppConstants.zeroValue);
            }
        }

        if (withdrawVertify != null && !"".equals(withdrawVertify)) {
            if (App.currentUser == null)
                return;

            // withdrawVertify "0" maps to task tip "2", and every other non-empty value to "1".
            if (withdrawVertify.equals("0")) {
                App.currentUser.setTaskTip("2");
            } else {
                App.currentUser.setTaskTip("1");
            }
        }

        Log.d(TAG, "接收到推送下来的通知的ID: " + vertify + extra + nitificationId);
    }

    private void addToRolling(Context context, String extra) {
        try {
            JSONObject json = new JSONObject(extra);
            String type;
            if (!json.has("type")) {
                return;
            }

            type = json.getString("type");
            if ("taskpublish".equals(type) || "taskRemainNotEnough".equals(type)) {
                if (!json.has("msg")) {
                    return;
                }

                String msg = json.getString("msg");
                if (msg != null && !msg.isEmpty()) {

                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Posts a RollingMessage on the default EventBus, using "" for each missing key. Example:
     * {"nickname":"n"} posts n with empty data, avatarSrc and time, and malformed JSON posts
     * nothing.
     */
    public void addRollingData(String extra) {
        String data = "";
        String avatarSrc = "";
        String nickname = "";
        String time = "";

        if (null == extra || extra.isEmpty()) {
            return;
        }

        try {
            JSONObject json = new JSONObject(extra);
            if (json.has("data")) {
                data = json.getString("data");
            }
            if (json.has("avatarSrc")) {
                avatarSrc = json.getString("avatarSrc");
            }
            if (json.has("nickname")) {
                nickname = json.getString("nickname");
            }
            if (json.has("time")) {
                time = json.getString("time");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        RollingMessage msg = new RollingMessage();
        msg.data = data;
        msg.avatarSrc = avatarSrc;
        msg.nickname = nickname;
        msg.time = time;
        EventBus.getDefault().post(msg);
    }

    /**
     * The msg extra is added only when msg is non-null; the LoginActivity call passes null.
     */
    public void intentActivity(Class<? extends Activity> activityClass, Context context, String msg) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (null != msg) {
            intent.putExtra("msg", msg);
        }
        context.startActivity(intent);
    }

}
