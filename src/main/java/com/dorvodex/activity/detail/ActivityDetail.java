/*
 * Shows one post's detail screen: a header with the publisher and counters, a two-column list of
 * reply entries paged from the server, and a bottom bar for replying with a recorded or picked
 * video. onCreate reads intent extras into fields, inflates and fills the header from them, then
 * requests the reply list (skipped when opened from search) and the task detail. The detail
 * response updates the collect tag, read count and allowHu; when fromSearch is set it also rebinds
 * the header and loads the list. Several request bodies carry JSON encrypted with CryptUtils, and
 * responses are parsed with fastjson, checked for a code of "0", then decrypted. interactList is
 * the shared state: a refresh replaces its contents, load more appends to it, and likes and bus
 * events change entries by position before the adapter is notified.
 */
package com.dorvodex.activity.detail;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.aliyun.demo.crop.AliyunVideoCrop;
import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.detail.adapter.InteractAdapter;
import com.dorvodex.activity.detail.event.BuyCountEvent;
import com.dorvodex.activity.detail.event.DetailChangeEvent;
import com.dorvodex.activity.detail.helper.DetailApi;
import com.dorvodex.activity.detail.helper.DetailHelper;
import com.dorvodex.activity.detail.helper.PhoneBindTask;
import com.dorvodex.activity.detail.helper.PhoneChecker;
import com.dorvodex.activity.detail.helper.UploadDialog;
import com.dorvodex.activity.detail.weight.MediaPickDialog;
import com.dorvodex.activity.detail.weight.MoreActionDialog;
import com.dorvodex.activity.detail.weight.MyXRecycler;
import com.dorvodex.activity.detail.weight.ShareDialog;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.playvideo.ActivityPlayVideoList;
import com.dorvodex.activity.playvideo.bean.VideoSource;
import com.dorvodex.activity.publish.presenter.PublishPresenter2;
import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.AsopNiceExt;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.Share;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.UriPathResolver;
import com.dorvodex.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情页面
 */
public class ActivityDetail extends HttpActivity implements View.OnClickListener{
    /**
     * Request code that pickVideo passes to startActivityForResult; onActivityResult checks it
     * only after both result_type branches fail to match.
     */
    private static final int REQUEST_PICK_VIDEO = 10;
    private static final boolean DEBUG = false;

    /**
     * Milliseconds before refreshRunnable or loadMoreRunnable forces the list's refresh or
     * load-more indicator to finish, so the indicator stops even when no response arrives.
     */
    public static final int REFRESH_DELAY = 3000;
    /**
     * When true, handleInteractResponse clears interactList before adding the new page; load more
     * sets it false so the page is appended. onRefresh and a BuyCountEvent set it back to true.
     */
    private boolean isRefresh = true;
    private String shareCount;
    private String createTime;
    private boolean fromSearch;
    private String publisherId;
    private String cardCounts;
    private String cardCount;
    /**
     * Built by setVideoSources in the same order as the entries it reads, so index i here matches
     * videoSources index i; startPlayVideoList sends both to the player screen.
     */
    ArrayList<String> imageUrls;
    List<VideoSource> videoSources;
    private String huCount;
    private String payCount;
    private String isCollected;
    private String yingCount;
    private String taskType;
    private String condition;

    /**
     * Starts from the "isAllowHu" extra (default true) and is replaced by canViewTask once the
     * detail loads; refreshHeader reads it to choose the bottom bar's image and tag.
     */
    private boolean allowHu;
    /**
     * Index of the tapped entry, stored by setVideoSources and sent as "position" so the player
     * opens on that video.
     */
    int videoPosition;

    private InteractAdapter interactAdapter;

    /**
     * Backing list for the reply grid; refreshInteractList hands it to the adapter, and every
     * position-based method indexes into it, so positions must be valid indexes here.
     */
    private ArrayList<TaskPaidInteractVo> interactList = new ArrayList<>();
    /**
     * Post images; the first one becomes the share image, and hasPic is set from whether any
     * exist.
     */
    private ArrayList<String> imgUrls;
    /**
     * Post id used by every request on this screen and passed to the edit, library and player
     * screens.
     */
    public String taskId;

    // 检测是否是自己精选的互映
    public boolean isSelfInteract = false;
    /**
     * Gates recording in showActionMenu; onRequestPermissionsResult sets it from the first grant
     * result only.
     */
    private boolean hasPermission = true;//是否获取了相关权限
    private static final int    REQUEST_PERMISSIONS  = 1001;//申请权限的请求码
    private static final int    REQUEST_CODE_EXTRA   = 2003;
    /**
     * Request code handed to the recorder's startRecordForResult; onActivityResult tells results
     * apart by the "result_type" extra rather than by this code.
     */
    public static final int    REQUEST_RECORD = 2002;
    /**
     * checkPermissions requests only those of these that are not yet granted.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA, // 摄像头
            Manifest.permission.RECORD_AUDIO, // 录音
            Manifest.permission.READ_EXTERNAL_STORAGE, // SD卡
            Manifest.permission.WRITE_EXTERNAL_STORAGE};// SD卡
    private String content;
    private String publisherAvatar;
    private String commentCount;
    private String readCount;
    private boolean hasPic;

    private String publisherName;

    @BindView(R.id.rv)
    MyXRecycler MxView;

    /**
     * The header views below are not bound by ButterKnife; bindHeaderViews finds them in the
     * inflated header layout, so they stay null until it has run.
     */
    @BindView(R.id.back) LinearLayout backLayout;
    ImageView avatarView;
    TextView nameView;
    TextView contentView;
    TextView readCountView;
    TextView shareCountView;
    TextView timeView;
    TextView locationView;
    TextView payCountView;
    TextView huCountView;
    TextView yingCountView;
    TextView conditionView;
    View headerView;
    TextView myYingView;
    ImageView vipView;
    LinearLayout conditionLayout;

