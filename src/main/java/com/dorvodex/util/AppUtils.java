/*
 * Static helpers for checking input and reporting problems through ToastUtils, converting dp to
 * pixels, handling the soft keyboard, and querying this app's package (version, a hash of its
 * signing certificates, the CRC of classes.dex). Others save bitmaps as JPEG files, read a video's
 * duration, look up points in a fixed recharge table, and decode the update info that PrefsUtils
 * stored as JSON. The methods do not call each other except for saveBitmap using randomUuid. The
 * only shared state is the static screenWidth cache, which the first getScreenWidth call fills.
 * Several package and file queries turn failures into fallback values (0, "" or null) instead of
 * throwing.
 */
package com.dorvodex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.dorvodex.model.entity.VersionUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipFile;

public class AppUtils {
    //屏幕宽度像素
    public static int screenWidth = 0;
    //屏幕高度像素
    public static int screenHeight = 0;

    /**
     * 判断是否不为空
     * @param obj
     * @return
     */
    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * 判断集合是否不为空
     * @return
     */
    public static boolean isListNotEmpty(List list) {
        // A null list and a list of size zero both count as empty, so callers need no separate
        // null check.
        if (list != null && list.size() != 0) {
             //实现集合不为空
            return true;
        }
        //实现集合为空
        return false;
    }

    /**
     * 格式化日期字符串 把yyyyMMddHHmm格式的字符串格式为yyyy-mm-dd hh:mm
     * @param dateStrings
     * @return
     */
    public static String formatTimestamp(String dateStrings) {
        String year;
        String month;
        String day;
        String hour;
        String minute;
        // Fixed positions: characters 0-3 are the year, 4-5 the month, 6-7 the day, 8-9 the hour
        // and 10-11 the minute. Input shorter than 12 characters throws
        // StringIndexOutOfBoundsException, null throws NullPointerException, and anything after
        // the twelfth character is dropped.
        year = dateStrings.substring(0, 4);
        month = dateStrings.substring(4, 6);
        day = dateStrings.substring(6, 8);
        hour = dateStrings.substring(8, 10);
        minute = dateStrings.substring(10, 12);
        return year+"-"+month+"-"+day + " " +hour + ":"+minute;
    }

    /**
     * 输入的提现金额校验，是否合法
     */
    public static boolean checkWithdrawAmount(Context mContext,String inputAmount){
        // Emptiness is decided by StringUtils.isNotEmpty. An empty amount shows a toast and fails
        // before any parsing is tried.
        if (!StringUtils.isNotEmpty(inputAmount)) {
            ToastUtils.showToast(mContext, "提现金额不能为空");
            return false;
        }
        try {
            // Only a parsed value strictly between 0 and 1 falls through to the final toast. For
            // example "0.5" ends there with false, while "5" returns true here.
            double inputDouble = Double.parseDouble(inputAmount);
            if (!(inputDouble > 0 && inputDouble < 1)) {
                return true;
            }
        } catch (Exception inputE) {
            // Logging is wrapped on its own so that a failure while logging still ends in the
            // format-error toast and false.
            try {
                LogUtils.logInfo(inputE.getMessage());
            } catch (Throwable logE) {
                //日志输出失败时同样按格式错误处理
            }
            ToastUtils.showToast(mContext, "提现金额格式错误");
            return false;
        }
        ToastUtils.showToast(mContext, "提现金额需要大于1元");
        return false;

    }

