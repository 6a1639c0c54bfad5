/*
 * Runs the first step of publishing: the user types a text, taps tags from a flow layout, records
 * or picks a video, and adds pictures. onCreate requests missing runtime permissions on API 23+,
 * binds the views, registers on EventBus, builds the helpers and asks the presenter for tags,
 * which showTags later places in the flow layout. A recorded or picked video comes back through
 * onActivityResult, which stores its path, reads its duration in seconds and takes one frame; the
 * frame is shown and saved as a JPEG cover. The Next button requires non-blank text and passes
 * title, file name, path, cover path and duration to ActivityPublishAlterTwoPage. A FinishEvent on
 * the bus closes the page.
 */
package com.dorvodex.activity.publish;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.base.delegate.Takephoto;
import com.dorvodex.activity.event.FinishEvent;
import com.dorvodex.activity.playvideo.ActivityPlayVideo;
import com.dorvodex.activity.publish.presenter.PublishPresenter;
import com.dorvodex.activity.publish.presenter.PublishHelper;
import com.dorvodex.activity.publish.adapter.MediaPathAdapter;
import com.dorvodex.activity.publish.bean.AsopTag;
import com.dorvodex.activity.publish.widget.CostomFlowLayout;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.SpaceItemDecoration;
import com.dorvodex.util.UriPathResolver;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Handles clicks on its own views and tag taps from the flow layout. videoTitle, videoPath,
 * videoDuration and locationPicPath are filled by the callbacks and read by toNextPage.
 */
public class ActivityPublishOnePage extends HttpActivity implements View.OnClickListener, CostomFlowLayout.SearchListener {
    private static final boolean debugEnabled = false;//是否为调试模式


    //-----------------------------------------------对象实例------------------------