    /**
     * otherLayout's tag holds a Boolean collected flag that showOwnerMenu casts directly, so
     * setListeners sets it to false before any tap can read it.
     */
    @BindView(R.id.toshare_layout) LinearLayout shareLayout;
    @BindView(R.id.other_layout) LinearLayout otherLayout;
    @BindView(R.id.detail_img_bottom)
    ImageView imgBottom;
    /**
     * The tag on this bar is a Boolean: true lets a tap open the media picker, false makes the tap
     * do nothing for a logged-in user.
     */
    @BindView(R.id.detail_bottom_layout)
    public LinearLayout inputBottomLayout;

    /**
     * Created on first use by showUploadDialog and reused afterwards.
     */
    UploadDialog uploadDialog;


    /**
     * Raises the pay count and sets the entry's status to "6" through increaseCommentCount, then
     * posts a DetailChangeEvent of type 0; this activity's own handler ignores type 0, so the
     * count is not raised twice here.
     */
    public void onInteractLiked(int position) {
        increaseCommentCount(position);
        EventBus.getDefault().post(new DetailChangeEvent(position, taskId, 0));
    }

    /**
     * Stores one more than the given count, so a play count of 41 becomes 42, then redraws the
     * whole grid.
     */
    public void updatePlayCount(int position, int playCount){
        interactList.get(position).setPlayCounts(playCount+1);
        if (interactAdapter != null) {
            interactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hands the tap to DetailHelper with the entry's id; position must be a valid index into
     * interactList.
     */
    public void dispatchInteract(int position, String which) {
        interactController.dispatch(position, which, interactList.get(position).getId());
    }

    /**
     * Reads errorCode from the response; a missing key leaves "" and falls to the error branch,
     * which toasts errorMsg or an empty string. which "1" means the entry was liked, so success
     * clears the like; any other value sets it.
     */
    private void handleLikeResult(int position, String resultStr, String which){

        Map outerMap = JSON.parseObject(resultStr);
        String errorCode = "";
        if (outerMap.containsKey("errorCode")) {
            errorCode = outerMap.get("errorCode").toString();
        }

        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            if ("1".equals(which)) {
                Toast.makeText(this, "取消点赞成功", Toast.LENGTH_SHORT).show();
                updateNiceStatus(position, "0"); //非点赞状态
            } else {
                Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
                updateNiceStatus(position, "1"); //点赞
            }
        } else {
            String errorMsg = "";
            if (outerMap.containsKey("errorMsg")) {
                errorMsg = outerMap.get("errorMsg").toString();
            }
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress dialog, which both callbacks dismiss; a network failure shows no message.
     * The result goes to handleLikeResult with the same position and which.
     */
    public void sendInteractRequest(final int position, String uid, String interactId, final String which) {
        showDialog();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PAID_NICE_URL, buildLikeParams(uid, interactId),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissDialog();

                        String result = responseInfo.result;
                        handleLikeResult(position, result, which);
                    }
                });
    }

    String videoPath = "";

    /**
     * Keeps the video path in a field, creates the upload presenter once and reuses it, starts the
     * upload, then shows the progress dialog sized by width and height.
     */
    public void startUpload(String videoPath, String coverPath, int width, int height){
        this.videoPath = videoPath;

        if (videoUploader == null) {
            videoUploader = new PublishPresenter2(this);
        }
        videoUploader.upload("test.mp4", "thisistest");
        showUploadDialog(coverPath, width, height);
    }

    /**
     * Called with the cover path from startUpload in the parameter named videoPath; the dialog is
     * created once and reused.
     */
    private void showUploadDialog(String videoPath, int width, int height){
        if (uploadDialog == null) {
            uploadDialog = new UploadDialog(this);
        }
        uploadDialog.show(videoPath, width, height);
    }

    /**
     * Builds imageUrls and videoSources in the same order as the entries; a null list leaves both
     * empty. Every source is type 2 and carries the post text as "<publisherName>的呼映 | <content>",
     * plus whether the current user owns the post.
     */
    public void setVideoSources(int position, List<TaskPaidInteractVo> interactList) {
        videoPosition = position;
        imageUrls = new ArrayList<>();
        videoSources = new ArrayList<>();
        if(interactList!=null){
            for (TaskPaidInteractVo t: interactList) {
                imageUrls.add(t.getImgUrls());
                VideoSource videoSource = new VideoSource();
                videoSource.setmVid(t.getVideoLink());
                videoSource.setName(t.getInteracterName());
                videoSource.setImgPhoto(t.getInteracterAvatar());
                videoSource.setContent(t.getInteractContent());
                videoSource.setHuatiNameAndContent(publisherName+"的呼映 | "+content);
                videoSource.setJiaoyiState(t.getInteractStatus());
                videoSource.setHuMyself(isOwner());
                videoSource.setTaskId(taskId);
                videoSource.setOtherId(t.getInteracterId());
                videoSource.setOtherName(t.getInteracterName());
                videoSource.setInteractId(t.getId());
                videoSource.setType(2);
                videoSources.add(videoSource);
            }
        }
    }

    /**
     * Stores w, h and url through DensityUtils before launching the player with the lists built by
     * the last setVideoSources call; videoSources is sent as a Serializable list.
     */
    public void startPlayVideoList(String w, String h, String url) {
        final Intent intent = new Intent(this, ActivityPlayVideoList.class);

        DensityUtils.setVideoHeight(this, h);
        DensityUtils.setVideoWidth(this, w);
        DensityUtils.setVideoUrl(this, url);
        intent.putExtra("position", videoPosition);
        intent.putStringArrayListExtra("urlList", imageUrls);

        intent.putExtra("videoSources", (Serializable) videoSources);
        startActivity(intent);
    }

    /**
     * Sends the video path and its duration to the edit screen along with the post id, publisher
     * id, publisher name and post text.
     */
    private void startVideoEdit(String videoPath, int duration) {
        Intent intent = new Intent(ActivityDetail.this, ActivityVideoEdit.class);
        intent.putExtra("videoUrl", videoPath);
        intent.putExtra("duration", duration);
        intent.putExtra("taskId", taskId);
        intent.putExtra("peopleId", publisherId);
        intent.putExtra("hyName", publisherName);
        intent.putExtra("hyContent", content);
        startActivity(intent);
    }

