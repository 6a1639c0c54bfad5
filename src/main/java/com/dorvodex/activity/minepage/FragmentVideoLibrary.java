/*
 * Shows the signed-in user's video library as a three-column grid that loads more rows as the user
 * scrolls, and records and uploads new clips. Tapping the record entry starts the recorder, with
 * MainActivity relaying the result to onActivityResultReceived, which stores the clip path,
 * length, file name and a saved cover frame. onVideoItemClick then either opens the player or,
 * when clickAction is 1, uploads through MainActivity's upload client, posts the returned ids to
 * the server and reloads the list. isRefresh and lastUpTime are shared by the scroll listener,
 * loadVideoList and updateVideoList, and decide whether incoming rows replace or extend videoList.
 */
package com.dorvodex.activity.minepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.event.LogoutEvent;
import com.dorvodex.activity.detail.event.BuyCountEvent;
import com.dorvodex.activity.minepage.adapter.VideoLibraryAdapter;
import com.dorvodex.activity.minepage.request.VideoLibraryRequest;
import com.dorvodex.activity.playvideo.ActivityPlayVideoList;
import com.dorvodex.activity.playvideo.bean.VideoSource;
import com.dorvodex.activity.publish.presenter.PublishPresenter2;
import com.dorvodex.bean.TaskVedioVo;
import com.dorvodex.fragment.BaseFragment;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.ValueHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FragmentVideoLibrary extends BaseFragment implements MainActivity.ActivityResultListener {

    /**
     * Built by prepareUpload and read by startVodUpload, so it holds the last clip prepared for
     * upload.
     */
    VodSessionCreateInfo uploadRequest;

    VideoLibraryRequest presenter;
    RecyclerView recyclerView;  //视频列表
    View footerView;
    View rootView4;
    PublishPresenter2 publishHelper;

    /**
     * Passed to the recorder in startRecord as the request code for its activity result.
     */
    public static final int REQUEST_CODE_RECORD = 2002;
    private static final int REQUEST_CODE_ALT = 2003;
    private static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    AliyunSnapVideoParam recordParam;
    /**
     * Cover images go here when external storage is mounted; otherwise PIC_DIR_SUFFIX is appended
     * to the app's internal files directory.
     */
    private static final String SD_PIC_DIR = "/sdcard/hy/pic/";
    private static final String PIC_DIR_SUFFIX = "/hy/pic/";

    /**
     * 是否是刷新操作
     */
    private boolean isRefresh = true;
    /**
     * The modifyTime of the last row that triggered a load-more. A second scroll to the bottom
     * with the same last row sends no request; every refresh resets it to null.
     */
    private String lastUpTime;
    /**
     * 点击了列表视频模块0  点击了上拍按钮1
     */
    int clickAction=0;

    /**
     * outputPath, imagePath, fileName and duration are filled by onActivityResultReceived and read
     * later by prepareUpload and buildVideoJson, so they always describe the most recent
     * recording.
     */
    String outputPath;
    String videoLink;
    String imagePath;
    String fileName;
    int duration;
    /**
     * urlList, videoSources and selectedPosition are captured on a grid tap and handed to the
     * player activity in onVideoItemClick.
     */
    ArrayList<String> urlList;//视频连接数组
    List<VideoSource> videoSources;
    int selectedPosition;
    /**
     * Returns whole seconds, truncated: a reported 15999 ms gives 15. No duration gives 0.
     */
    private int getVideoDuration(String path) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(path);
        // The duration is read before release, because the retriever can't be queried after it is
        // released.
        String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int time2 = time != null ? Integer.parseInt(time) : 0;
        return time2/1000;
    }

    /**
     * Writes bitmap as a JPEG at quality 100 to a new, randomly named file and returns its
     * absolute path. It returns null if any file step throws IOException.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        String saveDir = "";
        File saveFile = null;
        // 保存图片到指定路径
        String sdStatus = Environment.getExternalStorageState();
        // The fixed sdcard path is used only when external storage is mounted; with an unmounted
        // card the file goes to the internal files directory plus /hy/pic/.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            // 检测sd是否可用
            saveDir = SD_PIC_DIR;
        } else {
            saveDir = context.getApplicationContext().getFilesDir()
                    .getAbsolutePath()
                    + PIC_DIR_SUFFIX;
        }
        FileOutputStream fout = null;
        try {
            // A random UUID name means each call writes a new file and never overwrites an earlier
            // cover.
            saveFile = new File(saveDir + generateFileName()+ ".jpg");
            if (!saveFile.exists()) {
                // Parent folders are created first, because createNewFile fails when the directory
                // does not exist.
                saveFile.getParentFile().mkdirs();
                saveFile.createNewFile();  // 创建文件
            }
            fout = new FileOutputStream(saveFile);
            // The inner finally closes the stream even when compress or flush throws; the
            // IOException then reaches the outer catch and the method returns null.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
            } finally {
                fout.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return saveFile.getAbsolutePath();
    }
    /**
     * 初始化控件
     * @param v
     */
    private void initViews(View v) {
        // The grid comes from the view built in onCreateView. The helper created here is the one
        // whose loadVideo is called on taps and after a recording.
        recyclerView = (RecyclerView) v.findViewById(R.id.id_stickynavlayout_innerscrollview);
        publishHelper = new PublishPresenter2(this);
        //得到foot的记载视图
        footerView= LayoutInflater.from(getActivity()).inflate(R.layout.homepage_main_hu_foorer,null);
    }




    /**
     * 获取视频第一帧
     * @param filePath
     * @return
     */
    private Bitmap getVideoFrame(String filePath) {
        // Returns null when the path can't be opened or no frame is found; the retriever is
        // released in every case.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();


        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        } catch(IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * 初始化视频列表
     */
    private void initRecyclerView() {
        // Three columns per row. The adapter is created only if refreshAdapter has not already
        // made one, so both methods share one instance.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        if(adapter==null)
            adapter=new VideoLibraryAdapter(getActivity());
        recyclerView.setAdapter(adapter);


    }
    /**
     * Sends the uploaded video's id and cover URL to the save endpoint. Both callbacks hide the
     * loading indicator shown in onVideoItemClick, and only a successful response is parsed
     * further.
     */
    private void postVideoInfo(String finalVedioLink, String finalImgSrc){

        // These final copies are what the anonymous callback below passes to
        // handleAddVideoResponse.
        final String vedioLink = finalVedioLink;
        final String imgSrc = finalImgSrc;


        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = buildRequestParams(finalVedioLink, finalImgSrc );
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.VEDIO_SAVE_URL,params , new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                hideLoading();
                ToastUtils.showShortToast(getActivity(), "数据出错：" + exception);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideLoading();
                String paresult = responseInfo.result;
                handleAddVideoResponse(paresult, vedioLink,imgSrc );
            }
        });
    }

    /**
     * 构造上传请求并开始上传
     * @param customerId
     * @param accessKeyId
     * @param accessKeySecret
     */
    private void prepareUpload( String customerId,
                                String accessKeyId, String accessKeySecret
    ){

        // Each upload request gets at most two retries, with 15 000 ms connect and socket
        // timeouts.
        com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig.Builder builder = new com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000);
        com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig
                config = builder.build();

        //构造vodInfo对象
        com.alibaba.sdk.android.vod.upload.model.SvideoInfo
                vodInfo = new com.alibaba.sdk.android.vod.upload.model.SvideoInfo();
        //视频标题
        vodInfo.setTitle("android 短视频");
        //视频描述
        vodInfo.setDesc("");
        vodInfo.setCateId(1);
        //构造上传请求对象
        uploadRequest = new VodSessionCreateInfo.Builder()
                .setImagePath(imagePath)//封面图片
                .setVideoPath(outputPath)//待上传视频的本地文件
                .setAccessKeyId(customerId)
                .setAccessKeySecret(accessKeyId)
                .setSecurityToken(accessKeySecret)
                .setRequestID("10000")
                .setIsTranscode(true)
                .setSvideoInfo(vodInfo)
                .setVodHttpClientConfig(config)
                .build();
        startVodUpload();
    }
    /**
     * The video goes as a JSON string in the vedio field. The token is added only while a user is
     * signed in, so a signed-out call is sent without it.
     */
    private RequestParams buildRequestParams(String vedioLink, String imgSrc) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("vedio", buildVideoJson(vedioLink, imgSrc));
        params.addBodyParameter("source", "android");
        if (App.currentUser != null) {
            params.addBodyParameter("token", App.currentUser.getToken());
        }
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }
    VideoLibraryAdapter adapter;
    List<TaskVedioVo> videoList=new ArrayList<>();
    /**
     * Hands the shared videoList to the adapter and redraws the whole grid; the adapter is created
     * here if initRecyclerView has not run yet.
     */
    private void refreshAdapter() {
        if(adapter==null)
            adapter=new VideoLibraryAdapter(getActivity());
        adapter.setVideos(videoList);
        adapter.notifyDataSetChanged();

    }


    /**
     * The list is reloaded only when errorCode is the string 0 and data is non-empty. For example,
     * {"errorCode":"0","data":"12"} reloads the list and shows a toast, while {"errorCode":"1"} or
     * a reply without errorCode is dropped with no message.
     */
    private void handleAddVideoResponse(String paresult, String finalVedioLink, String finalImgSrc) {
        String errorCode = "";
        String vedio = "0";

        Map parseResult = JSON.parseObject(paresult);
        if (parseResult.containsKey("errorCode"))
            errorCode = parseResult.get("errorCode").toString();


        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {//成功

            vedio = parseResult.containsKey("data") ? parseResult.get("data").toString() : "";
            if(!TextUtils.isEmpty(vedio)){
                    isRefresh = true;
                    loadVideoList();
                    Toast.makeText(getActivity(),"添加视频成功",0).show();

            }

        }
    }
    /**
     * Serialises the uploaded link and cover together with fileName and duration from the last
     * recording; userId is left unset when no user is signed in.
     */
    private String buildVideoJson(String vedioLink, String imgSrc) {
        TaskVedioVo video = new TaskVedioVo();
        if(App.currentUser!=null) {
            video.userId = App.currentUser.getId();
        }
        video.imgSrc = imgSrc;
        video.vedioLink = vedioLink;
        video.fileName  = fileName;
        video.duration  = duration;

        return JSON.toJSONString(video);
    }


    /**
     * 加载数据
     */
    private void loadVideoList(){

        // A refresh asks for the first rows with no time anchor. A load-more passes the last row's
        // modifyTime with direction up, and is skipped when the list is empty. App.currentUser
        // must be set; onCreateView checks this before its first call.
        if(presenter==null)
            presenter=new VideoLibraryRequest(this);
        if(isRefresh) {
            presenter.fetchVideos("1",App.currentUser.getToken(),"","");
        }else{
            if(videoList!=null && videoList.size()!=0)      //从最后一条的修改时间继续加载
                presenter.fetchVideos("1",App.currentUser.getToken(),videoList.get(videoList.size()-1).modifyTime,"up");
        }
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        // The tap listener is attached only if the adapter exists, which initRecyclerView ensures
        // when this runs from onCreateView.
        if(adapter!=null){
            adapter.setListener(new VideoLibraryAdapter.OnVideoClickListener() {
                @Override
                public void onItemClick(View view, int position, ArrayList<String> videos, List<VideoSource> videos1) {
                    // Position -1 marks the record entry rather than a video. Setting clickAction
                    // to 1 makes the later onVideoItemClick upload instead of play.
                    if(position==-1){
                        clickAction=1;
                        buildRecordParam();
                        startRecord();
                        //打开录制界面
                    }else {
                        // The bounds check ignores taps on a position that videoList no longer
                        // holds, such as position 5 after the list shrank to 3 rows.
                        if(videoList!=null && videoList.size()>position){
                            clickAction=0;
                            videoLink=videoList.get(position).vedioLink;
                            urlList = videos;
                            videoSources = videos1;
                            selectedPosition = position;
                            publishHelper.loadVideo(videoList.get(position).fileName,"视频库视频");
                        }
                    }

                }
            });
        }
        //添加上拉加载更多事件（滑动监听）
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(recyclerView != null) {
                    // The bottom counts as reached when the visible extent plus the offset covers
                    // the full range, e.g. 800 + 1200 >= 2000.
                    if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                        // A non-zero multiple of 10 rows is taken to mean more rows may exist.
                        // With 20 rows a load-more starts; with 23 rows none starts, and the next
                        // load is marked as a refresh.
                        if(videoList !=null && videoList.size()!=0&& videoList.size()%10==0){
                            //加载更多
                            String upTime = "" + videoList.get(videoList.size()-1).modifyTime;
                            // Stops the repeated onScrolled calls at the bottom from sending the
                            // same load-more twice.
                            if(!upTime.equals(lastUpTime)){
                                lastUpTime = upTime;
                                isRefresh = false;
                                loadVideoList();
                            }
                        }
                        else
                            isRefresh = true;

                    }
                }
            }
        });

    }

    /**
     * Must run before startRecord, which hands recordParam to the recorder.
     */
    private void buildRecordParam(){
        recordParam = new AliyunSnapVideoParam.Builder()
                .setResulutionMode(0)
                .setRatioMode(2)
                .setRecordMode(2)
                .setBeautyLevel(80)     //美颜度
                .setBeautyStatus(true)  //美颜状态打开
                .setCameraType(CameraType.FRONT) //默认前置
                .setFlashType(FlashType.ON)       //默认开启闪光灯
                .setNeedClip(true)
                .setMaxDuration(15 * 1000)  //设置录制最大时长15秒
                .setMinDuration(3 * 1000)   //设置录制最短时长3秒
                .setVideQuality(VideoQuality.HD)
                .setGop(125)
                .setVideoBitrate(2000)
                .build();
    }
    private void startRecord(){
        AliyunVideoRecorder.startRecordForResult(getActivity(),REQUEST_CODE_RECORD,recordParam);
        // The recording result reaches onActivityResultReceived only when the host is
        // MainActivity, because that is where this listener is registered.
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).setResultListener(this);
        }
    }

    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }
    /**
     * 开始上传
     */
    private void startVodUpload() {
        // Nothing is uploaded unless the host is MainActivity, whose uploadClient performs the
        // transfer.
        if(getActivity() instanceof MainActivity){
            MainActivity activity = (MainActivity) getActivity();
            activity.uploadClient.uploadWithVideoAndImg(uploadRequest,new com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback() {

                /**
                 * STS token过期
                 */
                @Override
                public  void onSTSTokenExpried() {
                    Log.d("Tag123", "onSTSTokenExpried");
                }

                /**
                 * 上传进度回调
                 * @param uploadedSize
                 * @param totalSize
                 */
                @Override
                public  void onUploadProgress(long uploadedSize,long totalSize){

                    // Gives the percentage as a whole number, e.g. 512 of 2048 bytes gives 25.
                    // Multiplying before dividing matters here, since 512 / 2048 alone would give
                    // 0.
                    long pro = 100 * uploadedSize / totalSize;
                    Log.d("Tag123", "onUploadProgress" + pro);

                }

                /**
                 * 上传成功后，保存视频信息
                 */
                @Override
                public  void onUploadSucceed(String videoId,String imageUrl){
                    // The returned video id becomes the link and the image URL becomes the cover,
                    // which postVideoInfo saves on the server.
                    postVideoInfo(videoId,imageUrl);
                    Log.d("Tag123", "onUploadSucceedvideoId:"+videoId+"imageUrl"+imageUrl);

                }

                /**
                 * 重试后恢复上传
                 */
                @Override
                public  void onUploadRetryResume() {
                    Log.d("Tag123", "onUploadRetryResume");

                }

                /**
                 * 上传失败
                 * @param code
                 * @param message
                 */
                @Override
                public  void onUploadFailed(String code,String message){
                    // Hides the indicator shown in onVideoItemClick, because postVideoInfo will
                    // not run to hide it after a failure.
                    hideLoading();
                    Toast.makeText(getActivity(),""+message,0).show();
                    Log.d("Tag123", "onUploadFailedcode" + code + "message" + message);


                }

                /**
                 * 上传需要重试
                 */
                @Override
                public  void onUploadRetry( String code,  String message) {
                    Log.d("Tag123", "onUploadRetrycode" + code + "message" + message);

                }


            });

        }

    }


    /**
     * 实例化界面
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView4 = super.onCreateView(inflater, container, savedInstanceState);

        // Registration is guarded because the view can be created again while the fragment stays
        // registered until onDestroy, and registering the same subscriber twice throws.
        if(!de.greenrobot.event.EventBus.getDefault().isRegistered(this)){
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
        initViews(rootView4);
        initRecyclerView();
        // The first load runs only for a signed-in user, because loadVideoList reads that user's
        // token.
        if (App.currentUser!=null) {
            loadVideoList();
        }
        // Runs after initRecyclerView, since both the grid and its adapter must exist before
        // listeners are attached.
        setListeners();
        return rootView4;
    }

    /**
     *  注销EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, rather than when the view is destroyed, is why onCreateView checks
        // isRegistered first.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     *  创建fragment布局
     * @return
     */
    @Override
    protected View createContentView() {
        rootView4 = View.inflate(getActivity(), R.layout.fragment_mine_library, null);
        return rootView4;
    }

    @Override
    public void onActivityResultReceived(Intent data) {
        if (data != null) {
            // Any other result_type, or a null intent, leaves the stored recording fields
            // unchanged.
            int resultType = data.getIntExtra("result_type", 0);
            if (resultType == 4002) {//成功录制视频
                outputPath = data.getStringExtra("output_path");
                // The recorder's long duration is narrowed to int; when it comes back as 0, the
                // file's metadata is read instead.
                duration = (int) data.getLongExtra("duration",0);
                if(duration==0)
                    duration=getVideoDuration(outputPath);
                // The file name is the text after the last slash, e.g. /sdcard/rec/a.mp4 gives
                // a.mp4. A path with no slash leaves fileName and imagePath as they were, and
                // loadVideo is not called.
                if(outputPath.contains("/")){
                    String [] strurl = outputPath.split("/");
                    fileName = strurl[strurl.length-1];
                    publishHelper.loadVideo(strurl[strurl.length-1],"视频库视频");
                    Bitmap bitmap = getVideoFrame(outputPath);
                    // imagePath becomes null when no frame could be read or the save failed.
                    imagePath = bitmap != null ? saveBitmapToFile(getActivity(),bitmap) : null;
                }

            }

        }
    }

    /**
     * EventBus的事件处理回调
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventReceived(Object event) {
        // Events are ignored while the host activity is finishing.
        if(!getActivity().isFinishing()) {
            if (event instanceof Message) {
                // A Message with what 101, or a BuyCountEvent, triggers a full refresh; a
                // LogoutEvent empties the grid without a request.
                if (((Message) event).what == 101) {
                    isRefresh = true;
                    loadVideoList();
                }
            }
            else if (event instanceof LogoutEvent) {
                if (videoList != null && adapter != null) {
                    videoList.clear();
                    adapter.notifyDataSetChanged();
                }
            } else if (event instanceof BuyCountEvent) {
                isRefresh = true;
                loadVideoList();
            }
        }
    }
    /**
     * 点击列表视频时播放视频，点击上拍按钮时上传录制的视频
     */
    public void onVideoItemClick(String videoLink,String coverUrl,String title){
        // clickAction 0 opens the player with the tapped position, URL list and sources captured
        // in the grid listener, and passes the cover, link and title through ValueHelper.
        if(clickAction==0) {
            Intent intent = new Intent(getActivity(), ActivityPlayVideoList.class);
            ValueHelper.setCoverUrl(getActivity(), coverUrl);
            ValueHelper.setVideoLink(getActivity(), videoLink);
            ValueHelper.setTitle(getActivity(), title);

            intent.putExtra("position", selectedPosition);
            intent.putStringArrayListExtra("urlList", urlList);
            intent.putExtra("videoSources", (Serializable) videoSources);
            startActivity(intent);
            return;
        }
        if(clickAction==1) {//点击的发布视频的按钮
            // The loading indicator shown here is hidden later by the upload failure callback or
            // by postVideoInfo's callbacks.
            showLoading();
            Toast.makeText(getActivity(),"正在上传视频，请稍后...",0).show();
            prepareUpload(videoLink, coverUrl, title);
        }
    }

    /**
     * 更新video视频类表数据
     * @param
     */
    public void updateVideoList(List<TaskVedioVo> videoList) {
        // A refresh empties videoList and resets lastUpTime before adding the new rows, so a null
        // list leaves the grid empty; a load-more only appends. The adapter is redrawn in both
        // cases.
        if(isRefresh) {          //刷新时先清空，再添加数据
            lastUpTime = null;
            if (this.videoList.size()!=0) this.videoList.clear();
            if(videoList !=null)
                this.videoList.addAll(videoList);
        }else{   //加载更多时追加数据
            if(videoList !=null)
                this.videoList.addAll(videoList);
        }

        //更新数据
        refreshAdapter();
    }
}
