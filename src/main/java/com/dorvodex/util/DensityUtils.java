/*
 * Collects static helpers for dp-to-pixel conversion and screen width, which are forwarded to
 * AppUtils, and for hiding the soft keyboard. It also reads and writes small values in one private
 * SharedPreferences file: located city, video size, image path and URL, live room, the player
 * page's user info, share target, per-user card index, withdraw type and per-phone code countdown.
 * An instance from getInstance shows an input dialog and a confirm dialog, and it keeps the open
 * confirm dialog in a field. Writers and readers must use the same key strings.
 */
package com.dorvodex.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 尺寸换算、软键盘以及播放/分享用的本地数据存储
 */
public class DensityUtils {

    /**
     * Every key below shares this one preferences file, so keys must stay distinct across all the
     * groups.
     */
    private static final String PREFS = "density_utils";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a save already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    private static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    //dp转换成px
    public static int dip2px(Context context, float dpValue) {
        return AppUtils.dpToPx(context, dpValue);
    }

    //dp转换成px
    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    //获取屏幕宽度
    public static int getScreenWidth(Activity activity) {
        return AppUtils.getScreenWidth(activity);
    }

    //隐藏键盘
    public static void hideKeyboard(Context context, View view) {
        AppUtils.hideKeyboard(context, view);
    }

    //关闭软键盘
    public static void closeKeyboard(Activity activity) {
        // Hiding the keyboard needs a window token from the focused view; when nothing has focus,
        // the window's decor view supplies a token from the same window.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //定位到的城市
    public static void saveLocation(Context context, String city) {
        putString(context, "location", city);
    }

    public static String getCity(Context context) {
        // The default here differs from the profile getters below: a city that was never saved
        // reads as "", while a missing nick name, photo URL or intro reads as null.
        return sp(context).getString("location", "");
    }

    //视频宽高和地址
    public static void setVideoHeight(Context context, String height) {
        putString(context, "video_height", height);
    }

    public static void setVideoWidth(Context context, String width) {
        putString(context, "video_width", width);
    }

    public static void setImagePath(Context context, String imagePath) {
        putString(context, "video_image_path", imagePath);
    }

    public static void setVideoUrl(Context context, String url) {
        // setVideoUrl and saveVideoUrl write the same "video_url" key, so the last call of either
        // one wins.
        putString(context, "video_url", url);
    }

    public static void saveVideoUrl(Context context, String url) {
        putString(context, "video_url", url);
    }

    //直播间
    public static void saveRoomName(Context context, String roomName) {
        putString(context, "room_name", roomName);
    }

    public static void saveRoomId(Context context, String roomId) {
        putString(context, "room_id", roomId);
    }

    //播放页的用户信息
    public static void saveNickName(Context context, String nickName) {
        putString(context, "nick_name", nickName);
    }

    public static void savePhotoUrl(Context context, String photoUrl) {
        putString(context, "photo_url", photoUrl);
    }

    public static void saveUserIntro(Context context, String userIntro) {
        putString(context, "user_intro", userIntro);
    }

    public static String getNickName(Context context) {
        return sp(context).getString("nick_name", null);
    }

    public static String getPhotoUrl(Context context) {
        return sp(context).getString("photo_url", null);
    }

    public static String getUserIntro(Context context) {
        return sp(context).getString("user_intro", null);
    }

    //分享用的标题、对方id和头像
    public static void saveTitle(Context context, String title) {
        putString(context, "title", title);
    }

    public static void saveOtherId(Context context, String otherId) {
        putString(context, "other_id", otherId);
    }

    public static void saveOtherImg(Context context, String otherImg) {
        putString(context, "other_img", otherImg);
    }

    //按用户保存工作卡选中的位置
    public static void saveCardIndex(Context context, String userId, int index) {
        // The key embeds userId, e.g. "card_index_42", so each user keeps a separate index; a user
        // with nothing saved reads 0.
        putInt(context, "card_index_" + userId, index);
    }

    public static int getCardIndex(Context context, String userId) {
        return sp(context).getInt("card_index_" + userId, 0);
    }

    //提现方式（微信授权返回后恢复）
    public static void saveWithdrawType(Context context, int type) {
        putInt(context, "withdraw_type", type);
    }

    public static int loadWithdrawType(Context context) {
        // Reads -1 when saveWithdrawType was never called.
        return sp(context).getInt("withdraw_type", -1);
    }

    //保存某个手机号的验证码倒计时已经过去的秒数（-1 表示没有在倒计时）
    public static void saveCodeTime(Context context, int seconds, String phone) {
        // The key is "code_time_" plus the phone number, so countdowns for different numbers don't
        // overwrite each other; saving -1 marks that number as not counting down.
        putInt(context, "code_time_" + phone, seconds);
    }

    //读取某个手机号的验证码倒计时已经过去的秒数，没有时返回 -1
    public static int getCodeTime(Context context, String phone) {
        return sp(context).getInt("code_time_" + phone, -1);
    }

    private static DensityUtils instance;

    /**
     * Creates one shared instance on first use. The confirm dialog field lives on that instance,
     * so showConfirmDialog and dismissDialog must be called on the same instance to close what was
     * shown.
     */
    public static DensityUtils getInstance() {
        if (instance == null) {
            instance = new DensityUtils();
        }
        return instance;
    }

    //输入对话框（无提示文字）
    public void showInputDialog(Context context, String title, String okText, String cancelText, final InputCallback callback) {
        showInputDialog(context, title, null, okText, cancelText, callback);
    }

    //输入对话框，点击确定时把输入的内容交给回调
    public void showInputDialog(Context context, String title, String hint, String okText, String cancelText, final InputCallback callback) {
        // The EditText is final so the positive-button listener can read its text when clicked.
        // The cancel button has no listener, so AlertDialog simply dismisses and the callback is
        // not called.
        final android.widget.EditText editText = new android.widget.EditText(context);
        editText.setHint(hint);
        new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(okText, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onInput(editText.getText().toString());
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .show();
    }

    //确认对话框：点击确定时交给 listener，点击取消时关闭
    private android.app.AlertDialog confirmDialog;

    public void showConfirmDialog(Context context, String message, String okText, String cancelText, final View.OnClickListener listener) {
        // Any confirm dialog still open is closed first, so confirmDialog holds at most one dialog
        // at a time.
        dismissDialog();
        // The positive button gets a null handler here because its listener is replaced after
        // show(). getButton returns the button only once the dialog has been shown, so the
        // setOnClickListener call must stay after show().
        confirmDialog = new android.app.AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okText, null)
                .setNegativeButton(cancelText, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // Also clears confirmDialog, so a later dismissDialog call does nothing.
                        dismissDialog();
                    }
                })
                .show();
        // 确定按钮不自动关闭对话框，由 listener 决定
        confirmDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
    }

    //关闭确认对话框
    public void dismissDialog() {
        // Does nothing when no confirm dialog is held, e.g. before the first showConfirmDialog.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * Receives the EditText's text, which may be empty, when the input dialog's positive button is
     * clicked.
     */
    public interface InputCallback {
        void onInput(String text);
    }
}
