/*
 * Base activity that screens extend for shared setup, navigation, popup dialogs and a set of
 * server calls that re-login on their own. initInfo checks the network, loads the current user
 * from App, creates the loading dialog and sets the cache path; call it first, because later
 * helpers read userInfo, context and dialog. Profile saves and attention-list searches go through
 * the inherited httpRequest with an operation tag and come back in processHttpResponse or
 * processOnFailure. Follow/unfollow, image upload and login send their own HttpUtils requests. On
 * error code 1000 a request's arguments are packed into a map, autoLoginForCheckSession logs in
 * with stored credentials, and the login callback hands the map to a routine that repeats the
 * request. Results reach subclasses through empty overridable hooks and the registered
 * CallInvokeFunctionListener.
 */
package com.dorvodex.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionAttention;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.NoNetworkActivity;
import com.dorvodex.activity.auth.NewAuthActivity;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.mine.FeedBackActivity;
import com.dorvodex.activity.util.CookieStoreHolder;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.BaseObject;
import com.dorvodex.bean.MessageMap;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.bitmap.BitmapUtilsFactory;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.FileUtils;
import com.dorvodex.util.PasswordEncoder;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.UserInfoMapper;
import com.dorvodex.view.CacheConfig;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also receives EasyPermissions callbacks, because onRequestPermissionsResult forwards each system
 * permission result to the library with this activity as the receiver.
 */
