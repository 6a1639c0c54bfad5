/*
 * Shows the user's own page: a header with avatar, nickname, school and follow and fan counts,
 * plus a set of rows that each open another screen. onCreateView binds the views with ButterKnife,
 * registers for EventBus, draws the header from userInfo and makes the fragment itself the click
 * listener of every row. The header has a logged-in state, used when userInfo has a non-empty id,
 * and a logged-out state with placeholder text and zero counts. A LogoutEvent clears userInfo and
 * redraws the header, and onUserSaved also redraws it. Clicks are checked against App.currentUser
 * rather than userInfo, and most targets receive userInfo as an extra.
 */
package com.dorvodex.activity.minepage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.event.EventIgnored;
import com.dorvodex.activity.event.LogoutEvent;
import com.dorvodex.activity.event.UserInfoEvent;
import com.dorvodex.activity.auth.TwoAuthActivity;
import com.dorvodex.activity.listfunction.UserActiveList;
import com.dorvodex.activity.listfunction.UserBlackFriends;
import com.dorvodex.activity.listfunction.UserFansList;
import com.dorvodex.activity.listfunction2.ActivityUserCollection;
import com.dorvodex.activity.listfunction2.ActivityUserPublish;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.mineinvolved.ActivityInvolved;
import com.dorvodex.activity.minepage.request.ViewUserRequest;
import com.dorvodex.activity.myuaccount.NewActivityUbiAccount;
import com.dorvodex.activity.personalinfo.ActivityPersonalInfo;
import com.dorvodex.activity.setting.ConfigActivity;
import com.dorvodex.activity.setting.MessageActivity;
import com.dorvodex.activity.withdraw.YingbiWithDraw;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.fragment.BaseFragment;
import com.dorvodex.view.CircleImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Serves as the single click handler for all rows and as the ViewUserRequest callback whose
 * onUserSaved redraws the header.
 */
public class FragmentMine extends BaseFragment implements View.OnClickListener, ViewUserRequest.ViewUserCallback {
    @BindView(R.id.img_photo)   CircleImageView imgPhoto;
    @BindView(R.id.re_header)   RelativeLayout reHeader;            //我的头像点击
    @BindView(R.id.re_set)      RelativeLayout reSetting;           //设置界面
    @BindView(R.id.re_message)  RelativeLayout reMessage;           //消息界面
    @BindView(R.id.real_name)   LinearLayout realnameLayout;        //身份认证布局
    @BindView(R.id.re_collection) RelativeLayout reCollection;      // 收藏
    @BindView(R.id.re_money)    RelativeLayout reMoney;             //我的缨币界面
    @BindView(R.id.re_liaoka)   RelativeLayout reLiaoka;            //缨币提现界面
    @BindView(R.id.re_black)    RelativeLayout reBlackFriend;       //小黑屋
    @BindView(R.id.fans_layout) RelativeLayout fansLayout;          // 我的粉丝
    @BindView(R.id.active_layout) RelativeLayout activeLayout;      // 我的关注
    @BindView(R.id.active_count) TextView activeCount;              // 我的关注数量
    @BindView(R.id.fans_count)   TextView fansCount;                // 我的粉丝数量
    @BindView(R.id.re_canyu)    RelativeLayout reCanyu;             // 我的参与
    @BindView(R.id.tv_name)     TextView tvName;                    //用户名显示
    @BindView(R.id.tv_school)   TextView tvSchool;                  //大学显示
    @BindView(R.id.no_login)    TextView tvNoLogin;                 // 未登录
    @BindView(R.id.re_publish)  RelativeLayout rePublish;           // 我的发布
    @BindView(R.id.re_money_yue) RelativeLayout money_yue;        // 余额提现
    @BindView(R.id.fan_add_li)  LinearLayout fansAddLi;         // 粉丝新增
    @BindView(R.id.title)       TextView tvTitle;
    @BindView(R.id.right_layout) LinearLayout rigthLayout;
    @BindView(R.id.view_top)     View topView;
    @BindView(R.id.tv_bianji)    TextView tvBianji;
    @BindView(R.id.fan_add_count) TextView fansAddCount;

