/*
 * Collects the publishing options for a short video (sex limit, city, privacy flag and purchase
 * count) and publishes it as a task. It can optionally upload the local video and cover image
 * first. On the publish button, validateInput copies the screen state into fields. If both local
 * paths came in the intent, the presenter is asked to start an upload; its successful callback
 * passes the video id and image URL to submitVideoTask. Without those paths, submitVideoTask runs
 * at once with empty values. buildTaskJson fills the shared App task, encrypts it as JSON and
 * posts it, and handleSubmitResponse reads the result. Selections from other screens arrive
 * through EventBus.
 */
package com.dorvodex.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.event.FinishEvent;
import com.dorvodex.activity.pay.ActivityPay;
import com.dorvodex.activity.publish.event.CitySelectEvent;
import com.dorvodex.activity.publish.event.SexLimit;
import com.dorvodex.activity.publish.presenter.PublishPresenter2;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.StringUtils2;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传视频第二页面
 */
public class ActivityPublishAlterTwoPage extends HttpActivity implements View.OnClickListener{

    //性别选择
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    //地址选择布局
    @BindView(R.id.loaction_layout)
    RelativeLayout locationLayout;
    //个人隐私
    @BindView(R.id.img_pravacy)
    ImageView imgHideState;
    //选择采购人数
    @BindView(R.id.count_layout)
    RelativeLayout countLayout;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;

