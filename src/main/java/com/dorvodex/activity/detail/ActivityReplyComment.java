/*
 * Shows one comment (author, time, text and optional images) at the top, with a pull-to-refresh
 * list of its replies below that is loaded in pages of ten from the interact list endpoint.
 * onCreate reads the intent extras, fills the header, wires the clicks and the refresh listener,
 * then requests the first page. The firstPage flag decides whether a list response replaces
 * replyList and the adapter or is appended to them. The refresh callbacks, resetInput,
 * handleListResponse and showReplies all share this flag. Sending posts a reply to the add-reply
 * endpoint, and on success clears the input and reloads the first page. The public setReplyTarget
 * puts a reply tag in the input, and submitComment strips that tag to address the reply to the
 * chosen target.
 */
package com.dorvodex.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.detail.adapter.CommentReplyAdapter;
import com.dorvodex.activity.detail.adapter.GradeViewAdapter;
import com.dorvodex.bean.TaskPaidInteractReplyVo;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.view.CircleImageView;
import com.dorvodex.view.MyGradeView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 回复评论页
 */
public class ActivityReplyComment extends HttpActivity implements View.OnClickListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.id_user_avatar)
    CircleImageView imgPhoto;
    @BindView(R.id.blue_vip)
    ImageView imgVip;//认证标识
    @BindView(R.id.lv)
    PullToRefreshListView listView;
    @BindView(R.id.send)
    TextView tvSend;//发送按钮
    @BindView(R.id.et_comment)
    EditText etComment;//评论输入框
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.comment_gradeview)
    MyGradeView commentGrade;
    /*数据*/
    ArrayList<String> imageList;
    String content;//评论内容
    String time;//发表评论时间
    String photoUrl;//用户头像
    String name;//用户昵称
    boolean isRealName;//用户 是否为实名认证
    String interactId;//交互记录Id
    String taskId;//任务Id
    /*被回复评论的数据*/
    String replyUserId;//被回复人的用户Id
    String replyUserNickname;//被回复人的用户昵称
    String replyId;//被回复评论的Id

    private CommentReplyAdapter adapter;
    /**
     * True means the next list response replaces replyList and gets a new adapter. Only a pull-up
     * sets it to false. A pull-down or resetInput sets it back to true.
     */
    private boolean firstPage = true;
    /**
     * Holds the replies from every page loaded so far. The orderTime of its last item is the
     * cursor for the next pull-up page.
     */
    private ArrayList<TaskPaidInteractReplyVo> replyList = new ArrayList<>();

    /**
     * @Description 初始化数据
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        time = intent.getStringExtra("time");
        // A time with no '-' is formatted through DateUtils. If the result is longer than five
        // characters, its first five are dropped, so a 16-character result keeps its last 11. A
        // time that contains '-' is shown as received.
        if (!time.contains("-")) {
            time = DateUtils.formatDisplayDateTime(time);
            time = TextUtils.isEmpty(time) ? "" : time.length() > 5 ? time.substring(5) : time;
        }

        name = intent.getStringExtra("name");
        photoUrl = intent.getStringExtra("photoUrl");
        isRealName = intent.getBooleanExtra("isRealName", false);
        interactId = intent.getStringExtra("interactId");
        taskId = intent.getStringExtra("taskId");
        // This is null when the extra is absent, and showReplyHeader checks for that case.
        imageList = intent.getStringArrayListExtra("imgsList");
    }

    /**
     * 处理返回的List数据
     */
    private void handleListResponse(String t) {
        // A response counts as success only when errorCode is the string "0". A missing key leaves
        // errorCode empty.
        Map json = JSON.parseObject(t);
        String errorCode = "";
        if (json.containsKey("errorCode")) {
            errorCode = json.get("errorCode").toString();
        }
        // Only errorCode "0" counts as success. Any other code, or no errorCode key at all, only
        // ends the refresh.
        if (!TextUtils.isEmpty(errorCode) && TextUtils.equals("0", errorCode)) {//请求返回有效
            String data = "";
            if (json.containsKey("data")) {
                data = "" + json.get("data");
            }
            // The "null" check is needed because "" + null gives "null" when the data key is
            // present with a null value.
            if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                // Only a first-page response clears the old rows, so a pull-down or a reload after
                // sending doesn't show each reply twice.
                if (firstPage == true && replyList.size() != 0) {//删除原先的缓存数据,避免重复
                    replyList.clear();
                }
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
                // The parsed page is appended, and then the whole accumulated list is handed to
                // showReplies.
                replyList.addAll(JSON.parseArray(data, TaskPaidInteractReplyVo.class));
                showReplies(replyList);
            } else {
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        } else if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    /**
     * @Description 获取评论回复消息
     */
    private void fetchReplies(String pullType, String orderTime) {
        requestReplies(taskId, interactId, pullType, orderTime);
    }

    /**
     * @Description 更新评论显示
     */
    private void showReplies(ArrayList<TaskPaidInteractReplyVo> replyList) {
        // The adapter always receives the activity's replyList itself. A new adapter is made for a
        // first page, or when none exists yet (for example, a pull-up before any load).
        if (firstPage == true || adapter == null) {
            // A first-page result always gets a fresh adapter. Later pages update the existing
            // adapter, or create one if none exists yet.
            adapter = new CommentReplyAdapter(this, replyList);
            listView.setAdapter(adapter);
        } else {
            if (adapter != null) {
                adapter.setAdapterData(replyList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * <p>Description:构建信息发送请求对象 </p>
     */
    private String buildPageVo(String pullType, String orderTime) {
        // Because TreeMap sorts its keys, the JSON reads, for example,
        // {"orderTime":"1.5","pullType":"up","size":10} for a pull-up. A first-page request has
        // both strings empty.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("pullType", pullType);
        params.put("size", 10);
        params.put("orderTime", orderTime);
        return JSON.toJSONString(params);
    }

    /**
     * @Description 显示评论详情的头部布局
     */
    private void showReplyHeader() {
        tvContent.setText(content);
        tvTime.setText(time);
        tvName.setText(name);

        Glide.with(this).load(photoUrl).into(imgPhoto);
        if (isRealName == true)
            imgVip.setVisibility(View.INVISIBLE);
        else imgVip.setVisibility(View.GONE);
        // When there are no images, the grid keeps whatever visibility the layout gives it.
        if (imageList != null) {//有图片
            commentGrade.setVisibility(View.VISIBLE);
            initGradeView();
        }
    }

    /**
     * 处理返回的发送信息
     */
    private void handleSendResponse(String t) {
        // Success needs errorCode "0" and non-empty data, and only then is the input reset. Any
        // other code toasts errorMsg directly followed by the code, so message "x" with code "500"
        // shows "x500".
        Map json = JSON.parseObject(t);
        String errorCode = "";
        if (json.containsKey("errorCode")) {
            errorCode = json.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(errorCode) && TextUtils.equals("0", errorCode)) {//请求返回有效
            String data = "";
            if (json.get("data") != null) {
                data = json.get("data").toString();
            }
            if (!TextUtils.isEmpty(data)) {
                Toast.makeText(this, "添加评论成功", Toast.LENGTH_SHORT).show();
                resetInput();//重置输入框
            }
        } else {
            String errorMsg = "";
            if (json.containsKey("errorMsg")) errorMsg = json.get("errorMsg").toString();
            Toast.makeText(this, errorMsg + errorCode, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @Description 请求评论回复数据
     */
    private void requestReplies(String taskId, String interactId, final String pullType, final String orderTime) {
        // The loading dialog is dismissed in both callbacks.
        showDialog();
        HttpUtils http = new HttpUtils();
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        //2.封装参数
        RequestParams params = buildReplyListParams(taskId, interactId, pullType, orderTime);
        //3.获取网络数据
        http.send(method,//请求方式
                ApiConfig.INTERACT_LIST_URL,//请求地址
                params,//请求参数
                new RequestCallBack<String>() {//请求接口
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissDialog();
                        // Ending the refresh here keeps the pull indicator from spinning after a
                        // network failure.
                        if (listView.isRefreshing()) {
                            listView.onRefreshComplete();
                        }
                        //监听请求失败

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        dismissDialog();
                        //监听请求成功
                        String result = info.result;
                        handleListResponse(result);
                    }
                });
    }

    /**
     * @Description 打开软键盘
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) etComment.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(etComment, 0);
    }

    /**
     * @Description 发送评论
     */
    private void postReply(final String replyContent, String replyUserId, String replyName, String replyId) {
        showDialog();
        HttpUtils http = new HttpUtils();
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        //2.封装参数
        RequestParams params = buildSendParams(replyContent, replyUserId, replyName, replyId);
        //3.获取网络数据
        http.send(method,//请求方式
                ApiConfig.INTERACT_ADD_REPLY_URL,//请求地址
                params,//请求参数
                new RequestCallBack<String>() {//请求接口
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissDialog();
                        Toast.makeText(ActivityReplyComment.this, "评论发送失败", Toast.LENGTH_SHORT).show();
                        //监听请求失败

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        dismissDialog();
                        //监听请求成功
                        String result = info.result;
                        handleSendResponse(result);
                    }
                });
    }

    /**
     * @Description 封装发送请求集合
     */
    private RequestParams buildReplyListParams(String taskId, String interactId, String pullType, String orderTime) {
        RequestParams params = new RequestParams();
        // The body carries the paging JSON, the session token from userInfo and the ids of the
        // task and interaction whose replies are listed.
        params.addBodyParameter("pageVo", buildPageVo(pullType, orderTime));
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", userInfo.getToken());
        params.addBodyParameter("taskId", taskId);
        params.addBodyParameter("interactId", interactId);
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    /**
     * 设置监听
     */
    private void bindClickListeners() {
        tvSend.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    /**
     * @Description 封装发送请求集合
     */
    private RequestParams buildSendParams(String replyContent, String replyUserId, String replyName, String replyId) {
        RequestParams params = new RequestParams();
        // "info" is the whole reply, serialized to JSON by buildCommentJson.
        params.addBodyParameter("info", buildCommentJson(replyContent, replyUserId, replyName, replyId));
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", userInfo.getToken());
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    /**
     * 下拉刷新和上拉加载
     */
    private void setupRefresh() {
        // BOTH mode fires onPullDownToRefresh at the top and onPullUpToRefresh at the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);//同时能下拉和上啦
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
                // A pull-down reloads from the start with an empty cursor and replaces the list.
                firstPage = true;
                fetchReplies("", "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载
                firstPage = false;
                // With replies loaded, the next page is requested with "up" and the last reply's
                // orderTime as a string. For example, a last orderTime of 1.5 sends "1.5". An
                // empty list falls back to an unpaged request, but firstPage stays false, so the
                // result takes the append path.
                int size = replyList.size();
                if (size > 0) {
                    String orderTime = replyList.get(size - 1).getOrderTime() + "";
                    fetchReplies("up", orderTime);
                    return;
                }
                fetchReplies("", "");
            }
        });
    }

    /**
     * <p>Description: 构建json信息发送请求对象</p>
     */
    private String buildCommentJson(String replyContent, String replyUserId, String replyName, String replyId) {
        TaskPaidInteractReplyVo vo = new TaskPaidInteractReplyVo();
        // Id, createTime and orderTime are sent blank or zero. The sender's identity comes from
        // userInfo. For a direct comment, the three be-reply fields are empty strings.
        vo.setId("");
        vo.setCreateTime("");
        vo.setOrderTime(0.0);
        vo.setTaskId(taskId);
        vo.setInteractId(interactId);
        vo.setUserAvatar(userInfo.getAvatarSrc());
        vo.setUserNickname(userInfo.getNickName());
        vo.setUserId(userInfo.getId());
        vo.setIsVip(userInfo.getVip());
        vo.setUserType(userInfo.getUserType());
        vo.setReplyContent(replyContent);
        vo.setBeReplyUserId(replyUserId);
        vo.setBeReplyUserNickname(replyName);
        vo.setBeReplyId(replyId);
        return JSON.toJSONString(vo);
    }

    /**
     * @Description 对点击事件的监听
     */
    @Override
    public void onClick(View view) {
        // Clicks are matched by comparing the view reference with the bound fields.
        if (view == tvSend) {//输入框评论
            submitComment();
        } else if (view == backLayout) {
            finish();
        }
    }

    /**
     * @Description 提交评论
     */
    private void submitComment() {
        String et = etComment.getText() + "";
        // Input that is empty, or that is exactly the reply tag, counts as empty. For nickname
        // "A", the input "回复@A：hi" sends "hi" to the target, and "hi" alone sends a plain comment.
        // replace removes every occurrence of the tag, not only the leading one.
        String defaltTag = "回复@" + replyUserNickname + "：";
        if (!et.isEmpty() && !et.equals(defaltTag)) {//输入不为空
            if (et.startsWith(defaltTag)) {//以回复开始则是带有回复文字样式的评论
                et = et.replace(defaltTag, "");//去掉前缀
                sendComment(et, replyUserId, replyUserNickname, replyId);
            } else {//直接评论
                sendComment(et, "", "", "");
            }
        } else Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
    }

    private void resetInput() {
        etComment.setText("");
        // Setting firstPage before the reload makes the fresh list replace the old rows, so the
        // newly sent reply appears without duplicates.
        firstPage = true;
        fetchReplies("", "");//刷新评论列表
        DensityUtils.hideKeyboard(this, etComment);//隐藏键盘
    }

    /**
     * @Description 初始化评论图片列表
     */
    private void initGradeView() {
        // Tapping an image opens the full-size viewer at that image's position in imageList.
        GradeViewAdapter adapter=new GradeViewAdapter(this , imageList,null);
        adapter.setClickPicCallBack(new GradeViewAdapter.PicClickCallBack() {
            @Override
            public void onPicClick(int position, TaskPaidInteractVo imgVo) {
                showBigPhoto(imageList , position);
            }
        });
        adapter.setModelBean(null);
        commentGrade.setAdapter(adapter);
    }

    /**
     * 设置回复对象
     */
    public void setReplyTarget(String userId, String nickname, String replyId) {
        this.replyUserId = userId;
        this.replyUserNickname = nickname;
        this.replyId = replyId;
        // For nickname "A", the tag is "回复@A：" with length 5, so the cursor lands right after the
        // tag.
        String defaltTag = "回复@" + nickname + "：";
        int length = defaltTag.length();
        etComment.setText(defaltTag);
        etComment.setSelection(length);
    }

    /**
     * 发送评论
     */
    public void sendComment(String replyContent, String replyUserId, String replyName, String replyId) {
        postReply(replyContent, replyUserId, replyName, replyId);
    }

    /**
     * 显示大图
     */
    public void showBigPhoto(ArrayList<String > arName,int position){
        //根据position 数值大小,显示选择了第几张图片
        if(arName != null && arName.size() !=0 && position < arName.size()) {
            Intent intent = new Intent(this, ActivityShowBigPhoto.class);
            String imageUrl = arName.get(position);
            intent.putExtra("bigTitleList", arName);
            intent.putExtra("number", (position+1));//position +1
            startActivity(intent);
        }else Toast.makeText(this, "当前图片暂无高清图", Toast.LENGTH_SHORT).show();
    }
    //=======生命周期========>>

    /**
     * @Description: Activity界面初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_replycomment_detail);
        // Binding must come before any view is touched. loadIntentExtras must come before
        // showReplyHeader, and setupRefresh before the first fetch.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(),R.color.status_bar_color), 20);
        loadIntentExtras();
        showReplyHeader();//显示评论详情的头部布局
        bindClickListeners();
        DensityUtils.closeKeyboard(this);//关闭软键盘

        setupRefresh();

        fetchReplies("", "");//刷新评论列表
    }
}
