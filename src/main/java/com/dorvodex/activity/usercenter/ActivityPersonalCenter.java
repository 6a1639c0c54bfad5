/*
 * Shows one user's personal page: a header with profile views, two tabs backed by one recycler
 * adapter, pull-to-refresh and paging, follow and message actions, and a share dialog. onCreate
 * binds views, reads userId and otherName, creates the four API helpers and loads the first page
 * and the topics. The checkin tab clears paidList and asks taskApi for data. The topic tab clears
 * taskList and asks checkinApi. Results arrive in onTaskListLoaded or onPaidListLoaded, which
 * decrypt, parse and pass the list to bindAdapter. The shared refreshing flag decides whether a
 * result replaces the list or is appended, and viewMode picks the API and the layout manager.
 */
package com.dorvodex.activity.usercenter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.event.FollowEvent;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.detail.weight.MyXRecycler;
import com.dorvodex.activity.msg.InboxActivity;
import com.dorvodex.activity.usercenter.adapter.PersonalTaskAdapter;
import com.dorvodex.activity.usercenter.presenter.CheckinApi;
import com.dorvodex.activity.usercenter.presenter.FollowApi;
import com.dorvodex.activity.usercenter.presenter.TaskApi;
import com.dorvodex.activity.usercenter.presenter.TopicApi;
import com.dorvodex.activity.usercenter.presenter.ShareMenu;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.Share;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.view.CircleImageView;
import com.dorvodex.view.ShareDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ActivityPersonalCenter extends HttpActivity implements View.OnClickListener {

    /**
     * Values for viewMode: VIEW_LIST pages through taskApi and uses a vertical list, VIEW_GRID
     * pages through checkinApi and uses a three-column grid.
     */
    public final static int VIEW_GRID = 0;
    public final static int VIEW_LIST = 1;

    private TaskApi taskApi;
    private CheckinApi checkinApi;
    private TopicApi topicApi;
    FollowApi followApi;
    private String userId;
    private String otherName;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
     @BindView(R.id.rv)
    MyXRecycler mxView;
    @BindView(R.id.right_layout1)
    LinearLayout rigthLayout1;
    View headerView;
    public ImageView headerBg;
    public CircleImageView avatar;
    public ImageView vipBadge;
    public ImageView messageButton;
    public ImageView followButton;
    public ImageView sexIcon;
    public TextView nameText;
    public TextView schoolText;
    public TextView fansCount;
    public TextView activeCount;
    public TextView introText;
    public TextView checkinButton;
    public TextView topicButton;
    View leftLine;
    View rightLine;
    @BindView(R.id.tv_bottom_active)
    TextView tvBottomActive;
    @BindView(R.id.tv_bottom_msg)
    TextView tvBottomMsg;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    /**
     * following is set only by setFollowState and decides whether a tap on the follow controls
     * follows or unfollows; followed is what the share menu reads for the same choice.
     */
    public boolean following;
    public boolean followed;
    TextView messageText;
    private AsopUserExt userExt;
    private  String token;
    private  boolean hasLoaded;
    ShareMenu shareMenu;
    /**
     * Starts as VIEW_LIST, so the first refresh and load-more calls go to taskApi until
     * setViewMode changes it.
     */
    private int viewMode = VIEW_LIST;
    private PersonalTaskAdapter adapter;

    // 标记操作，因为只有一个adapter，但有刷新/加载两个操作
    private boolean refreshing = true;


    /**
     * Both lists keep every loaded page; loadMoreTasks uses the order time of the last element as
     * the cursor for the next page.
     */
    protected List<AsopTaskExt> taskList = new ArrayList<>();
    protected ArrayList<TaskPaidInteractVo> paidList = new ArrayList<>();

    private void readIntentExtras() {
        userId = getIntent().getStringExtra("userId");
        otherName = getIntent().getStringExtra("otherName");
    }

    private void initApis() {
        taskApi = new TaskApi(this);
        checkinApi = new CheckinApi(this);
        topicApi = new TopicApi(this);
        followApi = new FollowApi(this);
    }

    private void initHeader() {
        // Inflated without a parent because bindAdapter later attaches it to the recycler as a
        // header view.
        headerView = getLayoutInflater().inflate(R.layout.personal_center_top_item, null);
        headerBg = (ImageView) headerView.findViewById(R.id.header_bg);
        avatar = (CircleImageView) headerView.findViewById(R.id.iv_pi_header);
        vipBadge = (ImageView) headerView.findViewById(R.id.iv_pi_redvip);
        messageButton = (ImageView)headerView. findViewById(R.id.sixin);
        followButton = (ImageView)headerView. findViewById(R.id.img_guanzhu);
        nameText = (TextView) headerView.findViewById(R.id.name);
        sexIcon = (ImageView) headerView.findViewById(R.id.sex);
        schoolText = (TextView) headerView.findViewById(R.id.school_name);
        fansCount = (TextView) headerView.findViewById(R.id.fans_count);
        activeCount = (TextView) headerView.findViewById(R.id.active_count);
        introText = (TextView) headerView.findViewById(R.id.tv_introduce);
        checkinButton = (TextView) headerView.findViewById(R.id.tv_daka);
        topicButton = (TextView) headerView.findViewById(R.id.tv_huati);
        leftLine =  headerView.findViewById(R.id.left_line);
        rightLine =  headerView.findViewById(R.id.rigth_line);
        messageText = (TextView) headerView.findViewById(R.id.tv_message);
       
    }

    private void bindClicks() {
        checkinButton.setOnClickListener(this);
        // Both tab buttons start disabled and are enabled again only by bindAdapter or the error
        // callbacks, so a tab cannot start a second load while one is pending.
        checkinButton.setEnabled(false);


        topicButton.setOnClickListener(this);
        topicButton.setEnabled(false);

        messageButton.setOnClickListener(this);
        followButton.setOnClickListener(this);

    	rightLayout.setOnClickListener(this);
    	leftLayout.setOnClickListener(this);
    	tvBottomMsg.setOnClickListener(this);
        tvBottomActive.setOnClickListener(this);
        messageText.setOnClickListener(this);
    }
    /**
     * The first call adds the header, creates the adapter and always sets a vertical list. Later
     * calls swap the layout manager only on a refresh, so appending a page keeps the current one.
     * Every call enables both tab buttons again.
     */
    private void bindAdapter(Object data){
        if (adapter == null){
            mxView.addHeaderView(headerView);
            adapter = new PersonalTaskAdapter(this, data);
            mxView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mxView.setLayoutManager(layoutManager);
        }
        else{
            if (refreshing){
                if (viewMode == VIEW_GRID) {
                    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                    mxView.setLayoutManager(layoutManager);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Positions 0 and 1 take all three spans and every later item takes
                            // one. With 7 items after them, the grid rows hold 3, 3 and 1 items.
                            if (position == 0 || position == 1) {
                                return 3;
                            }
                            return 1;
                        }
                    });
                } else if (viewMode == VIEW_LIST) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    mxView.setLayoutManager(layoutManager);
                }
            }
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }

        checkinButton.setEnabled(true);
        topicButton.setEnabled(true);
    }
    private void switchTab(boolean toLeft){
        if (toLeft) {
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.INVISIBLE);
        } else {
            leftLine.setVisibility(View.INVISIBLE);
            rightLine.setVisibility(View.VISIBLE);
        }
    }
    private void updateHeader(){
    	// Viewing one's own page hides the message text and the row with the follow and message
    	// buttons. isSelf makes the same id comparison.
    	if(userInfo != null  && userInfo.getId().equals(userId+""))
    	{
    		messageText.setVisibility(View.INVISIBLE);
    		rigthLayout1.setVisibility(View.GONE);// 自己显示主页时不显示关注、私信
    	
    	}else{
    		messageText.setVisibility(View.VISIBLE);
    		rigthLayout1.setVisibility(View.VISIBLE);
    	}
    	tvTitle.setText(otherName + "的个人主页");
    }
    private void showMenu(){

    	// A new menu is built on every call. Only the follow item is handled: it closes the menu
    	// and sends a follow or unfollow request, depending on followed.
    	shareMenu = new ShareMenu(this) ;

     	shareMenu.setOnClickListener(new View.OnClickListener(){
     		public void onClick(View v){
     			if(v == shareMenu.followItem){
     				shareMenu.dismiss();
     				if(!followed)
     					followApi.requestFollow(userId, true);
     				else
     					followApi.requestFollow(userId, false);
     			}
     		}
     	});
       shareMenu.show(followed);
    }
    private void setupRefresh() {
    	mxView.setLoadingListener(new MyXRecycler.LoadingListener() {
            @Override
            public void onRefresh() {
                // The delayed refreshDone stops the spinner after 3000 ms even if no response
                // arrives. The load callbacks also call refreshComplete when data returns.
                mxView.postDelayed(refreshDone, 3000);
                refreshing = true;
                loadTasks();
            }

            @Override
            public void onLoadMore() {
                // Same 3000 ms safety stop for load-more. It is posted before the page-size check
                // in loadMoreTasks, so the footer ends even when no request is sent.
                mxView.postDelayed(loadDone, 3000);
                refreshing = false;
                loadMoreTasks();
            }
		});
       
    }
    private void loadTasks(){
        // Each branch asks for the first page with empty cursor strings, using the API that
        // matches viewMode.
        if(viewMode == VIEW_LIST){
            if (taskApi != null)
                taskApi.load(userId, "", "", "");
        }else if(viewMode == VIEW_GRID){
            if (checkinApi != null)
                checkinApi.load(userId, "", "");
        }
    }
    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
        	mxView.refreshComplete();
        }
    };

    private Runnable loadDone = new Runnable() {
        @Override
        public void run() {
        	mxView.loadMoreComplete();
        }
    };
    private void loadMoreTasks(){
        if(viewMode == VIEW_LIST){
            int size = taskList.size();
            // A next page is asked for only when the list is non-empty and its size is a multiple
            // of 10, meaning the last page was full. With 20 items it sends the order time of item
            // 19. With 23 it stops, because the last page held only 3.
            if(size == 0 || size % 10 != 0)
                return;

            // The string concatenation turns the order time into the cursor text, and "up" is
            // passed along with it for the page direction.
            String lastTime = "" + taskList.get(taskList.size()-1).getOrderTime();
            if (taskApi != null)
                taskApi.load(userId, lastTime, "", "up");
        }else if(viewMode == VIEW_GRID){
            int size = paidList.size();
            if(size == 0 || size % 10 != 0)
                return;

            String lastTime = "" + paidList.get(paidList.size()-1).getOrderTime();
            if (checkinApi != null)
                checkinApi.load(userId, lastTime, "up");
        }
    }
    
    
    private void setupScroll() {
    	mxView.setMoveCallback(new MyXRecycler.MoveCallback() {

			@Override
			public void onMove(int range, int offset) {
			// Fades the top bar in while the offset lies between 0 and range. alpha = 1 - (165dp -
			// offset) / 165dp = offset / 165dp. At density 2, 165dp is 330 px, so an offset of 165
			// gives alpha 0.5 and an offset of 330 gives 1.
			if(offset<= range && offset >=0){
                    float controlWidth = (DensityUtils.dp2px(ActivityPersonalCenter.this, 165.0F) - offset) / (float)DensityUtils.dp2px(ActivityPersonalCenter.this, 165.0F);
                    topLayout.setAlpha(1-controlWidth);
    			}
			}
		});
    }
    /**
     * Changing the mode takes effect on the next loadTasks or loadMoreTasks call and on the next
     * refresh bind in bindAdapter.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Taking Object subscribes to every EventBus event type, delivered on the main thread.
     * Registration in onCreate and unregistration in onDestroy limit it to the activity's
     * lifetime.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object object) {

    }

    public void setBottomActiveText(String text) {
    	tvBottomActive.setText(text);
    	
    }
    private String buildShareUrl(String id) {
        // An empty id and an empty token are both replaced with "" before ImageUtil builds the
        // detail link from them.
        if (StringUtils2.isEmpty(id)){
            id = "";
        }
        if (App.currentUser != null) {
            userInfo.getId();
        }
        if (StringUtils2.isEmpty(token)) {
            token = "";
        }
        return ImageUtil.buildDetailShareUrl(id,  token);
    }
    public void showShareDialog(String name, String topicId, List<String> images, View fromView) {
         // Builds a Share with type and shareType "1", the name as both title and content, the
         // topic id, the first image if there is one, and the detail link. It then shows
         // ShareDialog at the bottom of fromView's window with the background dimmed to 0.5.
         share = new Share();
		 share.setType("1");
         share.setShareType("1");
         share.setTitle(name);
         share.setContent(name);
         share.setId(topicId);
         if(images!=null&&images.size()>0)
         share.setImgSrc(images.get(0));
         String url = buildShareUrl(topicId);
         share.setUrl(url);
         select = new ShareDialog(this,  shareClickListener, share, R.layout.friend_share_dialog);
         backgroundAlpha(0.5f);
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
         select.setOnDismissListener(new poponDismissListener());
		 select.showAtLocation(fromView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    protected View.OnClickListener shareClickListener = new View.OnClickListener() {
    	
		@Override
		public void onClick(View view) {
			// The dialog is closed before dispatching. WeChat friends and Moments go through
			// shareWechat, while Weibo, QQ and QZone go through shareByPlatform, all with the
			// share built in showShareDialog.
			if(select != null&&select.isShowing())select.dismiss();
			switch(view.getId()){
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
			}
			
		}
	};
    public void setFollowState(boolean fo){
    	// Updates the bottom label and the following flag together, so the next tap on a follow
    	// control sends the opposite request.
    	if(fo){
    		tvBottomActive.setText("已关注");
    		following = true;
    	}else{
    		tvBottomActive.setText("+关注");
    		following = false;
    	}
    	// The FollowEvent goes out only when userId is non-empty. Because this activity subscribes
    	// to Object, its own onEvent receives the event as well.
    	if(userId != null && !userId.isEmpty())
    		EventBus.getDefault().post(new FollowEvent(userId, fo));
    }
    public boolean isSelf(){
    	return userInfo != null && userInfo.getId().equals(userId+"");
    }

// 接口回调
    public int getViewMode() {
        return viewMode;
    }

    // 获取活动列表
    public void onTaskListLoaded(String encrypted) {
        if (!TextUtils.isEmpty(encrypted)) { // 若空串 或者null
            String decrypted = CryptUtils.decrypt(encrypted);
            // On a refresh, old items are cleared before the new page is added, so the first page
            // replaces the list. After a load-more, the page is appended.
            if (refreshing && taskList.size() != 0) {
                taskList.clear();
            }

            mxView.refreshComplete();
            taskList.addAll(JSON.parseArray(decrypted, AsopTaskExt.class));
            bindAdapter(taskList);
        } else {
            // An empty or null response rebinds the current list only on a refresh. That creates
            // the adapter on the first load and enables the tab buttons again. After a load-more,
            // only the refresh indicator is stopped.
            if (refreshing) {
                bindAdapter(taskList);
            }
            
            mxView.refreshComplete();
        }
    }
   // 获取话题
   public void loadTopics() {
       // Needs topicApi from initApis. A failure comes back through onTopicError, which enables
       // the tabs again and shows the message.
       topicApi.load(userId);
   }
   public void onTopicError(String msg) {
       checkinButton.setEnabled(true);
       topicButton.setEnabled(true);
       Toast.makeText(ActivityPersonalCenter.this, "获取话题列表失败：" + msg, Toast.LENGTH_SHORT).show();
   }
   public void reloadTasks() {
       // 通知清空数据
       if (adapter != null) {
           // Clears the other tab's list and shows it empty at once, so old rows do not stay
           // visible while the new request is pending.
           paidList.clear();
           adapter.setData(paidList);
           adapter.notifyDataSetChanged();
       }

       // refreshing is set before the request so that onTaskListLoaded or onPaidListLoaded
       // replaces the list instead of appending to it. taskApi must already exist, which is why
       // initApis runs first in onCreate.
       refreshing = true;
       taskApi.load(userId, "", "", "");
   }
   public void onPaidListLoaded(String encrypted) {
       if (!TextUtils.isEmpty(encrypted)) {
           String decrypted = CryptUtils.decrypt(encrypted);
           if (refreshing && paidList.size() != 0) {
               paidList.clear();
           }

           mxView.refreshComplete();
           paidList.addAll(JSON.parseArray(decrypted, TaskPaidInteractVo.class));
           bindAdapter(paidList);
       } else {
           if (refreshing) {
               bindAdapter(paidList);
           }

           mxView.refreshComplete();
       }
   }
   public void reloadCheckins() {
       // 通知清空
       if (adapter != null) {
           // Mirrors reloadTasks: it empties taskList in the adapter, then asks checkinApi for the
           // first page with refreshing set.
           taskList.clear();
           adapter.setData(taskList);
           adapter.notifyDataSetChanged();
       }

       refreshing = true;
       checkinApi.load(userId, "", "");
   }
   public void onCheckinError(String msg) {
       checkinButton.setEnabled(true);
       topicButton.setEnabled(true);
       Toast.makeText(ActivityPersonalCenter.this, "获取打卡列表失败：" + msg, Toast.LENGTH_SHORT).show();
   }
   @Override
   public void onClick(View v) {
       if (v == checkinButton) {
           // Both tabs are disabled until bindAdapter or an error callback enables them again. The
           // checkin button reloads through taskApi and marks the left line, and the topic button
           // reloads through checkinApi and marks the right line.
           checkinButton.setEnabled(false);
           topicButton.setEnabled(false);
           reloadTasks();
           switchTab(true);
       } else if (v == topicButton) {
           checkinButton.setEnabled(false);
           topicButton.setEnabled(false);
           reloadCheckins();
           switchTab(false);
       }else if (v == leftLayout) {
           finish();

       }else if (v == rightLayout) {
        	showMenu();

       }else if(v == tvBottomActive || v == followButton){
			// following holds the state last set by setFollowState, so taps alternate between
			// unfollow and follow requests.
			if(following){
				followApi.requestFollow(userId, false);
			}
			else
				followApi.requestFollow(userId, true);
    	 }else if(v == messageText || v == messageButton || v == tvBottomMsg){
    		 // Only the id is set on the UserInfo handed to InboxActivity through jump2Page.
    		 UserInfo user = new UserInfo();
    		 user.setId(userId);
    		 jump2Page(InboxActivity.class, user);
         }
   }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        // ButterKnife.bind must come after setContentView so the @BindView fields resolve. The
        // EventBus registration here is paired with unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        
        readIntentExtras();
        initApis();

        // Order matters. bindClicks uses the header views from initHeader and the ButterKnife
        // fields. reloadTasks and loadTopics use the APIs from initApis. bindAdapter, reached from
        // the load callbacks, attaches headerView.
        initHeader();
        bindClicks();
        updateHeader();
        reloadTasks();
        loadTopics();
        setupRefresh();
        setupScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