    AliyunSnapVideoParam recordParams;
    AliyunSnapVideoParam cropParams;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.nest)
     TextView nest;
    @BindView(R.id.tv_back)
    LinearLayout tvBack;
    @BindView(R.id.add_pic)
    ImageView imgAddPic;
    @BindView(R.id.add_link)
    ImageView imgAddLink;
    @BindView(R.id.recyclerview)
     RecyclerView recyclerView;
    @BindView(R.id.img_play_video_icon)
    ImageView imgPlayVideo;
    @BindView(R.id.img_play_video)
     ImageView imgShowVideoPic;
    @BindView(R.id.play_video_layout)
     RelativeLayout showVideoLayout;
    @BindView(R.id.publsh_flow_layout)
    CostomFlowLayout flowLayout;
    /**
     * Holds picture paths appended by onImagePicked; it is created in initRecyclerView, and
     * onImagePicked ignores any picture that arrives while it is still null.
     */
    MediaPathAdapter mediaAdapter;
    ArrayList<String> pathList;
    /**
     * 连接动态以及标签
     */
    PublishHelper publishHelper;

    /**
     * 调用相机与选取图片文件
     */
    Takephoto takephoto;
    PublishPresenter presenter;
    ImageView imgPreview;
    List<String> pendingTags;
    /**
     * Latest picker dialog; each showPickerDialog call replaces it, so dismissPickerDialog only
     * closes the most recent one.
     */
    Dialog pickerDialog;

    //---------------------视频录制用-------------------------------
    private static final int permissionRequestCode = 1001;//权限管理的code
    /**
     * onActivityResult matches recorder results by this code.
     */
    public static final int recordRequestCode = 2002;
    private static final int pickVideoRequestCode = 10;//打开视频

    private static final int cropRequestCode = 2003;
    /**
     * Starts true, so recording is allowed before any permission answer and on devices below API
     * 23, where no request is made; only onRequestPermissionsResult changes it.
     */
    private boolean permissionGranted = true;// 权限是否已授予
    /**
     * Whole seconds, taken from the recorder's extra or from readDuration, and sent to the next
     * page as "duration".
     */
    private int videoDuration;//视频时长
    //系统自带的权限，多版本需要申请权限
    private final static String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private String videoTitle;//视频介绍
    private String videoPath;// 视频路径
    /**
     * Absolute path of the saved cover JPEG, or null when saving failed; it is passed on only when
     * a video path is present.
     */
    private String locationPicPath;//本地图片路径


    /**
     * sd卡上的图片保存目录
     */
    private static final String sdcardPicDir = "/sdcard/hy/pic/";
    /**
     * 无sd卡时，app内部存储下的图片保存目录
     */
    private static final String internalPicDir = "/hy/pic/";

    /**
     * Writes the bitmap as a JPEG at quality 100 under a UUID name and returns its absolute path,
     * or null for a null bitmap or any IOException. The fixed sdcard directory is used when
     * external storage is mounted, otherwise the app's files directory plus internalPicDir;
     * missing parent directories are created first.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String savePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = sdcardPicDir;
        } else {
            savePath = context.getApplicationContext().getFilesDir().getAbsolutePath() + internalPicDir;
        }
        FileOutputStream fos = null;
        File file;
        try {
            // A random UUID name gives each cover its own file, so earlier covers are not
            // overwritten.
            file = new File(savePath + randomName() + ".jpg");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the stream even if compress or flush throws; an
                // IOException from close also leads to the null return.
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 加载封面
     *
     * @param bitmap
     */
    private void showCover(Bitmap bitmap) {
        showVideoLayout.setVisibility(View.VISIBLE);
        imgShowVideoPic.setImageBitmap(bitmap);
        // Each new video replaces the cover path, so only the latest frame's file reaches the next
        // page.
        locationPicPath = saveBitmap(ActivityPublishOnePage.this, bitmap);

    }


    /**
     * 播放视频
     *
     * @param url
     */
    private void playVideo(String url) {
        Intent intent = new Intent(this, ActivityPlayVideo.class);
        // The local file path is handed over as the url, together with type 0.
        intent.putExtra("url", url);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    /**
     * 获取视频时长
     */
    private void readDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // METADATA_KEY_DURATION is a millisecond string and integer division truncates, e.g.
            // "95300" becomes 95 seconds; a missing value gives 0.
            videoDuration = duration != null ? Integer.parseInt(duration) / 1000 : 0;
        } finally {
            try {
                // Release runs in finally so the retriever is freed even when reading fails;
                // errors from it are only logged.
                retriever.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取视频的一帧作为封面
     */
    private Bitmap getVideoFrame(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Returns a frame chosen by the platform or null; any RuntimeException also leaves
            // null, which showCover turns into an empty image and a null cover path.
            bitmap = retriever.getFrameAtTime();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {

        // Only permissions not yet granted are requested; when all four are held, nothing is asked
        // and permissionGranted keeps its value.
        List<String> requestPermission = new ArrayList<>();
        // 收集尚未授予的权限
        for (String p : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, p) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestPermission.add(p);
            }
        }

        // 开始提交请求权限
        if (requestPermission.size() > 0)
            requestPermissions(requestPermission.toArray(new String[requestPermission.size()]), permissionRequestCode);
    }


    /**
     * 初始化
     */
    private void initData() {
        publishHelper = new PublishHelper(this);
        takephoto = new Takephoto(this);
        // The presenter has to exist before loadTags calls requestTags at the end of onCreate.
        presenter = new PublishPresenter(this);


    }


    /**
     * 设置监听
     */

    private void initListeners() {
        // Each of these views sends its clicks to onClick, which compares the view by identity;
        // tag taps go to onTagSelected.
        nest.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        imgAddPic.setOnClickListener(this);
        imgPlayVideo.setOnClickListener(this);
        showVideoLayout.setOnClickListener(this);
        flowLayout.setSearchListener(this);
    }

    /**
     * 配置录制视频参数
     */
    private void initRecordParams() {
        // Rebuilt on every record tap in onClick just before startRecord, which needs it to be
        // non-null.
        recordParams = new AliyunSnapVideoParam.Builder()
                .setResulutionMode(0)//分辨率
                .setRatioMode(2)//视频比例
                .setRecordMode(2)//录制模式
                .setBeautyLevel(80)//美颜度
                .setBeautyStatus(true)//开启美颜
                .setCameraType(CameraType.FRONT)//前置摄像
                .setFlashType(FlashType.ON)//闪光灯类型
                .setNeedClip(true)//是否允许剪切  true 允许剪切
                .setMaxDuration(15000) //录制的最大时长
                .setMinDuration(2000)//录制的最小时长
                .setVideQuality(VideoQuality.HD)//Vedio 质量
                .setGop(125)// GOP
                .setVideoBitrate(2000)// 视频码率
                .build();
    }

    /**
     * 转入视频录制界面
     */
    private void startRecord() {
        // The recorder's answer arrives in onActivityResult under recordRequestCode.
        AliyunVideoRecorder.startRecordForResult(this, recordRequestCode, recordParams);


    }

    /**
     * 设置关键词列表
     */
    private void loadTags() {
        presenter.requestTags();
    }

    private boolean checkInput() {

        // Appending to "" turns the Editable into a String. After trimming, blank or
        // whitespace-only text shows a toast and fails, and the trimmed text stays in videoTitle
        // for toNextPage.
        videoTitle = "" + etContent.getText();
        videoTitle = videoTitle.trim();
        if (videoTitle.isEmpty()) {
            Toast.makeText(this, "请先输入内容", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 跳转到下一页面
     */
    private void toNextPage() {
        // The keyboard is hidden before leaving, so it does not stay open over the next page.
        DensityUtils.hideKeyboard(this, etContent);

        Intent intent = new Intent(this, ActivityPublishAlterTwoPage.class);
        intent.putExtra("videoTitle", videoTitle);
        // Video extras are added only when the path holds a slash, e.g. "/storage/dcim/a.mp4"
        // yields file name "a.mp4"; without a video only videoTitle is sent.
        if (videoPath != null && videoPath.contains("/")) {
            String[] sArr = videoPath.split("/");
            intent.putExtra("videoFileName", sArr[sArr.length - 1]);
            intent.putExtra("locationUrl", videoPath);
            if (locationPicPath != null) {
                intent.putExtra("locationPicUrl", locationPicPath);
            }
            intent.putExtra("duration", videoDuration);
        }
        startActivity(intent);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no data; paths are appended later through addPath. The
        // decoration gets the adapter and a 2 dp gap.
        mediaAdapter = new MediaPathAdapter(this, null);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, mediaAdapter, DensityUtils.dp2px(this, 2.0F)));
        recyclerView.setAdapter(mediaAdapter);
    }


    /**
     * @see android.app.Activity#onActivityResult(int, int, Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two sources: the recorder returns a result_type whose value decides whether the path is
        // read from crop_path or output_path, and the system picker returns a Uri that is resolved
        // to a file path. Both then read the duration and show a cover frame.
        if (requestCode == recordRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int type = data.getIntExtra("result_type", 0);
                if (type == 4001) {

                    videoPath = data.getStringExtra("crop_path");
                    Toast.makeText(this, videoPath + "", Toast.LENGTH_SHORT).show();
                    // The long extra is cast to int as it stands; when it is absent or 0, the
                    // duration is read from the file instead, in seconds.
                    videoDuration = (int) data.getLongExtra("duration", 0);
                    if (videoDuration == 0) {
                        readDuration(videoPath);
                    }
                    showCover(getVideoFrame(videoPath));
                } else if (type == 4002) {
                    videoPath = data.getStringExtra("output_path");
                    videoDuration = (int) data.getLongExtra("duration", 0);
                    if (videoDuration == 0) {
                        readDuration(videoPath);
                    }
                    showCover(getVideoFrame(videoPath));

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled recording leaves the earlier video, duration and cover unchanged.
                Toast.makeText(this, "用户取消录制", Toast.LENGTH_SHORT).show();
            }

        }
        //视频选取
        else if (requestCode == pickVideoRequestCode && resultCode == Activity.RESULT_OK) {
            // The picker result has no duration extra, so the duration is always read from the
            // file.
            Uri currentUri = data.getData();
            videoPath = UriPathResolver.getPathFromUri(this, currentUri);
            readDuration(videoPath);//获取视频时长
            Bitmap bitmap = getVideoFrame(videoPath);
            showCover(bitmap);
        }


    }

    private void pickVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The answer comes back in onActivityResult under pickVideoRequestCode.
        startActivityForResult(intent, pickVideoRequestCode);
    }

    private static String randomName() {
        return UUID.randomUUID().toString();
    }

    /**
     * 结束相册对话框
     *
     * @see ActivityPublishOnePage#showPickerDialog()
     */
    private void dismissPickerDialog() {
        // The null check covers a dismiss before any dialog was shown.
        if (pickerDialog != null)
            pickerDialog.dismiss();


    }


    /**
     * 添加图片，弹出选择对话框
     */
    public void onAddPicture() {
        showPickerDialog();
    }

    /**
     * 图片加载中回调，暂不处理
     */
    public void onImageLoading(int code) {
    }

    /**
     * 得到图片后加入列表
     *
     * @param imgUrl 得到的资源路径
     */
    public void onImagePicked(Uri imgUrl) {
        if (mediaAdapter != null) {
            String url = imgUrl + "";
            if (url.contains("content:")) {
                url = queryImagePath(imgUrl);
                if (url == null) {
                    return;
                }
            }
            if (url.contains("file://")) {

                url = imgUrl.getPath();
            }
            Log.i("Tag123", "url" + url);
            if (!url.isEmpty()) {
                mediaAdapter.addPath(url);
                // Refreshes the whole strip, so the new thumbnail shows at once.
                mediaAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * 收到FinishEvent时结束当前页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object event) {
        // The parameter type is Object, so every event posted on the default bus arrives here on
        // the main thread; only a FinishEvent closes the page, and a page that is already
        // finishing ignores it.
        if (!isFinishing()) {
            if (event instanceof FinishEvent) {
                finish();
            }
        }
    }

    /**
     * 根据Uri获取图片的路径.
     *
     * @param uri
     * @return
     */
    public String queryImagePath(Uri uri) {
        //涉及到content提供者
        String filePath = null;
        // Returns the DATA column of the first row, or null when the query yields no cursor, no
        // rows or no such column; the cursor is closed in every case where one was returned.
        String[] pro = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, pro, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return filePath;
    }

    /**
     * 展示标签
     *
     * @param tags
     */

    public void showTags(final List<AsopTag> tags) {
        // post runs addTags on the UI thread through the view's message queue, so showTags can be
        // called from a background callback.
        flowLayout.post(new Runnable() {
            @Override
            public void run() {
                flowLayout.addTags(tags);
            }
        });

    }

    /**
     * 显示拍照/相册选择对话框
     */
    public void showPickerDialog() {
        //inflate the custom view dialog
        View layoutView = LayoutInflater.from(this).
                inflate(R.layout.pic_picker_dialog, null);

        // Each call creates a new dialog in the dialog_comment style, sized 200 by 80 dp; clearing
        // the decor padding lets the content fill that size.
        pickerDialog = new Dialog(this, R.style.dialog_comment);
        pickerDialog.setContentView(layoutView);
        Window window = pickerDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //修改布局属性
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.dp2px(this, 200.0F);
        params.height = DensityUtils.dp2px(this, 80.0F);
        //最后,千万别忘了告诉window你修改了属性
        window.setAttributes(params);
        TextView showCameraBtn = (TextView) layoutView.findViewById(R.id.camera);
        TextView showPickerBtn = (TextView) layoutView.findViewById(R.id.pciker);
        showCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button starts its Takephoto action and then closes the dialog.
                takephoto.toOpenCarama();
                dismissPickerDialog();
            }
        });
        showPickerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takephoto.toOpenPicker();
                dismissPickerDialog();
            }
        });


        pickerDialog.show();
    }


    @Override
    public void onClick(View v) {
        // Next goes on only when checkInput passes, the record icon does nothing while
        // permissionGranted is false, and tapping the cover plays the video only when a path is
        // set.
        if (v == nest) {
            if (checkInput()) {
                toNextPage();
            }
        } else if (v == tvBack) {
            finish();
        } else if (v == imgAddPic) {
            // 暂不处理
        } else if (v == imgPlayVideo) {
            //打开视频录制界面
            if (permissionGranted) {
                initRecordParams();
                startRecord();

            }
        } else if (v == showVideoLayout) {
            if (videoPath != null && !videoPath.isEmpty()) {
                playVideo(videoPath);
            }

        }
    }

    /**
     * Flowlayout的监听回调，将选中的标签追加到文本中
     *
     * @param text
     */
    @Override
    public void onTagSelected(String text) {
        // Adds the tag as " #tag " after the current text and moves the cursor to the end, e.g.
        // "hi" plus tag "cat" becomes "hi #cat ".
        String comment = etContent.getText() + " #" + text + " ";
        etContent.setText(comment);
        etContent.setSelection(comment.length());

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The permission request starts before the layout is set. Views are bound before the
        // status bar color, listeners and tags use them, and the page registers on EventBus before
        // a FinishEvent can reach it.
        super.onCreate(savedInstanceState);
        // 判断 Android 版本是否不低于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }
        setContentView(R.layout.alter_publish_onepage);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 20);
        EventBus.getDefault().register(this);
        initData();
        initRecyclerView();
        initListeners();
        loadTags();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering removes this activity from the bus, so later events no longer reach it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 权限获取回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result means the request was cancelled, and recording stays off. Any denied
        // permission also turns it off, except that from API 33 on, denied permissions ending in
        // _EXTERNAL_STORAGE are skipped; e.g. on API 34 with camera and audio granted but storage
        // denied, permissionGranted becomes true.
        switch (requestCode) {
            case permissionRequestCode:
                // 如果请求被取消，或有请求的权限没有被允许（存储权限自 Android 13 起不再授予，不计）
                if (grantResults.length == 0) {
                    permissionGranted = false;
                    break;
                }
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED
                            && !(Build.VERSION.SDK_INT >= 33 && permissions[i].endsWith("_EXTERNAL_STORAGE"))) {
                        permissionGranted = false;
                        // Ends the method at the first counted denial, so the loop checks no
                        // further permissions and permissionGranted stays false.
                        return;
                    }
                }
                permissionGranted = true;
                break;
            default:
                break;
        }
    }
}