    private View rootView3;

    private ViewUserRequest presenter;

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // 更新顶部视图的可见性
    private void updateTopViewVisibility() {
        // Hides the spacer on API 21 and later and shows it below that; the status bar colour
        // itself is set in onCreateView.
        if (isLollipopOrLater()) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
    }

    // 更新用户信息视图
    private void updateUserInfoView() {
        tvTitle.setText("我的");
        rigthLayout.setVisibility(View.INVISIBLE);
        // Logged-in state needs all three: a non-null userInfo, a non-null id and a non-empty id;
        // anything else falls to the logged-out branch.
        if (userInfo != null && userInfo.getId() != null && !userInfo.getId().isEmpty()) {
            String icon = userInfo.getAvatarSrc();
            // A null or empty avatar URL skips Glide, so imgPhoto keeps whatever image it already
            // shows.
            if (icon != null && !icon.isEmpty()) {
                Glide.with(this).load(icon).into(imgPhoto);
            }
            String nickName = userInfo.getNickName();
            tvNoLogin.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            // This visibility is only provisional; the auth status check below decides the final
            // state of the same layout.
            realnameLayout.setVisibility(View.VISIBLE);
            tvBianji.setVisibility(View.VISIBLE);
            tvName.setText(nickName);
            String school = userInfo.getUniversity();
            // Only null hides the school; an empty string still shows the view, just with empty
            // text.
            if (school == null) {
                tvSchool.setVisibility(View.INVISIBLE);
            } else {
                tvSchool.setVisibility(View.VISIBLE);
                tvSchool.setText(school);
            }
            int followsCount = userInfo.getAttentionSize();
            // Appending "" passes a String; TextView.setText(int) would treat the number as a
            // string resource id.
            activeCount.setText(followsCount + "");
            int fansCountNum = userInfo.getFansSize();
            fansCount.setText(fansCountNum + "");
            String userType = userInfo.getAuthStatus();
            // 认证状态为 "3" 时隐藏认证入口
            if (userType != null && "3".equals(userType)) {
                realnameLayout.setVisibility(View.GONE);
            } else {
                realnameLayout.setVisibility(View.VISIBLE);
            }
            // 粉丝新增
            int fansNew = userInfo.getNewFansSize();
            // For example, 5 new fans shows the badge as "+5", while 0 hides the badge.
            if (fansNew == 0) {
                fansAddLi.setVisibility(View.GONE);
            } else {
                fansAddLi.setVisibility(View.VISIBLE);
                fansAddCount.setText("+" + fansNew);
            }
        } else {
            // Logged-out state: counts are reset to "0" and the edit and verification entries are
            // hidden.
            tvNoLogin.setVisibility(View.VISIBLE);
            tvNoLogin.setText("未登录");
            tvName.setText("");
            tvSchool.setText("");
            realnameLayout.setVisibility(View.GONE);
            tvBianji.setVisibility(View.GONE);
            activeCount.setText("0");
            fansCount.setText("0");
            realnameLayout.setVisibility(View.GONE);
            fansAddLi.setVisibility(View.GONE);
        }
    }

    private void onUserInfoEvent(UserInfoEvent event) {
    }

    // 绑定点击事件监听器
    private void bindClickListeners() {
        // Each row routes to onClick, which tells them apart by comparing the view reference.
        reHeader.setOnClickListener(this);
        realnameLayout.setOnClickListener(this);
        rePublish.setOnClickListener(this);
        reCanyu.setOnClickListener(this);
        reCollection.setOnClickListener(this);
        reLiaoka.setOnClickListener(this);
        reMoney.setOnClickListener(this);
        reMessage.setOnClickListener(this);
        reBlackFriend.setOnClickListener(this);
        reSetting.setOnClickListener(this);
        activeLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        money_yue.setOnClickListener(this);
    }