    // 支付
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_pay_hb_txt)
    TextView tvHbTxt;
    // 发布
    @BindView(R.id.tv_publish)
    TextView tvCommit;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_video_count)
    TextView tvBuyVideoCount;
    @BindView(R.id.money_count)
    TextView tvMoneyCount;

    // 性别限制
    private SexLimit sexLimit;

    /**
     * Created in initUploader during onCreate; the pause, resume and release lifecycle calls
     * assume it is already set.
     */
    VODSVideoUploadClient uploadClient;
    VodSessionCreateInfo uploadInfo;
    PublishPresenter2 publishPresenter;
    /**
     * Filled from the launching intent by readIntentExtras; locationUrl and locationPicUrl are the
     * local video and cover paths that decide whether an upload happens.
     */
    String videoFileName;
    String videoTitle;
    String locationUrl;
    String locationPicUrl;
    //短视频时长
    int duration;
    List<String> tagList;
    //地址
    String address = "";
    /**
     * Written by validateInput and later parsed with Integer.parseInt in buildTaskJson, so
     * validation must run before a task is built.
     */
    String buyCount;
    String rewardType;
    //隐私状态
    String taskType;

    /**
     * A null selection leaves the current label unchanged.
     */
    private void updateSexText(SexLimit sexLimit){
        if(null!=sexLimit){
            tvSex.setText(sexLimit.content);
        }
    }
    private void updateLocationText(CitySelectEvent citySelectEvent){
         tvLocation.setText(citySelectEvent.cityName); 
    }
    /**
     * Mirrors the count into the total label, for example "3" shows "3.00元" and "0" shows "0元".
     */
    private void updateBuyCount(String count){

        tvBuyVideoCount.setText(count);
        if(!"0".equals(count)){
            tvHbTxt.setText(count+".00元");
        }else{
            tvHbTxt.setText(count+"元");
        }
    }

    /**
     * Shows the progress dialog before posting; both callbacks dismiss it, and a successful reply
     * is handed to handleSubmitResponse.
     */
    private void submitVideoTask(String videoId, String imgUls){
        showDialog();
        String action = ApiConfig.WEB2_TASK_PUBLISH_URL;
        HttpUtils httpUtils = new HttpUtils();


        RequestParams par = buildTaskParams(videoId, imgUls);
        httpUtils.send(HttpRequest.HttpMethod.POST, action, par,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo){
                dismissDialog();
                handleSubmitResponse(responseInfo.result);
            }
            @Override
            public void onFailure(HttpException error, String msg){
                dismissDialog();
                ToastUtils.showShortToast(getApplicationContext(), "数据出错："+error);
            }
        });
    }
    /**
     * 校验输入结果
     * @return
     */
    private boolean validateInput(){
        // Reads the labels rather than stored selections, so whatever text the views show becomes
        // rewardType, taskType and address for buildTaskJson.
        boolean isPass = false;
        buyCount = tvBuyVideoCount.getText()+"";
        if(buyCount.isEmpty()||"0".equals(buyCount)){
            Toast.makeText(this, "采购金额不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String sex = tvSex.getText()+"";
        // "无" means no limit, and rewardType is cleared to null. "女生"
        // maps to "2" and any other text to "1".
        if(null!=sex&&!"无".equals(sex)){
            if("女生".equals(sex)){
                rewardType = "2";
            }else{
                rewardType = "1";
            }
        }else{
            rewardType = null;
        }
       // The tag holds a Boolean set in bindClickListeners; a null tag would fail when unboxed
       // here.
       boolean hideState =  (boolean)imgHideState.getTag();
        if(hideState){
            //隐私任务
            taskType = "1";
        }else{
            taskType = "0";
        }
        String local = tvLocation.getText() + "";
        // address is cleared to "" when no city was picked or the label reads "无".
        if(!local.isEmpty()&&!"无".equals(local)){
            address = local;
        }else{
            address = "";
        }
        isPass = true;
        return isPass;
    }
    /**
     * 构造请求参数
     * @param video_id
     * @param imgUls
     * @return
     */
    private RequestParams buildTaskParams(String video_id, String imgUls){
        // Sends the encrypted task JSON as the "task" form field, together with the source, the
        // user token and the version string.
        RequestParams params = new RequestParams();
        String content = buildTaskJson(video_id, imgUls);
        params.addBodyParameter("task", content);
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", userInfo.getToken());
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    /**
     * A missing "duration" extra yields 0; missing string extras stay null, which makes
     * hasUploadUrls false.
     */
    private void readIntentExtras(){
        videoFileName = getIntent().getStringExtra("videoFileName");
        videoTitle = getIntent().getStringExtra("videoTitle");
        locationUrl = getIntent().getStringExtra("locationUrl");
        locationPicUrl = getIntent().getStringExtra("locationPicUrl");
        duration = getIntent().getIntExtra("duration",0);
        Log.i("TAG123","图片网址："+ locationPicUrl);
    }
    /**
     * Parses the reply as a JSON map; a missing errorCode stays "" and falls through to the
     * generic code500 message.
     */
    private void handleSubmitResponse(String msg){
        Map<String, Object> map = JSON.parseObject(msg);
        String errorCode = "";
        if (map.containsKey("errorCode")){
            errorCode = map.get("errorCode").toString();
        }

        // Success needs errorCode "0" and a non-empty data field; with empty data nothing is shown
        // and the page stays open.
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)){
            String dat = "";
            if (map.containsKey("data")){
                dat = map.get("data").toString();
                //返回的task json是经过加密的
            }
            if (!TextUtils.isEmpty(dat)){
                dat = CryptUtils.decrypt(dat);

                AsopTask at = JSON.parseObject(dat, AsopTaskExt.class);
                // Replaces the shared task with a fresh object so the next publish flow starts
                // from empty values.
                App.asopTask = new AsopTaskExt();
                ToastUtils.showShortToast(getApplicationContext(), "任务发布成功!");
                // The broadcast also reaches this activity's own onEvent, and any other subscribed
                // screens can close as well.
                EventBus.getDefault().post(new FinishEvent());
                finish();
            }

        }else if("403".equals(errorCode)){
            toastForTip(getResources().getString(
                    R.string.code403));
        }else if(1000 == (StringUtils2.toInt(errorCode))){
            autoLoginForCheckSession(new HashMap<>());
        }else if("414".equals(errorCode)){
            toastForTip(getResources()
                    .getString(R.string.code414));
        }else if (TextUtils.equals("428", errorCode)) {
            ToastUtils.showShortToast(getApplicationContext(), "任务单次奖励金额不正确");
        }else{
            toastForTip(getResources().getString(
                    R.string.code500));
        }
    }
    /**
     * Uploads at most twice on retry, with 15 second connect and socket timeouts; the three
     * arguments go straight into the access key id, key secret and security token fields.
     */
    private void startUpload(String videoFileName, String title, String desc){
        VodHttpClientConfig uploadConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(15000)
                .setSocketTimeout(15000)
                .build();
        com.alibaba.sdk.android.vod.upload.model.SvideoInfo extendInfo = new com.alibaba.sdk.android.vod.upload.model.SvideoInfo();
        extendInfo.setTitle("android 短视频");
        extendInfo.setDesc("");
        extendInfo.setCateId(1);
        // The image and video paths come from the intent extras; building the session info must
        // precede setUploadListener, which uploads with uploadInfo.
        uploadInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(locationPicUrl)
                .setVideoPath(locationUrl)
                .setAccessKeyId(videoFileName)//   外部传入
                .setAccessKeySecret(title)//   外部传入
                .setSecurityToken(desc)
                .setRequestID("10000")
                .setIsTranscode(true)
                .setSvideoInfo(extendInfo)
                .setVodHttpClientConfig(uploadConfig)
                .build();
        setUploadListener();
    }

    /**
     * Counts map to prices, for example buyCount "5" gives price 5.0, allPrice and walletPrice
     * 500.0 and shareCounts 5. This mutates the shared App task rather than a copy.
     */
    private String buildTaskJson(String video_id, String imgUrl) {
        AsopTaskExt at = App.getAsopTask();
        at.setPublisherId(userInfo.getId());
        int shareCount = Integer.parseInt(buyCount);
        at.setPrice(1.0*shareCount);
        at.setAllPrice((double)shareCount*100);
        at.setWalletPrice((double)shareCount*100);
        at.setType("7");
        at.setThirdpartyPrice(0.0);
        at.setShareBaseNumber(1.0);
        at.setShareCounts(shareCount);
        at.setRewardType(rewardType);
        at.setDetail(videoTitle);
        at.setAddress(address);
        at.setTaskType(taskType);
        at.setVedioLink(video_id);
        // A cover URL is attached only when non-empty, so the direct path from onClick with ""
        // sends no image list.
        if(null!=imgUrl&&!imgUrl.isEmpty()){
            List<String> imgUrls = new ArrayList<>();
            imgUrls.add(imgUrl);
            at.setTitleImgUrls(imgUrls);
        }
        String atJson = JSON.toJSONString(at);

        // The server receives only this encrypted string inside the "task" parameter.
        return CryptUtils.encrypt(atJson);
    }
    /*
     是否已有视频地址和图片地址
     */
    private boolean hasUploadUrls(){
        // True only when both the video path and the cover path are non-null and non-empty.
        return locationUrl != null && !locationUrl.isEmpty() && locationPicUrl != null && !locationPicUrl.isEmpty();
    }

    /**
     * The presenter is built here as well, so createPublishTask depends on onCreate having run.
     */
    private void initUploader(){
         uploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
        uploadClient.init();
        publishPresenter = new PublishPresenter2(this);
    }
   //更新用户个人金额
    private void updateMoneyCount(){
        // A null balance counts as 0, and the value is divided by 100 with two decimals, for
        // example 1234 shows "12.34".
        int moneyCount = (int)(userInfo.getCardBalance()==null?0:userInfo.getCardBalance());
        tvMoneyCount.setText(String.format("%.2f",moneyCount/100.0));
    }
    //切换用户是否隐私状态
    private void toggleHideState(){
        // The Boolean tag is the single source of the privacy state; the icon is switched to match
        // it.
        boolean isHide = (boolean)(imgHideState.getTag());
        if(!isHide){
            imgHideState.setTag(true);
            imgHideState.setImageResource(R.drawable.publish_img_wuneirong_on);
        }else{
            imgHideState.setTag(false);
            imgHideState.setImageResource(R.drawable.publish_img_wuneirong_off);
        }
    }
    // 绑定点击事件
    private void bindClickListeners(){
        sexLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        imgHideState.setOnClickListener(this);
        // Seeds the privacy tag to false so the boolean casts in toggleHideState and validateInput
        // never see null.
        imgHideState.setTag(false);
        countLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }
    private void openSexLimit(){
        Intent intent = new Intent(this,ActivitySexLimit.class);
        if(null!= sexLimit){
            intent.putExtra("sexLimit", sexLimit);
        }
        startActivity(intent);
    }
    private void openCityPicker(){
        Intent intent = new Intent(this,ActivityShowCity.class);
        startActivity(intent);
    }
    private void openPay(){
        startActivity(new Intent(this, ActivityPay.class));
    }
    private void showBuyCountDialog() {
        // Only accepted input reaches updateBuyCount, which is then read back from the label by
        // validateInput.
        DensityUtils.getInstance().showInputDialog(this, "请输入采购数量", "确定", "返回", new DensityUtils.InputCallback() {
            @Override
            public void onInput(String input) {
                int moneyCount =  (int)(userInfo.getCardBalance()==null?0:userInfo.getCardBalance());
                int intValue = 0;
                try {
                    // Unparsable text leaves intValue at 0, so the format toast is followed by the
                    // zero-count toast.
                    intValue = Integer.parseInt(input);
                } catch (Exception e) {
                    Toast.makeText(ActivityPublishAlterTwoPage.this, "请按正确格式输入采购数量", Toast.LENGTH_SHORT).show();
                }
                if (intValue <= 0) {
                    Toast.makeText(ActivityPublishAlterTwoPage.this, "采购数量不能为0", Toast.LENGTH_SHORT).show();
                } else if (intValue >= moneyCount && moneyCount==0) {
                    Toast.makeText(ActivityPublishAlterTwoPage.this, "当前余额不足", Toast.LENGTH_SHORT).show();
                } else {
                    updateBuyCount(input);
                }

            }
        });
    }

    // 通过 presenter 请求上传
    private void createPublishTask(){
        // The dialog opened here is closed in the submit callbacks or in onUploadFailed.
        showDialog();
        publishPresenter.requestUpload(videoFileName,videoTitle);
    }
    private void setUploadListener(){
        // Starts the upload immediately with uploadInfo; success continues into submitVideoTask
        // and failure closes the dialog.
        uploadClient.uploadWithVideoAndImg(uploadInfo, new com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback() {
            @Override
            public void onSTSTokenExpried() {
                // STS token过期
              Log.d("Tag123","onSTSTokenExpried");

            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
               // The percentage is 100 * uploaded / total in long arithmetic, for example 512 of
               // 2048 bytes logs 25.
               Log.d("Tag123","onUploadProgress"+100 * uploadedSize / totalSize);
            }

            // Carries the returned video id and image URL into the task submission.
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
               // 上传完成，获取到videoid和imageurl
                submitVideoTask(videoId,imageUrl);
                Log.d("Tag123","onUploadSucceedvideoId:"+videoId+"imageUrl"+imageUrl);
            }

            @Override
            public void onUploadFailed(String code, String message) {
               // 上传失败
               Log.d("Tag123","onUploadFailedcode"+code+"message"+message);
                // Upload failure ends the flow here; no task is submitted.
                dismissDialog();
                ToastUtils.showShortToast(getApplicationContext(), "数据出错："+message);
            }

            @Override
            public void onUploadRetryResume() {
               // 重试后恢复上传
                Log.d("Tag123","onUploadRetryResume");
            }

            @Override
            public void onUploadRetry(String code, String message) {
               // 上传重试
               Log.d("Tag123","onUploadRetrycode"+code+"message"+message);
            }
        });
    }
    /**
     * Receives every object posted on the default bus, acts on three types and ignores the rest;
     * events arriving while finishing are dropped.
     */
    @Subscribe(threadMode = ThreadMode. MainThread)
    public void onEvent(Object event) {
         if(isFinishing()){
             return;
         }
        if(event instanceof SexLimit){
            sexLimit = (SexLimit)event;
            updateSexText(sexLimit);

        }else  if(event instanceof CitySelectEvent){
            updateLocationText((CitySelectEvent)event);
        }else  if(event instanceof  FinishEvent){
            finish();
        }
    }
    /**
     * Public entry that builds the upload session and starts the upload with the given values.
     */
    public void uploadVideo(String videoFileName, String title, String desc){
        startUpload(videoFileName, title, desc);
    }
    @Override
    public void onClick(View v) {
        if(v==sexLayout){
            // 打开性别设置页面
            openSexLimit();
        }else if(v==locationLayout){
            openCityPicker();
        }else if(v==imgHideState){
            // 设置视频状态是否私密
            toggleHideState();
        }else if(v==countLayout){
            showBuyCountDialog();
        }else if(v==backLayout){
            finish();
        }else if(v==tvPay){
            openPay();
        }else if(v==tvCommit){
            // Failed validation stops here; otherwise local paths choose between
            // upload-then-submit and an immediate submission without video.
            if(!validateInput()){
                return;
            }
            if(hasUploadUrls()){
                createPublishTask();
            }else{
                submitVideoTask("","");
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_alter_two_page);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.status_bar_color), 20);
        // Registered before any picker can be opened so that SexLimit and CitySelectEvent replies
        // are received; onDestroy unregisters.
        EventBus.getDefault().register(this);
        bindClickListeners();
        readIntentExtras();
        initUploader();
        updateMoneyCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Frees the upload client created in initUploader.
        uploadClient.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Suspends any running upload while the page is in the background; onResume continues it.
        uploadClient.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        uploadClient.resume();
    }
}