public class BaseFragmentActivity extends HttpFragmentActivity  implements
        EasyPermissions.PermissionCallbacks {

    /**
     * Receives results of the attention requests once registered through
     * setCallInvokeFunctionListener. searchRefresh is called when a list search returns no users,
     * or fails with a code other than 1000. The other two methods carry a decoded follow/unfollow
     * result, or the mapped user list.
     */
    public interface CallInvokeFunctionListener{
        abstract void searchRefresh();
        abstract void processCallBackResultByAttention(View view,String result,String operation,String taskExecuteId);
        abstract void processCallBackResultByAttentionList(List<UserInfo> uList);
    }
    /**
     * Operation tags passed to httpRequest. processHttpResponse and processOnFailure compare
     * against them to pick the branch that handles a response.
     */
    protected static final String ADD_SHARE = "addShare";
    private static final String SAVE_USERINFO = "saveUserInfo";
    private static final String SEARCH_ATTENTION_LIST = "searchAttentionList";
    protected Context context;

    /**
     * Empty, so subclasses override it when they need to react to granted permissions.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity
        // for the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * searchAttentionList stores the last search condition and its type here, so a response with
     * code 1000 can rebuild the same search after auto-login.
     */
    ConditionAttention conditionAttention;
    String type; //关注查询时的操作类型

    /**
     * 用户基本信息
     */
    protected UserInfo userInfo;
    public FileUtils fileUtils;
    public long opTime = 0;
    protected  LoadingDialog dialog;
    /**
     * Static and shared with App.bitmapUtils, so every activity uses one loader instance.
     */
    public static BitmapUtils bitmapUtils; //进行图片加载的工具类

    /**
     * Uses the same drawable both while loading and when loading fails.
     */
    protected void initBitmap() {
        initBitmap(R.drawable.big_default_img, R.drawable.big_default_img);
    }

    /**
     * Reuses the App-wide loader and creates it only when none exists yet. Because the instance is
     * shared, the default images set here apply to every activity until another caller sets them
     * again.
     */
    protected void initBitmap(int loadingImg, int onFailImg) {
        bitmapUtils = App.bitmapUtils;
        if(null == bitmapUtils) {
            bitmapUtils = BitmapUtilsFactory
                    .create(getApplicationContext());
            App.bitmapUtils = bitmapUtils;
        }
        bitmapUtils.configDefaultLoadingImage(loadingImg);
        bitmapUtils.configDefaultLoadFailedImage(onFailImg);
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves bitmap memory
        // but drops the alpha channel.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }


    /**
     * The network check runs first, but the jump to NoNetworkActivity does not stop the rest of
     * setup. userInfo is resolved in order: App.currentUser, then the user reloaded by
     * app.loadUserInfo(), then a new empty UserInfo. After this method it is never null.
     */
    public void initInfo() {
        this.initNetWork();
        this.context = this;

        this.userInfo=App.currentUser;
        if(this.userInfo == null) {
            App app = (App)getApplication();
            app.loadUserInfo();
            this.userInfo = App.currentUser;
        }
        this.userInfo = this.userInfo == null ?  new UserInfo() : this.userInfo;
        this.fileUtils = this.fileUtils == null ? new FileUtils(this) : this.fileUtils;
        dialog = new LoadingDialog(context, "正在加载中", R.drawable.frame_daydayup);
        // CacheConfig.cachePath is global and only filled when empty, so the first activity to run
        // initInfo fixes the path for all others.
        CacheConfig.cachePath = StringUtils2.isEmpty(CacheConfig.cachePath) ? fileUtils.getFilePath() : CacheConfig.cachePath;

    }

    public void logger(String log){
    }

    public void toast(String tips) {
        Toast.makeText(getApplicationContext(), tips, Toast.LENGTH_SHORT).show();

    }
    public void toastForDebug(String tips){
    }
    public void toastForTip(String tips){
        Toast.makeText(getApplicationContext(), tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only starts LoginActivity. It does not finish this activity or return a flag, so the
     * caller's code keeps running.
     */
    public void initLoginCheck() {
        if(userInfo == null ||!userInfo.isLogin()){
            jump2Page(LoginActivity.class);
        }
    }

    /**
     * Reads userInfo right after the login check, so userInfo must already be set, as initInfo
     * guarantees. An unauthenticated user of type "1" is sent to NewAuthActivity; the type "3"
     * branch takes no action.
     */
    public void initAuthCheck(){
        this.initLoginCheck();
        if(!userInfo.isAuth()) {
            if("1".equals(userInfo.getUserType())) {
                //无认证
                jump2Page(NewAuthActivity.class);
            } else if(!"2".equals(userInfo.getUserType()) && "3".equals(userInfo.getUserType())){
                //企业认证

            }
        }
    }

    /**
     * Only opens NoNetworkActivity; the current activity stays open beneath it.
     */
    public void initNetWork() {
        App app = (App)getApplication();
        if(!app.isNetworkConnected()){
            jump2Page(NoNetworkActivity.class);
        }
    }



    /**
     * Every jump2Page overload that carries a payload stores it under the single extra key
     * "intentTranslateObject", so target activities read one key whichever overload the compiler
     * picked. All overloads play the zoomin/zoomout transition.
     */
    public void jump2Page(Class<?> clz, Serializable serializable){
        Intent intent = new Intent(this, clz);
        intent.putExtra("intentTranslateObject", serializable);
        this.startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
    public void jump2Page(Class<?> clz,String tipText){
        Intent intent = new Intent(this, clz);
        intent.putExtra("intentTranslateObject", tipText);
        this.startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    public void jump2Page(Class<?> clz,BaseObject clear){
        Intent intent = new Intent(this, clz);
        intent.putExtra("intentTranslateObject", clear);
        this.startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * The result returns through onActivityResult with the same requestCode.
     */
    public void jump2Page(Class<?> clz, int requestCode){
        Intent intent = new Intent(this, clz);
        this.startActivityForResult(intent,requestCode);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    public void jump2Page(Class<?> clz){
        Intent intent = new Intent(this, clz);
        this.startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
    public void jump2Page(Class<?> clz, MessageMap clear) {
        Intent intent = new Intent(this, clz);
        intent.putExtra("intentTranslateObject", clear);
        this.startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
    public void jump2Page(Class<?> clz,Serializable serializable,int requestCode){
        Intent intent = new Intent(this, clz);
        intent.putExtra("intentTranslateObject", serializable);
        this.startActivityForResult(intent,requestCode);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * @param serializable
     * 跳转
     */
    public void jump2HomePage(Serializable serializable){
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
        // above it are finished rather than a second copy being stacked.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清空主界面之上的Activity
        intent.putExtra("intentTranslateObject", serializable);
        this.startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * 跳转
     */
    public void jump2HomePage(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清空主界面之上的Activity
        this.startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Checks isShowing first, and ignores any exception from dismiss, so the response handlers can
     * call this repeatedly or after the dialog has already closed.
     */
    protected void dismissDialog() {
        if(null != dialog && dialog.isShowing()) {
            try{
                dialog.dismiss();
            }catch (Exception e){

            }
        }
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     * 页面返回处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
    public UserInfo getUserInfo(){
        return this.userInfo;
    }

    public void gotoBack(){
        this.finish();
    }

    /**
     * Makes the given view finish this activity when tapped.
     */
    protected void back(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 确认提示弹框
     * @param view
     * @param tipText
     */
    public void showPopupTipDialog(Context context,View view,String closeText,String cancelText,String completeText,String tipText) {
        // Shows the dialog without navigating afterward.
        showPopupTipDialog(context,  view, closeText, cancelText,completeText, tipText,false);
    }
    /**
     * isJumpPage is passed as isGotoBack and isGotoHome is fixed to false, so a true value
     * finishes this activity after any button is pressed.
     */
    public void showPopupTipDialog(Context context,View view,String closeText,String cancelText,String completeText,String tipText,boolean isJumpPage) {
        showPopupTipDialog(context,  view, closeText, cancelText,completeText, tipText,isJumpPage,false);
    }
    /**
     * 确认提示弹框
     * @param view
     * @param tipText
     */
    public void showPopupTipDialog(Context context,View view,String closeText,String cancelText,String completeText,String tipText,boolean isGotoBack,boolean isGotoHome) {
        // Builds a popup 80% of the screen wide, for example 864 px on a 1080 px display, and dims
        // the activity to half alpha while it shows. Each of the three buttons dismisses it.
        // Navigation checks isGotoBack first, so when both flags are true only gotoBack runs and
        // isGotoHome is ignored.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.cofirm_dialog_fragment, null, false);
        layout.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int width = (int) (dm.widthPixels * 0.8);
        final PopupWindow pw = new PopupWindow(layout, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        ((TextView) layout.findViewById(R.id.text_confirm_desc)).setText(tipText);
        ((ImageView) layout.findViewById(R.id.btn_confirm_dialog_close))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                               setBackgroundAlpha(1f);
                        	   // The close icon dismisses before navigating. The cancel and
                        	   // complete buttons below navigate first and dismiss afterward.
                        	   pw.dismiss();
                        if(isGotoBack){//页面返回
                            gotoBack();
                        }else{
                            if(isGotoHome){
                                jump2HomePage();
                            }
                        }

                    }
                });

                Button btnGoBack=  ((Button) layout.findViewById(R.id.btn_confirm_dialog_goback));
                btnGoBack.setText(cancelText);

                btnGoBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      if(isGotoBack) {
                          gotoBack();
                      }else{
                          if(isGotoHome){
                              jump2HomePage();
                            }
                      }
                        setBackgroundAlpha(1f);
                        pw.dismiss();
                    }
                });
                Button btnComplete= ((Button) layout.findViewById(R.id.btn_confirm_dialog_complete));
                // With an empty completeText the button is hidden and no click listener is set,
                // leaving only close and cancel.
                if(StringUtils2.isEmpty(completeText)){
                    btnComplete.setVisibility(View.GONE);
                }else{
                    btnComplete.setVisibility(View.VISIBLE);
                    btnComplete.setText(completeText);
                    btnComplete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(isGotoBack) {
                                gotoBack();
                            }else{
                                if(isGotoHome){
                                   jump2HomePage();
                                }
                            }
                            setBackgroundAlpha(1f);
                            pw.dismiss();
                        }
                    });
                    }
                pw.setFocusable(true);
                // This replaces the drawable set right after the popup was created. The rounded
                // look comes from the layout's own background set above.
                pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
                pw.setOutsideTouchable(true);
                // Restores full alpha however the popup closes, including a touch outside it,
                // which the button handlers do not cover.
                pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBackgroundAlpha(1f);
                    }
                });
                //控制显示的位置
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    /**
     * 调用此方法时，设置屏幕透明度,实现popUpWindow弹出时背景半透明
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // lp.alpha applies to the whole activity window: 0.5 makes it half transparent behind the
        // popup and 1 makes it opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 显示圆角弹框
     * @param context
     * @param view
     */
    public void showRoundCornerDialog(Context context,View view){
        // Same popup setup as the confirm dialog but 90% of the screen wide, for example 972 px on
        // 1080 px. Four controls close it: the close icon, the close area, the call button, which
        // then dials the service number from resources, and the message button, which then opens
        // FeedBackActivity.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.contactus_dialog_fragment, null, false);
        layout.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int width = (int) (dm.widthPixels * 0.9);
        final PopupWindow pw = new PopupWindow(layout, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        ((ImageView) layout.findViewById(R.id.btn_confirm_dialog_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pw.dismiss();
            }
        });
        ((LinearLayout)layout.findViewById(R.id.closeLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pw.dismiss();
            }
        });
        //打电话
        ((Button) layout.findViewById(R.id.btn_call_service_phone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pw.dismiss();
                //打电话
                ImageUtil.dialPhone(getResources().getString(R.string.servicePhoe),getApplicationContext());
            }
        });
        //我要留言
        ((Button) layout.findViewById(R.id.btn_send_message)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pw.dismiss();
                //我要留言
                jump2Page(FeedBackActivity.class);
            }
        });
        pw.setFocusable(true);
        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        pw.setOutsideTouchable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        //控制显示的位置
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Saves without a new password, so type "3" sends no password change here.
     */
    protected void saveUserInfo(AsopUser sUser,String type) {
        saveUserInfo(sUser, type,null);
    }
    /**
     * The last save's type and user are kept on the activity so a code-1000 response can replay
     * the same save after auto-login.
     */
    String saveType;
    AsopUser user;
    /**
     * The type picks the server method. "1" is modifyUserInfo and shows the loading dialog. "2" is
     * modifyPhone. "3" is modifyPassword, but only when newPwd is non-empty. "4" is modifyPay. "5"
     * is resetPassword: it shows the dialog and adds newPwd, phone and code taken from the user
     * object. For any other type, and for "3" without newPwd, method stays "" and the request is
     * still sent. A null user sends nothing.
     */
    protected void saveUserInfo(AsopUser sUser,String type,String newPwd) {
        user =sUser;
        saveType =type;
        this.newPwd = newPwd;
        if(user != null) {
            String condition = JSON.toJSONString(user);
            String method= "";
            HttpRequestBean requestBean = new HttpRequestBean();
            HashMap<String,File> files = new HashMap<>();
            Map<String,String> params = new HashMap<>();
            if("1".equals(type)){//基本信息设定
                showDialog();
                if(!StringUtils2.isEmpty(user.getAvatarSrc())) {
                }
                method = "modifyUserInfo";
            }else{
                if("2".equals(type)){//手机号码修改
                    method = "modifyPhone";
                }else{
                    if("3".equals(type)){//密码修改
                        if(!StringUtils2.isEmpty(newPwd)) {
                            params.put("newPwd",newPwd);
                            method = "modifyPassword";
                        }
                    }else{
                        if("4".equals(type)){//支付信息修改
                            method = "modifyPay";
                        }else{
                            if("5".equals(type)){//重置密码
                                showDialog();
                                method = "resetPassword";
                                params.put("newPwd",user.getPassword());
                                params.put("phone",user.getPhone());
                                params.put("code",user.getYanzhengCode());
                            }
                        }
                    }
                }
            }
            // The whole user, serialized as JSON, goes under the condition name "userInfo"
            // whatever the type. The file map is always empty here.
            requestBean.setCondition(condition);
            requestBean.setConditionName("userInfo");
            requestBean.setHttpUrl(ApiConfig.SECURITY_URL);
            requestBean.setMethod(method);
            requestBean.setParamMap(params);
            requestBean.setParamFileMap(files);
            requestBean.setBodyParams(true);
            // The reply comes back in processHttpResponse, or in processOnFailure, under the
            // SAVE_USERINFO tag.
            httpRequest(requestBean,SAVE_USERINFO);
        }
    }
    /**
     * The null check is needed because dialog is created only in initInfo.
     */
    protected void showDialog(){
        if(null !=dialog){
            dialog.show();
        }
    }

    /**
     *  保存用户信息成功后的回调
     */
    protected void processReusltByCallBack(AsopUser mUser){

    }
    /*
     * 网络请求返回
     * 
     * @param responseInfo 返回的数据
     * 
     * @param operationType 请求时的标识
     */
    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo, String operationType) {
        // For the attention list, the dialog is dismissed on every reply. Success requires the
        // "error" field to be exactly "0"; the "content" field is then decrypted and parsed as a
        // list. A success with empty content makes no listener call at all.
        if(operationType.equals(SEARCH_ATTENTION_LIST)) {  // 关注、取关关注排行处理
            dismissDialog();
            Map<String,Object> m = JSON.parseObject(responseInfo.result);
            String errorCode = "";
            if(m.containsKey("error")){
                errorCode = m.get("error").toString();

            }
            if(!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)){
                String result ="";
                if(m.containsKey("content")){
                    result = m.get("content").toString();
                }

                if (!StringUtils2.isEmpty(result)) {
                    // setCryptPassword runs before each decrypt in this class so CryptUtils uses
                    // the right key.
                    setCryptPassword();
                    String res = CryptUtils.decrypt(result);
                    try {
                        List<AsopUserExt> userList = JSON.parseArray(res, AsopUserExt.class);
                        List<UserInfo>uList=new ArrayList<>();
                        // A non-empty list goes to processCallBackResultByAttentionList. A null or
                        // empty list triggers searchRefresh so the caller can clear its view.
                        // Parse exceptions are swallowed with no callback.
                        if(null != userList && userList.size() > 0) {
                            for(AsopUserExt user:userList){
                                    UserInfo u=new UserInfo();
                                    UserInfoMapper.mapUserInfo(user,u);
                                    // The id is set explicitly after mapping, so each UserInfo
                                    // carries the server id whatever the mapper copies.
                                    u.setId(user.getId());
                                    uList.add(u);
                            }

                            if(callInvokeFunctionListener != null){
                                callInvokeFunctionListener.processCallBackResultByAttentionList(uList);
                            }
                        }else{
                            if(callInvokeFunctionListener != null){
                                callInvokeFunctionListener.searchRefresh();
                            }
                        }

                    } catch (Exception e) {

                    }
                }
            }else{
                // Code 1000 replays the search after auto-login. The map's "type" of "search"
                // makes attentionCallbackForSession call searchAttentionList again with the saved
                // condition and the saved type, which is passed as "opType".
                if(1000 == StringUtils2.toInt(errorCode)) {
                    Map<String,Object> paramsMap = new HashMap<String,Object>();
                    paramsMap.put("condition",conditionAttention);
                    paramsMap.put("opType",type);
                    paramsMap.put("type","search");
                    paramsMap.put("class","attention");
                    //自动登录成功后在执行查询逻辑
                    autoLoginForCheckSession(paramsMap);
                }else{
                    if(callInvokeFunctionListener != null){
                        callInvokeFunctionListener.searchRefresh();
                    }
                }
            }
        }else if (operationType.equals(SAVE_USERINFO)) {
            // Unlike the list branch, the dialog stays up until a known outcome. On code 1000 it
            // is left showing while the re-login and the replayed save run.
            Map<String,Object> m = JSON.parseObject(responseInfo.result);
            String cryptkey = AppConstants.deviceKey;
            System.out.println(cryptkey + "");
            String errorCode = "";
            if(m.containsKey("error")){
                errorCode = m.get("error").toString();
                
            }
            if(!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)){
                String result ="";
                if(m.containsKey("content")){
                    result = m.get("content").toString();
                } 
                dismissDialog();
                if (!StringUtils2.isEmpty(result)) {
                    setCryptPassword();
                    String res = CryptUtils.decrypt(result);
                    // Skips an empty result and the two-character JSON empty string, so neither
                    // reaches the parser or the hook.
                    if(!StringUtils2.isEmpty(res) && !"\"\"".equals(res)) {
                        try {
                            AsopUser mUser;
                            // A password reset returns nothing worth parsing, so an empty AsopUser
                            // stands in for the decoded one before the hook runs.
                            if(!"5".equals(saveType)){//如果不是重置密码走这个方法
                                mUser = JSON.parseObject(res,AsopUser.class);
                                toast("保存成功！");
                            }else{
                                //如果是重置密码
                                mUser=new AsopUser();
                                toast("保存成功！");
                            }
                            processReusltByCallBack(mUser);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else{
                // The "modifyUser" key makes loginForCheckSession route to
                // modifyUserCallbackForSession, which calls saveUserInfo again with the same user,
                // type and newPwd.
                if(1000 == StringUtils2.toInt(errorCode)) {
                    Map<String,Object> paramsMap = new HashMap<String,Object>();
                    paramsMap.put("user",user);
                    paramsMap.put("type",saveType);
                    paramsMap.put("newPwd",newPwd);
                    paramsMap.put("modifyUser",true);
                    //自动登录成功后再重新保存
                    autoLoginForCheckSession(paramsMap);
                }else{
                    // Server codes: 303 for a wrong verification code, 302 for a nickname already
                    // in use, and anything else shows a generic error toast.
                    if(303 == StringUtils2.toInt(errorCode)){//验证码错误
                       dismissDialog();
                        toast("验证码错误！");
                    }else if(302 == StringUtils2.toInt(errorCode)){//昵称已存在
                        toast("用户昵称已存在！");
                        dismissDialog();
                    }else{
                        toast("数据请求出错！");
                        dismissDialog();
                    }
                }
                
            }

        }
    }

    /**
     * 自动登录后的处理
     * @param paramsMap
     */
    protected void processLoginForSession(Map<String,Object> paramsMap){

    }
    /**
     * 网络请求返回 处理分享的结果
     * 
     * @param responseInfo 返回的数据
     * 
     * @param operationType 请求时的标识
     */
    protected void processHttpResponseByShare(ResponseInfo<String> responseInfo, String operationType) {
    }

    @Override
    protected boolean isLogin() {
        boolean result = false;
        if(userInfo != null && userInfo.isLogin()) {
            result = true;
        }
        return result;
    }

    @Override
    protected void processOnFailure(HttpException error, String msg, String operationType) {
        if(operationType.equals(SEARCH_ATTENTION_LIST)) {
            toast(getResources().getString(R.string.loadError));
            dismissDialog();
        } else if (operationType.equals(SAVE_USERINFO)) {
            dismissDialog();
        }
    }

    /**
     * Searches with an empty type, which is stored and replayed unchanged if re-login is needed.
     */
    protected void searchAttentionList(ConditionAttention conditionAttention) {
        searchAttentionList(conditionAttention,"");
    }
    /**
     * Password from the last saveUserInfo call, kept for replay after auto-login.
     */
    String newPwd;
    /**
     * 关注排行查询
     *
     * @param condition 查询条件
     *
     */
    protected void searchAttentionList(ConditionAttention condition,String type) {

        // Condition and type are stored before sending so a code-1000 response can rebuild this
        // exact search. The dialog is shown after the request is handed off.
        this.conditionAttention=condition;
        this.type=type;
        String conditionJson = JSON.toJSONString(condition);
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setCondition(conditionJson);
        requestBean.setHttpUrl(ApiConfig.SECURITY_URL);
        requestBean.setMethod("attentionList");
        requestBean.setConditionName("condition");
        httpRequest(requestBean,SEARCH_ATTENTION_LIST);
        showDialog();
    }

    public void setCallInvokeFunctionListener(CallInvokeFunctionListener callInvokeFunctionListener) {
        this.callInvokeFunctionListener = callInvokeFunctionListener;
    }
    CallInvokeFunctionListener callInvokeFunctionListener;
    /**
     * 上传图片
     */
    protected void uploadTaskImg(final String filePath,final int index,final boolean isDetailImg,final int counts){
        try {
            RequestParams params = new RequestParams();
            params.addBodyParameter("taskImage"+index, new File(filePath));
            params.addQueryStringParameter("method", "publishTaskImg");

            /*
             * 创建HttpUtils实例时指定超时 时间
             */
            HttpUtils http = new HttpUtils(30000);
            http.configTimeout(30000);
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            params.addBodyParameter("ver", "2.3.0");
            http.send(HttpRequest.HttpMethod.POST, "http://upload.example:7002/uploadweb/imgUpload/taskImg", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Map<String,Object> m = JSON.parseObject(responseInfo.result);
                    String errorCode = "";
                    if(m.containsKey("errorCode")){
                        errorCode = m.get("errorCode").toString();

                    }
                    if(!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)){
                        String result ="";
                        if(m.containsKey("data")){
                            result = m.get("data").toString();
                        }
                        if (!StringUtils2.isEmpty(result)) {
                             processUploadImg(result,index,isDetailImg);
                        }

                    }else{
                        if("403".equals(errorCode)){
                                toastForTip(getResources().getString(R.string.code403));
                        }else{
                            // Re-login is given an empty map, so it ends in processLoginForSession
                            // and the upload itself is not repeated.
                            if(1000 == StringUtils2.toInt(errorCode)) {
                                Map<String,Object> paramsMap = new HashMap<String,Object>();
                                autoLoginForCheckSession(paramsMap);
                            }else{
                                toastForTip(getResources().getString(R.string.code500));
                            }
                        }
                    }
                }
                @Override
                public void onFailure(HttpException error, String msg) {
                    // Each transport failure retries with counts plus one. Starting from 0, that
                    // allows at most three retries, four attempts in all, before giving up
                    // silently.
                    if(counts < 3){
                        uploadTaskImg(filePath,index,isDetailImg,counts+1);
                    }
                }
            });
        } catch (final Exception e) {
         }
    }
    /**
     * 图片上传后的补充处理
     */
    protected void processUploadImg(String result,final int index,final boolean isDetailImg){

    }

    /**
     * Follows ("add") or unfollows ("remove") user id on behalf of uInfo. Any other opType returns
     * before the dialog shows. If uInfo is missing or logged out, LoginActivity opens instead. The
     * token comes from this activity's userInfo, while fansId comes from uInfo. The dialog is
     * closed after every reply, on transport failure and on any exception.
     */
    protected void callInvokeFunctionByAttention(String id,View view, UserInfo uInfo, String opType,String taskExecuteId){
        try {
            if(uInfo != null && uInfo.isLogin()) {
                RequestParams params = new RequestParams();
                if("add".equals(opType)){
                    params.addQueryStringParameter("method","attention");
                }else{
                    if("remove".equals(opType)){
                        params.addQueryStringParameter("method","removeAttention");
                    }else{
                        return;
                    }
                }
                params.addBodyParameter("starId", id);
                params.addBodyParameter("fansId", uInfo.getId());
                HttpUtils http = new HttpUtils();
                if (isLogin()) {
                    params.addBodyParameter("token", userInfo.getToken());
                }
                this.showDialog();
                params.addBodyParameter("ver", "2.3.0");
                http.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_URL, params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Map<String, Object> m = JSON.parseObject(responseInfo.result);
                        String errorCode = "";
                        if (m.containsKey("error")) {
                            errorCode = m.get("error").toString();

                        }
                        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
                            String result ="";
                            if (m.containsKey("content")) {
                                result = m.get("content").toString();
                            }
                            // Content is decrypted and passed to the listener even when the
                            // "content" field was absent and result is empty.
                            setCryptPassword();
                            String content = CryptUtils.decrypt(result);
                            if (callInvokeFunctionListener != null) {
                                callInvokeFunctionListener.processCallBackResultByAttention(view, content, opType,taskExecuteId);
                            }
                        }else {
                            if (1000 == StringUtils2.toInt(errorCode)) {
                                Map<String,Object> paramsMap = new HashMap<String,Object>();
                                paramsMap.put("id",id);
                                paramsMap.put("v",view);
                                paramsMap.put("uInfo",uInfo);
                                paramsMap.put("operation",opType);
                                paramsMap.put("taskExecuteId",taskExecuteId);
                                // "type" is always "add" here because it only marks this replay
                                // path in attentionCallbackForSession. The real opType travels
                                // under "operation", so an unfollow is replayed as an unfollow.
                                paramsMap.put("type","add");
                                paramsMap.put("class","attention");
                                //自动登录成功后在执行查询逻辑
                                autoLoginForCheckSession(paramsMap);
                            } else {
                                // 501 means the user is already followed; other error codes get no
                                // message.
                                if("501".equals(errorCode)){//已关注
                                    toast("已关注！");
                                }
                            }
                        }
                        dismissDialog();

                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissDialog();
                    }
                });
            } else {
                jump2Page(LoginActivity.class);
            }
        } catch (final Exception e) {
            dismissDialog();
        }

    }
    /**
     * Rebuilds arguments from a replay map, defaulting each missing key to an empty string or
     * null. A type of "search" reruns searchAttentionList with the condition and opType. A type of
     * "add" reruns callInvokeFunctionByAttention with the saved id, view, user, operation and task
     * id. Any other type does nothing.
     */
    protected void attentionCallbackForSession(Map<String, Object> paramsMap){

        String id="";
        if(paramsMap.containsKey("id")){
            id=(String)paramsMap.get("id");
        }
        ConditionAttention condition =null;
        if(paramsMap.containsKey("condition")){
            condition=(ConditionAttention)paramsMap.get("condition");
        }
        View v =null;
        if(paramsMap.containsKey("v")){
            v=(View)paramsMap.get("v");
        }
        String operation="";
        if(paramsMap.containsKey("operation")){
            operation=(String)paramsMap.get("operation");
        }
        String opType="";
        if(paramsMap.containsKey("opType")){
            opType=(String)paramsMap.get("opType");
        }
        String taskExecuteId="";
        if(paramsMap.containsKey("taskExecuteId")){
            taskExecuteId=(String)paramsMap.get("taskExecuteId");
        }
        UserInfo uInfo=null;
        if(paramsMap.containsKey("uInfo")){
            uInfo=(UserInfo)paramsMap.get("uInfo");
        }
        //此时加此参数用于区分 opType的
        String type="";
        if(paramsMap.containsKey("type")){
            type=(String)paramsMap.get("type");
        }

        if("search".equals(type)) {
            searchAttentionList(condition,opType);
        }else{
            if("add".equals(type)) {

                callInvokeFunctionByAttention(id, v,uInfo, operation,taskExecuteId);
            }

        }
    }
    /**
     * 自动登录
     */
    protected  void autoLoginForCheckSession(Map<String, Object> paramsMap){
         // Falls back to the application context when initInfo has not set context yet.
         // Credentials come from the prefs saved by a previous successful login. If either is
         // empty the user is sent to LoginActivity and the pending request is dropped.
         this.context=this.context==null?this.getApplicationContext():this.context;
        String loginName = PrefsUtils.getPref(context,"loginName");
        String password = PrefsUtils.getPref(context,"password");
        if(StringUtils2.isEmpty(loginName) || StringUtils2.isEmpty(password)) {
            jump2Page(LoginActivity.class);
        }else{
            // Resets the retry counter so each new auto-login gets its own three retries.
            loginCounts = 0;
            loginForCheckSession(loginName,password,paramsMap);
        }
    }

    //单独实现用于验证处理
    private void loginForCheckSession(final String mobile,final String password,final Map<String, Object> paramsMap) {
        RequestParams params = new RequestParams();
        //加密算法
        Key pUK=null;
        try{
            java.io.ObjectInputStream opk = new java.io.ObjectInputStream(getResources().openRawResource(R.raw.publickey));
            try {
                pUK = (Key)opk.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                opk.close();
            }
        } catch (StreamCorruptedException e1) {
            e1.printStackTrace();
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String tempKey = mobile + password + sdf.format(new Date());
        PasswordEncoder.encode(tempKey);
        Map<String, Object> user = new HashMap<>();
        user.put("cryptPd", AppConstants.deviceKey);
        user.put("phone", mobile);
        user.put("password", password);
        String json = JSON.toJSONString(user);
        String encryptedParam = null;
        try {
            encryptedParam = CryptUtils.encrypt(pUK, json);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            encryptedParam = URLEncoder.encode(encryptedParam,"UTF-8");

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The device id is read under the pref key exactly as spelled here, so it must match the
        // key used where the id is stored.
        params.addBodyParameter("deviceId", PrefsUtils.getPref(this, "diviceId"));

        params.addQueryStringParameter("param", encryptedParam);
        params.addQueryStringParameter("method", "login");
        HttpUtils http = new HttpUtils();

        params.addBodyParameter("ver","2.3.0");
        http.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_URL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String str = responseInfo.result;
                Map<String,Object> m = JSON.parseObject(str);
                String errorCode = "";
                if(m.containsKey("error")){
                    errorCode = m.get("error").toString();
                }
                // Only a "0" error code counts as success. App.currentUser is cleared at once and
                // set again only if content is present and decodes.
                if(!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)){
                    App.currentUser = null;
                    String cryptkey = AppConstants.deviceKey;
                    String result ="";
                    if(m.containsKey("content")){
                        result = m.get("content").toString();
                    }

                    if (!StringUtils2.isEmpty(result)) {
                        // The login reply is decrypted with the device key, unlike the other
                        // replies, which call setCryptPassword first.
                        CryptUtils.cryptPassword=cryptkey;
                        String res = CryptUtils.decrypt(result);
                        AsopUserExt u = JSON.parseObject(res, AsopUserExt.class);

                        // Maps into this activity's existing userInfo, so App.currentUser then
                        // points at the same object. For user type "3", a non-empty real name
                        // replaces the nickname.
                        UserInfoMapper.mapUserInfo(u, userInfo);
                        if("3".equals(userInfo.getUserType())){
                            if(!StringUtils2.isEmpty(userInfo.getRealName())){
                                userInfo.setNickName(userInfo.getRealName());
                            }
                        }

                        App.currentUser = userInfo;
                        PrefsUtils.putPref(context,"userInfo",res);
                        // The session cookies from this login's HttpClient are kept globally so
                        // later requests can reuse the session.
                        CookieStoreHolder.cookieStore = ((DefaultHttpClient) http.getHttpClient()).getCookieStore();
                        PrefsUtils.putPref(context,"loginName",mobile);
                        PrefsUtils.putPref(context, "password",password);
                        PrefsUtils.getPref(context,"diviceId");
                        // Routing order matters: "modifyUser" is checked before "class". A null
                        // map or one without either key goes to processLoginForSession.
                        if(paramsMap != null && paramsMap.containsKey("modifyUser")){ //修改用户状态
                            modifyUserCallbackForSession(paramsMap);
                        }else{
                            if(paramsMap != null && paramsMap.containsKey("class")){
                                attentionCallbackForSession(paramsMap);
                            }else{
                                processLoginForSession(paramsMap);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // loginCounts is shared across retries and reset only by autoLoginForCheckSession,
                // so one auto-login makes at most four attempts.
                if(loginCounts < 3) {
                    loginCounts++;
                    loginForCheckSession(mobile,password,paramsMap);
                }

            }
        });
    }
    int loginCounts=0;
    /**
     * 自动登录成功后 再次修改用户信息
     * @param paramsMap
     */
    protected void modifyUserCallbackForSession(Map<String, Object> paramsMap){
        AsopUser temp=null;
        if(paramsMap.containsKey("user")){
            temp=(AsopUser)paramsMap.get("user");
        }
        String type="";
        if(paramsMap.containsKey("type")){
            type=(String)paramsMap.get("type");
        }
        String pwd="";
        if(paramsMap.containsKey("newPwd")){
            pwd=(String)paramsMap.get("newPwd");
        }
        saveUserInfo(temp,type,pwd);
    }

}