    // 启动登录活动
    private void startLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected View createContentView() {
        // Inflated with no parent; onCreateView later binds fields against the root returned by
        // super.onCreateView.
        View messageView= View.inflate(activity, R.layout.fragment_mine_alter, null);
        return messageView;
    }

    /**
     * Receives every posted event type on the main thread, because the handlers touch views, and
     * filters by instanceof.
     */
    @Subscribe(threadMode = ThreadMode.MainThread )
    public void onEvent(Object event) {
        // Events arriving while the host activity is finishing are dropped, so views are not
        // redrawn during teardown.
        if(getActivity().isFinishing()){
            return;
        }
        if (event instanceof UserInfoEvent){
            onUserInfoEvent((UserInfoEvent) event);
        }else if (event instanceof EventIgnored){
        }else if (event instanceof LogoutEvent){
            // Clearing userInfo makes the redraw take the logged-out branch.
            userInfo = null;
            updateUserInfoView();
        }
    }

      public UserInfo getUserInfo() {
         return userInfo;
     }

    @Override
    public void onUserSaved() {
        updateUserInfoView();
    }


    @Override
    public void onClick(View v) {
        // Navigation needs App.currentUser to exist and report logged in; otherwise every row, the
        // header included, opens the login screen.
        if (App.currentUser != null  && App.currentUser.isLogin()){
            if (v == reHeader){
                startActivityWithData(ActivityPersonalInfo.class);
            }else if (v == realnameLayout){
                startActivityWithData(TwoAuthActivity.class);
            }else if (v == rePublish){
                startActivityWithData(ActivityUserPublish.class);
            }else if (v == reCanyu){
                startActivityWithData(ActivityInvolved.class);
            }else if(v == reCollection){
                startActivityWithData(ActivityUserCollection.class);
            }else if (v == reLiaoka){
                // Both withdraw rows open YingbiWithDraw; reLiaoka passes withDrawType 0 and
                // money_yue passes 1.
                startActivityWithType(YingbiWithDraw.class, 0);
            }else if (v == reMoney){
                startActivityWithData(NewActivityUbiAccount.class);
            }else if (v == money_yue){
                startActivityWithType(YingbiWithDraw.class, 1);
            }else if (v == reMessage){
                // The message screen is opened without the userInfo extra.
                openActivity(MessageActivity.class);
            }else if (v == reBlackFriend){
                startActivityWithData(UserBlackFriends.class);
            }else if (v == reSetting){
                startActivityWithData(ConfigActivity.class);
            } else if (v == activeLayout){
                startActivityWithData(UserActiveList.class);
            } else if (v == fansLayout){
                // The new-fans badge is hidden locally before the fan list opens; only the next
                // header redraw can show it again.
                fansAddLi.setVisibility(View.GONE);
                startActivityWithData(UserFansList.class);
            }
        }else{
            startLoginActivity();
        }
    }

    // 启动活动并传递提现类型
    private void startActivityWithType(Class<?> activityClass, int withDrawType) {
        Intent intent = new Intent(getActivity(), activityClass);
        // Targets read the user under the key "intentTranslateObject", together with the withdraw
        // type under "withDrawType".
        intent.putExtra("intentTranslateObject", userInfo);
        intent.putExtra("withDrawType", withDrawType);
        startActivity(intent);
    }

    // 启动活动（带用户数据）
    private void startActivityWithData(Class<?> activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra("intentTranslateObject", userInfo);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root comes from the base class and must be bound first, because every later step
        // uses the bound fields.
        rootView3 = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView3);

        // Tints the status bar with the app colour at alpha 20.
        StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.status_bar_color), 20);

        // onCreateView can run again for the same instance without onDestroy, so registration is
        // guarded to avoid a double register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        updateTopViewVisibility();
        onRefresh();
        updateUserInfoView();
        bindClickListeners();
        return rootView3;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