    //dp转换成px
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5, where truncation alone would
        // give 4.
        return (int) (dp * scale + 0.5f);
    }

    //关闭软键盘
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard with no conditions. The view is used only for its window
        // token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //软键盘弹出时调整布局大小，且默认隐藏软键盘
    public static void setSoftInputAdjustResize(Context context) {
        // The cast throws ClassCastException when the context is not an Activity, for example an
        // application context.
        Activity activity = (Activity) context;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    //获取屏幕宽度
    public static int getScreenWidth(Activity mActivity) {
        // Zero means the width has not been measured yet. Once it is set, later calls return the
        // stored width without asking the display again.
        if (screenWidth == 0) {
            //得到 windowManager
            WindowManager windowManager = mActivity.getWindowManager();
            //得到屏幕默认显示区域
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }
        return screenWidth;
    }

    //快速启动Activity
    public static void startActivity(Context context, Class targetClass) {
        Intent intent = new Intent(context, targetClass);
        context.startActivity(intent);
    }

    //创建一个随机的UUID
    private static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    public static String saveBitmap(Context context,Bitmap bmp) {
        //确认外部存储可用且保存路径
        String saveToPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? new StringBuilder().append("/sdcard/hy/pic/").toString() : context.getApplicationContext().getFilesDir().getAbsolutePath() + "/hy/pic/";

        try {
            File pictureFile = new File(saveToPath + randomUuid() + ".jpg");
            if (!pictureFile.exists()) {
                // Missing parent folders are created first, because createNewFile throws
                // IOException when its folder does not exist.
                pictureFile.getParentFile().mkdirs();
                pictureFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(pictureFile);
            try {
                //把位图输出到指定的文件中
                bmp.compress(Bitmap.CompressFormat.JPEG, 100,fos);
                fos.flush();
            } finally {
                fos.close();
            }

            // Returns the absolute path on success. An IOException is printed and gives null,
            // while other exceptions, such as one from a null bitmap, reach the caller.
            return pictureFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getVersionCode(Context context)//获取版本号
    {
        // Stays 0 when the package manager cannot find this app's own package.
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context)
    {
        // Stays an empty string when the package lookup fails.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    //获取网络类型
    public static int getNetworkType(Context context){
        // Returns 0 with no active network and 1 for Wi-Fi. For mobile it returns 3 when the extra
        // info is "cmnet" in any letter case, 2 for any other non-empty extra info, and 0 for null
        // or empty extra info. Every other network type also gives 0.
        int result = 0;
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if(null != networkInfo){
            int nType = networkInfo.getType();
            if(nType == ConnectivityManager.TYPE_MOBILE){
                String info = networkInfo.getExtraInfo();
                if(null != info && !info.isEmpty()){
                    if(info.toLowerCase().equals("cmnet")){
                        result = 3;
                    }else{
                        result = 2;
                    }
                }else{
                    result = 0 ;
                }
            }else if(nType == ConnectivityManager.TYPE_WIFI){
                result = 1;
            }
        }
        return result;
    }

    /**
     * 根据充值金额获取相应积分
     * @param amount
     * @return
     */
    public static int getPointsForAmount(double amount) {
        int points = 0;
        // The cast drops the fraction, so 98.9 looks up 98 and gives 6724. Amounts not in the
        // table, such as 2 or 0.5, give 0.
        int paymentMoney = (int) amount;
        switch (paymentMoney) {
            case 1:
                points = 69;
                break;
            case 3:
                points = 206;
                break;
            case 6:
                points = 412;
                break;
            case 8:
                points = 549;
                break;
            case 25:
                points = 1715;
                break;
            case 50:
                points = 3430;
                break;
            case 98:
                points = 6724;
                break;
            case 518:
                points = 35539;
                break;
            case 998:
                points = 68470;
                break;
        }
        return points;
    }

    /**
     * 获取本地缓存的版本更新信息
     * @param mContext
     * @return
     */
    public static VersionUpdate getSavedVersionUpdate(Context mContext) {
        // Reads the JSON saved by PrefsUtils.saveVersionTag. When nothing was saved, getVersionTag
        // gives an empty string, and this method returns null.
        String versionUpdateString = PrefsUtils.getVersionTag(mContext);
        if (!StringUtils.isNotEmpty(versionUpdateString)) {
            return null;
        }
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
        return gson.fromJson(versionUpdateString, VersionUpdate.class);
    }


    /*
     * 获取签名信息
     */
    public static int getSignatureHash(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // 签名
        Signature[] signatures = null;
        StringBuilder builder = new StringBuilder();
        try {
            // Every signature's char string is appended in array order, and the result is the
            // String.hashCode of that whole concatenation. A failed lookup leaves the builder
            // empty, and the method still returns its hash.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                builder.append(signature.toCharsString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // APK签名字符串
        String signInfo = builder.toString();
       return signInfo.hashCode();
    }

    /*
     * 获取dex文件crc
     */
    public static long getDexCrc(Context context)
    {
        String dexPath = context.getPackageCodePath();
        long CRCdex = 0;
        try
        {
            // Reads the CRC recorded in the APK's zip directory for the classes.dex entry. Any
            // failure, including a missing entry whose null getEntry result throws on getCrc,
            // leaves the result at 0.
            CRCdex = new ZipFile(dexPath).getEntry("classes.dex").getCrc();
        }
        catch (Exception e)
        {
        }
        return CRCdex;
    }

    /**
     * Returns a video's duration in milliseconds, as METADATA_KEY_DURATION reports it. A path the
     * retriever cannot open throws, and a video without duration metadata gives 0.
     */
    public static double getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration arrives as a decimal string and is parsed as a double, so a non-numeric
            // value would throw NumberFormatException.
            return duration != null ? Double.parseDouble(duration) : 0;
        } finally {
            try {
                // Failures on release are swallowed so they cannot replace the returned value or
                // an exception from setDataSource.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
