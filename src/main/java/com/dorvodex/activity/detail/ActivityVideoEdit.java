/*
 * Lets the user title a chosen video, add hashtags and publish it as a reply to a paid task.
 * onCreate reads the intent extras, wires the clickable views and prepares uploading: tags load,
 * the upload client starts and a frame of a local video is saved as a JPEG cover. On commit, a
 * video without imgPic is uploaded first (STS token, startUpload, then the upload callback saves
 * the video record and submitInteract publishes it); one with imgPic goes straight to
 * submitInteract. The mode field decides whether an arriving token starts the upload or opens the
 * player. A successful publish posts a BuyCountEvent and finishes.
 */
package com.dorvodex.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.detail.event.BuyCountEvent;
import com.dorvodex.activity.playvideo.ActivityPlayVideo;
import com.dorvodex.activity.playvideo.ActivitySeniorPlayVideo;
import com.dorvodex.activity.publish.bean.AsopTag;
import com.dorvodex.activity.publish.presenter.PublishPresenter;
import com.dorvodex.activity.publish.presenter.StsTokenPresenter;
import com.dorvodex.activity.publish.widget.CostomFlowLayout;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.bean.TaskVedioVo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVideoEdit extends HttpActivity implements View.OnClickListener, CostomFlowLayout.SearchListener {


    @BindView(R.id.publsh_flow_layout)
    CostomFlowLayout flowLayout;
    @BindView(R.id.top_img_layout)
    RelativeLayout topImgLayout;
    @BindView(R.id.img_show_video)
    ImageView imgVideoPhoto;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.commit)
    TextView tvCommit;
    @BindView(R.id.tv_back)
    LinearLayout backLayout;
    /**
     * Cover JPEGs go under this fixed external path when storage is mounted, otherwise under the
     * app files directory plus PIC_DIR_RELATIVE; see saveBitmapToFile.
     */
    private static final String PIC_DIR_SDCARD = "/sdcard/hy/pic/";
    private static final String PIC_DIR_RELATIVE = "/hy/pic/";
    String peopleId;
    String taskId;
    String hyName;
    String hyContent;
    String vid;
    String imgPic;
    String videoUrl;
    /**
     * Read with a default of 0 when the extra is absent, and copied into the saved video record.
     */
    int duration;
    String videoId;
    /**
     * 0 means a token arriving in onStsTokenReady opens the remote player; commit sets 1 so the
     * token starts the upload instead. Tapping the cover resets it to 0.
     */
    private int mode = 0;
    String fileName;
    PublishPresenter publishPresenter;
    StsTokenPresenter tagPresenter;
    VODSVideoUploadClient uploadClient;
    com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo uploadRequest;
    /**
     * Path of the JPEG made from the video's frame in initUploader, used as the cover when
     * uploading; null if no frame could be saved.
     */
    String localPicPath;


    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        // Returns the absolute path of the saved JPEG, or null for a null bitmap or any
        // IOException. Each call writes a new file named by a random UUID plus .jpg, at JPEG
        // quality 100.
        if (bitmap == null) {
            return null;
        }
        String fileLocalPath;
        String dirSDCard;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirSDCard = PIC_DIR_SDCARD;
        } else {
            dirSDCard = context.getApplicationContext().getFilesDir().getAbsolutePath() + PIC_DIR_RELATIVE;
        }
        FileOutputStream outputStream = null;
        File file = null;
        try {
            file = new File(dirSDCard + ActivityVideoEdit.generateUuid() + ".jpg");
            // Parent directories are created first, since createNewFile fails with an IOException
            // when they are missing.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
        fileLocalPath = file.getAbsolutePath();
        return fileLocalPath;

    }

    //起一个唯一的名字
    private static String generateUuid() {
        return UUID.randomUUID().toString();
    }


    private void readIntentExtras() {
        peopleId = getIntent().getStringExtra("peopleId");
        taskId = getIntent().getStringExtra("taskId");
        hyName = getIntent().getStringExtra("hyName");
        hyContent = getIntent().getStringExtra("hyContent");
        vid = getIntent().getStringExtra("vid");
        imgPic = getIntent().getStringExtra("imgPic");
        videoUrl = getIntent().getStringExtra("videoUrl");
        duration = getIntent().getIntExtra("duration", 0);
        videoId = getIntent().getStringExtra("videoId");
    }


    /**
     * The event carries the task id and the new interaction; ActivityShowVideoLibiaryPage finishes
     * when it receives one, and this screen finishes right after posting.
     */
    private void publishResult(TaskPaidInteractVo vo) {
        BuyCountEvent ev = new BuyCountEvent(taskId, vo);
        EventBus.getDefault().post(ev);
        finish();
    }

    private void handlePublishResponse(String resultStr) {
        // errorCode "0" with non-empty data counts as success; "1101" and "1100" get their own
        // toasts, while a missing errorCode, any other code, or "0" with empty data shows nothing.
        // The dialog and button were already reset by submitInteract.
        Map<String, Object> result = JSON.parseObject(resultStr);
        String errorCode = "";
        if (result.containsKey("errorCode")) {
            errorCode = result.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (result.containsKey("data")) {
                data = result.get("data").toString();
            }
            if (!TextUtils.isEmpty(data)) {
                Toast.makeText(this, "发布映成功", Toast.LENGTH_SHORT).show();
                TaskPaidInteractVo vo = buildPaidInteractVo();
                publishResult(vo);
            }

        } else {
            if ("1101".equals(errorCode)) {
                Toast.makeText(this, "同一呼映下视频提交数量已达上限", Toast.LENGTH_SHORT).show();
            } else {
                if ("1100".equals(errorCode)) {
                    Toast.makeText(this, "已经提交过视频", Toast.LENGTH_SHORT).show();

                }
            }
        }

    }

    /**
     * Reads the saved record's id and chains into submitInteract, which closes the dialog itself.
     * On any other outcome the dialog is closed here and commit is enabled again.
     */
    private void handleVideoIdResponse(String resultStr, String videoUrl, String imgPic) {
        Map<String, Object> result = JSON.parseObject(resultStr);
        String errorCode = "";
        if (result.containsKey("errorCode")) {
            errorCode = result.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (result.containsKey("data")) {
                data = result.get("data").toString();
            }
            String videoId = "";
            if (!TextUtils.isEmpty(data)) {
                // A plain substring test before parsing: data without the letters "id" fails at
                // once, while data that has them elsewhere, e.g. {"width":1}, still reaches the
                // parser and fails with JSONException.
                if (data.contains("id")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        videoId = jsonObject.getString("id");
                        submitInteract(videoId, videoUrl, imgPic, "" + etTitle.getText(), peopleId, taskId, hyName, hyContent);
                    } catch (JSONException e) {
                        onSaveFailed();
                    }
                } else {
                    onSaveFailed();
                }
            } else {
                onSaveFailed();
            }
        } else {
            onSaveFailed();
        }
    }

    /**
     * Shared failure path of the save step: closes the dialog and makes commit clickable again so
     * the user can retry.
     */
    private void onSaveFailed() {
        dismissDialog();
        tvCommit.setClickable(true);
        ToastUtils.showShortToast(this, "数据出错");
    }

    /**
     * Step after a successful upload: posts the video record to the save endpoint and hands the
     * reply to handleVideoIdResponse, which chains into submitInteract; transport failures reset
     * the dialog and button here.
     */
    private void submitVideoInfo(final String videoUrl, final String imgPic) {
        RequestParams params = buildVideoParams(videoUrl, imgPic);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.VEDIO_SAVE_URL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                handleVideoIdResponse(result, videoUrl, imgPic);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                tvCommit.setClickable(true);
                dismissDialog();
                ToastUtils.showShortToast(ActivityVideoEdit.this, "数据出错：" + error);
            }
        });
    }

    private void submitInteract(String videoId, String videoUrl, String imgPic, String desc, String peopleId, String taskId, String
            hyName, String hyContent) {
        // Final publishing step, reached from commit directly or after the save step. Both
        // callbacks reset the button and dialog first, so the screen is usable again whatever
        // handlePublishResponse decides.
        RequestParams params = buildInteractParams(videoId, videoUrl, imgPic, desc, peopleId, taskId, hyName, hyContent);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.VEDIO_SUBMIT_URL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                tvCommit.setClickable(true);
                dismissDialog();
                String result = responseInfo.result;
                handlePublishResponse(result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                tvCommit.setClickable(true);
                dismissDialog();
                ToastUtils.showShortToast(getApplicationContext(), "数据出错：" + error);
            }
        });

    }

    /**
     * Returns a frame picked by MediaMetadataRetriever, or null when the source can't be opened or
     * read; the retriever is released in every case.
     */
    private Bitmap extractFrame(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    private RequestParams buildInteractParams(String videoId, String videoUrl, String imgPic, String desc, String peopleId, String taskId, String
            hyName, String hyContent) {
        // Form body for the publish call: the interaction JSON under info plus source, token and
        // ver fields.
        RequestParams params = new RequestParams();
        String json = buildInteractJson(videoId, videoUrl, imgPic, desc, peopleId, taskId, hyName, hyContent);
        params.addBodyParameter("info", json);
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", userInfo.getToken());
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    private RequestParams buildVideoParams(String videoUrl, String imgPic) {
        // Same form shape as buildInteractParams, but the video record JSON goes under the vedio
        // field.
        RequestParams params = new RequestParams();
        String json = buildVideoJson(videoUrl, imgPic);
        params.addBodyParameter("vedio", json);
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", userInfo.getToken());
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    private void initUploader() {
        // Must run after readIntentExtras, since it reads imgPic and videoUrl.
        publishPresenter = new PublishPresenter(this);
        tagPresenter = new StsTokenPresenter(this);
        publishPresenter.loadTags();
        flowLayout.setSearchListener(this);
        //创建视频上传的Client
        uploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
        // init is called once here; onPause, onResume and onDestroy later pause, resume and
        // release this same client.
        uploadClient.init();
        //显示视频封面
        if (imgPic != null && !imgPic.isEmpty()) {
            // A remote cover is shown first; when videoUrl is also set, the extracted frame below
            // replaces it.
            Glide.with(this).load(imgPic).into(imgVideoPhoto);
        }
        if (videoUrl != null && !videoUrl.isEmpty()) {
            if (videoUrl.contains("/")) {
                // fileName becomes the last path segment, e.g. /storage/clips/a.mp4 gives a.mp4; a
                // path with no slash leaves it null, and commit then sends the text "null".
                String[] arr = videoUrl.split("/");
                fileName = arr[arr.length - 1];
            }
            //保存videoUrl视频帧到本地，作为视频封面
            Bitmap bitmap = extractFrame(videoUrl);
            // The frame is read and compressed on the main thread during onCreate; a null frame
            // clears the image and leaves localPicPath null.
            imgVideoPhoto.setImageBitmap(bitmap);
            localPicPath = saveBitmapToFile(this, bitmap);
        }
    }

    /**
     * Ignores every event; it gives the class a subscriber method for the register call in
     * onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTaskEvent(Object ev) {

    }

    @Override
    public void onTagSelected(String tag) {
        // Appends the tag as a hashtag and moves the caret to the end: title "hi" with tag "cat"
        // becomes "hi #cat ".
        String title = "" + etTitle.getText() + " #" + tag + " ";
        etTitle.setText(title);
        etTitle.setSelection(title.length());
    }

    public void onStsTokenReady(String accessKeyId, String accessKeySecret, String accessToken) {
        // Called with a fresh STS token. In mode 1 it starts the upload; otherwise it closes the
        // dialog and opens ActivitySeniorPlayVideo for vid with the token passed as extras.
        if (mode == 1) {
            startUpload(accessKeyId, accessKeySecret, accessToken);
        } else {
            dismissDialog();
            Intent intent = new Intent(this, ActivitySeniorPlayVideo.class);
            intent.putExtra("vid", vid);
            intent.putExtra("akId", accessKeyId);
            intent.putExtra("akSecret", accessKeySecret);
            intent.putExtra("securityToken", accessToken);
            startActivity(intent);
        }
    }

    public void addTags(final List<AsopTag> tags) {
        // Posting to the flow layout makes the update run on the UI thread, so this can be called
        // from any thread.
        flowLayout.post(new Runnable() {
            @Override
            public void run() {
                flowLayout.addTags(tags);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == topImgLayout) {
            // Cover tap: a videoUrl plays locally in ActivityPlayVideo; otherwise a remote cover
            // means a token is requested, and with mode reset to 0 onStsTokenReady opens the
            // remote player.
            mode = 0;
            if (videoUrl != null && !"".equals(videoUrl)) {
                Intent intent = new Intent(this, ActivityPlayVideo.class);
                intent.putExtra("url", videoUrl);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                if (imgPic != null && !"".equals(imgPic)) {
                    tagPresenter.requestStsToken("", "");
                }

            }
        } else if (v == backLayout) {
            finish();
        } else if (v == tvCommit) {
            if (isTitleValid()) {
                // Stays disabled until publishing answers or fails; each outcome re-enables it.
                tvCommit.setClickable(false);
                commit();
            }
        }
    }

    private void commit() {
        // Without imgPic the video is still local, so it is uploaded first; once the upload
        // succeeds imgPic holds the returned cover URL, so a later commit goes straight to
        // submitInteract.
        if (imgPic == null || imgPic.isEmpty()) {
            mode = 1;
            showDialog();
            tagPresenter.requestStsToken(fileName + "", "这是映视频");
        } else {
            showDialog();
            // Here vid fills the videoUrl slot of submitInteract, so the interaction's video link
            // is the vid extra.
            submitInteract(videoId, vid, imgPic, etTitle.getText() + "", peopleId, taskId, hyName, hyContent);
        }
    }

    private boolean isTitleValid() {
        String title = etTitle.getText() + "";
        // Only an empty string is rejected; a title made of spaces passes.
        if (title.isEmpty()) {
            Toast.makeText(this, "描述不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private void initClickListeners() {
        topImgLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_after_selector_video_edit);
        ButterKnife.bind(this);
        // Registered for the lifetime of the screen and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color),20);

        readIntentExtras();
        initClickListeners();
        initUploader();

    }

    private String buildVideoJson(String videoUrl, String imgPic) {
        // Video record sent by submitVideoInfo: user id, cover, link, file name and duration
        // serialised with fastjson.
        TaskVedioVo vo = new TaskVedioVo();
        vo.userId = userInfo.getId();
        vo.imgSrc = imgPic;
        vo.vedioLink = videoUrl;
        vo.fileName = fileName;
        vo.duration = duration;
        return JSON.toJSONString(vo);
    }

    private String buildInteractJson(String videoId, String videoUrl, String imgPic, String title, String peopleId, String taskId,
                                     String hyName, String hyContent) {
        // Interaction sent by submitInteract; videoId fills beReplyInteractId and the title
        // becomes the content.
        TaskPaidInteractVo vo = new TaskPaidInteractVo();
        vo.setPaidInteractTaskId(taskId);
        vo.setInteracterId(userInfo.getId());
        vo.setInteracterName(userInfo.getNickName());
        vo.setInteracterAvatar(userInfo.getAvatarSrc());
        vo.setBeReplyInteractId(videoId);
        vo.setInteractStatus("7");
        vo.setInteractContent(title);
        vo.setImgUrls(imgPic);
        vo.setVideoLink(videoUrl);
        return JSON.toJSONString(vo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the client created in initUploader; onPause and onResume pause and resume any
        // running upload on it.
        uploadClient.release();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        uploadClient.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        uploadClient.resume();
    }

    private TaskPaidInteractVo buildPaidInteractVo() {
        // Local copy of the published interaction carried in the BuyCountEvent; it reads
        // App.currentUser, so a signed-in user is required, and it stores videoId as the video
        // link.
        TaskPaidInteractVo vo = new TaskPaidInteractVo();
        vo.setImgUrls(imgPic);
        vo.setInteracterName(App.currentUser.getNickName());
        vo.setInteracterAvatar(App.currentUser.getAvatarSrc());
        vo.setInteractContent("" + etTitle.getText());
        vo.setInteractStatus("5");
        vo.setInteracterId(App.currentUser.getId());
        vo.setVideoLink(videoId);
        return vo;
    }


    private void startUpload(String accessKeyId, String accessKeySecret, String accessToken) {

        // Up to 2 retries, with 15 000 ms connection and socket timeouts for the upload client.
        VodHttpClientConfig config = new VodHttpClientConfig.Builder()
                        .setMaxRetryCount(2)
                        .setConnectionTimeout(15 * 1000)
                        .setSocketTimeout(15 * 1000)
                        .build();
        SvideoInfo vodInfo = new SvideoInfo();
        vodInfo.setTitle("android 短视频");
        vodInfo.setDesc("");
        vodInfo.setCateId(1);
        // The cover comes from localPicPath and the video from the local videoUrl; nothing is sent
        // until bindUploadCallbacks hands this request to the client.
        uploadRequest = new com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo.Builder()
                .setImagePath(localPicPath) //上传封面的local路径
                .setVideoPath(videoUrl) //上传视频的local路径
                .setAccessKeyId(accessKeyId)
                .setAccessKeySecret(accessKeySecret)
                .setSecurityToken(accessToken)
                .setRequestID("10000")
                .setIsTranscode(true)
                .setSvideoInfo(vodInfo)
                .setVodHttpClientConfig(config)
                .build();

        bindUploadCallbacks();
    }


    private void bindUploadCallbacks() {
        // Success stores the returned id and cover URL in the fields and moves on to
        // submitVideoInfo; failure resets the button and dialog and shows the message. The other
        // callbacks only log: progress as a percentage, e.g. 512 of 2048 bytes logs 25, while
        // token expiry and retries change no state.
        uploadClient.uploadWithVideoAndImg(uploadRequest, new com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                ActivityVideoEdit.this.videoId = videoId;
                ActivityVideoEdit.this.imgPic = imageUrl;
                submitVideoInfo(videoId, imageUrl);
                Log.d("Tag123", "onUploadSucceed" + "videoId:" + ActivityVideoEdit.this.videoId + "imageUrl" + imageUrl);
            }

            @Override
            public void onUploadFailed(String code, String message) {
                tvCommit.setClickable(true);
                dismissDialog();
                Toast.makeText(ActivityVideoEdit.this, message + "", Toast.LENGTH_SHORT).show();
                Log.d("Tag123", "onUploadFailed" + "code" + code + "message" + message);
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                Log.d("Tag123", "onUploadProgress" + 100 * uploadedSize / totalSize);
            }

            @Override
            public void onSTSTokenExpried() {
                Log.d("Tag123", "onSTSTokenExpried");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                Log.d("Tag123", "onUploadRetry" + "code" + code + "message" + message);
            }

            @Override
            public void onUploadRetryResume() {
                Log.d("Tag123", "onUploadRetryResume");
            }
        });
    }
}