    /**
     * Opens the profile screen for the given user.
     */
    private void startPersonalCenter(String userId, String userName){
        Intent intent = new Intent(this, ActivityPersonalCenter.class);
        intent.putExtra("userId", userId);
        intent.putExtra("otherName", userName);
        startActivity(intent);
    }

    /**
     * 在显示精选按钮情况下，解析互映列表时，改变最下面一栏，显示“已成功精选”的可见性
     * @param interactList
     */
    private void updateMyYingVisibility(ArrayList<TaskPaidInteractVo> interactList) {
        // 仅显示给别人看，需要不是话题者的时候
        if (App.currentUser != null && !isPrivateTask() && !isOwner()) {
            // With a null or empty list the view keeps its current visibility; only the first
            // entry is checked, matching the first-entry rule in isSelfInteract.
            if (interactList != null && interactList.size() != 0) {
                TaskPaidInteractVo item = interactList.get(0);
                if (item.getInteracterId().equals(App.currentUser.getId())) {
                    myYingView.setVisibility(View.VISIBLE); //显示 已成功精选
                } else {
                    myYingView.setVisibility(View.GONE);
                }
            }
        } else {
            myYingView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the flag as otherLayout's tag, the same Boolean that showOwnerMenu reads to choose
     * between collect and uncollect.
     */
    public void setCollected(boolean collected) {
        if (!collected) {
            otherLayout.setTag(false);
        } else {
            otherLayout.setTag(true);
        }
    }

    /**
     * A TreeMap keeps the keys sorted, so the JSON is always ordered orderTime, pullType, size
     * before encryption. The first page sends empty type and orderTime; the fixed size of 10 is
     * what onLoadMore's multiple-of-10 check relies on.
     */
    private String buildPageVo(String type, String orderTime) {
        Map<String, Object> pageVoMap = new TreeMap<>();
        pageVoMap.put("pullType", type);
        pageVoMap.put("size", 10);
        pageVoMap.put("orderTime", orderTime);

        String resultJson = JSON.toJSONString(pageVoMap);
        return CryptUtils.encrypt(resultJson);
    }


    /**
     * 更新交易数量，并把第position个呼映的状态设为"6"
     * @param position
     */
    private void increaseCommentCount(int position) {
        // Empty text gives 0; otherwise the shown value plus one, so "4" becomes 5. Text that is
        // not an integer throws NumberFormatException.
        int oldCount = 0;
        String countStr = "" + payCountView.getText();
        if (countStr.isEmpty()) {
            oldCount = 0;
        } else {
            oldCount = Integer.parseInt("" + payCountView.getText()) + 1;
        }

        payCountView.setText(oldCount + "");

        // position must be a valid index into interactList, or get throws
        // IndexOutOfBoundsException.
        interactList.get(position).setInteractStatus("6");

        if (interactAdapter != null) {
            interactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点赞操作跟新UI
     * @param position 点赞的item位置
     * @param flag  "1" 点赞, “0” 清除点赞
     */
    private void updateNiceStatus(int position, String flag) {
        // The like count never drops below zero: clearing a like at 0 leaves 0, while clearing at
        // 3 gives 2. Setting a like always adds one.
        TaskPaidInteractVo item = interactList.get(position);
        item.setIsNice(flag);

        int size = item.getNiceSize();
        if ("1".equals(flag)) {
            size += 1;
            item.setNiceSize(size);
        } else {
            if (size-1 >= 0) {
                size -= 1;
                item.setNiceSize(size);
            }
        }

        // 更新adapter
        if (interactAdapter != null) {
            interactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示头部
     *
     * @param t 详情
     */
    private void bindTaskInfo(AsopTaskExt t) {
        // Overwrites the fields first read from the intent; refreshHeader must run afterwards for
        // the header to show them.
        publisherName = t.getPublisher();
        content = t.getDetail();
        publisherAvatar = t.getPublisherAvatar();
        taskId = t.getId();
        readCount = t.getReadSize();
        commentCount = t.getSubmittedNum() + "";
        shareCount = t.getShareSize() + "";
        imgUrls = (ArrayList<String>) t.getImgUrls();

        // hasPic is only ever set to true here, never reset to false.
        if (imgUrls != null && imgUrls.size() != 0) {
            hasPic = true;
        }

        publisherId = t.getPublisherId();
        createTime = t.getCreateTime();
        // The share count arrives as a number and is cut to a whole value, so 7.9 becomes "7".
        huCount = (int) (double) t.getShareCounts() + "";
        yingCount = t.getSubmittedNum() + "";
        payCount = t.getBuys();
        // Builds the condition label: task type "1" starts it with "私密呼映 ", rewardType "1" or "2"
        // appends a gender word, and any address other than empty or "全国" is appended, so type
        // "1", rewardType "2" and address A give "私密呼映 女生 A".
        condition = "";
        String sex = t.getRewardType();
        String address = t.getAddress();
        if ("1".equals(t.getTaskType())) {
            condition = "私密呼映 ";
        } else {
            condition = "呼映 ";
        }
        if ("1".equals(sex)) {
            condition = condition+"男生 " ;
        } else if ("2".equals(sex)) {
            condition = condition+"女生 " ;
        }
        if (address != null && !address.isEmpty() && !address.equals("全国")) {
            condition = condition + address;
        }
        taskType = t.getTaskType();

        Log.i("Tag123","执行");
    }

    /**
     * 解析 cardCount，结果未被使用
     *
     * @param cardCount
     */
    private void parseCardCount(String cardCount) {
        // The parsed value is discarded, so the call only checks that the text is an integer; null
        // or empty text is skipped.
        if (cardCount != null && !cardCount.isEmpty()) {
            Integer.parseInt(cardCount);
        }
    }

    DetailHelper interactController;

    private ShareDialog shareDialog;

    /**
     * Must run before showOwnerMenu or dispatchInteract use these helpers; onCreate calls it
     * before any listener can fire.
     */
    private void initControllers() {
        detailApi = new DetailApi(this);
        interactController = new DetailHelper(this);
    }
    /**
     * Posted with REFRESH_DELAY by onRefresh so the pull-to-refresh indicator stops after 3
     * seconds at most.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            MxView.refreshComplete();
        }
    };
    /**
     * Posted with REFRESH_DELAY by onLoadMore so the load-more indicator stops even when no page
     * is requested.
     */
    private Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            MxView.loadMoreComplete();
        }
    };

    /**
     * Type "" with orderTime "" asks for the first page; "up" with the last entry's orderTime asks
     * for the next. On failure the message is toasted and the dialog closed; the list indicator is
     * left to the delayed runnables.
     */
    private void loadInteracts(String taskId, String type, String orderTime) {
        showDialog();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PAID_LIST_URL, buildInteractParams(taskId, type, orderTime),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(ActivityDetail.this, "" + msg, Toast.LENGTH_SHORT).show();
                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissDialog();
                        handleInteractResponse(responseInfo.result);
                    }
                });
    }

    /**
     * Sends a report of the given type about reportId on behalf of userId; a network failure only
     * closes the dialog.
     */
    private void sendReport(final String userId, final String reportType, String reportId) {
        showDialog();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_URL, buildReportParams(userId, reportType, reportId),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissDialog();
                        String result = responseInfo.result;
                        handleReportResponse(result);
                    }
                });
    }

    /**
     * Success here is keyed on the "error" field being "0", while the like and list responses use
     * "errorCode".
     */
    private void handleReportResponse(String resultStr) {
        Map outerMap = JSON.parseObject(resultStr);
        final String errorCode = outerMap.containsKey("error") ? outerMap.get("error").toString() : "";

        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)){
            Toast.makeText(ActivityDetail.this, "举报成功", Toast.LENGTH_SHORT).show();
        } else {
            String errorMsg = outerMap.containsKey("errorMsg") ? outerMap.get("errorMsg").toString() : "";
            Toast.makeText(ActivityDetail.this,errorMsg,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs without the progress dialog; failure only shows a toast, so the header keeps the values
     * from the intent.
     */
    private void loadTaskDetail() {

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_URL, buildLoadParams(taskId),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(ActivityDetail.this, "请求出错：" + msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        handleTaskDetailResponse(result);
                    }
                });
    }

    /**
     * Reads errorCode, extendData and data from the response; only errorCode "0" touches the list,
     * and extendData is handled whatever the code.
     */
    private void handleInteractResponse(String result){
        Map outMap = JSON.parseObject(result);
        String errorCode = "";
        if (outMap.containsKey("errorCode")) {
            errorCode = "" + outMap.get("errorCode");
        }
        String cardCount = "";
        if (outMap.containsKey("extendData")) {
            cardCount = "" + outMap.get("extendData");
        }

        String data = "";
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            if (outMap.containsKey("data")) {
                data = "" + outMap.get("data");
            }

            if (!TextUtils.isEmpty(data)) {
                String dataJson = CryptUtils.decrypt(data);

                // Clearing happens only on refresh, so a load-more page is appended after the
                // entries already shown.
                if (isRefresh && interactList.size() != 0) {
                    interactList.clear();
                }
                // 刷新结束
                MxView.refreshComplete();

                //更新数据
                interactList.addAll(JSON.parseArray(dataJson, TaskPaidInteractVo.class));
                refreshInteractList(interactList);
                updateMyYingVisibility(interactList); // 更新“已成功精选”
            } else {
                // With no data the adapter receives a null list; on the first call this creates
                // the adapter, adds the header and installs the grid with no entries.
                refreshInteractList((ArrayList<TaskPaidInteractVo>)null);
                MxView.refreshComplete();
            }
        }

        // extendData is decrypted separately; a JSONException is swallowed, leaving cardCounts as
        // it was.
        if (!TextUtils.isEmpty(cardCount)) {
            String extendStr = CryptUtils.decrypt(cardCount);
            try {
                JSONObject jso = new JSONObject(extendStr);
                cardCounts = "" + jso.getString("cardCounts");
                parseCardCount(cardCounts);
            } catch (JSONException e) {
            }
        }
    }

    /**
     *判断用户是否有权限看到话题
     * @param taskInfo
     */
    private boolean canViewTask(AsopTaskExt taskInfo) {
        // A logged-out user may always view. A logged-in user is refused once they have already
        // submitted, or when the address is set (not empty, "全国" or "null") and differs from their
        // city, or when rewardType is set to anything but "0" and differs from their sex; address
        // A against city B gives false.
        boolean shouldShow = true;
        if (App.currentUser != null) {
            String isSubmit = taskInfo.getIsSubmit(); // 话题已经被用户交易过
            if ("1".equals(isSubmit)) {
                shouldShow = false;
            } else {
                String sex = taskInfo.getRewardType();
                String address = taskInfo.getAddress();
                if (address != null && !address.isEmpty() && !"全国".equals(address) && !"null".equals(address)
                        && !address.equals("" + App.currentUser.getCity())) {
                    shouldShow = false;
                } else if (sex != null && !"0".equals(sex) && !sex.equals(App.currentUser.getSex())) {
                    shouldShow = false;
                }
            }
        }
        return shouldShow;
    }

    /**
     * The first call adds the header, creates the adapter and installs a two-column grid; later
     * calls only swap the data. Positions 0 and 1, position 2 when the first entry is the user's
     * own, and every cell while the captured list is null or empty take both columns.
     */
    private void refreshInteractList(final ArrayList<TaskPaidInteractVo> t) {

        if (interactAdapter == null) {
            MxView.addHeaderView(headerView);
            interactAdapter = new InteractAdapter(this, t);
            // isSelfInteract must be set before the span lookup runs, since position 2's width
            // depends on it.
            isSelfInteract = isSelfInteract(t);
            MxView.setAdapter(interactAdapter);

            final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            MxView.setLayoutManager(gridLayoutManager);

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 1 || position == 0 || t == null || t.size() == 0 ||
                            (isSelfInteract && position == 2)) {
                        return 2;
                    }

                    return 1;
                }
            });
        } else {
            interactAdapter.setData(t);
            isSelfInteract = isSelfInteract(t);
            interactAdapter.notifyDataSetChanged();
        }

    }

    /**
     *是否是自己的精选
     * @param interactList
     * @return
     */
    private boolean isSelfInteract(ArrayList<TaskPaidInteractVo> interactList) {
        // Compares only the first entry's interacter id with the logged-in user's id; logged out
        // or an empty list gives false.
        if (interactList != null && interactList.size() != 0) {
            TaskPaidInteractVo interactVo = interactList.get(0);
            String interactId = interactVo.getInteracterId();
            // 未登录直接返回false
            if (App.currentUser == null) {
                return false;
            }

            if (interactId != null && interactId.equals(userInfo.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both sides are prefixed with "" so null ids compare as "null" without throwing. With user id
     * u1, interactId u1 and publisherId p9 it returns true; if publisherId were u1 it would return
     * false.
     */
    public boolean isOwnerOf(String interactId) {
        return (("" + interactId).equals("" + userInfo.getId())
                && !(("" + publisherId)).equals(interactId));
    }
    // 是否是话题创建者
    public boolean isOwner() {
        // Logged-out users never count as the owner.
        return App.currentUser != null && (("" + publisherId)).equals("" + userInfo.getId());
    }

    //私密互动
    public boolean isPrivateTask() {
        // The owner never sees their own post as private; anyone else does when taskType is "1".
        return !isOwner() && "1".equals(taskType);
    }

    // 手机号未通过检查且不是话题创建者时，创建 PhoneBindTask
    public int checkPhone() {
        // When the user's phone is not in PhoneChecker's set and the user is not the publisher, a
        // PhoneBindTask is constructed and not kept; the method returns 0 in every case.
        if (!PhoneChecker.getInstance().contains(userInfo.getPhone())
                && !("" + publisherId).equals("" + userInfo.getId())) {
            new PhoneBindTask(userInfo);
        }
        return 0;
    }

    /**
     * 加载话题详情的参数
     *
     * @return
     */
    private RequestParams buildLoadParams(String id) {
        // fansId and token are added only when a user is logged in, so the detail request also
        // works for guests.
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "load");
        params.addBodyParameter("taskId", id);
        if (App.currentUser != null) {
            params.addBodyParameter("fansId", userInfo.getId());
            params.addBodyParameter("token", userInfo.getToken());
        }
        params.addBodyParameter("source", "android");
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    /**
     * 交易互映的参数
     *
     * @param taskId
     * @return
     */
    private RequestParams buildInteractParams(String taskId, String type, String orderTime) {
        // pageVo carries the encrypted paging JSON from buildPageVo; the token is added only when
        // logged in.
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageVo", buildPageVo(type, orderTime));
        params.addBodyParameter("source", "android");
        params.addBodyParameter("taskId", taskId);
        if (App.currentUser != null) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    /**
     * 举报的参数
     *
     * @param userId
     * @param type
     * @param objId
     * @return
     */
    private RequestParams buildReportParams(String userId, String type, String objId) {
        // The report details travel encrypted in feedBackInfo; the token is added only when logged
        // in.
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "feedBack");
        params.addBodyParameter("source", "android");
        if (App.currentUser != null) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        params.addBodyParameter("feedBackInfo", buildFeedbackInfo(userId, type, objId));

        return params;
    }

    // 点赞
    private RequestParams buildLikeParams(String byUserId, String contentId) {
        // The like details travel encrypted in info; the token is added only when logged in.
        RequestParams params = new RequestParams();
        params.addBodyParameter("info", buildNiceInfo(byUserId, contentId));
        params.addBodyParameter("source", "android");
        if (App.currentUser != null) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        return  params;
    }

    /**
     * 点赞参数
     *
     * @param byUserId 被点赞的人
     * @param contentId  话题或者呼映Id
     * @return
     */
    private String buildNiceInfo(String byUserId, String contentId) {
        // The like is always sent as type "3"; the liking user's id is set only when logged in,
        // otherwise the field is left unset.
        AsopNiceExt ext = new AsopNiceExt();
        ext.setType("3");
        if (App.currentUser != null) {
            ext.setUserId(userInfo.getId());
        }
        ext.setByUserId(byUserId);
        ext.setContentId(contentId);

        String jsonStr = JSON.toJSONString(ext);

        return CryptUtils.encrypt(jsonStr);
    }

   /**
     * 栏目举报info
     *
     * @return
     */
    private String buildFeedbackInfo(String userId, String type, String objId) {
        // Every report carries the fixed text "举报" and an empty id; userId, type and objId come
        // from the caller.
        AsopFeedback feedback = new AsopFeedback();
        feedback.setUserId(userId);
        feedback.setType(type);
        feedback.setObjId(objId);
        feedback.setContent("举报");
        feedback.setId("");

        String jsonStr = JSON.toJSONString(feedback);
        return CryptUtils.encrypt(jsonStr);
    }

    /**
     * Reads "error" and "content"; only error "0" with content present is decrypted into a task.
     * applyTaskInfo always runs then; the search path also binds and draws the header and loads
     * the list, because onCreate skipped that load.
     */
    private void handleTaskDetailResponse(String t) {
        // 解析数据
        Map outMap = JSON.parseObject(t);
        String error = "";
        if (outMap.containsKey("error")) {
            error = "" + outMap.get("error");
        }
        String content = "";
        if (outMap.containsKey("content")) {
            content = "" + outMap.get("content");
        }

        if (!TextUtils.isEmpty(error) && "0".equals(error)) {
            if (!TextUtils.isEmpty(content) && !"".equals(content)) {
                String json = CryptUtils.decrypt(content);
                final AsopTaskExt taskInfo = JSON.parseObject(json, AsopTaskExt.class);
                applyTaskInfo(taskInfo); //处理最后登录用户的收藏标识，和阅读次数

                if (fromSearch) {
                    bindTaskInfo(taskInfo);
                    refreshHeader();
                    loadInteracts(taskId, "", "");
                }
            }
        }

    }
    DetailApi detailApi;

    /**
     * Updates the collect tag, read count and allowHu; the bottom bar changes with allowHu only
     * when refreshHeader runs again, which here happens only on the search path.
     */
    public void applyTaskInfo(AsopTaskExt taskInfo) {

        isCollected = taskInfo.getIsCollected();
        updateCollectTag();

        readCount = taskInfo.getReadSize();
        if (readCount == null) {
            readCount = "0";
        }

        readCountView.setText(readCount);

        allowHu = canViewTask(taskInfo); //是否允许  显示精选交易按钮
    }
    /**
     * The intent keys are the contract with the screens that open this one, including "uid" for
     * the publisher id and "creatTime" for the creation time.
     */
    private void readIntentExtras() {

        Intent intent = getIntent();
        publisherName = intent.getStringExtra("name");
        content = intent.getStringExtra("content");
        publisherAvatar = intent.getStringExtra("photoUrl");
        taskId = intent.getStringExtra("taskId");
        taskType = intent.getStringExtra("taskType");
        readCount = intent.getStringExtra("readCount");
        commentCount = intent.getStringExtra("commentCount");
        shareCount = intent.getStringExtra("shareCount");
        cardCount = intent.getStringExtra("cardCount");
        hasPic = intent.getBooleanExtra("isHasPic", false);
        imgUrls = intent.getStringArrayListExtra("imgUrls");
        fromSearch = intent.getBooleanExtra("fromSearch", false);
        publisherId = intent.getStringExtra("uid");
        createTime = intent.getStringExtra("creatTime");

        huCount = intent.getStringExtra("huCount");
        yingCount = intent.getStringExtra("yingCount");
        payCount = intent.getStringExtra("payCount");
        condition = intent.getStringExtra("condition");
        isCollected = intent.getStringExtra("isCollected");
        // Defaults to true, so a caller that omits the extra shows the bar as open for replies
        // until the detail response says otherwise.
        allowHu = intent.getBooleanExtra("isAllowHu", true);
    }

    /**
     * The header is inflated with no parent and added to the list later in refreshInteractList;
     * this must run before setListeners and refreshHeader, which use these views.
     */
    private void bindHeaderViews() {
        headerView = getLayoutInflater().inflate(R.layout.header, null);
        contentView = (TextView) headerView.findViewById(R.id.content);
        readCountView = (TextView) headerView.findViewById(R.id.read_count);
        shareCountView = (TextView) headerView.findViewById(R.id.share_count);
        timeView = (TextView) headerView.findViewById(R.id.time);
        avatarView = (CircleImageView) headerView.findViewById(R.id.id_user_avatar);
        vipView = (ImageView) headerView.findViewById(R.id.yellowVip);
        nameView = (TextView) headerView.findViewById(R.id.name);

        locationView = (TextView) headerView.findViewById(R.id.tv_location_name);
        myYingView = (TextView) headerView.findViewById(R.id.txt_my_ying);

        payCountView = (TextView) headerView.findViewById(R.id.tv_pay_count);
        huCountView = (TextView) headerView.findViewById(R.id.tv_hu_count);
        yingCountView = (TextView) headerView.findViewById(R.id.tv_ying_count);
        conditionView = (TextView) headerView.findViewById(R.id.tv_condition);
        conditionLayout = (LinearLayout) headerView.findViewById(R.id.condition_layout);
    }


    /**
     * The tags are set here so the Boolean casts in showOwnerMenu and onClick never meet a null
     * tag.
     */
    private void setListeners() {
        avatarView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        otherLayout.setTag(false);
        setContentLongClick();
        inputBottomLayout.setOnClickListener(this);
        inputBottomLayout.setTag(true);
    }

    /**
     * Returning false leaves the long click unconsumed after copying.
     */
    private void setContentLongClick() {
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                copyContent();
                return false;
            }
        });

    }


    /**
     * Draws the header from fields, replacing null counts with "0". The trimmed time is stored
     * back into createTime, so bindTaskInfo has to reset it before this runs again, as the search
     * path does.
     */
    private void refreshHeader() {

        contentView.setText(content + "");
        nameView.setText(publisherName);
        vipView.setVisibility(View.INVISIBLE);

        if (publisherAvatar != null && !publisherAvatar.isEmpty())  {
            Glide.with(this)
                    .load(publisherAvatar)
                    .into(avatarView);
        }

        if (readCount == null) {
            readCount = "0";
        }
        readCountView.setText(readCount);

        // After formatting, text longer than five characters loses its first five characters;
        // shorter text is kept whole.
        createTime = DateUtils.formatDisplayDateTime(createTime);
        createTime = TextUtils.isEmpty(createTime) ? ""
                : (createTime.length() > 5 ? createTime.substring(5) : createTime);
        timeView.setText(createTime + "");


        if (huCount == null)
            huCount = "0";

        huCountView.setText(huCount + "");

        if (yingCount == null)
            yingCount = "0";

        yingCountView.setText(yingCount + "");

        if (payCount == null)
            payCount = "0";
        payCountView.setText(payCount + "");


        if (condition != null && !condition.isEmpty()) {

            conditionView.setText("" + condition);
            conditionLayout.setVisibility(View.VISIBLE);
        } else {
            conditionLayout.setVisibility(View.GONE);
        }

        // A null list keeps the view as it is when the user could see it, and hides it otherwise.
        updateMyYingVisibility((ArrayList<TaskPaidInteractVo>)null);

        // Owners never see the bar. Other users see it in both cases: with allowHu false it shows
        // the closed image and a false tag so taps do nothing; with allowHu true it shows the open
        // image and a true tag.
        if (!allowHu) {
            if (isOwner()) {
                inputBottomLayout.setVisibility(View.GONE); // 不可见
            } else {
                inputBottomLayout.setVisibility(View.VISIBLE); // 正常呼映
            }
            imgBottom.setImageResource(R.drawable.detail_bottom_no_ying); //显示不可呼映
            inputBottomLayout.setTag(false); // 不可点击
        } else {
            if (isOwner()){
                inputBottomLayout.setVisibility(View.GONE); // 不可见
            } else {
                inputBottomLayout.setVisibility(View.VISIBLE); // 正常呼映
                imgBottom.setImageResource(R.drawable.detail_bottom_ying); //显示可呼映
                inputBottomLayout.setTag(true); // 可呼映
            }
        }
    }


    /**
     * Only "1" counts as collected; null or any other value sets the tag to false.
     */
    private void updateCollectTag() {
        // 根据后台数据 设置已收藏或者为收藏
        if ("1".equals(isCollected)) {
            otherLayout.setTag(true);
        } else {
            otherLayout.setTag(false);
        }
    }


    /**
     * Copies the text shown in the header and confirms with a toast.
     */
    private void copyContent() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(contentView.getText() + "");
        Toast.makeText(this, "话题内容已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    // 选择视频来源：录制或视频库
    private void showActionMenu() {

        // The record option builds both parameter sets before starting the recorder; without
        // permission the dialog just closes. The library option opens the video library screen.
        final MediaPickDialog dialog = new MediaPickDialog(this);
        dialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == dialog.takePhotoView) {
                    dialog.dismiss();
                    if (hasPermission) {
                        buildRecordParams();
                        buildCropParams();
                        startRecord();
                    }


                } else if (view == dialog.videoLibView) { //点击视频库
                    dialog.dismiss();
                    startVideoLibrary();
                }
            }
        });
    }

    //跳转到视频库
    private void startVideoLibrary() {
        // Passes the post id, publisher id, publisher name and post text so the library screen can
        // reply to this post.
        Intent intent = new Intent(this,ActivityShowVideoLibiaryPage.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("peopleId",publisherId);
        intent.putExtra("name",publisherName);
        intent.putExtra("content",content);
        startActivity(intent);
    }

    // 栏目更多选项 显示
    MoreActionDialog moreDialog;
    /**
     * Reads the collected tag to decide whether the collect action adds or removes the collection;
     * this method never changes the tag itself. The report action files type "1" against this
     * post.
     */
    private void showOwnerMenu() {
        moreDialog = new MoreActionDialog(this);
        moreDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == moreDialog.collectView) {
                    moreDialog.dismiss();

                    // 当前未收藏
                    if ( !((Boolean) otherLayout.getTag()) ) {
                        detailApi.updateCollect(taskId, userInfo.getId(), true);
                    } else { // 当前已收藏
                        detailApi.updateCollect(taskId, userInfo.getId(), false);

                    }
                } else if (view == moreDialog.reportView) {
                    moreDialog.dismiss();
                    sendReport(userInfo.getId(), "1", taskId);
                }
            }
        });

        if (!((Boolean) otherLayout.getTag())) {
            moreDialog.setCollected(false);
        } else {
            moreDialog.setCollected(true);
        }
    }

    /**
     * A refresh reloads the first page. Load more asks for the next page only when the list size
     * is a non-zero multiple of the page size 10: 20 entries request entries older than the 20th's
     * orderTime, while 15 entries send no request and the indicator stops after 3 seconds.
     */
    private void setLoadListener() {

        MxView.setLoadingListener(new MyXRecycler.LoadingListener() {
            @Override
            public void onRefresh() {
                MxView.postDelayed(refreshRunnable, REFRESH_DELAY);
                isRefresh = true;
                loadInteracts(taskId, "", "");
            }

            @Override
            public void onLoadMore() {
                MxView.postDelayed(loadMoreRunnable, REFRESH_DELAY);

                int position = interactList.size();
                if (position != 0 && position%10==0) {
                    isRefresh = false;
                    String orderTime = interactList.get(position-1).getOrderTime() +"";
                    loadInteracts(taskId, "up", orderTime);
                }
            }
        });
    }


    /**
     * The order matters: header views exist before listeners and refreshHeader touch them, and
     * controllers exist before any tap can use them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_detail);
        ButterKnife.bind(this);
        //设置状态栏颜色
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color), 20);

        // Registration here is undone in onDestroy.
        EventBus.getDefault().register(this);

        readIntentExtras();

        bindHeaderViews();

        setListeners();

        initControllers();

        refreshHeader();

        setLoadListener();

        // From search the list is loaded after the detail response instead, so it is not requested
        // twice.
        if (!fromSearch) {
            loadInteracts(taskId,"", "");
        }

        //加载话题详情
        loadTaskDetail();
    }

    /**
     * Empty ids are replaced by "" before ImageUtil builds the share link from the post id and the
     * user id.
     */
    private String buildShareUrl() {
        String taskId = this.taskId;
        if (StringUtils2.isEmpty(taskId)) {
            taskId = "";
        }

        String userId = userInfo.getId();
        if (StringUtils2.isEmpty(userId)) {
            userId = "";
        }

        return ImageUtil.buildDetailShareUrl(taskId, userId);
    }

    /**
     * The post text serves as both title and content, the first image is used when one exists, and
     * the link comes from buildShareUrl; the dialog opens at the end.
     */
    private void share() {

        share = new Share();
        share.setType("1");
        share.setShareType("1");

        String title = content;
        share.setTitle(title);
        share.setContent(title);
        share.setId(taskId);

        if (imgUrls != null && imgUrls.size() > 0)  {
            share.setImgSrc(imgUrls.get(0));
        }

        String url = buildShareUrl();
        share.setUrl(url);

        setupShareDialog();
    }

    /**
     * The two chat buttons go through shareWechat and the other three through shareByPlatform, all
     * with the share built in share(); any other id is ignored.
     */
    public void setupShareDialog() {
        shareDialog = new ShareDialog(this);
        shareDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.weixin_friend_btn:
                        shareWechat(Wechat.NAME, share);
                        break;
                    case R.id.weixin_btn:
                        shareWechat(WechatMoments.NAME, share);
                        break;
                    case R.id.weibo_btn:
                        shareByPlatform(SinaWeibo.NAME, share);
                        break;
                    case R.id.qq_btn:
                        shareByPlatform(QQ.NAME, share);
                        break;
                    case R.id.qq_space_btn:
                        shareByPlatform(QZone.NAME, share);
                        break;
                    default:
                        break;
                }
            }
        }, false);
    }

    /**
     * Subscribed to Object, so every posted event arrives here and is ignored once the activity is
     * finishing. BuyCountEvent reloads the first page and closes the bar; a DetailChangeEvent with
     * a non-zero type raises the pay count for its position.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventReceived(Object object) {
        if (isFinishing()) return;

        if (object instanceof BuyCountEvent) {
            isRefresh = true;
            loadInteracts(taskId, "", "");
            onYingAdded();
        } else if (object instanceof DetailChangeEvent) {
            DetailChangeEvent event = (DetailChangeEvent)object;
            if (event.type != 0) {
                increaseCommentCount(event.position);
            }
        }
    }

    /**
     * Uses the same count rule as increaseCommentCount, so "2" becomes 3. The visibility check
     * sees the list from before the reload, since loadInteracts answers later; the bar is then
     * closed to further replies.
     */
    private void onYingAdded() {
        int oldCount = 0;
        String countStr = "" + yingCountView.getText();
        if (countStr.isEmpty()) {
            oldCount = 0;
        } else {
            oldCount = Integer.parseInt("" + yingCountView.getText()) + 1;
        }

        yingCountView.setText(oldCount + "");

        updateMyYingVisibility(this.interactList);
        imgBottom.setImageResource(R.drawable.detail_bottom_no_ying); //不可呼映
        inputBottomLayout.setTag(false); //不可呼映
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    // 视频
    private void buildRecordParams() {
        // Recording allows 2000 to 15000 ms, with several clips per recording, on the front camera
        // with beauty level 80.
        recordParams = new AliyunSnapVideoParam.Builder()
                .setResulutionMode(0)
                .setRatioMode(2)
                .setRecordMode(2)
                .setBeautyLevel(80)
                .setBeautyStatus(true)
                .setCameraType(CameraType.FRONT)
                .setFlashType(FlashType.ON)
                .setNeedClip(true) //设置是否需要支持片段录制，false为只支持单端录制
                .setMaxDuration(15 * 1000) //设置最大录制时长
                .setMinDuration(2 * 1000) //设置最小录制时长
                .setVideQuality(VideoQuality.HD)
                .setGop(125)
                .setVideoBitrate(2000)
                .build();
    }

    private void startRecord() {
        // 录制页面使用的是阿里云的
        AliyunVideoRecorder.startRecordForResult(this, REQUEST_RECORD, recordParams);
    }

    /**
     * Asks any app that can open a video file; the result returns under REQUEST_PICK_VIDEO.
     */
    private void pickVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK_VIDEO);
    }

    AliyunSnapVideoParam cropParams;
    /**
     * Sets cropping to at least 3000 ms within a 15000 ms limit, at frame rate 25 and GPU
     * cropping.
     */
    private void buildCropParams() {
        cropParams = new AliyunSnapVideoParam.Builder()
                .setFrameRate(25)
                .setGop(125)
                .setCropMode(AliyunVideoCrop.b)
                .setVideQuality(VideoQuality.LD)
                .setVideoBitrate(2000)
                .setCropUseGPU(true)//硬件加速
                .setResulutionMode(0)
                .setRatioMode(0)
                .setNeedRecord(true)
                .setMaxVideoDuration(15 * 1000) //设置最大录制时长
                .setMinCropDuration(3 * 1000)
                .build();
    }


    AliyunSnapVideoParam recordParams;

    /**
     * Builds the list of permissions not yet granted and asks only for those; when all are granted
     * nothing is requested.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {
        List<String> permissions = new ArrayList<>();
        for (String p : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(p);
            }
        }
        if (permissions.size() > 0) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // Only the first result decides: if the first asked permission is granted and a
                // later one denied, hasPermission stays true.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    hasPermission = false;
                } else {
                    hasPermission = true;
                }
                break;
            default:
                break;
        }

    }

    PublishPresenter2 videoUploader;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result_type is checked before requestCode, so the recorder and crop results are told
        // apart by that extra, whatever request returned them.
        if (resultCode == RESULT_OK && data != null) {
            int resultType = data.getIntExtra("result_type", 0);
            if (resultType == 4001) {
                String path = data.getStringExtra("crop_path");
                int duration = (int) data.getLongExtra("duration", 0); // 获取视频时长

                // A duration of 0 from the extra falls back to reading the file's metadata.
                if (duration == 0) {
                    duration = getVideoDuration(path);
                }
                startVideoEdit(path, duration);
            } else if (resultType == 4002) {
                String path = data.getStringExtra("output_path");
                int duration = (int) data.getLongExtra("duration", 0);

                if (duration == 0) {
                    duration = getVideoDuration(path);
                }
                startVideoEdit(path, duration);
            } else if (requestCode == REQUEST_PICK_VIDEO && resultCode == RESULT_OK) {
                Uri uri = data.getData();
                String path = UriPathResolver.getPathFromUri(this, uri);

                startVideoEdit(path, getVideoDuration(path));
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "用户取消录制", Toast.LENGTH_SHORT).show();
        }
    }

    private int getVideoDuration(String videoPath) {
        // setDataSource throws on an unreadable path and the exception leaves this method; the
        // finally still releases the retriever, and errors from release are ignored.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);

            // The metadata duration is in milliseconds and is cut down to whole seconds, so 14500
            // becomes 14. If the duration key is absent, extractMetadata returns null and the
            // duration is 0.
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Integer.parseInt(duration) / 1000 : 0;
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Avatar taps open the profile only for logged-in users, otherwise login. A logged-out tap
        // on the bar opens login and closes this screen; a logged-in tap opens the picker only
        // while the bar's tag is true.
        if(view == backLayout){
            finish();
        }else if(view == shareLayout){
            share();
        }else if (view == otherLayout) {
            showOwnerMenu();
        }else if (view == avatarView) {
           if(isLogin()){
               startPersonalCenter(publisherId, publisherName);
           }else{
               startActivity(new Intent(this, LoginActivity.class));
           }
        }
        else if (view == inputBottomLayout) {
            if (App.currentUser == null) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                if ((Boolean) inputBottomLayout.getTag()) {
                    showActionMenu();
                }
            }

        }
    }
}
