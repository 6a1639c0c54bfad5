/*
 * Shows the images from the "bigTitleList" extra as a full-screen pager of zoomable pages, opening
 * at the 1-based "number" extra. Tapping a page closes the activity. Long-pressing a page saves
 * its image when write permission is already held, and otherwise asks for that permission. Saving
 * copies the view's drawing cache on the UI thread, writes it as a JPEG on a new thread and posts
 * MSG_SAVE_DONE. handler then toasts saveResultMsg, the field the worker thread wrote. onDestroy
 * removes any pending handler messages.
 */
package com.dorvodex.activity.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.dorvodex.R;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.detail.weight.SavePicPopupWindow;
import com.dorvodex.bean.Task;
import com.dorvodex.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 大图页面
 */
public class ActivityShowBigPhoto extends BaseFragmentActivity implements EasyPermissions.PermissionCallbacks {

    Task task;
    String taskExecuteImgSrcs;
    /**
     * The number is 1-based. 0, the default when the extra is absent, leaves the pager on its
     * first page.
     */
    int startNumber; //从哪里开始显示图片的位置
    ViewPager viewPager;
    /**
     * 需要显示的图片list
     */
    List<String> imageUrls;

    private static final int REQUEST_CODE_STORAGE = 101;

    private static final int MSG_SAVE_DONE = 102;

    /* 那些弹框 那些 窗口 PopupWindow */
    private SavePicPopupWindow savePopup; // 保存图片弹窗

    /**
     * This holds the outcome text of the last save. It is set before MSG_SAVE_DONE is sent and
     * read by handler when the message arrives.
     */
    private String saveResultMsg = "";

    /**
     * 用于样图参看
     **/
    private String samplePhoto;

    /**
     * The handler is created during field initialisation, so it handles messages on the thread
     * that builds the activity. That is how a worker thread's result reaches the toast.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SAVE_DONE:
                    ToastUtils.showShortToast(getApplicationContext(), saveResultMsg);
                    break;
                default:
                    break;
            }
        }
    };

    //=====================================================================
    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * 保存视图为图片
     */
    private void saveViewAsImage(View v) {
        // A copy of the drawing-cache bitmap is taken on the UI thread. Only compression and writing
        // run on the worker thread.
        v.setDrawingCacheEnabled(true);
        final Bitmap cache = v.getDrawingCache();
        // With no cache, failure is reported at once and no thread is started.
        if (cache == null) {
            saveResultMsg = "保存失败";
            handler.sendEmptyMessage(MSG_SAVE_DONE);
            return;
        }
        // The worker compresses this separate immutable copy rather than the view's own cache
        // bitmap.
        final Bitmap bitmap = cache.copy(Bitmap.Config.ARGB_8888, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveBitmap(ActivityShowBigPhoto.this, bitmap);
                handler.sendEmptyMessage(MSG_SAVE_DONE);
            }
        }).start();
    }

    private void initData() {
        // This value comes from showBigPhoto as position + 1.
        startNumber = getIntent().getIntExtra("number", 0);
        task = (Task)getIntent().getSerializableExtra("task");
        taskExecuteImgSrcs = getIntent().getStringExtra("taskExecuteImgSrcs");
        samplePhoto = getIntent().getStringExtra("sample_image");
        //xx.2. -------设置大图-------
        //xx.2.1 --获取图片数据
        imageUrls = getIntent().getStringArrayListExtra("bigTitleList");
        //xx.2.2 --设置适配器
        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        //xx.2.3 --设置滑动到页签 初始的缓存判断
        viewPager.setOffscreenPageLimit(1);
        //xx.2.4 --设置滑动到页签 初始显示位置
        if (0 != startNumber) {
            // Number 3, for example, opens page index 2.
            viewPager.setCurrentItem(startNumber - 1);
        }
    }
//===========================长按控制====================================
    //2.大图 footer view 监听 长按大图保存

    /**
     * 保存图片
     */
    private void saveImage(ImageView pic) {
        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,};
        // Without the permission, only the request is made. The grant callback is empty, so the
        // user has to long-press again after granting.
        if (EasyPermissions.hasPermissions(ActivityShowBigPhoto.this, permissions)) {
            saveViewAsImage(pic);
        } else {
            EasyPermissions.requestPermissions(ActivityShowBigPhoto.this,
                    "保存图片，需要SD卡的读写权限",
                    REQUEST_CODE_STORAGE, permissions);
        }
    }

    /**
     * 保存bitmap 到sdcard
     */
    public void saveBitmap(Context context, Bitmap bitmap) {
        // Missing folders are created with mkdirs. The file name is the current time in
        // milliseconds with ".jpg".
        String path = Environment.getExternalStorageDirectory().getPath() + "/daydayup/image/";
        // create the directory if not exits
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String imageName = System.currentTimeMillis() + ".jpg";
        File file = new File(directory, imageName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 100. Any IOException while writing turns the message into the
            // failure text.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            saveResultMsg = "成功保存到" + path + "文件夹下";
        } catch (IOException e) {
            e.printStackTrace();
            saveResultMsg = "保存失败";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // finally we should make the new picture display in gallery
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
    }

    /**
     * 显示保存图片弹框
     */
    public void showSavePopup(final ImageView contentView) {
        // 3.1.1 初始化popupWindow
        savePopup = new SavePicPopupWindow(
                ActivityShowBigPhoto.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_down_pic:
                        savePopup.dismiss();
                        saveImage(contentView);
                        break;
                    default:
                        break;
                }
            }
        }, false);

        // 3.1.2 显示到指定位置
        savePopup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 大图显示的内容
     */
    class PhotoPagerAdapter extends PagerAdapter {
        public PhotoPagerAdapter() {

        }

        /**
         * 移除position对应的View
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            super.destroyItem(container, position, object);
            // This removes the PhotoView that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count is the size of the list from the intent.
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container,
                                      final int position) {
            final PhotoView photoView = new PhotoView(ActivityShowBigPhoto.this);

            final String imageurl = imageUrls.get(position);

            //invoke BitmapUtils
            bitmapUtils.display(photoView, imageUrls.get(position));

            // Enables the zoom and attacher
            photoView.enable();
            //设置大图
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            //4. -------置其监听-------
            // 单点大图关闭
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            //Set longclick listener 长按保存大图
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //xx.2，--执行保存
                    saveImage(photoView);
                    //xx.3.--返回false
                    return false;
                }
            });

            container.addView(photoView);

            return photoView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its PhotoView, so identity comparison is enough.
            return arg0 == arg1;
        }
    }

    //========================View create=====================================
    /**
     * @Description: Activity生命周期---初始化操作
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏系统自带的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //1. -------初始化View-------
        setContentView(R.layout.show_perfectly_activity);
        // initBitmap and findViews must run before initData, which uses viewPager and sets the
        // adapter.
        initBitmap();
        //@Description: 查找View
        findViews();
        //@Description: 初始化数据
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied, which are both empty here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The offscreen limit equals the number of images, so no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(imageUrls.size());
    }
}
