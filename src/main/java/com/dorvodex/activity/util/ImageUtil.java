/*
 * Static helpers for an Android client: they decode, rotate, scale, circle-crop and JPEG-compress
 * bitmaps, load avatars and images into ImageViews from URLs or local paths, throttle clicks,
 * build share links, and query the keyboard, network and device. Preparing an image runs
 * decodeUri, then readExifRotation and rotateBitmap, then FileUtils.saveBitmap, and
 * compressForUpload chains compressSampled into compressUnder60k. Click checks keep
 * epoch-millisecond stamps in static fields: quickClickStamp is shared by isQuickClick,
 * isThrottled and isFastClick, while each numbered isThrottledN has a stamp of its own. Share URLs
 * read the static appVersion and a sessionId cookie. All state is static, and only showTypeIcon
 * takes a lock.
 */
package com.dorvodex.activity.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obsator.cms6.dbtask.exchange.common.AsopFundPool;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.dorvodex.R;
import com.dorvodex.bean.CollectTask;
import com.dorvodex.bean.GrabTask;
import com.dorvodex.bean.Task;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.util.BitmapLoader;
import com.dorvodex.util.FileUtils;
import com.dorvodex.util.ImageFileUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.UserInfoMapper;
import com.dorvodex.view.CacheConfig;
import com.lidroid.xutils.BitmapUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public  class ImageUtil {

    /**
     * Tag for the verbose log lines that print the EXIF degree in showCompressedImage and
     * compressImageFile.
     */
    private static final String LOG_TAG = "Util";

    /**
     * Time of the last click accepted by both isQuickClick overloads, isThrottled and isFastClick;
     * all four read and write this one value, so a click accepted through one blocks the others
     * for their interval. Starting at 0 makes the first call see a huge gap, so it is always
     * accepted.
     */
    private static long quickClickStamp = 0;

    /**
     * One stamp per isThrottledN method with the same number, so up to nine controls can be
     * throttled independently of each other and of quickClickStamp.
     */
    private static long throttleStamp1 = 0;
    private static long throttleStamp2 = 0;
    private static long throttleStamp3 = 0;
    private static long throttleStamp4 = 0;
    private static long throttleStamp5 = 0;
    private static long throttleStamp6 = 0;
    private static long throttleStamp7 = 0;
    private static long throttleStamp8 = 0;
    private static long throttleStamp9 = 0;

    public static boolean enabled = false;
    public static boolean initialized = false;
    /** 认证页上传图片后置为 true */
    public static boolean busy = false;

    /**
     * Built once when the class loads, from the external storage root at that moment; the fields
     * are public and mutable, so reassigning one changes it for every caller.
     */
    public static String userInfoDir = Environment.getExternalStorageDirectory()+"/lcmucan/"+"/userinfo";
    public static String imageDir = Environment.getExternalStorageDirectory()+"/lcmucan/image";
    public static String avatarFileName = "avatar.png";
    public static String pageLoadFileName = "pageLoad.png";
    public static String bannerPath = "/banner";
    /**
     * Read by buildShareUrlExtra, buildDetailShareUrl and buildStoreShareUrl; until it is
     * assigned, string concatenation writes the text "null" into their v parameter.
     */
    public static String appVersion;
    public static AsopFundPool fundPool;

    public static String cachedText = "";

    public static List<String> imageUrls = new ArrayList<String>();
    public static List<Task> tasks = new ArrayList<Task>();
    public static List<String> imagePaths = new ArrayList<String>();

    /**
     * Adds 0.5 before truncating, so positive values round half up: 15 dp at density 1.5 is 22.5 +
     * 0.5 = 23.0, giving 23 px, and 10 dp at density 2 gives 20.5, which truncates to 20 px.
     */
    public static int dpToPx(Context context, float dpValue, float density) {
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * A captured photo goes to the camera crop action; otherwise a GET_CONTENT picker is opened
     * with the same crop extras. Both ask the receiving app for a square 1:1 crop of outputX by
     * outputY pixels, saved as JPEG to the file URI built from path.
     */
    private static Intent buildCropIntent(Uri uri, int outputX, int outputY, String path, boolean isCaptured) {
        Intent intent;
        if (isCaptured) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("output", Uri.parse("file:///" + path));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    /**
     * bitmap转成圆形
     *
     * @param bitmap
     * @return
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        // The output keeps the input's full size, but only a circle whose diameter is the shorter
        // side, placed in the top-left square, is drawn; every other pixel stays transparent.
        int layoutWidth = bitmap.getWidth();
        int layoutHeight = bitmap.getHeight();
        int LENGTH = layoutWidth > layoutHeight ? layoutHeight : layoutWidth;
        Bitmap output = Bitmap.createBitmap(layoutWidth, layoutHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, LENGTH, LENGTH);
        // A radius of LENGTH/2 on a LENGTH-sided square draws a full circle, which serves as the
        // mask: with SRC_IN, the bitmap drawn next keeps only the pixels where this circle already
        // has alpha.
        canvas.drawRoundRect(rectF, LENGTH / 2, LENGTH / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A null source rect draws the whole bitmap into rectF, so non-square input is squeezed.
        // For example, a 200x100 bitmap gives a 100x100 circle at the top-left that holds the
        // whole image, and the right 100 pixels of the 200x100 output stay transparent.
        canvas.drawBitmap(bitmap, null, rectF, paint);
        return output;
    }

    /**
     * 将bitmap按指定大小比例压缩输出并返回
     *
     * @param bitmap
     * @param ratioWidth  压缩之后的宽度
     * @param ratioHeight 压缩之后的高度
     * @return 压缩之后的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double ratioWidth, double ratioHeight) {
        // The two "ratio" arguments are target sizes in pixels, not factors: a 400x200 bitmap with
        // 100 and 100 gets scale factors 0.25 and 0.5 and comes out 100x100, with filtering on.
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) ratioWidth / width, (float) ratioHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width,
                (int) height, matrix, true);
    }

    /**
     * @param src
     * @param degree
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap src, int degree) {
        // Ownership passes to the result: when a rotated copy is made, src is recycled and must
        // not be used again. If the copy throws OutOfMemoryError, src itself is returned unrotated
        // and stays usable.
        Matrix m = new Matrix();
        m.postRotate(degree);
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        } catch (OutOfMemoryError outOfMemoryError) {
            bitmap = null;
        }
        if (bitmap == null)// 如果转换异常，则返回原来正常情况下的图片
        {
            bitmap = src;
        }
        // createBitmap can return src itself (for example, for a rotation of 0), and this check
        // keeps that case from recycling the bitmap being returned.
        if (src != bitmap) {
            src.recycle();
        }
        return bitmap;
    }

    /**
     * 将uri转为bitmap
     *
     * @param uri
     * @param context
     * @return
     */
    public static Bitmap decodeUri(Uri uri, Context context) {
        Bitmap bitmap = null;
        try {
            // RGB_565 takes two bytes per pixel instead of ARGB_8888's four and drops alpha. The
            // first attempt decodes at full size, since inSampleSize is 1.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPurgeable = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inSampleSize = 1;
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            } catch (OutOfMemoryError e) {
                in.close();
                opts.inSampleSize = 4;
                in = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception e) {
            // Any exception, such as an unresolvable URI, is printed and ends in a null return.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 将view截屏为bitmap
     *
     * @param inV
     * @return
     */
    public static Bitmap captureView(View inV) {
        // UNSPECIFIED specs let the view take its own preferred size, and layout at the origin
        // gives it those bounds. This lets a view that has not been laid out yet still produce a
        // bitmap of its natural size.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        inV.measure(w, h);
        inV.layout(0, 0, inV.getMeasuredWidth(), inV.getMeasuredHeight());
        inV.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache, so it is replaced when the cache is
        // rebuilt or destroyed. loadImageScaled turns the cache off right after circle-cropping
        // it.
        return inV.getDrawingCache();
    }

    /**
     * 从文件装载bitmap
     *
     * @param dir
     * @param fileName
     * @return
     */
    public static Bitmap loadBitmapFile(String dir, String fileName) {
        // Returns null when the file is missing or BitmapFactory cannot decode it.
        File file = new File(dir, fileName);
        Bitmap bitmap = null;
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(in);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return bitmap;
    }


    /**
     * double金额转字符串格式化
     *
     * @param value
     * @return
     */
    public static String formatDouble(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal text, then trailing zeros are
        // dropped without switching to exponent form: 12.50 gives "12.5" and 100.0 gives "100"
        // rather than "1E+2".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * 获取屏幕分辨率
     *
     * @param activity 当前的activity
     * @return
     */
    public static String getScreenSize(Activity activity) {
        // Pixel size of the default display as width*height, for example "1080*1920".
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }


    /**
     * @param uri
     * @param context
     * @param fileUtils
     * @param img
     * @param title
     * @param displayMode
     * @param flag        是否将图片设为200*200
     * @return
     */
    public static String showCompressedImage(Uri uri, Context context, FileUtils fileUtils, ImageView img, String title, String displayMode, boolean flag) {
        // Pipeline: decode the URI, rotate by EXIF orientation, save through fileUtils, then
        // decode the saved file again at a reduced size for the ImageView. The result is the saved
        // file path, or null when the URI is null, the save gives an empty path, the file is
        // missing or an IOException occurs.
        if (uri != null) {
            Bitmap origin = decodeUri(uri, context);
            try {
                // The EXIF data is read from the URI's path component; when it cannot be read,
                // readExifRotation returns 0 and the bitmap is kept as decoded.
                int degree = readExifRotation(uri.getPath());
                Log.v(LOG_TAG, "degree" + degree);
                if (degree != 0)
                    origin = rotateBitmap(origin, degree);

                String imageFilePath = fileUtils.saveBitmap(title, displayMode, origin);
                if (StringUtils2.isEmpty(imageFilePath)) {
                    return null;
                }

                File file = new File(imageFilePath);
                if (file.exists()) {
                    long filelength = file.length();

                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inJustDecodeBounds = false;

                    img.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                    // If showing the first decode throws OutOfMemoryError, the file is decoded
                    // again with the smaller argument 6400 and that bitmap is shown instead.
                    Bitmap scaledBitmap = BitmapLoader.decodeSampledBitmap(imageFilePath, 40000);
                    try {
                        img.setImageBitmap(scaledBitmap);
                    } catch (OutOfMemoryError error) {
                        scaledBitmap = BitmapLoader.decodeSampledBitmap(imageFilePath, 6400);
                        img.setImageBitmap(scaledBitmap);
                        Log.d("aaa", "又有内存溢出的BUG了");
                    }

                    // The 200x200 size is in pixels, not dp, and LinearLayout params suit only an
                    // ImageView whose parent is a LinearLayout.
                    if (flag)
                        img.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
                    return imageFilePath;
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 按拍摄角度旋转后保存图片，返回保存的文件路径
     *
     * @param uri
     * @param context
     * @param fileUtils
     * @param title     这里相当于文件名
     * @param displayMode
     * @return
     */
    public static String compressImageFile(Uri uri, Context context, FileUtils fileUtils, String title, String displayMode) {
        // Same decode, rotate and save steps as showCompressedImage, with the same null cases, but
        // no view is touched; only the saved file path is returned.
        if (uri != null) {
            Bitmap origin = decodeUri(uri, context);
            try {
                int degree = readExifRotation(uri.getPath());
                Log.v(LOG_TAG, "degree" + degree);
                if (degree != 0)
                    origin = rotateBitmap(origin, degree);

                String imageFilePath = fileUtils.saveBitmap(title, displayMode, origin);

                if (StringUtils2.isEmpty(imageFilePath)) {
                    return null;
                }
                File file = new File(imageFilePath);
                if (file.exists()) {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inJustDecodeBounds = false;

                    Bitmap scaledBitmap = BitmapLoader.decodeSampledBitmap(imageFilePath, 40000);
                    return imageFilePath;
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Maps three role labels to type codes, each label to its own code ("1", "3" or "2"); null,
     * empty or any other label gives "". These codes are the ones showTypeIcon and showVipIcons
     * read.
     */
    public static String getSchoolTypeCode(String userRole) {
        return StringUtils2.isEmpty(userRole) ? ""
                : (("在校生".equals(userRole)) ? "1"
                : (("机构".equals(userRole)) ? "3"
                : (("校友团".equals(userRole)) ? "2" : "")));
    }

    /**
     * 回到桌面并结束进程
     */
    public static void exitToHome(Context context) {

        if (context == null) {
            return;
        }

        // Above API 7 the home screen is brought to the front first, so the user lands on the
        // launcher before this process is killed. System.exit after killProcess runs only if the
        // kill has not ended the process yet.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else {
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(context.getPackageName());
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * Writes at the highest JPEG quality. createNewFile does nothing when the file exists, and the
     * FileOutputStream then truncates it. A missing parent directory makes createNewFile throw,
     * which is printed and leaves no file.
     */
    public static void saveBitmapJpeg(Bitmap bitmap, String path) {

        OutputStream bos = null;
        try {
            File file = new File(path);//文件不存再时自己创建
            file.createNewFile();
            bos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存bitmap到指定目录的指定文件
     *
     * @param bitmap
     * @param dir
     * @param fileName
     */
    public static void saveBitmapToDir(Bitmap bitmap, String dir, String fileName) {
        // Unlike saveBitmapJpeg, this creates any missing directories first and writes at JPEG
        // quality 50.
        File dirFolder = new File(dir);
        if (!dirFolder.exists())
            dirFolder.mkdirs();
        File file = new File(dirFolder, fileName);
        FileOutputStream fileOutputStream = null;
        try {
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);//这里可以自己设置处理方式
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
     */
    public static void hideKeyboard(View v, Context context) {
        ((InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * Source priority: the "localAvatarSrc" preference, then "avatarSrc", then a circle made from
     * whatever the view currently draws. Both string sources are circle-cropped through
     * loadImageScaled.
     */
    public static void loadAvatar(ImageView avatarImg, Context context, BitmapUtils bitmapUtils) {
        String localSrc = PrefsUtils.getString(context, "localAvatarSrc");

        if (!StringUtils2.isEmpty(localSrc)) {
            loadImageScaled(localSrc, avatarImg, bitmapUtils, true);
        } else {
            String avatarSrc = PrefsUtils.getString(context, "avatarSrc");
            if (!StringUtils2.isEmpty(avatarSrc)) {
                loadImageScaled(avatarSrc, avatarImg, bitmapUtils, true);
            } else {
                // The drawing cache is enabled only for this read; when the view has nothing to
                // draw, the launcher icon stands in.
                avatarImg.setDrawingCacheEnabled(true);
                Bitmap imgBitmap = avatarImg.getDrawingCache();
                if (imgBitmap == null) {
                    imgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
                }
                imgBitmap = toCircle(imgBitmap);
                avatarImg.setImageBitmap(imgBitmap);
                avatarImg.setDrawingCacheEnabled(false);

            }
        }
    }

    /**
     * 显示默认用户头像
     *
     * @param avatarImg
     * @param context
     * @param bitmapUtils
     */
    public static void showDefaultAvatar(ImageView avatarImg, Context context,
                                         BitmapUtils bitmapUtils, boolean useLayoutParams, String imgFileName, String subDirectory, Context contextfromView) {
        // On OutOfMemoryError a garbage collection is requested and a NullPointerException is
        // thrown in place of the error, so callers must catch that type. A null decode returns
        // with the view unchanged.
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_user_avatar);


            if (bitmap == null) {
                return;
            }
            avatarImg.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            System.gc();
            throw new NullPointerException();
        } finally {
            System.gc();
        }
    }

    /**
     * UserInfoMapper.copyProperties runs first; the id, images and counts are then set explicitly.
     * The image URL list is stored as one string joined by StringUtils2.join with "|". Null counts
     * and an empty image list are skipped, so the target keeps its previous values for them.
     */
    public static void copyTaskToCollect(AsopTask task, CollectTask collect) {
        UserInfoMapper.copyProperties(task, collect);
        collect.setId(task.getId());
        List<String> imgSrcs = task.getImgUrls();
        if (imgSrcs != null && imgSrcs.size() > 0) {
            collect.setImgSrcs(StringUtils2.join(imgSrcs, "|"));
        }
        if (task.getNiceSize() != null)
            collect.setNiceSize(task.getNiceSize());
        if (task.getCommentSize() != null)
            collect.setCommentSize(task.getCommentSize());
        if (task.getMarkSize() != null)
            collect.setMarkSize(task.getMarkSize());
    }

    /**
     * Same steps as copyTaskToCollect, writing into a GrabTask.
     */
    public static void copyTaskToGrab(AsopTask task, GrabTask grab) {
        UserInfoMapper.copyProperties(task, grab);
        grab.setId(task.getId());
        List<String> imgSrcs = task.getImgUrls();
        if (imgSrcs != null && imgSrcs.size() > 0) {
            grab.setImgSrcs(StringUtils2.join(imgSrcs, "|"));
        }
        if (task.getNiceSize() != null)
            grab.setNiceSize(task.getNiceSize());
        if (task.getCommentSize() != null)
            grab.setCommentSize(task.getCommentSize());
        if (task.getMarkSize() != null)
            grab.setMarkSize(task.getMarkSize());
    }

    /**
     * Same steps as copyTaskToCollect, writing into a Task.
     */
    public static void copyTaskToTask(AsopTask task, Task taskFromTask) {
        UserInfoMapper.copyProperties(task, taskFromTask);
        taskFromTask.setId(task.getId());
        List<String> imgSrcs = task.getImgUrls();
        if (imgSrcs != null && imgSrcs.size() > 0) {
            taskFromTask.setImgSrcs(StringUtils2.join(imgSrcs, "|"));
        }
        if (task.getNiceSize() != null)
            taskFromTask.setNiceSize(task.getNiceSize());
        if (task.getCommentSize() != null)
            taskFromTask.setCommentSize(task.getCommentSize());
        if (task.getMarkSize() != null)
            taskFromTask.setMarkSize(task.getMarkSize());
    }



    /**
     * Copies the publisher fields of a collected task into a UserInfo; if either argument is null,
     * nothing happens.
     */
    public static void copyPublisherToUser(CollectTask collect, UserInfo userInfo) {
        if (collect != null && userInfo != null) {
            userInfo.setNickName(collect.getPublisher());
            userInfo.setId(collect.getPublisherId());
            userInfo.setUserType(collect.getPublisherType());
            userInfo.setVip(collect.getPublisherVip());
            userInfo.setAvatarSrc(collect.getPublisherAvatar());
        }
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, which needs the
     * CALL_PHONE permission. NEW_TASK lets a non-Activity context start it.
     */
    public static void dialPhone(String phoneNum, Context context) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 按用户类型显示对应图标："1"在校生，"2"校友团，"3"机构
     */
    public static synchronized void showTypeIcon(String userType, ImageView mInstitutionImg, ImageView mAlumniImg, ImageView mStudentImg) {
        // Every icon is hidden first, so at most one ends up visible; an empty or unknown type
        // leaves all three hidden. The lock is on the class object.
        mAlumniImg.setVisibility(View.GONE);
        mStudentImg.setVisibility(View.GONE);
        mInstitutionImg.setVisibility(View.GONE);
        if (StringUtils2.isEmpty(userType)) {
            return;
        }
        if ("1".equals(userType)) {
            mStudentImg.setVisibility(View.VISIBLE);
        } else if ("3".equals(userType)) {
            mInstitutionImg.setVisibility(View.VISIBLE);
        } else if ("2".equals(userType)) {
            mAlumniImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always circle-crops, by passing scale true.
     */
    public static void loadImage(String imageSrc, ImageView imageView, BitmapUtils utils) {
        ImageUtil.loadImageScaled(imageSrc, imageView, utils, true);
    }

    /**
     * An empty source returns at once and leaves the view's current image unchanged.
     */
    public static void loadImageScaled(String imageSrc, ImageView imageView, BitmapUtils utils, boolean scale) {
        if (StringUtils2.isEmpty(imageSrc)) {
            return;
        }

        // URLs go to xUtils BitmapUtils.display; anything else is treated as a local file path.
        if(imageSrc.startsWith("http://")||imageSrc.startsWith("https://")) {
            utils.display(imageView, imageSrc);

            if (scale) {
                // The circle is cut from whatever the view draws right after display is called, by
                // way of captureView's drawing cache, which is turned off once the result is set.
                Bitmap avatarImage = ImageUtil.captureView(imageView);
                imageView.setImageBitmap(toCircle(avatarImage));
                imageView.setDrawingCacheEnabled(false);
            }
        } else {
            BitmapFactory.Options option = new BitmapFactory.Options();
            // Sample size 2 decodes half of each dimension, a quarter of the pixels; a file that
            // fails to decode sets a null bitmap.
            option.inSampleSize=2;

            Bitmap localAvatar = BitmapFactory.decodeFile(imageSrc, option);

            if (scale && localAvatar != null) {
                localAvatar = ImageUtil.toCircle(localAvatar);
            }
            imageView.setImageBitmap(localAvatar);
            if(localAvatar!=null && !localAvatar.isRecycled()) {

            }
        }
    }

    /**
     * Like loadImageScaled without the circle crop, with the caller choosing the sample size for
     * local files; 1 keeps full size.
     */
    public static void loadImageSampled(String imageSrc,ImageView imageView, BitmapUtils utils, boolean useLayoutParams, int inSampleSize, boolean useLinearLayout) {
        if (StringUtils2.isEmpty(imageSrc)) {
            return;
        }

        if(imageSrc.startsWith("http://")||imageSrc.startsWith("https://")) {

            utils.display(imageView, imageSrc);
        } else {


            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = inSampleSize;
            Bitmap localAvatar = BitmapFactory.decodeFile(imageSrc, option);
            imageView.setImageBitmap(localAvatar);


            if(localAvatar!=null && !localAvatar.isRecycled()) {

            }
        }

        // The layout param class must match the ImageView's parent: LinearLayout params for a
        // LinearLayout parent, RelativeLayout params otherwise. Size comes from
        // CacheConfig.imageWidth and imageHeight.
        if(useLayoutParams) {
            if(useLinearLayout) {
                imageView.setLayoutParams(new LinearLayout.LayoutParams(CacheConfig.imageWidth, CacheConfig.imageHeight));
            } else {
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(CacheConfig.imageWidth, CacheConfig.imageHeight));
            }
        }
    }

    /**
     * load avatar
     *
     * @param userAvatarSrc
     * @param saveToUser
     * @param imageView
     * @param utils
     * @param userInfo
     */
    public static void loadUserAvatar(String userAvatarSrc, boolean saveToUser, ImageView imageView, BitmapUtils utils, UserInfo userInfo) {
        // An empty source returns at once without touching the view or userInfo.
        if (StringUtils2.isEmpty(userAvatarSrc)) {
            return;
        }

        if(userAvatarSrc.startsWith("http://")||userAvatarSrc.startsWith("https://")) {
            utils.display(imageView, userAvatarSrc);
        } else {
            // Local avatars decode at full resolution with no sampling, then are circle-cropped
            // when the decode succeeds.
            Bitmap localAvatar = BitmapFactory.decodeFile(userAvatarSrc);
            //使用切图
            if (localAvatar != null)
                localAvatar = ImageUtil.toCircle(localAvatar);
            imageView.setImageBitmap(localAvatar);
            // Only local paths are saved into userInfo; URL avatars never reach this branch.
            if (saveToUser) {
                userInfo.setAvatarSrc(userAvatarSrc);
            }

            if(localAvatar!=null && !localAvatar.isRecycled()) {

            }
        }
    }


    /**
     * Returns true inside the 2000 ms window and does not move the stamp then, so the window runs
     * from the last accepted click. Accepted at 1000, a call at 2500 (gap 1500) is blocked, and a
     * call at 3100 (gap 2100) is accepted and resets the stamp. A zero or negative gap, from the
     * same millisecond or a clock set back, counts as accepted.
     */
    public static boolean isQuickClick() {
        long time = System.currentTimeMillis();
        long timeD = time - quickClickStamp;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        quickClickStamp = time;
        return false;
    }


    /**
     * 距上次点击不到 interval 毫秒时返回 true（和 isQuickClick() 共用时间）
     */
    public static boolean isQuickClick(long interval) {
        // Same rule as isQuickClick() with a caller-chosen window, on the same shared stamp.
        long time = System.currentTimeMillis();
        long timeD = time - quickClickStamp;
        if (0 < timeD && timeD < interval) {
            return true;
        }
        quickClickStamp = time;
        return false;
    }

    /**
     * 同 isQuickClick(interval)
     */
    public static boolean isThrottled(long interval) {
        return isQuickClick(interval);
    }

    /**
     * 按用户类型显示会员图标："1"在校生显示蓝色，"2"校友团显示红色，"3"机构显示黄色
     */
    public static void showVipIcons(String userType, ImageView blueVipImg, ImageView redVipImg, ImageView yellowVipImg) {
        // Empty and null types need no separate check, since "1".equals(null) is false; all three
        // views then stay hidden.
        blueVipImg.setVisibility(View.GONE);
        redVipImg.setVisibility(View.GONE);
        yellowVipImg.setVisibility(View.GONE);
        if ("1".equals(userType)) {
            blueVipImg.setVisibility(View.VISIBLE);
        } else if ("2".equals(userType)) {
            redVipImg.setVisibility(View.VISIBLE);
        } else if ("3".equals(userType)) {
            yellowVipImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 同 isQuickClick(interval)
     */
    public static boolean isFastClick(long interval) {
        return isQuickClick(interval);
    }

    /**
     * Same accept-or-block rule as isQuickClick(long), kept on throttleStamp1 alone; isThrottled2
     * to isThrottled9 repeat it, each with its own numbered stamp.
     */
    public static boolean isThrottled1(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - throttleStamp1;
        if (0 < timeD && timeD < interval) {
            return true;
        }
        throttleStamp1 = time;
        return false;
    }

    public static boolean isThrottled2(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - throttleStamp2;
        if (0 < timeD && timeD < interval) {
            return true;
        }
        throttleStamp2 = time;
        return false;
    }

    public static boolean isThrottled3(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - throttleStamp3;
        if (0 < timeD && timeD < interval) {
            return true;
        }
        throttleStamp3 = time;
        return false;
    }

    public static boolean isThrottled4(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - throttleStamp4;
        if (0 < timeD && timeD < interval) {
            return true;
        }
        throttleStamp4 = time;
        return false;
    }

    public static boolean isThrottled5(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - throttleStamp5;
        if (0 < timeD && timeD < interval) {
            return true;
        }
        throttleStamp5 = time;
        return false;
    }

    public static boolean isThrottled6(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - throttleStamp6;
        if (0 < timeD && timeD < interval) {
            return true;
        }
        throttleStamp6 = time;
        return false;
    }

    public static boolean isThrottled7(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - throttleStamp7;
        if (0 < timeD && timeD < interval) {
            return true;
        }
        throttleStamp7 = time;
        return false;
    }

    public static boolean isThrottled8(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - throttleStamp8;
        if (0 < timeD && timeD < interval) {
            return true;
        }
        throttleStamp8 = time;
        return false;
    }

    public static boolean isThrottled9(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - throttleStamp9;
        if (0 < timeD && timeD < interval) {
            return true;
        }
        throttleStamp9 = time;
        return false;
    }

    /**
     * 时间间隔内。 在给定的毫秒数内 返回：true
     *
     * @param timeStamp
     * @param interval
     * @return
     */
    public static boolean isElapsedWithin(long timeStamp, long interval) {
        // Unlike the click checks, this never records a stamp, and a timeStamp later than now
        // gives a negative gap, which counts as within the interval.
        long time = System.currentTimeMillis();
        long timeD = time - timeStamp;
        if (timeD < interval) {
            return true;
        }
        return false;
    }


    public static boolean moveFile(String sourceFilePath, String destFilePathDir, String fileName) {
        // Returns false when the source is missing or is a directory. renameTo does not copy, so
        // it returns false when the source and destination are on different filesystems.
        File file = new File(sourceFilePath);
        if (!file.exists() || !file.isFile())
            return false;
        File destFile = new File(destFilePathDir);
        if (!destFile.exists())
            destFile.mkdirs();
        return file.renameTo(new File(destFilePathDir + File.separator + fileName));
    }

    public static int pxToDp(Context context, float pxValue, float density) {
        // Rounds half up as dpToPx does: 45 px at density 1.5 is 30 + 0.5 = 30.5, which truncates
        // to 30 dp.
        return (int) (pxValue / density + 0.5f);
    }

    public static int readExifRotation(String path) {
        // Only the three pure rotations map to degrees; flip and transpose orientations, unknown
        // values and read failures all give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int i = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (i) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 进行图片压缩处理
     * @param image
     * @return
     */
    public static Bitmap compressForUpload(Bitmap image) {
        // Starts compressSampled at full JPEG quality 100.
        return compressSampled(image, 100);
    }

    /**
     * 图片质量处理
     */
    public static Bitmap compressSampled(Bitmap image, int originalMask) {
        // Step one: encode at the given quality and, if that exceeds 100 KB, encode again at
        // quality 50. Both sample-size decodes below read these bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, originalMask, baos);
        if (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no bitmap is returned; only outWidth and outHeight are
        // filled in.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = CacheConfig.maxHeight;
        float ww = CacheConfig.maxWidth;
        int be = 1;
        // Only the longer side is checked against its CacheConfig limit, and the factor truncates:
        // 3000x2000 with a maxWidth of 1000 gives 3. A square image matches neither branch and
        // keeps factor 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decodes the JPEG bytes at that sample size and passes the result on to the 60 KB quality
        // loop.
        return compressUnder60k(BitmapFactory.decodeStream(isBm, null, newOpts));
    }

    /**
     * 将view的绘图缓存复制为bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap captureViewCache(View view) {
        // The view's drawing-cache settings are changed so a cache can be built, then set back
        // after the copy. A background colour of 0 gives a transparent background, and any
        // existing cache built with another colour is discarded first.
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        // The copy is taken before destroyDrawingCache, so the returned bitmap does not depend on
        // the cache.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    /**
     * 获取当前已连接网络的类型名称，未连接时返回null
     *
     * @param context
     * @return
     */
    public static String getNetworkType(Context context) {
        // Null when there is no active network or it is not connected; otherwise the type name,
        // such as "WIFI" or "MOBILE".
        String netType = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            netType = info.getTypeName();
        }
        return netType;
    }

    public static String buildShareUrl(String type, String url) {
        // The URL is passed in the userId position and "" as the url, so a non-empty type always
        // selects detail.html and the e parameter is just "ddup".
        return buildShareUrlExtra(type, url, "");
    }

    /**
     * 生成分享链接
     * @param type
     * @param userId
     * @param url
     * @return
     */
    public static String buildShareUrlExtra(String type, String userId, String url) {
        String shareUrl = "http://www.app.example/gnl/share/";
        String page = "display.html";
        // Page choice: an empty type gives product.html; otherwise detail.html when url is empty,
        // and display.html when it is not.
        if (StringUtils2.isEmpty(type)) {
            page = "product.html";
        } else {
            if (StringUtils2.isEmpty(url)) {
                page = "detail.html";
            } else {
                page = "display.html";
            }
        }

        String sessionId = getSessionId();
        // Query values are added as they are, with no URL encoding. The t and e values get a
        // "ddup" prefix, and time in milliseconds changes every call.
        return shareUrl
                + page + "?act=share&sessionId=" + sessionId + "&v=" + appVersion + "&t=ddup" + type + "&e=ddup" + url + "&time=" + System.currentTimeMillis();
    }

    /**
     * 将bitmap按原大小根据质量压缩输出到文件
     *
     * @param bitmap
     * @param fullFileName
     */
    public static void saveBitmapAdaptive(Bitmap bitmap, String fullFileName) {

        // First a trial encode at quality 80 into memory, then the file is written at a quality
        // picked from that size. For example, a 500 KB trial falls in 450 to 600 and writes at 70,
        // while anything under 300 KB stays at 80 and 800 KB or more drops to 50.
        OutputStream outputStream = null;
        ByteArrayOutputStream outputStream2 = null;
        try {
            File file = new File(fullFileName);//文件不存再时自己创建
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            int options = 80;
            outputStream2 = new ByteArrayOutputStream();
            //使用符合大小的方式
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream2);

            int imgLength = outputStream2.toByteArray().length / 1024;
            if (imgLength >= 300 && imgLength < 450) {
                options = 75;
            } else if (imgLength >= 450 && imgLength < 600) {
                options = 70;
            } else if (imgLength >= 600 && imgLength < 700) {
                options = 65;
            } else if (imgLength >= 700 && imgLength < 800) {
                options = 60;
            } else if (imgLength >= 800) {
                options = 50;
            }

            bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream2 != null) {
                try {

                    outputStream2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * @param phone
     * @param context
     */
    public static void sendSms(String phone, Context context) {
        // Opens a messaging app addressed to the number with the SMS not yet sent; NEW_TASK allows
        // a non-Activity context.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        Uri data = Uri.parse("smsto:" + phone);
        sendIntent.setData(data);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }

    /**
     * 判断机型名是否以HM开头
     *
     * @return
     */
    public static boolean isHuaweiDevice() {
        // True only when Build.MODEL is non-empty and starts with "HM".
        String model = Build.MODEL;
        if (!StringUtils2.isEmpty(model) && model.startsWith("HM")){
            return true;
        } else
            return false;
    }


    /**
     * 系统版本不低于API19且不是HTC机型时返回true
     *
     * @return
     */
    public static boolean isModernDevice() {

        // True on API 19 or higher unless the model name starts with "HTC"; an empty model counts
        // as a match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String model = Build.MODEL;


            if (StringUtils2.isEmpty(model) || !model.startsWith("HTC")) {
                return true;
            }
        }
        return false;


    }

    /**
     * 循环降低质量，直到图片不超过60K
     */
    public static Bitmap compressUnder60k(Bitmap image) {
        // The loop re-encodes at quality 90, 80 and so on down to 0 while the output is over 60
        // KB, at most ten tries, and stops early once it fits. The pixel size is kept; only the
        // JPEG detail is lost when the bytes are decoded back.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        while (baos.toByteArray().length / 1024 > 60 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    public static String buildDetailShareUrl(String id, String userId) {
        // Unlike the other share builders, this adds no sessionId or time parameter and passes
        // userId in u.
        String query = "?act=share&v=" + appVersion + "&t=ddup" + id + "&u=" + userId;
        return "http://www.app.example/gnl/share/detail.html" + query;
    }

    public static String buildStoreShareUrl(String id, String extra) {
        // Has the same layout as buildShareUrlExtra, with store.html and the e parameter fixed to
        // "ddup".
        String shareUrl = "http://www.app.example/gnl/share/";
        String page = "store.html";

        String sessionId = getSessionId();
        return shareUrl
                + page + "?act=share&sessionId=" + sessionId + "&v=" + appVersion + "&t=ddup" + id + "&e=ddup&time=" + System.currentTimeMillis();
    }


    /**
     * build  share url
     *
     * @param id
     * @param extra
     * @return
     */
    public static String buildInviteShareUrl(String id, String extra) {
        // Here the v parameter carries extra rather than appVersion.
        String shareUrl = "http://www.app.example/gnl/share/";
        String page = "invite.html";

        String sessionId = getSessionId();
        return shareUrl
                + page + "?act=share&sessionId=" + sessionId + "&v=" + extra + "&t=ddup" + id + "&e=ddup&time=" + System.currentTimeMillis();
    }

    /**
     * 获取eth0或wlan0上第一个非回环的IPv4地址
     *
     * @return
     */
    public static String getLocalIpAddress() {
        // Only interfaces named eth0 or wlan0 (in any letter case) are searched. The first
        // non-loopback address whose text has no "::" is returned; null if none is found or
        // listing the interfaces throws.
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (!networkInterface.getName().toLowerCase().equals("eth0")
                        && !networkInterface.getName().toLowerCase().equals("wlan0")) {
                    continue;
                }
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (!address.isLoopbackAddress()) {
                        String ip = address.getHostAddress().toString();
                        if (!ip.contains("::")) {
                            return ip;
                        }
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }

    /**
     * 获取本地SessionId
     *
     * @return
     */
    private static String getSessionId() {
        // Returns the value of the first cookie named "sessionId" in
        // CookieStoreHolder.cookieStore, or "" when the store is null, is empty or has no such
        // cookie.
        String sessionId = "";
        CookieStore cookieStore = CookieStoreHolder.cookieStore;
        if (cookieStore == null)
            return sessionId;
        List<Cookie> cookies = cookieStore
                .getCookies();
        if (cookies != null && cookies.size() > 0) {
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                if (cookie.getName().equals("sessionId")) {
                    return cookie.getValue();
                }
            }
        }
        return sessionId;
    }

    /**
     * 由设备信息生成唯一标识并保存
     *
     * @param context
     */
    public static void saveDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // "" plus a null device id gives the text "null", so that value still adds a fixed
            // hash.
            String diviceId = "" + (tm != null ? tm.getDeviceId() : "");
            String tmSerial = tm != null ? tm.getSimSerialNumber() : "";
            tmSerial = StringUtils2.isEmpty(tmSerial) ? "" : tmSerial;
            String androidId = "" + android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);

            // The UUID's high 64 bits come from the Android ID hash, and its low 64 bits combine
            // the device id hash shifted up 32 with the SIM serial hash.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) diviceId.hashCode() << 32) | tmSerial.hashCode());
            // With the dashes removed the id is 32 hex characters, stored under the preference key
            // "diviceId". Any exception, such as a missing phone-state permission, is printed and
            // nothing is stored.
            String uniqueId = deviceUuid.toString().replaceAll("-", "");
            PrefsUtils.putString(context, "diviceId", uniqueId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param view
     */
    public static void hideKeyboardView(View view) {
        // Like hideKeyboard, but it takes the InputMethodManager from the view's own context.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
				0);
	}

    /**
     * 让view获取焦点并弹出软键盘
     *
     * @param view
     */
    public static void showKeyboard(View view) {
        // The view is made focusable and given focus first, since showSoftInput opens the keyboard
        // only for the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * 外部存储未挂载时删除缓存目录
     */
    public static void clearExternalCache() {
        String status = Environment.getExternalStorageState();

        // Acts only when external storage is not mounted.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory(), "/lcmucan/cache");

            if (file.exists()) {
                // File.delete removes only a file or an empty directory, so a cache directory that
                // still has contents is left in place.
                file.delete();
            }
        }
    }

}
