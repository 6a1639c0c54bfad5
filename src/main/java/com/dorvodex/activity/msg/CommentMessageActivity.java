/*
 * Shows the current user's notices with actions "4" and "9" as a pull-to-refresh list, first from
 * the local AsopNoticeDb table and then from the message server. onCreate starts loadFromDb on a
 * worker thread. A null table result posts MSG_PULL_DOWN to fetch the first page; otherwise the
 * rows go into notices and MSG_LOAD_DONE builds the adapter. Server pages go from loadNotices
 * through requestNotices to httpRequest, come back in processHttpResponse, are decrypted and
 * mapped to AsopNoticeDb, and are merged by onNoticesLoaded. The shared notices list backs the
 * adapter, and lastId plus the last row's createTime carry the paging position between pull-ups.
 */
package com.dorvodex.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsator.cms6.dbtask.exchange.common.AsopNotice;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.obsator.cms6.dbtask.exchange.common.ConditionNotice;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.config.AppConstants;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.base.PullRefreshFragmentActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.adapter.CommonAdapter;
import com.dorvodex.adapter.ViewHolder;
import com.dorvodex.bean.AsopNoticeDb;
import com.dorvodex.bean.BaseEntity;
import com.dorvodex.bean.Task;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.db.DaoUtils;
import com.dorvodex.util.UserInfoMapper;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc 留言
 */
public class CommentMessageActivity extends PullRefreshFragmentActivity {
    
    public static final int MESSAGE_TYPE_COMMENT = 2;
    
