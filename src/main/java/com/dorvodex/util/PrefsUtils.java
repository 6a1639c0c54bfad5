/*
 * Persists small values in SharedPreferences in two styles. The older methods each open their own
 * private file and store one key whose name equals the file name, returning "", false or -1 when
 * nothing is stored. The newer methods share the single app_prefs file through generic typed
 * accessors, with several alias names for the same calls and keys. Every write uses apply(), which
 * updates memory at once and writes to disk in the background.
 */
package com.dorvodex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据存储
 */
public class PrefsUtils {

    /**
     * 按手机号存储验证码相关数值
     */
    public static void saveCodeCountdown (Context context,String phone, int seconds) {
        // The file name starts with the phone number, so each number keeps its own countdown, and
        // a second save for the same number overwrites the first.
        SharedPreferences verificationCode = context.getSharedPreferences(phone+"save_verification_code", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = verificationCode.edit();
        edit.putInt("save_verification_code", seconds);
        edit.apply();
    }

    public static int getCodeCountdown(Context context,String phone) {
        SharedPreferences verificationCode = context.getSharedPreferences(phone+"save_verification_code", Context.MODE_PRIVATE);
        // -1 means no countdown has been stored for this number.
        return verificationCode.getInt("save_verification_code", -1);
    }

    /**
     * 存储用户id
     */
    public static void saveUserId(Context context, String userId) {
        SharedPreferences userIdSp = context.getSharedPreferences("save_userId", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = userIdSp.edit();
        edit.putString("save_userId", userId);
        edit.apply();
    }

    public static String getUserId(Context context) {
        SharedPreferences userIdSp = context.getSharedPreferences("save_userId", Context.MODE_PRIVATE);
        // A missing user id comes back as an empty string, not null.
        return userIdSp.getString("save_userId", "");
    }

    /**
     * 存储用户token
     */
    public static void saveToken(Context context, String token) {
        SharedPreferences tokenSp = context.getSharedPreferences("save_token", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = tokenSp.edit();
        edit.putString("save_token", token);
        edit.apply();
    }

    public static String getToken(Context context) {
        SharedPreferences tokenSp = context.getSharedPreferences("save_token", Context.MODE_PRIVATE);
        return tokenSp.getString("save_token", "");
    }

    /**
     * 存储播放器的secret
     */
    public static void savePlayerSecret(Context context, String secret) {
        SharedPreferences playerSecretSp = context.getSharedPreferences("save_player_secret", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = playerSecretSp.edit();
        edit.putString("save_player_secret", secret);
        edit.apply();
    }

    public static String getPlayerSecret(Context context) {
        SharedPreferences playerSecretSp = context.getSharedPreferences("save_player_secret", Context.MODE_PRIVATE);
        return playerSecretSp.getString("save_player_secret", "");
    }

    /**
     * 存储APP更新标签
     */
    public static void saveVersionTag(Context context, String versionTagString) {
        SharedPreferences versionTag = context.getSharedPreferences("save_version_tag", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = versionTag.edit();
        edit.putString("save_version_tag", versionTagString);
        edit.apply();
    }

    public static String getVersionTag(Context context) {
        SharedPreferences versionTag = context.getSharedPreferences("save_version_tag", Context.MODE_PRIVATE);
        // AppUtils.getSavedVersionUpdate parses this string as JSON and treats the empty default
        // as no saved update.
        return versionTag.getString("save_version_tag", "");
    }

    /**
     * 存储APP是否为立马更新标签
     */
    public static void saveImmediateUpdateTag(Context context, boolean isImmediateUpdate) {
        SharedPreferences immediateUpdateTag = context.getSharedPreferences("save_is_immediately_update_tag", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = immediateUpdateTag.edit();
        edit.putBoolean("save_is_immediately_update_tag", isImmediateUpdate);
        edit.apply();
    }

    public static boolean isImmediateUpdateTag(Context context) {
        SharedPreferences immediateUpdateTag = context.getSharedPreferences("save_is_immediately_update_tag", Context.MODE_PRIVATE);
        return immediateUpdateTag.getBoolean("save_is_immediately_update_tag", false);
    }

    /**
     * 存储notes状态标签
     */
    public static void saveNotesState(Context context, boolean notesState) {
        SharedPreferences notesStateTag = context.getSharedPreferences("save_notes_state_tag", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = notesStateTag.edit();
        edit.putBoolean("save_notes_state_tag", notesState);
        edit.apply();
    }

    public static boolean getNotesState(Context context) {
        SharedPreferences notesStateTag = context.getSharedPreferences("save_notes_state_tag", Context.MODE_PRIVATE);
        return notesStateTag.getBoolean("save_notes_state_tag", false);
    }

    /**
     * activity 版本的本地存储：所有键放在同一个文件里。put/putPref/putString 是同一个写入，
     * get/getPref/getString 是同一个读取（没有时返回 null）。
     */
    private static SharedPreferences appPrefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // Passing a null value removes the key, as the SharedPreferences.Editor contract
        // specifies.
        appPrefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Unlike the older getters, a missing key gives null here.
        return appPrefs(context).getString(key, null);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String get(Context context, String key) {
        return getString(context, key);
    }

    public static void putPref(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getPref(Context context, String key) {
        return getString(context, key);
    }

    /**
     * 版本检查用的键：UpdateManager 写入，设置页和主界面读取（同一个键的几个名字）
     */
    public static final String KEY_LOCAL_VERSION_CODE = "localVersionCode";
    public static final String KEY_SERVER_VERSION_CODE = "serverVersionCode";
    /** 需要强制升级的版本号 */
    public static final String KEY_IS_UPDATE = "isUpdate";
    public static final String KEY_VERSION_DB = "versionDb";
    /**
     * These aliases hold the same strings as the KEY_ constants, so writing under one name and
     * reading under another reaches the same entry.
     */
    public static final String LOCAL_VERSION_KEY = KEY_LOCAL_VERSION_CODE;
    public static final String SERVER_VERSION_KEY = KEY_SERVER_VERSION_CODE;
    public static final String localVersionKey = KEY_LOCAL_VERSION_CODE;
    public static final String remoteVersionKey = KEY_SERVER_VERSION_CODE;
    public static final String forceUpdateVersionKey = KEY_IS_UPDATE;

    /**
     * Yet another alias for putString.
     */
    public static void save(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        appPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * All keys share app_prefs, so a key stored with one type and read with another throws
     * ClassCastException.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return appPrefs(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        appPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * 没有时返回 0
     */
    public static int getInt(Context context, String key) {
        return appPrefs(context).getInt(key, 0);
    }

    /**
     * 清空 activity 版本的本地存储
     */
    public static void clear(Context context) {
        // Only app_prefs is cleared. The separate per-item files, such as the ones holding the
        // token and the user id, keep their values.
        appPrefs(context).edit().clear().apply();
    }
}
