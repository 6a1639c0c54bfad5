/*
 * Runs the home screen: a pull-to-refresh task list under a header that holds an auto-scrolling
 * banner, plus a floating message image and a search entry in a title bar that fades in as the
 * list scrolls. Task data flows from loadTasks (or from the local cache in loadCachedTasks)
 * through handleTaskListResponse and parseTasks into taskList, then through MSG_SHOW_TASKS on
 * uiHandler to updateTaskList. updateTaskList either replaces or appends to displayedTasks, which
 * TaskListAdapter renders. The refreshing, usingCache and hasCache flags, shared by these steps,
 * decide replace versus append, whether to write the cache and whether to show a loading dialog.
 * Banner data follows the same pattern through loadBanners, handleBannerResponse and
 * MSG_SETUP_BANNER to setupBanner. Row clicks go through getTaskAction, which picks the detail
 * screen, a follow dialog or a tip dialog.
 */
package com.dorvodex.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.dorvodex.R;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.mine.PersonalCenterActivity;
import com.dorvodex.activity.publish.HtmlLinkTestActivity;
import com.dorvodex.activity.search.SearchActivity;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.adapter.HomeItemPicAdapter;
import com.dorvodex.bean.AsopFundPoolExt;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.image.BitmapUtilsFactory;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.ScreenUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.view.CircleImageView;
import com.dorvodex.view.HomeViewPager;
import com.dorvodex.view.MyGradeView;
import com.lidroid.xutils.BitmapUtils;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements PicClickCallBack so that each grid adapter built in bindImages can send picture taps
 * back to onPicClick. That method applies the same login check and getTaskAction routing as a row
 * click.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeItemPicAdapter.PicClickCallBack {
    private static final String TAG = "HomeFragment";
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    private static final int MSG_RESERVED_101 = 101;
    /**
     * Drives the banner auto-scroll loop: setupBanner and scrollBannerNext each schedule it 4000
     * ms ahead, and each delivery schedules the next one.
     */
    private static final int MSG_BANNER_SCROLL = 102;
    private static final int MSG_NOTIFY_ADAPTER = 100;
    /**
     * 更新悬浮框消息
     */
    private static final int MSG_REFRESH_FLOAT = 105;
    private static final int MSG_RESERVED_106 = 106;
    /**
     * Sent by parseTasks and showEmptyTasks once taskList holds the latest batch, so
     * updateTaskList always runs on the handler's thread.
     */
    private static final int MSG_SHOW_TASKS = 107;
    private static final int MSG_RESERVED_108 = 108;
    private static final int MSG_RESERVED_109 = 109;
    /**
     * Sent by handleBannerResponse after bannerUrls has been replaced with a freshly decrypted
     * list.
     */
    private static final int MSG_SETUP_BANNER = 110;
    private static final int MSG_RESERVED_111 = 111;
    private ImageView bannerImage;
    private ImageView deleteIcon;
    private RelativeLayout floatLayout;
    /**
     * Refreshed from preferences on every showFloatMessage call and opened in a web page when the
     * floating image is tapped.
     */
    private String messageLink;
    /**
     * Rebuilt by registerMessageReceiver on every resume. The previous instance is unregistered
     * first, and onDestroy unregisters the last one.
     */
    private MessageReceiver messageReceiver;
    private LocalBroadcastManager broadcastManager;
    private final String messageActiveTag = "messageActive";
    private RelativeLayout actionBarBg, actionBarInner, actionBarOuter;
    private LinearLayout searchPart;
    /**
     * A view inside the list header. Its on-screen Y position drives the title bar alpha and
     * decides which search control is shown.
     */
    private View homeAnchor;
    private ImageView searchIconAfter, searchIcon2;
    private HomeViewPager bannerPager;
    private LinearLayout dotsContainer;
    private BannerAdapter bannerAdapter;
    /**
     * Decrypted banner image URLs. The field stays null until the first successful banner
     * response, and BannerAdapter, setupDots and updateDots all read it.
     */
    private ArrayList<String> bannerUrls;
    /**
     * Must be inflated before initViews runs, because initViews looks up the banner pager, dots
     * and anchor inside it. TaskListAdapter shows it at list position 0.
     */
    private View headerView;
    private boolean initialized;
    /**
     * Created without an explicit Looper, so it handles messages on the thread that constructed
     * the fragment. Network callbacks and parsing steps post here instead of touching views
     * directly.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SETUP_BANNER: {
                    // 设置广告条
                    if (bannerAdapter != null) {
                        // The previous adapter, if any, is notified before setupBanner replaces it
                        // with a new BannerAdapter built from the new URL list.
                        bannerAdapter.notifyDataSetChanged();
                    }

                    setupBanner();
                    break;
                }
                case MSG_REFRESH_FLOAT: {
                    showFloatMessage();

                    break;
                }
                case MSG_SHOW_TASKS: {
                    updateTaskList();
                    break;
                }
                case MSG_NOTIFY_ADAPTER: {
                    headerAdapter.notifyDataSetChanged();

                    break;
                }
                case MSG_BANNER_SCROLL: {
                    scrollBannerNext();
                    break;
                }
            }
        }
    };
    private RecyclerView recyclerView;
    /**
     * Holds only the most recent batch, from one response or from the cache. displayedTasks
     * accumulates batches across load-more calls.
     */
    private ArrayList<AsopTaskExt> taskList;

    /**
     * Stays null until onFragmentReady wraps a TaskListAdapter in it. updateTaskList assumes it
     * has been created.
     */
    private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF headerAdapter;
    /**
     * Rows currently shown. A refresh replaces it with a copy of taskList, and a load-more appends
     * taskList to it.
     */
    private ArrayList<AsopTaskExt> displayedTasks;
    private int pageIndex;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * When true, the next updateTaskList replaces the list and parseTasks may write the cache.
     * When false, the next batch is appended.
     */
    private boolean refreshing = true;
    /**
     * Set false by loadCachedTasks when no cached JSON exists. loadTasks then shows the loading
     * dialog, because the list has nothing to display yet.
     */
    private boolean hasCache = true;//是否有缓存
    /**
     * Set true after the cached list is parsed. updateTaskList then keeps refreshing true, so the
     * first network response also replaces the list rather than appending to the cached rows.
     */
    private boolean usingCache = false;//是否使用缓存
    /**
     * Holds the latest dialog built by showAttentionDialog. A successful follow response dismisses
     * it and opens the task detail.
     */
    Dialog attentionDialog;
    private LoadingDialog tipDialog;
    private int currentPage = 0;
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int currentItem) {
            updateDots(currentItem);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    /**
     * Created lazily by initBannerImageLoader with the default banner image for both the loading
     * and failure states.
     */
    private BitmapUtils bannerBitmapUtils;
    private String cachedJson;
    private ArrayList<String> tagList;
    private AsopFundPoolExt fundPool;

    /**
     * Extends the title bar background under the status bar and fades it in as the list scrolls.
     * Below KitKat the method returns at once, so neither the layout changes nor the scroll
     * listener are applied.
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        int statusHeight = ScreenUtils.getStatusBarHeight(activity);

        // Saved under "status_height" for other screens to read.
        PrefsUtils.putInt(activity, "status_height", statusHeight);

        // actionBar 高度
        actionBarInner.measure(0, 0);
        int actionBarHeight = actionBarInner.getMeasuredHeight();

        int actionAll = statusHeight + actionBarHeight;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBarBg.getLayoutParams();
        layoutParams.height = actionAll;
        actionBarBg.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) actionBarOuter.getLayoutParams();
        layoutParams2.setMargins(0, statusHeight, 0, 0);
        actionBarOuter.setLayoutParams(layoutParams2);

        actionBarBg.setAlpha(0);
        // The fade range: 100 dp converted to pixels for the current density.
        final int maxDistance = DensityUtils.dp2px(activity, 100);

        // 随列表滚动调整标题栏透明度和搜索框显示
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The alpha is reset on every scroll event, then set again by whichever branch
                // below matches the anchor position.
                actionBarBg.setAlpha(0);
                int[] outLocation = new int[2];
                homeAnchor.getLocationOnScreen(outLocation);
                // Worked example, with maxDistance at 300 px: an anchor at Y 150 gives alpha
                // (300-150)/300 = 0.5. At 300 or lower on screen the bar stays transparent. A
                // negative Y (anchor scrolled past the top) gives full opacity and swaps the small
                // search icon for the full search part. The background is only made VISIBLE inside
                // the fade range, because initViews starts it INVISIBLE.
                int distance = outLocation[1];
                if (distance > 0) {
                    if (distance < maxDistance) {
                        actionBarBg.setVisibility(View.VISIBLE);
                        float scaleDegree = (float) (maxDistance - distance) / maxDistance;
                        actionBarBg.setAlpha(scaleDegree);
                    } else if (distance >= maxDistance) {
                        actionBarBg.setAlpha(0);
                    }

                    searchIcon2.setVisibility(View.VISIBLE);
                    searchPart.setVisibility(View.GONE);
                } else if (distance < 0) {
                    actionBarBg.setAlpha(1);
                    searchIcon2.setVisibility(View.GONE);
                    searchPart.setVisibility(View.VISIBLE);
                } else if (distance == 0) {
                    actionBarBg.setAlpha(1);
                }

            }
        });
    }

    /**
     * Called from createContentView after headerView is inflated. It hides the base toolbar and
     * wires the click targets and the list layout.
     */
    private void initViews(View view) {
        toolbar.setVisibility(View.GONE);

        actionBarBg = (RelativeLayout) view.findViewById(R.id.rl_action_bg);
        actionBarInner = (RelativeLayout) view.findViewById(R.id.rl_action_inner);
        actionBarBg.setVisibility(View.INVISIBLE);
        actionBarOuter = (RelativeLayout) view.findViewById(R.id.rl_action_out);

        searchIcon2 = (ImageView) view.findViewById(R.id.iv_search);
        searchIconAfter = (ImageView) view.findViewById(R.id.iv_search_after);
        searchIconAfter.setOnClickListener(this);

        searchPart = (LinearLayout) view.findViewById(R.id.ll_search_part);
        searchPart.setOnClickListener(this);
        searchIcon2.setOnClickListener(this);

        bannerImage = (ImageView) view.findViewById(R.id.civ_image);
        deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
        bannerImage.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pcfl);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_ts);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(defaultItemAnimator);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        homeAnchor = headerView.findViewById(R.id.v_home);

        //viewpager
        bannerPager = (HomeViewPager) headerView.findViewById(R.id.vp_home);
        bannerPager.setmPtrClassicFrameLayout(refreshLayout);

        dotsContainer = (LinearLayout) headerView.findViewById(R.id.ll_home_dots);

        // Shows any cached task list before the network responds. It also sets hasCache, which
        // loadTasks reads to decide whether to show the loading dialog.
        loadCachedTasks();

        setupStatusBar();
    }

    /**
     * Shared by the three row binders. It takes the same five views from whichever holder type is
     * passed, then sets the follow label, the reject badge, the reward-type label and the check-in
     * state from the task's string codes.
     */
    private void bindTaskState(AsopTaskExt task, RecyclerView.ViewHolder holder) {

        TextView downButton = null;
        TextView activeButton = null;
        TextView sexButton = null;
        TextView bgAdvButton = null;
        ImageView daka = null;
        if (holder instanceof PicGridTaskHolder) {
            downButton = ((PicGridTaskHolder) holder).attentionText;
            activeButton = ((PicGridTaskHolder) holder).activeStateText;
            sexButton = ((PicGridTaskHolder) holder).sexText;
            bgAdvButton = ((PicGridTaskHolder) holder).dakaText;
            daka = ((PicGridTaskHolder) holder).dakaImage;
        } else if (holder instanceof SinglePicTaskHolder) {
            downButton = ((SinglePicTaskHolder) holder).attentionText;
            activeButton = ((SinglePicTaskHolder) holder).activeStateText;
            sexButton = ((SinglePicTaskHolder) holder).sexText;
            bgAdvButton = ((SinglePicTaskHolder) holder).dakaText;
            daka = ((SinglePicTaskHolder) holder).dakaImage;
        } else if (holder instanceof TextTaskHolder) {
            downButton = ((TextTaskHolder) holder).attentionText;
            activeButton = ((TextTaskHolder) holder).activeStateText;
            sexButton = ((TextTaskHolder) holder).sexText;
            bgAdvButton = ((TextTaskHolder) holder).dakaText;
            daka = ((TextTaskHolder) holder).dakaImage;
        }

        String isAttention = task.getIsAttention();
        String isSubmit = task.getIsSubmit();//是否已打卡，0未打卡  1已打卡
        String taskstatus = task.getStatus();
        String isReject = task.getIsReject();
        String rewardType = task.getRewardType();

        // The viewer's own tasks get no follow label. Otherwise isAttention "1" and "2" both read
        // as followed, "0" as not followed, and any other value shows the data-error text.
        if (isOwnTask(task)) {
            downButton.setVisibility(View.GONE);
        } else {
            downButton.setVisibility(View.VISIBLE);

            if ("1".equals(isAttention)) {
                downButton.setText("已关注");
            } else if ("0".equals(isAttention)) {
                downButton.setText("未关注");
            } else if ("2".equals(isAttention)) {
                downButton.setText("已关注");
            } else {
                downButton.setText("数据异常");
            }

        }

        if ("1".equals(isReject)) {
            activeButton.setVisibility(View.VISIBLE);
        } else {
            activeButton.setVisibility(View.GONE);
        }

        // rewardType "0" hides the label. "1" shows the first label, and every other value shows
        // the second.
        if ("0".equals(rewardType)) {
            sexButton.setVisibility(View.GONE);
        } else {
            sexButton.setVisibility(View.VISIBLE);
            if ("1".equals(rewardType)) {
                sexButton.setText("帅哥");
            } else {
                sexButton.setText("美女");
            }
        }

        if (isOwnTask(task)) {
            bgAdvButton.setVisibility(View.GONE);
            daka.setVisibility(View.GONE);
        } else {
            bgAdvButton.setVisibility(View.VISIBLE);
            daka.setVisibility(View.VISIBLE);
            // Stores the view's original colors once in its tag. Recycled rows that were turned
            // red for "未打卡" can then be restored by the other branches.
            if (bgAdvButton.getTag() == null) {
                bgAdvButton.setTag(bgAdvButton.getTextColors());
            }

            // Status "4" or "5" shows the ended label whatever isSubmit says. Otherwise isSubmit
            // "1" and "0" pick the label and image, and any other isSubmit value leaves the
            // recycled row's text and image as they were.
            if ("4".equals(taskstatus) || "5".equals(taskstatus)) {
                bgAdvButton.setText("打卡结束");
                daka.setImageResource(R.drawable.daka);
                bgAdvButton.setTextColor((ColorStateList) bgAdvButton.getTag());
            } else {
                if ("1".equals(isSubmit)) {
                    //已打卡
                    bgAdvButton.setText("已打卡");
                    daka.setImageResource(R.drawable.daka);
                    bgAdvButton.setTextColor((ColorStateList) bgAdvButton.getTag());
                } else if ("0".equals(isSubmit)) {
                    //未打卡
                    bgAdvButton.setText("未打卡");
                    daka.setImageResource(R.drawable.dakahongse);
                    bgAdvButton.setTextColor(getResources().getColor(R.color.home_daka));
                }
            }

        }
    }

    /**
     * The formatted creation time without its first five characters; strings of five characters or
     * fewer are shown whole, and no time gives "".
     */
    private static String shortCreateTime(AsopTaskExt task) {
        String createtime = DateUtils.formatDate(task.getCreateTime());
        if (TextUtils.isEmpty(createtime)) {
            return "";
        }
        return createtime.length() > 5 ? createtime.substring(5) : createtime;
    }

    /**
     * Binds a row with several images. The order is: images and plain fields, then bindTaskState,
     * then click listeners chosen by task type, then the total reward text, then the
     * remaining-count text. For types "5" and "6" that last step overwrites the reward text.
     */
    private void bindPicGridTask(final AsopTaskExt task, PicGridTaskHolder holder) {
        bindImages(task, holder);

        Double allprice = task.getAllPrice();//总佣金
        task.getPrice();
        String rewardType = task.getRewardType();
        Integer allscore = task.getAllScore();//总积分

        // Null or non-positive totals become zero, so the reward text never shows a negative or
        // null amount.
        if (allprice == null || allprice <= 0) {
            allprice = 0.0D;
        }

        if (allscore == null || allscore <= 0) {
            allscore = 0;
        }

        String publisherType = task.getPublisherType();
        if (TextUtils.isEmpty(publisherType)) {
            publisherType = "3";
        }

        String authStatus = task.getAuthStatus();

        if (TextUtils.isEmpty(authStatus)) {
            authStatus = "0";
        }

        // The blue badge needs authStatus "3" and publisherType "1", the same rule as
        // isVerifiedPublisher. The defaults "3" and "0" make empty values fail it. INVISIBLE keeps
        // the badge's space in the layout.
        if ("3".equals(authStatus) && "1".equals(publisherType)) {
            holder.blueVipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.blueVipIcon.setVisibility(View.INVISIBLE);
        }

        String readSize = task.getReadSize();//阅读量

        if (!TextUtils.isEmpty(readSize)) {
            holder.readCountText.setText(readSize);
        } else {
            holder.readCountText.setText("0");
        }

        String title = task.getTitle();

        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        holder.titleText.setText(title);


        Integer priceSize = task.getShareSize();
        if (priceSize == null || priceSize < 0) {
            priceSize = 0;
        }

        int submitedTimes = task.getSubmittedNum();

        if (submitedTimes < 0) {
            submitedTimes = 0;
        }

        holder.submitCountText.setText(submitedTimes + "");

        String publisher = task.getPublisher();//发布人

        if (TextUtils.isEmpty(publisher)) {
            publisher = "";
        }

        holder.usernameText.setText(publisher);

        String publisherAvatar = task.getPublisherAvatar();//头像

        // An empty avatar URL skips the image load.
        if (StringUtils2.isNotEmpty(publisherAvatar)) {
            bitmapUtils.display(holder.avatarView, publisherAvatar);
        }

        holder.taskTimeText.setText(shortCreateTime(task));//任务创建时间

        Double shareBaseNumber = task.getShareBaseNumber();
        if (shareBaseNumber == null || shareBaseNumber < 0) {
            shareBaseNumber = 0D;
        }
        Integer leaveDistributeCounts = task.getLeaveDistributeCounts();
        if (leaveDistributeCounts == null || leaveDistributeCounts < 0) {
            leaveDistributeCounts = 0;
        }
        Integer leaveCouldSubmitCounts = task.getLeaveCouldSubmitCounts();
        if (leaveCouldSubmitCounts == null || leaveCouldSubmitCounts < 0) {
            leaveCouldSubmitCounts = 0;
        }

        String taskstatus = task.getStatus();
        String taskType = task.getType();//任务类型

        bindTaskState(task, holder);

        // Every branch sets a listener, so a recycled row never keeps the working listener of an
        // earlier type "7" task. Only type "7" opens anything.
        switch (taskType) {

            case "7":
                // Needs a login. getTaskAction then returns "-1" to open the detail with a zoom
                // transition, "0" to offer the follow dialog, or a label that is shown as tip
                // text.
                holder.taskLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isLoggedIn()) {
                            openActivity(LoginActivity.class);
                            return;
                        }

                        String taskAction = getTaskAction(task);

                        if ("-1".equals(taskAction)) {
                            openTaskDetail(task);
                            activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        } else if ("0".equals(taskAction)) {
                            //去关注
                            showAttentionDialog(task);
                        } else {
                            showTipDialog(taskAction);
                        }
                    }
                });

                break;
            case "2":
                holder.taskLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
                break;

            default:
                holder.taskLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }

        // Builds a minimal UserInfo from the publisher's id and type. openUserProfile sends
        // logged-out users to login instead.
        holder.userInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = new UserInfo();
                userInfo.setId(task.getPublisherId());
                userInfo.setUserType(task.getPublisherType());

                openUserProfile(userInfo);
            }
        });

        // Totals are truncated to whole units. allprice 12.8 becomes the string "12.8", then 12.0,
        // then 12, giving "总额 12 U豆". Reward types outside these five codes leave the previous
        // text in place.
        if ("1".equals(rewardType) || "2".equals(rewardType) || "6".equals(rewardType)) {

            int result = 0;

            try {
                result = (int) Double.parseDouble("" + allprice);
            } catch (NumberFormatException e) {
            }

            holder.rewardText.setText("总额 " + result + " U豆");
        } else if ("4".equals(rewardType) || "5".equals(rewardType)) {

            holder.rewardText.setText("总额 " + allscore + "积分");
        }

        // Made visible before the switch, so a recycled row hidden for a type "2" or "7" task
        // reappears unless its own case hides it again.
        holder.remainText.setVisibility(View.VISIBLE);


        switch (taskType) {
            case "2":
                if ("4".equals(taskstatus) || "5".equals(taskstatus)) {

                    holder.remainText.setText("已结束");
                    holder.remainText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.remainText.setVisibility(View.GONE);
                }

                break;
            // Replaces the total with the per-time amount, truncated the same way: a
            // shareBaseNumber of 2.9 shows "每次 2 U豆". Open tasks show leaveCouldSubmitCounts as
            // the remaining count.
            case "5":
                int result2 = 0;

                try {
                    result2 = (int) Double.parseDouble("" + shareBaseNumber);
                } catch (NumberFormatException e) {
                }

                holder.rewardText.setText("每次 " + result2 + " U豆");
                if ("4".equals(taskstatus) || "5".equals(taskstatus)) {
                    holder.remainText.setText("已结束");
                    holder.remainText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    //剩余次数
                    holder.remainText.setText("剩余" + leaveCouldSubmitCounts + "次");
                    holder.remainText.setTextColor(getResources().getColor(R.color.task_money_color));
                }
                break;
            // Same truncation as type "5", but the remaining count comes from
            // leaveDistributeCounts.
            case "6":

                int perClickReward = 0;

                try {
                    perClickReward = (int) Double.parseDouble("" + shareBaseNumber);
                } catch (NumberFormatException e) {
                }

                holder.rewardText.setText("每次点击 " + perClickReward + " U豆");

                if ("4".equals(taskstatus) || "5".equals(taskstatus)) {
                    holder.remainText.setText("已结束");
                    holder.remainText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.remainText.setText("剩余" + leaveDistributeCounts + "次");
                    holder.remainText.setTextColor(getResources().getColor(R.color.task_money_color));
                }

                break;
            case "7":
                if ("4".equals(taskstatus) || "5".equals(taskstatus)) {

                    holder.remainText.setText("已结束");
                    holder.remainText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.remainText.setVisibility(View.GONE);
                }
                break;
            // Types "8" and "9" leave the remaining text visible with whatever it last held.
            case "8":
                break;

            case "9":

                break;
        }
    }

    /**
     * Binds a row with no images. The steps and rules match bindPicGridTask except that there is
     * no image grid, and the share area's click shows the loading dialog.
     */
    private void bindTextTask(final AsopTaskExt task, TextTaskHolder holder) {
        Double allprice = task.getAllPrice();//总佣金
        task.getPrice();
        String rewardType = task.getRewardType();
        Integer allscore = task.getAllScore();//总积分

        if (allprice == null || allprice <= 0) {
            allprice = 0.0D;
        }

        if (allscore == null || allscore <= 0) {
            allscore = 0;
        }

        String publisherType = task.getPublisherType();
        if (TextUtils.isEmpty(publisherType)) {
            publisherType = "3";
        }

        String authStatus = task.getAuthStatus();

        if (TextUtils.isEmpty(authStatus)) {
            authStatus = "0";
        }

        if ("3".equals(authStatus) && "1".equals(publisherType)) {
            holder.blueVipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.blueVipIcon.setVisibility(View.INVISIBLE);
        }

        String readSize = task.getReadSize();//阅读量

        if (!TextUtils.isEmpty(readSize)) {
            holder.readCountText.setText(readSize);
        } else {
            holder.readCountText.setText("0");
        }

        String title = task.getTitle();

        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        holder.titleText.setText(title);


        Integer priceSize = task.getShareSize();
        if (priceSize == null || priceSize < 0) {
            priceSize = 0;
        }

        int submitedTimes = task.getSubmittedNum();

        if (submitedTimes < 0) {
            submitedTimes = 0;
        }

        holder.submitCountText.setText(submitedTimes + "");

        String publisher = task.getPublisher();//发布人

        if (TextUtils.isEmpty(publisher)) {
            publisher = "";
        }

        holder.usernameText.setText(publisher);

        String publisherAvatar = task.getPublisherAvatar();//头像

        if (StringUtils2.isNotEmpty(publisherAvatar)) {
            bitmapUtils.display(holder.avatarView, publisherAvatar);
        }

        holder.taskTimeText.setText(shortCreateTime(task));//任务创建时间

        Double shareBaseNumber = task.getShareBaseNumber();
        if (shareBaseNumber == null || shareBaseNumber < 0) {
            shareBaseNumber = 0D;
        }


        Integer leaveDistributeCounts = task.getLeaveDistributeCounts();
        if (leaveDistributeCounts == null || leaveDistributeCounts < 0) {
            leaveDistributeCounts = 0;
        }
        Integer leaveCouldSubmitCounts = task.getLeaveCouldSubmitCounts();
        if (leaveCouldSubmitCounts == null || leaveCouldSubmitCounts < 0) {
            leaveCouldSubmitCounts = 0;
        }

        String taskstatus = task.getStatus();
        String taskType = task.getType();//任务类型

        // Tapping the share area only shows the loading dialog; nothing hides it from this
        // listener.
        holder.shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
            }
        });

        bindTaskState(task, holder);

        switch (taskType) {


            case "7":
                holder.taskLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isLoggedIn()) {
                            openActivity(LoginActivity.class);
                            return;
                        }

                        String taskAction = getTaskAction(task);

                        if ("-1".equals(taskAction)) {
                            openTaskDetail(task);
                            activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        } else if ("0".equals(taskAction)) {
                            //去关注
                            showAttentionDialog(task);
                        } else {
                            showTipDialog(taskAction);
                        }
                    }
                });

                break;
            case "2":
                holder.taskLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
                break;

            default:
                holder.taskLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }

        holder.userInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = new UserInfo();
                userInfo.setId(task.getPublisherId());
                userInfo.setUserType(task.getPublisherType());
                openUserProfile(userInfo);
            }
        });

        if ("1".equals(rewardType) || "2".equals(rewardType) || "6".equals(rewardType)) {

            int result = 0;

            try {
                result = (int) Double.parseDouble("" + allprice);
            } catch (NumberFormatException e) {
            }

            holder.rewardText.setText("总额 " + result + " U豆");
        } else if ("4".equals(rewardType) || "5".equals(rewardType)) {

            holder.rewardText.setText("总额 " + allscore + "积分");
        }

        holder.remainText.setVisibility(View.VISIBLE);

        switch (taskType) {
            case "2":
                if ("4".equals(taskstatus) || "5".equals(taskstatus)) {

                    holder.remainText.setText("已结束");
                    holder.remainText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.remainText.setVisibility(View.GONE);
                }

                break;
            case "5":
                int result2 = 0;

                try {
                    result2 = (int) Double.parseDouble("" + shareBaseNumber);
                } catch (NumberFormatException e) {
                }

                holder.rewardText.setText("每次 " + result2 + " U豆");
                if ("4".equals(taskstatus) || "5".equals(taskstatus)) {
                    holder.remainText.setText("已结束");
                    holder.remainText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    //剩余次数
                    holder.remainText.setText("剩余" + leaveCouldSubmitCounts + "次");
                    holder.remainText.setTextColor(getResources().getColor(R.color.task_money_color));
                }
                break;
            case "6":

                int perClickReward = 0;

                try {
                    perClickReward = (int) Double.parseDouble("" + shareBaseNumber);
                } catch (NumberFormatException e) {
                }

                holder.rewardText.setText("每次点击 " + perClickReward + " U豆");

                if ("4".equals(taskstatus) || "5".equals(taskstatus)) {
                    holder.remainText.setText("已结束");
                    holder.remainText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.remainText.setText("剩余" + leaveDistributeCounts + "次");
                    holder.remainText.setTextColor(getResources().getColor(R.color.task_money_color));
                }

                break;
            case "7":
                if ("4".equals(taskstatus) || "5".equals(taskstatus)) {

                    holder.remainText.setText("已结束");
                    holder.remainText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.remainText.setVisibility(View.GONE);
                }
                break;
            case "8":
                break;

            case "9":

                break;
        }
    }

    /**
     * Binds a row with one image. TaskListAdapter routes a task here only when imgUrls has exactly
     * one entry and titleImgUrls also has one, which is why get(0) below has an element.
     */
    private void bindSinglePicTask(final AsopTaskExt task, SinglePicTaskHolder holder) {
        Double allprice = task.getAllPrice();//总佣金
        task.getPrice();
        String rewardType = task.getRewardType();
        Integer allscore = task.getAllScore();//总积分

        if (allprice == null || allprice <= 0) {
            allprice = 0.0D;
        }

        if (allscore == null || allscore <= 0) {
            allscore = 0;
        }

        String publisherType = task.getPublisherType();
        if (TextUtils.isEmpty(publisherType)) {
            publisherType = "3";
        }

        String authStatus = task.getAuthStatus();

        if (TextUtils.isEmpty(authStatus)) {
            authStatus = "0";
        }

        if ("3".equals(authStatus) && "1".equals(publisherType)) {
            holder.blueVipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.blueVipIcon.setVisibility(View.INVISIBLE);
        }

        String readSize = task.getReadSize();//阅读量

        if (!TextUtils.isEmpty(readSize)) {
            holder.readCountText.setText(readSize);
        } else {
            holder.readCountText.setText("0");
        }

        String title = task.getTitle();

        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        holder.titleText.setText(title);


        Integer priceSize = task.getShareSize();
        if (priceSize == null || priceSize < 0) {
            priceSize = 0;
        }

        int submitedTimes = task.getSubmittedNum();

        if (submitedTimes < 0) {
            submitedTimes = 0;
        }

        holder.submitCountText.setText(submitedTimes + "");

        String publisher = task.getPublisher();//发布人

        if (TextUtils.isEmpty(publisher)) {
            publisher = "";
        }

        holder.usernameText.setText(publisher);

        String publisherAvatar = task.getPublisherAvatar();//头像

        if (StringUtils2.isNotEmpty(publisherAvatar)) {
            bitmapUtils.display(holder.avatarView, publisherAvatar);
        }

        holder.taskTimeText.setText(shortCreateTime(task));//任务创建时间

        Double shareBaseNumber = task.getShareBaseNumber();
        if (shareBaseNumber == null || shareBaseNumber < 0) {
            shareBaseNumber = 0D;
        }
        Integer leaveDistributeCounts = task.getLeaveDistributeCounts();
        if (leaveDistributeCounts == null || leaveDistributeCounts < 0) {
            leaveDistributeCounts = 0;
        }
        Integer leaveCouldSubmitCounts = task.getLeaveCouldSubmitCounts();
        if (leaveCouldSubmitCounts == null || leaveCouldSubmitCounts < 0) {
            leaveCouldSubmitCounts = 0;
        }

        String taskstatus = task.getStatus();
        String taskType = task.getType();//任务类型

        String url = task.getImgUrls().get(0);

        bitmapUtils.display(holder.singlePicView, url);

        bindTaskState(task, holder);

        switch (taskType) {

            case "7":
                holder.taskLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isLoggedIn()) {
                            openActivity(LoginActivity.class);
                            return;
                        }

                        String taskAction = getTaskAction(task);

                        if ("-1".equals(taskAction)) {
                            openTaskDetail(task);
                            activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        } else if ("0".equals(taskAction)) {
                            //去关注
                            showAttentionDialog(task);
                        } else {
                            showTipDialog(taskAction);
                        }
                    }
                });

                break;
            case "2":
                holder.taskLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
                break;

            default:
                holder.taskLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }

        holder.userInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = new UserInfo();
                userInfo.setId(task.getPublisherId());
                userInfo.setUserType(task.getPublisherType());

                openUserProfile(userInfo);
            }
        });

        if ("1".equals(rewardType) || "2".equals(rewardType) || "6".equals(rewardType)) {

            int result = 0;

            try {
                result = (int) Double.parseDouble("" + allprice);
            } catch (NumberFormatException e) {
            }

            holder.rewardText.setText("总额 " + result + " U豆");
        } else if ("4".equals(rewardType) || "5".equals(rewardType)) {

            holder.rewardText.setText("总额 " + allscore + "积分");
        }

        holder.remainText.setVisibility(View.VISIBLE);

        switch (taskType) {
            case "2":
                if ("4".equals(taskstatus) || "5".equals(taskstatus)) {

                    holder.remainText.setText("已结束");
                    holder.remainText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.remainText.setVisibility(View.GONE);
                }

                break;
            case "5":
                int result2 = 0;

                try {
                    result2 = (int) Double.parseDouble("" + shareBaseNumber);
                } catch (NumberFormatException e) {
                }

                holder.rewardText.setText("每次 " + result2 + " U豆");
                if ("4".equals(taskstatus) || "5".equals(taskstatus)) {
                    holder.remainText.setText("已结束");
                    holder.remainText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    //剩余次数
                    holder.remainText.setText("剩余" + leaveCouldSubmitCounts + "次");
                    holder.remainText.setTextColor(getResources().getColor(R.color.task_money_color));
                }
                break;
            case "6":

                int perClickReward = 0;

                try {
                    perClickReward = (int) Double.parseDouble("" + shareBaseNumber);
                } catch (NumberFormatException e) {
                }

                holder.rewardText.setText("每次点击 " + perClickReward + " U豆");

                if ("4".equals(taskstatus) || "5".equals(taskstatus)) {
                    holder.remainText.setText("已结束");
                    holder.remainText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.remainText.setText("剩余" + leaveDistributeCounts + "次");
                    holder.remainText.setTextColor(getResources().getColor(R.color.task_money_color));
                }

                break;
            case "7":
                if ("4".equals(taskstatus) || "5".equals(taskstatus)) {

                    holder.remainText.setText("已结束");
                    holder.remainText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.remainText.setVisibility(View.GONE);
                }
                break;
            case "8":
                break;

            case "9":

                break;
        }
    }

    /**
     * Runs after the follow request returns. Only error code "0" has any effect: it posts the
     * refresh event, shows a toast and marks the task as followed locally. The next getTaskAction
     * then returns "-1" instead of "0" for it. The detail opens only while a dialog reference
     * exists.
     */
    private void handleAttentionResult(AsopTaskExt task, String responseJSON) {
        Map<String, Object> jsonObject = (Map<String, Object>) JSON.parseObject(responseJSON);
        String errorCode = "";
        if (jsonObject.containsKey("error")) {
            errorCode = jsonObject.get("error").toString();
        }

        if (!StringUtils2.isEmpty(errorCode)) {
            String content = "";
            if ("0".equals(errorCode)) {
                if (jsonObject.containsKey("content")) {
                    content = jsonObject.get("content").toString();
                }

                refreshUserInfo();

                ToastUtils.show(getActivity(), "关注成功！");
                task.setIsAttention("1");
                if(attentionDialog != null){
                    attentionDialog.dismiss();
                    openTaskDetail(task);
                }
            }
        }
    }

    /**
     * 关注成功后通知“我的”页面刷新用户信息（关注数）
     */
    private void refreshUserInfo() {
        // This fragment is registered for the same event, so onEventMessage also handles this post
        // and reloads the first page of tasks.
        Message message = Message.obtain();
        message.what = 5128;
        EventBus.getDefault().post(message);
    }

    private void openUserProfile(UserInfo userInfo) {
        if (!isLoggedIn()) {
            openActivity(LoginActivity.class);
            return;
        }

        openActivityWithObject(PersonalCenterActivity.class, userInfo);
    }

    /**
     * 加载任务
     */
    private void loadTasks(String pullType, double orderTime, String status) {

        TreeMap<String, Object> kvs = null;

        try {
            kvs = new TreeMap<>();
            kvs.put("pullType", pullType);
            kvs.put("contentNum", 10);
            kvs.put("type", "7");
            kvs.put("orderTime", orderTime);
            kvs.put("shopType", 1);
            kvs.put("status", status);
            // requestUserId is sent whenever userInfo exists, but the token only when isLoggedIn
            // holds.
            if (userInfo != null) {
                kvs.put("requestUserId", userInfo.getId() + "");
            }

            String json = JSON.toJSONString(kvs);

            json = CryptUtils.encrypt(json);

            RequestParams params = new RequestParams();
            params.addBodyParameter("condition", json);
            params.addQueryStringParameter(AppConstants.methodKey, AppConstants.listKey);

            HttpUtils http = new HttpUtils();
            if (!hasCache) {
                showLoading();
            }

            if (isLoggedIn()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            params.addBodyParameter("ver", "2.3.0");
            http.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_URL, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    hideLoading();
                    String json = responseInfo.result;
                    // An empty body is ignored: the dialog closes but no batch reaches
                    // updateTaskList.
                    if (!TextUtils.isEmpty(json)) {
                        handleTaskListResponse(json);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    hideLoading();
                    // A failed request becomes an empty batch. In refresh mode that clears the
                    // list; in load-more mode nothing is appended.
                    showEmptyTasks();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the image grid. Both URL lists must be non-null and imgUrls non-empty; otherwise an
     * empty adapter is set and the grid hidden, so a recycled row shows no old images. Touches on
     * blank grid space follow the same routing as a row click.
     */
    private void bindImages(final AsopTaskExt task, PicGridTaskHolder holder) {
        List<String> imageUrls = task.getImgUrls();
        List<String> titles = task.getTitleImgUrls();

        if (imageUrls == null || titles == null || imageUrls.size() == 0) {
            HomeItemPicAdapter adapter = new HomeItemPicAdapter(getActivity(), new ArrayList<String>(), new ArrayList<String>());

            holder.picGridView.setAdapter(adapter);
            holder.picGridView.setVisibility(View.GONE);
        } else {
            HomeItemPicAdapter adapter = new HomeItemPicAdapter(getActivity(), imageUrls, titles);
            adapter.setClickPicCallBack(this);
            adapter.setAsopTask(task);

            holder.picGridView.setAdapter(adapter);
            holder.picGridView.setVisibility(View.VISIBLE);

            holder.picGridView.setOnTouchBlankPositionListener(new MyGradeView.OnTouchBlankPositionListener() {
                @Override
                public void onTouchBlankPosition(MotionEvent motionEvent) {
                    if (!HomeFragment.this.isLoggedIn()) {
                        HomeFragment.this.openActivity(LoginActivity.class);

                        return;
                    }

                    String taskAction = HomeFragment.this.getTaskAction(task);

                    if ("-1".equals(taskAction)) {
                        HomeFragment.this.openTaskDetail(task);
                        HomeFragment.this.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    } else if ("0".equals(taskAction)) {
                        //去关注
                        HomeFragment.this.showAttentionDialog(task);
                    } else {
                        HomeFragment.this.showTipDialog(taskAction);
                    }
                }
            });

        }
    }

    /**
     * False when there is no user or no user id. Otherwise it compares the user id with the task's
     * publisher id using equals.
     */
    private boolean isOwnTask(AsopTaskExt task) {
        return userInfo != null && userInfo.getId() != null && userInfo.getId().equals(task.getPublisherId());
    }

    /**
     * Checks run in order, and the first match wins. Own task gives "-1". rewardType "1" with a
     * viewer of sex "女", or "2" with "男", gives the matching label. isAttention "0" with isReject
     * "1" gives "0". Everything else gives "-1". userInfo is dereferenced, so callers check
     * isLoggedIn first.
     */
    private String getTaskAction(final AsopTaskExt task) {
        String isAttentionInt = task.getIsAttention();
        String isReject = task.getIsReject();
        String rewardType = task.getRewardType();

        String tag = "";
        String sex = userInfo.getSex();
        String userInfoId = userInfo.getId() + "";

        if (userInfoId != null && userInfoId.equals(task.getPublisherId())) {
            tag = "-1";
        } else if ("1".equals(rewardType) && "女".equals(sex)) {
            //帅哥限制
            tag = "帅哥";
        } else if ("2".equals(rewardType) && "男".equals(sex)) {
            //美女限制
            tag = "美女";
        } else if ("0".equals(isAttentionInt) && "1".equals(isReject)) {
            tag = "0";
        } else {
            tag = "-1";
        }

        return tag;
    }

    /**
     * Passes the task to ActivityDetail as extras. The casts assume both URL lists are ArrayList
     * instances. "isHasPic" is only added when there is at least one image, so the receiver sees
     * it missing otherwise.
     */
    private void openTaskDetail(final AsopTaskExt task) {
        Intent intent = new Intent(activity, ActivityDetail.class);
        intent.putExtra("creatTime", task.getCreateTime() + "");
        intent.putExtra("uid", task.getPublisherId());
        intent.putExtra("name", task.getPublisher());
        intent.putExtra("title", task.getTitle());
        intent.putExtra("content", task.getDetail());
        intent.putExtra("photoUrl", task.getPublisherAvatar());
        intent.putExtra("realName", isVerifiedPublisher(task));
        intent.putExtra("activateState", task.getIsAttention());
        intent.putExtra("taskId", task.getId());
        intent.putExtra("activeLimit", task.getIsReject());
        intent.putExtra("sexLimit", task.getRewardType());
        intent.putExtra("readCount", task.getReadSize() + "");
        intent.putExtra("commentCount", task.getSubmittedNum() + "");
        intent.putExtra("shareCount", task.getShareSize() + "");
        intent.putExtra("cardCount", "0");

        List<String> imageUrls = task.getImgUrls();
        intent.putStringArrayListExtra("imgUrls", (ArrayList<String>) imageUrls);

        if (imageUrls != null && imageUrls.size() != 0) {
            intent.putExtra("isHasPic", true);
        }

        intent.putStringArrayListExtra("titleImgUrls", (ArrayList<String>) task.getTitleImgUrls());

        activity.startActivity(intent);
    }

    /**
     * Only error code "0" with non-empty content reaches parseTasks, after decryption. A missing
     * error key, any other code or empty content all end in showEmptyTasks.
     */
    private void handleTaskListResponse(String responseText) {
        hideLoading();
        Map<String, Object> jsonObject = (Map<String, Object>) JSON.parseObject(responseText);

        String errorCode = "";
        if (jsonObject.containsKey("error")) {
            errorCode = jsonObject.get("error").toString();
        }

        if (!StringUtils.isEmpty(errorCode)) {
            String content = "";
            if ("0".equals(errorCode)) {
                if (jsonObject.containsKey("content")) {
                    content = jsonObject.get("content").toString();
                }

                if (!StringUtils.isEmpty(content)) {
                    parseTasks(CryptUtils.decrypt(content));
                } else {
                    showEmptyTasks();
                }
            } else {
                showEmptyTasks();
            }
        } else {
            showEmptyTasks();
        }
    }

    private void parseTasks(String responseJSON) {
        if (TextUtils.isEmpty(responseJSON)) {
            responseJSON = "";
        }

        // 缓存
        if (refreshing && !usingCache) {
            appHelper.put("home_movie_mission_cache_ext", responseJSON, 7 * 24 * 60 * 60);
        }

        taskList = (ArrayList<AsopTaskExt>) JSON.parseArray(responseJSON, AsopTaskExt.class);

        // A null parse result becomes an empty list, so updateTaskList can always call size and
        // addAll on taskList.
        if (taskList == null) {
            taskList = new ArrayList<>();
        }

        uiHandler.sendEmptyMessage(MSG_SHOW_TASKS);
    }

    /**
     * Same verification rule as the blue badge, with "3" and "0" as defaults for empty
     * publisherType and authStatus.
     */
    private boolean isVerifiedPublisher(AsopTaskExt task) {
        String publisherType = task.getPublisherType();
        if (TextUtils.isEmpty(publisherType)) {
            publisherType = "3";
        }

        String authStatus = task.getAuthStatus();

        if (TextUtils.isEmpty(authStatus)) {
            authStatus = "0";
        }

        if ("3".equals(authStatus) && "1".equals(publisherType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the follow request behind the loading dialog. A failure shows the error text in a
     * toast, and success passes the raw body to handleAttentionResult.
     */
    private void attentionPublisher(final AsopTaskExt task) {
        showLoading();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = buildAttentionParams(task);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                hideLoading();
                ToastUtils.show(getActivity(), "数据出错：" + error);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideLoading();
                handleAttentionResult(task, responseInfo.result);
            }
        });
    }

    /**
     * The publisher is sent as starId and the current user as fansId. userInfo must be non-null.
     */
    private RequestParams buildAttentionParams(AsopTaskExt task) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("method", "attention");
        params.addBodyParameter("source", "android");
        params.addBodyParameter("token", userInfo.getToken());
        params.addBodyParameter("starId", task.getPublisherId());
        params.addBodyParameter("fansId", userInfo.getId() + "");
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    /**
     * Runs on every resume. It re-registers the broadcast receiver and keeps the floating image
     * hidden once the delete icon has stored "close" in "message_close".
     */
    private void refreshFloatMessage() {
        registerMessageReceiver();
        String isclose = PrefsUtils.getString(activity, "message_close");
        if (!TextUtils.isEmpty(isclose) && "close".equals(isclose)) {
            floatLayout.setVisibility(View.GONE);
        } else {
            showFloatMessage();
        }
    }

    /**
     * Also reached when a "message_broadcat" broadcast arrives through MSG_REFRESH_FLOAT; that
     * path does not consult "message_close". An empty stored image URL hides the layout.
     */
    private void showFloatMessage() {
        String imgurl = PrefsUtils.getString(activity, "message_imgurl");
        messageLink = PrefsUtils.getString(activity, "message_link");
        if (!TextUtils.isEmpty(imgurl)) {
            floatLayout.setVisibility(View.VISIBLE);
            bitmapUtils.display(bannerImage, imgurl);
        } else {
            floatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the same cache key that parseTasks writes. When it is found, the cached list goes
     * through the normal parse-and-display path.
     */
    private void loadCachedTasks() {
        // 缓存
        cachedJson = appHelper.getAsString("home_movie_mission_cache_ext");

        if (!TextUtils.isEmpty(cachedJson)) {
            parseTasks(cachedJson);
            // Set after parseTasks returns, so during that parse usingCache is still false and
            // refreshing is still true.
            usingCache = true;
            hasCache = true;
        } else {
            hasCache = false;
        }
    }

    private void showEmptyTasks() {
        taskList = new ArrayList<>();
        uiHandler.sendEmptyMessage(MSG_SHOW_TASKS);

    }

    /**
     * Refresh mode copies the batch into a new displayedTasks and re-sets the adapter so every row
     * rebinds. Load-more mode appends only a non-empty batch. Both pull and load-more handlers are
     * installed again on each call, replacing the previous ones.
     */
    private void updateTaskList() {
        if (refreshing) {
            displayedTasks = new ArrayList<>();
            displayedTasks.addAll(taskList);

            recyclerView.setAdapter(headerAdapter);
            headerAdapter.notifyDataSetChanged();

            refreshLayout.refreshComplete();
            refreshLayout.setLoadMoreEnable(true);

            // A cached render keeps refreshing true, so the pending network response also replaces
            // the list rather than being appended under the cached rows.
            if (usingCache) {
                refreshing = true;
                usingCache = false;
            } else {
                refreshing = false;
                usingCache = false;
            }
        } else {
            refreshing = false;

            // Passing true keeps load-more enabled, even when the batch was empty.
            refreshLayout.loadMoreComplete(true);

            if (taskList.size() != 0) {
                displayedTasks.addAll(taskList);
                headerAdapter.notifyDataSetChanged();
            }
        }

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frameLayout) {
                // A pull reloads the first page of tasks and the banner list together.
                refreshing = true;
                loadTasks("", 0, "3|4");
                loadBanners();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                refreshing = false;
                // The cursor is the last displayed row: a last row with status "4" requests only
                // status "4", otherwise "3|4". With nothing displayed, or an empty previous batch,
                // no request is made. An empty batch is run through updateTaskList only to end the
                // load-more state.
                if (displayedTasks.size() > 0 && taskList.size() > 0) {
                    AsopTaskExt postInfoExt = displayedTasks.get(displayedTasks.size() - 1);

                    Double orderTime = postInfoExt.getOrderTime();

                    String status = postInfoExt.getStatus();
                    if (TextUtils.isEmpty(status)) {
                        status = "";
                    }

                    if ("4".equals(status)) {
                        loadTasks("up", orderTime, "4");
                    } else {
                        loadTasks("up", orderTime, "3|4");
                    }
                } else {
                    taskList = new ArrayList<>();
                    updateTaskList();
                }
            }
        });

    }

    /**
     * Requests the banner list. A failure is ignored, so the current banner stays as it is.
     */
    private void loadBanners() {
        // 加载广告条数据
        RequestParams params = new RequestParams();
        params.addQueryStringParameter(AppConstants.methodKey, AppConstants.listImgsKey);
        params.addBodyParameter(AppConstants.typeKey, "1");

        HttpUtils http = new HttpUtils();
        if (isLoggedIn()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        params.addBodyParameter("ver", "2.3.0");
        http.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_BASE_URL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String responseText = responseInfo.result;
                handleBannerResponse(responseText);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * A new adapter is built on every call. The pager starts at the middle page so the user can
     * swipe both ways: with 3 URLs the count is 30000 and the start is 15000, and 15000 % 3 = 0
     * shows the first image. Pending scroll messages are cleared first, so only one loop runs.
     */
    private void setupBanner() {
        initBannerImageLoader();
        bannerAdapter = new BannerAdapter();
        bannerAdapter.notifyDataSetChanged();
        bannerPager.setAdapter(bannerAdapter);
        setupDots();
        updateDots(0);
        bannerPager.setOnPageChangeListener(pageChangeListener);
        bannerPager.setCurrentItem(bannerAdapter.getCount() / 2);

        uiHandler.removeMessages(MSG_BANNER_SCROLL);
        uiHandler.sendEmptyMessageDelayed(MSG_BANNER_SCROLL, 4000);
    }

    /**
     * Reuses the dots when their count already matches the URL count. Otherwise it rebuilds them
     * as 5 dp squares with a 5 dp left margin, whose selector drawable reacts to the selected
     * state.
     */
    private void setupDots() {
        if (dotsContainer.getChildCount() == bannerUrls.size()) {
            return;
        }

        if (dotsContainer.getChildCount() > 0) {
            dotsContainer.removeAllViews();
        }

        for (int i = 0; i < bannerUrls.size(); i++) {
            int dotSize = DensityUtils.dp2px(activity, 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);

            params.leftMargin = dotSize;

            View dot = new View(activity);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.selector_dot);
            dotsContainer.addView(dot);
        }
    }

    /**
     * 切换点
     */
    protected void updateDots(int currentItem) {
        if (bannerUrls.size() == 0) {
            return;
        }

        // Maps the virtual page back to a real index: page 15001 with 3 URLs gives 15001 % 3 = 2,
        // so the third dot is selected.
        int index = currentItem % bannerUrls.size();
        for (int i = 0; i < dotsContainer.getChildCount(); i++) {
            View dot = dotsContainer.getChildAt(i);
            dot.setSelected(i == index);
        }
    }

    @Override
    protected View createContentView() {
        // The header is inflated before initViews because initViews looks up the banner views
        // inside it.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_home, null);
        headerView = View.inflate(activity, R.layout.header_home, null);
        floatLayout = (RelativeLayout) view.findViewById(R.id.rl_float);
        initViews(view);

        return view;
    }

    /**
     * Handles the event posted by refreshUserInfo on the main thread by reloading the first page
     * in refresh mode.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMessage(Message message) {
        switch (message.what) {
            case 5128:
                refreshing = true;
                loadTasks("", 0, "3|4");

                break;
        }
    }

    /**
     * Builds a full-screen follow dialog showing the publisher's name and avatar. Its action
     * button sends the follow request, and each call replaces attentionDialog with a new dialog.
     */
    public void showAttentionDialog(final AsopTaskExt task) {
        View diaView = LayoutInflater.from(getActivity()).inflate(R.layout.alter_homepage_into_dialog, null);
        attentionDialog = new Dialog(getActivity(), R.style.dialog_comment);
        attentionDialog.setContentView(diaView);
        Window dialogWindow = attentionDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);// 消除边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置高度
        dialogWindow.setAttributes(lp);
        ImageView cloce = (ImageView) diaView.findViewById(R.id.dialog_cloce);
        CircleImageView avater = (CircleImageView) diaView.findViewById(R.id.id_user_avatar);
        TextView name = (TextView) diaView.findViewById(R.id.name);
        TextView into = (TextView) diaView.findViewById(R.id.tv_active);
        name.setText(task.getPublisher() + "");
        Glide.with(getActivity()).load(task.getPublisherAvatar()).into(avater);

        cloce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionDialog.dismiss();

            }
        });

        into.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionPublisher(task);
            }
        });

        attentionDialog.show();
    }


    public void onLoadFinished() {
    }

    /**
     * Same login check and routing as a row click, for taps on a picture inside the image grid.
     */
    @Override
    public void onPicClick(AsopTaskExt task, int pos) {
        if (!isLoggedIn()) {
            openActivity(LoginActivity.class);
            return;
        }

        String taskAction = getTaskAction(task);

        if ("-1".equals(taskAction)) {
            openTaskDetail(task);
            activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        } else if ("0".equals(taskAction)) {
            showAttentionDialog(task);
        } else {
            showTipDialog(taskAction);
        }
    }

    @Override
    public void onFragmentReady() {

        refreshing = true;
        initialized = true;

        TaskListAdapter taskListAdapter = new TaskListAdapter();
        // The task adapter is wrapped by RecyclerAdapterWithHF, and RecyclerAdapterWithHF is what gets set on the RecyclerView. The
        // header view is handed to the inner adapter, which reserves position 0 for it.
        headerAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(taskListAdapter);
        taskListAdapter.setHeaderView(headerView);
        refreshLayout.disableWhenHorizontalMove(true);

        loadTasks("", 0, "3|4");

        new Thread(new Runnable() {
            @Override
            public void run() {
                loadBanners();
            }
        }).start();
    }

    /**
     * The dialog is built on the first call with that call's text and reused on later calls.
     */
    public void showTipDialog(String taskAction) {
        if (tipDialog == null) {
            tipDialog = LoadingDialog.create(getActivity(), taskAction, false);
        }
        tipDialog.show();
    }

    protected void initBannerImageLoader() {
        if (bannerBitmapUtils == null) {
            // Uses the application context. RGB_565 stores each banner pixel in two bytes instead
            // of four.
            bannerBitmapUtils = BitmapUtilsFactory.create(getActivity().getApplicationContext());
            bannerBitmapUtils.configDefaultLoadingImage(R.drawable.default_banner);
            bannerBitmapUtils.configDefaultLoadFailedImage(R.drawable.default_banner);
            bannerBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        }
    }

    /**
     * Advances one page and schedules the next step, so the loop runs until setupBanner clears it
     * or onDestroy removes all handler messages.
     */
    protected void scrollBannerNext() {
        int i = bannerPager.getCurrentItem();
        bannerPager.setCurrentItem(i + 1);
        uiHandler.sendEmptyMessageDelayed(MSG_BANNER_SCROLL, 4000);
    }

    /**
     * Only error code "0" continues. The whole raw response is cached for 48 hours (172800
     * seconds) before the content is decrypted into a string list. Parse errors are printed and
     * dropped, which leaves the current banner in place.
     */
    public void handleBannerResponse(String responseText) {
        try {
            String errorCode = "";

            Map<String, Object> jsonObject = (Map<String, Object>) JSON.parseObject(responseText);

            if (jsonObject.containsKey("error")) {
                errorCode = jsonObject.get("error").toString();
            }

            if (!TextUtils.isEmpty(errorCode)) {
                if ("0".equals(errorCode)) {
                    appHelper.put(AppConstants.homeBannerCacheKey, responseText, 48 * 60 * 60);
                    String json = "";

                    if (jsonObject.containsKey("content")) {
                        json = jsonObject.get("content").toString();
                    }

                    if (!TextUtils.isEmpty(json)) {
                        bannerUrls = (ArrayList<String>) JSON.parseArray(CryptUtils.decrypt(json), String.class);

                        uiHandler.sendEmptyMessage(MSG_SETUP_BANNER);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.civ_image:
                // Nothing opens when no link is stored with the floating image.
                if (!TextUtils.isEmpty(messageLink)) {
                    Intent intent = new Intent(activity, HtmlLinkTestActivity.class);
                    intent.putExtra("intentTranslateObject", messageLink);
                    intent.putExtra("task_detail_link", "网页链接");
                    startActivity(intent);
                }
                break;
            case R.id.iv_delete:
                floatLayout.setVisibility(View.GONE);
                // Persists the close choice, so refreshFloatMessage keeps the image hidden on
                // later resumes.
                PrefsUtils.putString(activity, "message_close", "close");
                break;
            case R.id.ll_search_part:
            case R.id.iv_search:
            case R.id.iv_search_after:
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.bottom_in_alpha);
                return ;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy; onEventMessage receives events
        // only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the pending banner scroll and any queued list updates, so none of them runs after
        // the fragment is destroyed.
        uiHandler.removeCallbacksAndMessages(null);

        if (broadcastManager != null) {
            // 取消注册
            if (messageReceiver != null) {
                broadcastManager.unregisterReceiver(messageReceiver);
            }
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
            }
        });

        refreshFloatMessage();
    }

    class BannerAdapter extends PagerAdapter {

        protected void onBannerClick(int position) {//banner跳转
            if (position >= 0 && bannerUrls != null && bannerUrls.size() > 0) {
                String url = bannerUrls.get(position);

                if (!url.contains("?")) {
                    return;
                }

                int index = url.indexOf("?");
                String action = url.substring(index + 1, index + 4);
                if (action.equals("url")) {
                    action = url.substring(index + 5);
                    if ("invite".equals(action)) {
                        return;
                    } else if (action.startsWith("http") || action.startsWith("www.")) {
                        Intent intent = new Intent(activity, HtmlLinkTestActivity.class);
                        intent.putExtra("intentTranslateObject", action);
                        intent.putExtra("task_detail_link", "网页链接");
                        startActivity(intent);
                    }
                } else if (url.indexOf("?taskId=") != -1) {

                }
            }
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public int getCount() {
            // 放大页数以实现循环滚动
            return bannerUrls.size() * 100 * 100;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page whenever the adapter is
            // notified of a change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(activity);
            // Maps the virtual position to a real URL index, and the click listener captures that
            // index, so onBannerClick receives a valid list index.
            final int index = position % bannerUrls.size();

            if (bannerUrls != null && bannerUrls.size() > 0) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                bannerBitmapUtils.display(imageView, bannerUrls.get(index));
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerClick(index);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    /**
     * Views for a row without images. The five state views named in bindTaskState are shared by
     * all three row holders.
     */
    class TextTaskHolder extends RecyclerView.ViewHolder {
        TextView readCountText;
        TextView submitCountText;
        LinearLayout taskLayout;
        RelativeLayout userInfoLayout;
        TextView titleText;
        TextView rewardText;
        TextView remainText;
        CircleImageView avatarView;
        TextView usernameText;
        ImageView blueVipIcon;
        TextView taskTimeText;
        LinearLayout shareLayout;
        TextView activeStateText;
        TextView sexText;
        TextView attentionText;
        TextView dakaText;
        ImageView dakaImage;


        public TextTaskHolder(View view) {
            super(view);

            readCountText = (TextView) view.findViewById(R.id.tv_mission_look);
            submitCountText = (TextView) view.findViewById(R.id.tv_mission_take);
            taskLayout = (LinearLayout) view.findViewById(R.id.ll_task);
            userInfoLayout = (RelativeLayout) view.findViewById(R.id.userInfo);

            titleText = (TextView) view.findViewById(R.id.tv_mission_head);

            rewardText = (TextView) view.findViewById(R.id.tv_mission_tag);
            remainText = (TextView) view.findViewById(R.id.tv_mission_way);

            avatarView = (CircleImageView) view.findViewById(R.id.id_user_avatar);
            usernameText = (TextView) view.findViewById(R.id.tv_mission_username);
            blueVipIcon = (ImageView) view.findViewById(R.id.blueVip);
            taskTimeText = (TextView) view.findViewById(R.id.tv_taskTime);

            shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);

            activeStateText = (TextView) view.findViewById(R.id.active_state);//激活状态
            attentionText = (TextView) view.findViewById(R.id.tv_attention);
            sexText = (TextView) view.findViewById(R.id.tv_sex);
            dakaText = (TextView) view.findViewById(R.id.tv_daka);
            dakaImage = (ImageView) view.findViewById(R.id.img_daka);

        }
    }

    /**
     * Views for a row with several images; picGridView receives the adapter built in bindImages.
     */
    class PicGridTaskHolder extends RecyclerView.ViewHolder {
        TextView readCountText;
        TextView submitCountText;
        LinearLayout taskLayout;
        RelativeLayout userInfoLayout;
        TextView titleText;
        TextView rewardText;
        TextView remainText;
        CircleImageView avatarView;
        TextView usernameText;
        ImageView blueVipIcon;
        TextView taskTimeText;
        MyGradeView picGridView;
        LinearLayout shareLayout;
        TextView activeStateText;
        TextView sexText;
        TextView attentionText;
        TextView dakaText;
        ImageView dakaImage;


        public PicGridTaskHolder(View view) {
            super(view);

            readCountText = (TextView) view.findViewById(R.id.tv_mission_look);
            submitCountText = (TextView) view.findViewById(R.id.tv_mission_take);
            taskLayout = (LinearLayout) view.findViewById(R.id.ll_task);
            userInfoLayout = (RelativeLayout) view.findViewById(R.id.userInfo);

            titleText = (TextView) view.findViewById(R.id.tv_mission_head);

            rewardText = (TextView) view.findViewById(R.id.tv_mission_tag);
            remainText = (TextView) view.findViewById(R.id.tv_mission_way);

            avatarView = (CircleImageView) view.findViewById(R.id.id_user_avatar);
            usernameText = (TextView) view.findViewById(R.id.tv_mission_username);
            blueVipIcon = (ImageView) view.findViewById(R.id.blueVip);
            taskTimeText = (TextView) view.findViewById(R.id.tv_taskTime);
            picGridView = (MyGradeView) view.findViewById(R.id.home_pic_gradeview);
            shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);

            activeStateText = (TextView) view.findViewById(R.id.active_state);//激活状态
            attentionText = (TextView) view.findViewById(R.id.tv_attention);
            sexText = (TextView) view.findViewById(R.id.tv_sex);
            dakaText = (TextView) view.findViewById(R.id.tv_daka);
            dakaImage = (ImageView) view.findViewById(R.id.img_daka);

        }
    }


    /**
     * Views for a row with one image; singlePicView receives the first image URL.
     */
    class SinglePicTaskHolder extends RecyclerView.ViewHolder {
        TextView readCountText;
        TextView submitCountText;
        LinearLayout taskLayout;
        RelativeLayout userInfoLayout;
        TextView titleText;
        TextView rewardText;
        TextView remainText;
        CircleImageView avatarView;
        TextView usernameText;
        ImageView blueVipIcon;
        TextView taskTimeText;
        ImageView singlePicView;
        LinearLayout shareLayout;
        TextView activeStateText;
        TextView sexText;
        TextView attentionText;
        TextView dakaText;
        ImageView dakaImage;

        public SinglePicTaskHolder(View view) {
            super(view);

            readCountText = (TextView) view.findViewById(R.id.tv_mission_look);
            submitCountText = (TextView) view.findViewById(R.id.tv_mission_take);
            taskLayout = (LinearLayout) view.findViewById(R.id.ll_task);
            userInfoLayout = (RelativeLayout) view.findViewById(R.id.userInfo);

            titleText = (TextView) view.findViewById(R.id.tv_mission_head);

            rewardText = (TextView) view.findViewById(R.id.tv_mission_tag);
            remainText = (TextView) view.findViewById(R.id.tv_mission_way);

            avatarView = (CircleImageView) view.findViewById(R.id.id_user_avatar);
            usernameText = (TextView) view.findViewById(R.id.tv_mission_username);
            blueVipIcon = (ImageView) view.findViewById(R.id.blueVip);
            taskTimeText = (TextView) view.findViewById(R.id.tv_taskTime);
            singlePicView = (ImageView) view.findViewById(R.id.img_onepic);

            shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);

            activeStateText = (TextView) view.findViewById(R.id.active_state);//激活状态
            attentionText = (TextView) view.findViewById(R.id.tv_attention);
            sexText = (TextView) view.findViewById(R.id.tv_sex);
            dakaText = (TextView) view.findViewById(R.id.tv_daka);
            dakaImage = (ImageView) view.findViewById(R.id.img_daka);
        }
    }

    /**
     * Wraps the single header view. TaskListAdapter creates it for view type 0, which only
     * position 0 returns.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View view) {
            super(view);

        }

    }

    //空布局
    class EmptyHolder extends RecyclerView.ViewHolder {
        ImageView emptyImage;
        EmptyHolder(View view) {
            super(view);
            emptyImage = (ImageView) view.findViewById(R.id.iv);
        }

    }

    /**
     * Lays out the list as the header at position 0, then one row per displayed task, or a single
     * empty row. Task rows map to displayedTasks at position minus one.
     */
    class TaskListAdapter extends RecyclerView.Adapter {
        private View headerView;

        public TaskListAdapter() {

        }


        public void setHeaderView(View headerView) {
            this.headerView = headerView;
        }

        //1:TextTaskHolder； 2:SinglePicTaskHolder； 3:PicGridTaskHolder; 4:EmptyHolder
        @Override
        public int getItemViewType(int position) {
            int TYPE_HEADER = 0;
            int TYPE_NORMAL_TEXT = 1;
            int TYPE_NORMAL_ONEPIC = 2;
            int TYPE_NORMAL_PICGRID = 3;
            int TYPE_EMPTY = 4;
            if (position == 0) {
                return TYPE_HEADER;
            }
            // Type choice: null or empty imgUrls gives a text row. Exactly one image with exactly
            // one title image gives a single-picture row. Anything else gives a grid row.
            // onBindViewHolder repeats this rule so its casts match the holder created here.
            if (displayedTasks != null && displayedTasks.size() > 0) {
                AsopTaskExt taskExt = displayedTasks.get(position - 1);
                List<String> imgUrls = taskExt.getImgUrls();
                // titleImgUrls is only read when imgUrls has one entry. A null list is treated as
                // a grid.
                List<String> titleImgUrls = taskExt.getTitleImgUrls();
                if (imgUrls == null || imgUrls.size() == 0) {
                    return TYPE_NORMAL_TEXT;
                } else if (imgUrls.size() == 1 && titleImgUrls != null && titleImgUrls.size() == 1) {
                    return TYPE_NORMAL_ONEPIC;
                }else{

                    return TYPE_NORMAL_PICGRID;
                }
            } else {
                return TYPE_EMPTY;
            }

        }

        @Override
        public int getItemCount() {
            // For example, 0 tasks give 1 empty row plus the header, 2 in all, and 10 tasks give
            // 11. displayedTasks must already be set.
            int count = displayedTasks.size();
            if (count == 0) {
                count = 1;
            }
            if (headerView != null) {
                count += 1;
            }
            return count;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {//headerHolder
            } else {
                // Same decision rule as getItemViewType, applied to the same position minus one.
                if (displayedTasks.size() > 0 && displayedTasks != null && displayedTasks.size() > 0) {

                    //Task
                    AsopTaskExt task = displayedTasks.get(position - 1);
                    List<String> imgUrls = task.getImgUrls();
                    List<String> titleImgUrls = task.getTitleImgUrls();

                    if (imgUrls == null || imgUrls.size() == 0) {
                        //TextTaskHolder
                        TextTaskHolder tHolder = (TextTaskHolder) holder;
                        bindTextTask(task, tHolder);

                    } else if (imgUrls.size() == 1 && titleImgUrls != null && titleImgUrls.size() == 1) {
                        //SinglePicTaskHolder
                        SinglePicTaskHolder sHolder = (SinglePicTaskHolder) holder;
                        bindSinglePicTask(task, sHolder);

                    }else {
                        //PicGridTaskHolder
                        PicGridTaskHolder pHolder = (PicGridTaskHolder) holder;
                        bindPicGridTask(task, pHolder);
                    }
                } else {
                    //EmptyHolder
                }

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder holder = null;
            int TYPE_HEADER = 0;
            int TYPE_NORMAL_TEXT = 1;
            int TYPE_NORMAL_ONEPIC = 2;
            int TYPE_NORMAL_PICGRID = 3;
            int TYPE_EMPTY = 4;

            // The same headerView instance backs every header holder. For any other type, an empty
            // displayedTasks always produces the empty holder.
            if (viewType == TYPE_HEADER) {//headerHolder
                holder = new HeaderHolder(headerView);
            }else if (displayedTasks.size() != 0) {
                if (viewType == TYPE_NORMAL_TEXT) {//TextTaskHolder
                    view = LayoutInflater.from(activity).inflate(R.layout.item_home_task, parent, false);
                    holder = new TextTaskHolder(view);
                } else if (viewType == TYPE_NORMAL_ONEPIC) {//SinglePicTaskHolder
                    view = LayoutInflater.from(activity).inflate(R.layout.alter_onepic_holder_view, parent, false);
                    holder = new SinglePicTaskHolder(view);

                }else if (viewType == TYPE_NORMAL_PICGRID) {//PicGridTaskHolder
                    view = LayoutInflater.from(activity).inflate(R.layout.alter_morepic_holder_view, parent, false);
                    holder = new PicGridTaskHolder(view);
                }
            } else {//EmptyHolder
                view = LayoutInflater.from(activity).inflate(R.layout.no_content_imageview, parent, false);
                holder = new EmptyHolder(view);
            }
            return holder;

        }

    }

    /**
     * Each received broadcast posts MSG_REFRESH_FLOAT, so showFloatMessage rereads preferences on
     * the handler's thread.
     */
    class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            uiHandler.sendEmptyMessage(MSG_REFRESH_FLOAT);
        }

    }

    public void registerMessageReceiver() {
        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(activity);
        }

        // Listens for the local action "message_broadcat". Unregistering the old receiver first
        // keeps repeated resumes from stacking several receivers.
        IntentFilter intentFilter = new IntentFilter("message_broadcat");
        if (messageReceiver != null) {
            broadcastManager.unregisterReceiver(messageReceiver);
        }
        messageReceiver = new MessageReceiver();
        broadcastManager.registerReceiver(messageReceiver, intentFilter);
    }
}