    @ViewInject(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @ViewInject(R.id.id_btn_me_back)
    ImageView backButton;
    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;
    private CommonAdapter<AsopNoticeDb> adapter;
    /**
     * Backing list for the adapter, which reads it directly. It is filled by the DB thread and by
     * onNoticesLoaded and emptied on pull-down, and changes reach the screen through
     * finishRefresh's notifyDataSetChanged or a rebuild in setupListView.
     */
    private List<AsopNoticeDb> notices = new ArrayList<AsopNoticeDb>();
    /**
     * True for a pull-down and false for a pull-up; onNoticesLoaded uses it to decide between
     * replacing the list and appending to it.
     */
    boolean isRefresh = false;
    /**
     * The first server page builds the adapter through updateListUi and clears this flag; later
     * pages only refresh the existing adapter.
     */
    boolean firstLoad = true;
    int pageIndex = 0;
    int pageSize = 10;
    private static final int MSG_PULL_DOWN = 5;
    private static final int MSG_LOAD_DONE = 6;
    /**
     * Created with the activity on the UI thread, so messages posted from loadFromDb's worker
     * thread run their view work there. MSG_PULL_DOWN fetches the newest page; MSG_LOAD_DONE
     * builds the list from the rows already in notices.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what) {
            case MSG_PULL_DOWN:
                loadNotices("down", "");
                break;
            case MSG_LOAD_DONE:
                updateListUi();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Id of the last loaded notice, sent as the paging cursor. It is empty on first load and after
     * a pull-down, and set from the tail row on each pull-up.
     */
    private String lastId = "";
    /**
     * Tapping R.id.content jumps the list to its first row. Nothing happens while the list is
     * empty or before the adapter is built.
     */
    @OnClick(R.id.content)
    private void scrollToTop(View v){
        if(adapter != null && notices != null && notices.size() > 0){
            mListView.setSelectionFromTop(0, 0);
        }
    }
    
    /**
     * Lets ImageUtil.showTypeIcon set the icons for the notice's user type, then sets all three to
     * GONE, so no VIP icon stays visible. A null notice leaves the icons as they are.
     */
    private void hideVipIcons(ImageView blueVipIcon,ImageView redVipIcon,ImageView yellowVipIcon,AsopNoticeDb notice){
        if(notice != null){
            ImageUtil.showTypeIcon(notice.getUserType(), blueVipIcon, redVipIcon, yellowVipIcon);
            redVipIcon.setVisibility(View.GONE);
            yellowVipIcon.setVisibility(View.GONE);
            blueVipIcon.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void processLoginForSession(Map<String, Object> params) {
        
    }
    
    /**
     * Last condition sent, kept so that a token-expiry response can hand it to
     * autoLoginForCheckSession.
     */
    ConditionNotice condition;
    private void requestNotices(ConditionNotice condition){
        this.condition = condition;
        // The condition is serialized with fastjson and sent as the "condition" parameter of
        // listNotice. The loading dialog stays up until onRequestFinished, onNoticesLoaded or
        // processOnFailure dismisses it.
        String jsonCondition = JSON.toJSONString(condition);
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setCondition(jsonCondition);
        requestBean.setHttpUrl(ApiConfig.MSG_URL);
        requestBean.setMethod("listNotice");
        requestBean.setConditionName("condition");
        httpRequest(requestBean, null);
        showDialog();
    }
    /**
     * Builds the listNotice filter: both type values joined by "|", actions 4 and 9 (the two that
     * bindItem labels), the current user's id, and the paging fields. "down" with an empty
     * createTime asks for the newest page; "up" with the last row's createTime and lastId asks for
     * the page after it.
     */
    private void loadNotices(String pullType, String lastCreateTime){
        ConditionNotice condition = new ConditionNotice();
        //filter by type
        condition.setType(AppConstants.oneValue+"|"+AppConstants.twoValue);
        condition.setAction("4|9");
        
        condition.setUserId(userInfo.getId());
        condition.setCreateTime(lastCreateTime);
        condition.setPullType(pullType);
        condition.setLastId(lastId);
        requestNotices(condition);
    }
    /**
     * Shows either the list or the empty layout, then builds a new adapter on notices and attaches
     * the pull listeners.
     */
    private void updateListUi() {
        updateEmptyState();
        setupListView();
    }
    @SuppressWarnings("unused")
    @OnClick(R.id.id_btn_me_back)
    private void backClick(View v){
        gotoBack();
    }
    private void openPersonalCenter(String otherId,String name) {
        Intent intent = new Intent(this, ActivityPersonalCenter.class);
        intent.putExtra("userId", otherId);
        intent.putExtra("otherName", name);
        startActivity(intent);
    }
    /**
     * Avatar and nickname views carry their AsopNoticeDb as tag, set in bindTaskView. A tap opens
     * that notice author's personal center.
     */
    View.OnClickListener userClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            AsopNoticeDb notice = (AsopNoticeDb) v.getTag();
            notice.getUserType();
            openPersonalCenter(notice.getUserId(),notice.getUserNickName());
        }
    };
    View.OnClickListener taskClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Ignores taps that ImageUtil.isQuickClick(2000L) reports as repeats, and views whose
            // tag holds no Task.
            if(ImageUtil.isQuickClick(2000L)){
                return;
            }
            Task task = (Task) v.getTag();
            if(task == null){
                return;
            }
        }
    };
    /**
     * Writes the notices with DaoUtils.saveAll on a new thread, keeping database I/O off the UI
     * thread. A DbException is only printed, so a failed save shows nothing to the user.
     */
    private void saveNotices(final List<AsopNoticeDb> notices){
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                try {
                    DaoUtils.saveAll(notices);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    /**
     * Does nothing before the adapter is built; in that case neither the list nor the pull
     * indicator is touched.
     */
    private void finishRefresh(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
            mPullRefreshListView.onRefreshComplete();
        }
    }
    
    /**
     * Shows the list only when notices has at least one row. Null and empty both show the empty
     * layout.
     */
    private void updateEmptyState(){
        if(notices != null && notices.size() > 0){
            mPullRefreshListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }else{
            mPullRefreshListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * DaoUtils.init needs context, which onCreate sets before calling this. A null result from
     * findAll triggers a server load. Any other result, even an empty list, posts MSG_LOAD_DONE,
     * which builds the adapter and shows the empty layout when no rows were read. A DbException is
     * printed and posts neither message, so no load starts.
     */
    private void loadFromDb(){
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                try {
                    DaoUtils.init(context);
                    List<BaseEntity> all = DaoUtils.findAll(AsopNoticeDb.class);
                    if(all == null){
                        Message loadMsg = new Message();
                        loadMsg.what = MSG_PULL_DOWN;
                        handler.sendMessage(loadMsg);
                    }else{
                        for(BaseEntity entity:all){
                            AsopNoticeDb temp = (AsopNoticeDb)entity;
                            notices.add(temp);
                        }
                        Message loadMsg = new Message();
                        loadMsg.what = MSG_LOAD_DONE;
                        handler.sendMessage(loadMsg);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    private void initViews(){
        
        dialog = new LoadingDialog(this, "正在加载中", R.drawable.frame_daydayup);
        titleView.setText(getResources().getString(R.string.msgComment));
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
        // Mode.BOTH enables pull-down for the newest page and pull-up for the next page; mListView
        // is kept for scrollToTop.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPullRefreshListView.getRefreshableView();
        initPullFreshListView();
    }
    /**
     * Each call creates a fresh adapter over the same notices list and registers the pull
     * listeners again.
     */
    private void setupListView(){
        adapter = new CommonAdapter(context, notices, R.layout.me_comment_item) {
            public void bindItem(ViewHolder helper, AsopNoticeDb item, int position) {
                if(item != null){
                    String content = item.getContent();
                    String time = item.getCreateTime();
                    // Blank fields are skipped, so the layout's default text stays in place.
                    if(!StringUtils2.isBlank(content)){
                        helper.setText(R.id.commentContent, content);
                    }
                    if(!StringUtils2.isBlank(time)){
                        // createTime is parsed by DateUtils.parseCompactDateTime into epoch
                        // milliseconds, which formatPassTime turns into an elapsed-time label.
                        helper.setText(R.id.id_item_time, StringUtils2.formatPassTime(DateUtils.parseCompactDateTime(time).getTime()));
                    }
                    ImageView yellowVipIcon = (ImageView) helper.getView(R.id.yellowvip);
                    ImageView redVipIcon = (ImageView) helper.getView(R.id.redvip);
                    ImageView blueVipIcon = (ImageView) helper.getView(R.id.bluevip);
                    // Action "9" gets "回复" and action "4" gets "评论"; any other action leaves
                    // commentType unset.
                    if("9".equals(item.getAction())){
                        helper.setText(R.id.commentType, "回复");
                    }else if("4".equals(item.getAction())){
                        helper.setText(R.id.commentType, "评论");
                    }

                    String nickName = item.getUserNickName();
                    if(!StringUtils2.isBlank(nickName)){
                        helper.setText(R.id.nickName, nickName);
                    }
                    String avatar = item.getUserAvatar();
                    if(!StringUtils2.isBlank(avatar)){
                        helper.setImage(R.id.id_user_avatar, avatar, BaseFragmentActivity.bitmapUtils);
                    }
                    // The notice's task arrives as a fastjson JSONObject and is converted to
                    // AsopTask; only its first image URL is shown. A row without a task gets no
                    // click listeners, because bindTaskView runs only inside this branch.
                    JSONObject jsonTask = (JSONObject) item.getObject();
                    
                    
                    if(jsonTask != null){
                        AsopTask task = JSON.toJavaObject(
                                jsonTask, AsopTask.class);
                        List<String> imagesUrls = task.getImgUrls();
                        if(imagesUrls != null && imagesUrls.size() > 0){
                            String imgUrl = imagesUrls.get(0);
                            helper.setImage(R.id.taskImg, imgUrl, BaseFragmentActivity.bitmapUtils, false);
                        }
                        String title = task.getTitle();
                        if(!StringUtils2.isBlank(title)){
                            helper.setText(R.id.taskTitle, title);
                        }
                        
                        hideVipIcons(blueVipIcon, redVipIcon, yellowVipIcon, item);
                        bindTaskView(helper, task,item);
                    }
                    
                    
                }
            }
            @Override
            public void convert(ViewHolder helper, Object object, int position) {
                AsopNoticeDb item = (AsopNoticeDb)object;
                bindItem(helper, item, position);
            }
        };
        //set adapter
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down empties the list and clears lastId, so the "down" request fetches
                // the first page and onNoticesLoaded replaces the content.
                isRefresh = true;
                notices.clear();
                if(notices != null && notices.size() > 0 ){
                    AsopNoticeDb notice = notices.get(0);
                    if(notice != null){
                        lastId = "";
                    }
                }
                lastId = "";
                loadNotices("down", "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                String createTime = "";
                if(notices != null && notices.size() > 0){
                    AsopNoticeDb notice = notices.get(notices.size()-1);
                    if(notice != null){
                        createTime = notice.getCreateTime();
                        lastId = notice.getId();
                    }else{
                        lastId = "";
                    }
                }
                loadNotices("up", createTime);
            }
        });
    }
    /**
     * Copies the AsopTask into a Task and adds the notice's inviter id and nickname. If the copy
     * throws, the exception is printed and the partly filled Task is still used. The Task becomes
     * the tag of the task block and the comment text (taskClickListener); the notice becomes the
     * tag of the avatar and nickname (userClickListener).
     */
    protected void bindTaskView(ViewHolder helper,AsopTask item,AsopNoticeDb notice) {
        
        LinearLayout taskLayout = (LinearLayout) helper.getView(R.id.task);
        Task task = new Task();
        try {
            ImageUtil.copyTaskToTask(item,task);
            task.setFeedBackUserId(notice.getInviterId());
            task.setCommentUserNickName(notice.getUserNickName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(taskLayout != null){
            taskLayout.setTag(task);
            taskLayout.setOnClickListener(taskClickListener);
        }
        
        TextView commentContent = (TextView) helper.getView(R.id.commentContent);
        //设置评论的任务
        if(commentContent != null){
            commentContent.setTag(task);
            commentContent.setOnClickListener(taskClickListener);
        }
        
        ImageView userAvatar = (ImageView) helper.getView(R.id.id_user_avatar);
        if(userAvatar != null){
            userAvatar.setTag(notice);
            userAvatar.setOnClickListener(userClickListener);
        }
        TextView nickName = (TextView) helper.getView(R.id.nickName);
        if(nickName != null){
            nickName.setTag(notice);
            nickName.setOnClickListener(userClickListener);
        }
    }
    /**
     * Appends the page to notices. On the first server page it builds the list through
     * updateListUi and stops the indicator. On later pages a pull-down clears and refills, leaving
     * only this page, while a pull-up keeps the appended result; onRequestFinished then refreshes
     * the view. Example: 10 rows shown and a pull-up returns 10 gives 20 rows; a pull-down
     * returning 10 gives 10 rows.
     */
    protected void onNoticesLoaded(List<AsopNoticeDb> list) {
        notices.addAll(list);
        dismissDialog();
        if(firstLoad){
            firstLoad = false;
            updateListUi();
            mPullRefreshListView.onRefreshComplete();
        }else{
            if(isRefresh){
                notices.clear();
                notices.addAll(0, list);
            }
            onRequestFinished();
        }
    }
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_me_works);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        // context is set before loadFromDb, whose DaoUtils.init uses it. ViewUtils.inject runs
        // before initViews, which writes to the injected titleView.
        context = getApplicationContext();
        ViewUtils.inject(this);
        initInfo();
        initViews();
        initBitmap();
        loadFromDb();
    }  
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
    @Override
    protected void onResume() {  
        super.onResume();  
    }
    
    /**
     * Common end of a request: syncs the empty view, dismisses the dialog, then notifies the
     * adapter and stops the indicator.
     */
    public void onRequestFinished(){
        updateEmptyState();
        dismissDialog();
        finishRefresh();
    }
    @Override
    protected void processHttpResponse(ResponseInfo<String> arg0, String fullContent) {
        // The reply is JSON in which "error" equal to "0" means success, with encrypted "content".
        // A missing or different code ends the request, except 1000, which starts
        // autoLoginForCheckSession with the saved condition and type "search".
        String result = arg0.result;
        Map<String, Object> map = JSON.parseObject(result);
        String errorCode = map.containsKey("error")? map.get("error").toString():"";
        if(StringUtils2.isBlank(errorCode)
                || !"0".equals(errorCode)){
            //1000 表示出现token过期
            if(1000 == StringUtils2.parseIntSafe(errorCode)){
                Map<String,Object> params = new HashMap<String, Object>();
                params.put("condition", condition);
                params.put("type", "search");
                autoLoginForCheckSession(params);
            }else{
                onRequestFinished();
            }
            return;
        }
        
        //process success response
        String content = map.containsKey("content")?map.get("content").toString():"";
        // Blank content, an empty decoded list, or a decrypt or parse exception all end the
        // request with no rows added.
        if(StringUtils2.isBlank(content)){
            onRequestFinished();
            return;
        }
        setCryptPassword();
        String plainText = CryptUtils.decrypt(content);
        try{
            List<AsopNotice> list = JSON.parseArray(plainText,AsopNotice.class);
            if(list != null && list.size()>0){
                List<AsopNoticeDb> noticeDbs = new ArrayList<AsopNoticeDb>();
                for(AsopNotice entity:list){
                    AsopNoticeDb notice = new AsopNoticeDb();
                    // Each server AsopNotice is copied by UserInfoMapper.mapNotice into a new
                    // AsopNoticeDb, the type that the list and the database use.
                    UserInfoMapper.mapNotice(entity, notice);
                    noticeDbs.add(notice);
                }
                onNoticesLoaded(noticeDbs);
            }else{
                onRequestFinished();
            }
        }catch(Exception e){
            e.printStackTrace();
            onRequestFinished();
        }
    }
    @Override
    protected void processOnFailure(HttpException arg0, String arg1,String type) {
        toast(getResources().getString(R.string.loadError));
        dismissDialog();
        mPullRefreshListView.onRefreshComplete();
    }
}
