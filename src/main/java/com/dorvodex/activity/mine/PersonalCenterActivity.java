/*
 * Shows a profile page for the user passed in the Intent, with two task tabs below a collapsing
 * header. onCreate binds the views, reads the user and the entry flag, builds the tabs in an order
 * that depends on the user type, and sizes the toolbar. Each onResume installs the scroll listener
 * after layout. It then either binds the logged-in user's own data directly or requests the viewed
 * user's profile, decrypts it, copies it into pageUser and rebinds. Pull-to-refresh is passed to
 * the current tab's fragment, which stops the spinner through refreshHandler. Following or
 * unfollowing posts to the server and updates pageUser's attention flag and the follow icon.
 */
package com.dorvodex.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.base.PullRefreshFragement;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.msg.InboxActivity;
import com.dorvodex.activity.setting.ModifyUserInfoActivity;
import com.dorvodex.adapter.ExecuteCheckAdapter;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.util.BitmapBlur;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.UserInfoMapper;
import com.dorvodex.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonalCenterActivity extends HttpActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_background)
    ImageView               mIvBackground;
    @BindView(R.id.iv_pi_sex)
    ImageView               mIvSex;
    @BindView(R.id.tv_pi_name)
    TextView                mTvName;
    @BindView(R.id.tv_unviersity)
    TextView                mTvUniversity;
    @BindView(R.id.tv_base_middle)
    TextView                mTvBaseMiddle;
    @BindView(R.id.tv_base_right)
    TextView                tvBaseRight;
    @BindView(R.id.v_toolbar)
    View                    mVToolbar;
    @BindView(R.id.iv_pi_redvip)
    ImageView               mIvVip;
    @BindView(R.id.iv_header_bg)
    ImageView               mIvHeaderBg;
    @BindView(R.id.iv_pi_header)
    CircleImageView         mIvHeader;
    @BindView(R.id.appBarlayout)
    AppBarLayout            mAppBarLayout;
    @BindView(R.id.tv_Identity_des)
    TextView                mTvIdentityDes;
    @BindView(R.id.view)
    View                    mView;
    @BindView(R.id.ll_toolbar)
    LinearLayout            mLlToolbar;
    @BindView(R.id.rl_header)
    RelativeLayout          mRlHeader;
    @BindView(R.id.rl_toolbar)
    RelativeLayout          mRlToolbar;
    @BindView(R.id.tablelayout)
    TabLayout               mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager               mViewPager;
    @BindView(R.id.srfl)
    SwipeRefreshLayout      mSwipeRefresh;
    @BindView(R.id.ll_attention_lettle)
    LinearLayout            mLlLettle;
    @BindView(R.id.iv_attention)
    ImageView               mIvvAttention;
    /**
     * Tab order: onRefresh indexes this list by pager position, so its order must match the titles
     * passed to the adapter.
     */
    private ArrayList<PullRefreshFragement> fragments;
    private ExecuteCheckAdapter             pagerAdapter;
    private MyTakepartTaskFragment          takepartTaskFragment;
    private MyPublishTaskFragment           publishTaskFragment;
    /**
     * The user whose page is shown. It comes from the Intent and is replaced by the logged-in
     * userInfo on one's own page. loadUserInfo and toggleAttention change it in place.
     */
    private UserInfo pageUser;
    /**
     * Picks the default tab in initViewPager; a missing extra falls back to "0". Values other than
     * "0" and "1" leave the pager on its first item.
     */
    private String   entryFlag = "0";
    /**
     * Given to both fragments in initViewPager so they can report that a refresh has ended; both
     * known codes just stop the spinner, and other codes are ignored.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1010:
                    //刷新完成
                    mSwipeRefresh.setRefreshing(false);
                    break;
                case 1011:
                    mSwipeRefresh.setRefreshing(false);
                    break;
            }
        }
    };
    /**
     * The Intent must be read before initViewPager, because that method reads pageUser's user type
     * and entryFlag; a missing user extra would fail there.
     */
    private void initData() {
        initSwipeRefresh();
        Intent intent = getIntent();
        pageUser = (UserInfo) intent.getSerializableExtra("intentTranslateObject");
        entryFlag = intent.getStringExtra("intent_flag");
        if (entryFlag == null) {
            entryFlag = "0";
        }
        initViewPager();
        adjustToolbarHeight();
    }
    private void initSwipeRefresh() {
        mSwipeRefresh.setOnRefreshListener(this);
        // Also registers this activity as the refresh listener, so a pull calls onRefresh.
        mSwipeRefresh.setProgressViewOffset(true, -20, 100); //这个方法可以实现设置小圆圈的高度，就是拉下来的时候可以看到一个小圆圈，这样可以调节这个小圆圈的位置
        mSwipeRefresh.setColorSchemeResources(R.color.main_yellow);
    }
    /**
     * 调整标题高度
     */
    private void adjustToolbarHeight() {
        // Unspecified specs measure the toolbar at its natural content height, whatever its
        // current layout params are.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mRlToolbar.measure(w, h);
        int height = mRlToolbar.getMeasuredHeight();
        //获取通知栏高度在赋值
        int statusBarHeight = PrefsUtils.getInt(getApplicationContext(), "status_height");
        ViewGroup.LayoutParams layoutParams = mRlToolbar.getLayoutParams();
        layoutParams.height = height + statusBarHeight;
        mRlToolbar.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = mVToolbar.getLayoutParams();
        layoutParams1.height = height + statusBarHeight;
        mVToolbar.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = mLlToolbar.getLayoutParams();
        layoutParams2.height = height + statusBarHeight;
        mLlToolbar.setLayoutParams(layoutParams2);
    }
    /**
     * 监听事件
     * 控制标题的透明度
     */
    private void setupAppBarListener() {
        //标题蒙版滑动距离
        int[] location = new int[2];
        mView.getLocationInWindow(location);
        // maskFadeDistance is the scroll distance, 120dp converted to pixels, over which the toolbar mask fades
        // in.
        final int maskFadeDistance = DensityUtils.dip2px(this, 120.0F);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //标题蒙版距离头顶的距离
                int[] location = new int[2];
                mView.getLocationInWindow(location);
                //冲突刷新　　如果为0，可下来刷新，　如果不为０，不可刷新
                if (verticalOffset == 0) {
                    mSwipeRefresh.setEnabled(true);
                } else {
                    mSwipeRefresh.setEnabled(false);
                }
                // location[1] is mView's y position in the window. Alpha rises linearly from 0 at
                // maskFadeDistance to 1 at 0. For example, with maskFadeDistance = 360px and y = 90, alpha = (360 - 90) /
                // 360 = 0.75. Between 0 and maskFadeDistance the middle title keeps whatever visibility it had.
                if (location[1] > 0) {
                    if (location[1] < maskFadeDistance) {
                        mVToolbar.setVisibility(View.VISIBLE);
                        float f = (float) (maskFadeDistance - location[1]) / maskFadeDistance;
                        mVToolbar.setAlpha(f);
                    } else {
                        if (location[1] >= maskFadeDistance) {
                            mVToolbar.setAlpha(0);
                            mTvBaseMiddle.setVisibility(View.GONE);
                        }
                    }
                } else if (location[1] < 0) {
                    mTvBaseMiddle.setVisibility(View.VISIBLE);
                    mVToolbar.setAlpha(1f);
                } else if (location[1] == 0) {
                    mVToolbar.setAlpha(1f);
                    mTvBaseMiddle.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * The null check means the fragments and adapter are built only once. pageUser must be
     * non-null here, and an empty user type counts as "1".
     */
    private void initViewPager() {
        if (fragments==null){
            fragments = new ArrayList<>();
            publishTaskFragment = MyPublishTaskFragment.newInstance();
            takepartTaskFragment = MyTakepartTaskFragment.newInstance();

            publishTaskFragment.setHandler(refreshHandler);
            takepartTaskFragment.setMessageHandler(refreshHandler);

            /******************
             * 根据用户类型决定页签顺序
             ****************/
            String userType = pageUser.getUserType();
            if (TextUtils.isEmpty(userType)) {
                userType = "1";
            }
            // Titles and fragments are added in the same order: type "1" puts the participation
            // tab first, and every other type puts the publish tab first.
            String[] pageTitles = new String[2];
            if (TextUtils.equals(userType, "1")) {
                pageTitles[0] = "我的参与";
                pageTitles[1] = "我的发布";
                fragments.add(takepartTaskFragment);
                fragments.add(publishTaskFragment);
            } else {
                pageTitles[0] = "我的发布";
                pageTitles[1] = "我的参与";
                fragments.add(publishTaskFragment);
                fragments.add(takepartTaskFragment);
            }
            /******************
             * 初始化adapter
             ****************/
            pagerAdapter = new ExecuteCheckAdapter(getSupportFragmentManager(), fragments);
            pagerAdapter.setTitles(pageTitles);
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            /******************
             * 根据入口标志和用户类型选择默认页
             ****************/
            if (TextUtils.equals("1", entryFlag)) {
                if (TextUtils.equals(userType, "1")) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(1);
                }
            } else if (TextUtils.equals("0", entryFlag)) {
                if (TextUtils.equals(userType, "1")) {
                    mViewPager.setCurrentItem(1);
                } else {
                    mViewPager.setCurrentItem(0);
                }
            }
        }
    }
    /**
     * 初始化用户信息
     */
    private void bindUserInfo() {
        /******************
         * 我的昵称
         ****************/
        String strNickName = pageUser.getNickName();
        if (TextUtils.isEmpty(strNickName)) {
            strNickName = "";
        }
        mTvName.setText(strNickName);
        mTvBaseMiddle.setText(strNickName+"的个人主页");
        /******************
         * 获取圆形头像
         ****************/
        String strHeaderUrl = pageUser.getAvatarSrc();
        if (TextUtils.isEmpty(strHeaderUrl)) {
            strHeaderUrl = "";
        }
        //加载用户头像
        bitmapUtils.display(mIvHeader, strHeaderUrl, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom loadedFrom) {
                if(bitmap!=null){
                Bitmap blurBitmap = BitmapBlur.stackBlur(bitmap, 8, false);
                    mIvHeaderBg.setImageBitmap(blurBitmap);
                    mIvHeaderBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mIvHeader.setImageBitmap(bitmap);
                    // The palette is computed asynchronously, so the toolbar mask colour changes
                    // after the header image. If no dark muted swatch is found, the gray resource
                    // is used.
                    Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            int colorBrown = ContextCompat.getColor(getApplicationContext(), R.color.drak_gray);
                            int darkMuted = palette.getDarkMutedColor(colorBrown);
                            mVToolbar.setBackgroundColor(darkMuted);
                        }
                    });
                }
            }

            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {
            }
        });

        /******************
         * 我的性别
         ****************/
        String sex = pageUser.getSex();
        if (TextUtils.isEmpty(sex)) {
            sex = "";
        }
        // Only the two listed sex values show an icon; any other value, including empty, hides it.
        mIvSex.setVisibility(View.VISIBLE);
        if (sex.equals("女")) {
            mIvSex.setImageResource(R.drawable.ic_girl);
        } else if (sex.equals("男")) {
            mIvSex.setImageResource(R.drawable.ic_boy);
        } else {
            mIvSex.setVisibility(View.GONE);
        }
        /******************
         * 我的自我介绍
         ****************/
        //额外信息
        String orgIntro = pageUser.getOrgIntro();
        if (TextUtils.isEmpty(orgIntro)) {
            orgIntro = "";
        }
        String intro = pageUser.getUserDescription();
        if (TextUtils.isEmpty(intro)) {
            intro = "";
        }
        //认证信息
        String school = pageUser.getUniversity();
        if (TextUtils.isEmpty(school)) {
            school = "";
        }
        String college = pageUser.getCollege();
        if (TextUtils.isEmpty(college)) {
            college = "";
        }
        String company = pageUser.getCompanyName();
        if (TextUtils.isEmpty(company)) {
            company = "";
        }
        String userType = pageUser.getUserType();
        /******************
         * 审核状态，为空时按 "1" 处理
         ****************/
        String authStatus = pageUser.getAuthStatus();
        if (TextUtils.isEmpty(authStatus)) {
            authStatus = "1";
        }
        /******************
         * VIP用户的区分
         ****************/
        mIvVip.setVisibility(View.GONE);
        int userTypeInt = StringUtils2.toInt(userType);
        if ("3".equals(authStatus)) {
            switch (userTypeInt) {
                case 1:
                case 2:
                    mIvVip.setImageResource(R.drawable.ic_yellow_vip);
                    mIvVip.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mIvVip.setImageResource(R.drawable.ic_blue_vip);
                    mIvVip.setVisibility(View.VISIBLE);
                    break;
                default:
                    mIvVip.setVisibility(View.GONE);
                    break;
            }
        }
        // Types 1 and 2 show school and college separated by a space. Type 3 shows the company and
        // replaces the personal description with the organisation intro. So a type-3 user with an
        // empty orgIntro gets the placeholder even when a personal description exists. Other types
        // leave the subtitle unchanged.
        switch (userTypeInt) {
            case 1:
            case 2:
                mTvUniversity.setVisibility(View.VISIBLE);
                mTvUniversity.setText(school + " " + college);
                break;
            case 3:
                mTvUniversity.setVisibility(View.VISIBLE);
                mTvUniversity.setText(company);
                intro = orgIntro;
                break;
            default:
                break;
        }
        // An empty intro shows placeholder text in a different colour from a real intro.
        mTvIdentityDes.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(intro)) {
            mTvIdentityDes.setText("这个人很懒，还没自我介绍！");
            mTvIdentityDes.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_home_view));
        } else {
            mTvIdentityDes.setText(intro);
            mTvIdentityDes.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.home_inform_font));
        }
        // Only "1" counts as followed; this matches the check in onClick that chooses between add
        // and remove.
        if ("1".equals(pageUser.getIsAttention())) {
            mIvvAttention.setImageResource(R.drawable.ic_attention);
        } else {
            mIvvAttention.setImageResource(R.drawable.ic_unattention);
        }
    }
    /**
     * Posts a viewUser request with the requesting and viewed user ids, adding the token when
     * logged in. Only error "0" with non-empty content updates the page. Other codes and parse
     * failures leave the page as it is, and only network failure shows a toast.
     */
    private void loadUserInfo() {
        try {
            RequestParams params = new RequestParams();
            params.addBodyParameter("requestUserId", userInfo.getId());
            params.addBodyParameter("userId", pageUser.getId());
            params.addQueryStringParameter("method", "viewUser");
            HttpUtils httpUtils = new HttpUtils();
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            params.addBodyParameter("ver", "2.3.0");
            final String RUI_URL = ApiConfig.SECURITY_URL;
            httpUtils.send(HttpRequest.HttpMethod.POST, RUI_URL, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showShortToast(context, getResources().getString(R.string
                                                                                    .operatorError));
                }
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Map map = JSON.parseObject(responseInfo.result);
                    String error = "";
                    if (map.containsKey("error")) {
                        error = map.get("error").toString();
                    }
                    if (!StringUtils2.isEmpty(error)) {
                        if ("0".equals(error)) {
                            /**成功*/
                            String encryptStr = "";
                            if (map.containsKey("content")) {
                                encryptStr = map.get("content").toString();
                            }
                            if (!StringUtils2.isEmpty(encryptStr)) {
                                /**进行解密*/
                                setCryptPassword();
                                String jsonString = CryptUtils.decrypt(encryptStr);
                                try {
                                    AsopUserExt asopUser = JSON.parseObject(jsonString, AsopUserExt
                                            .class);
                                    // Copies into the existing pageUser object rather than
                                    // replacing it, so getPageUser callers see the new fields.
                                    UserInfoMapper.copyToUserInfo(asopUser, pageUser);
                                    bindUserInfo();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the live object, which on one's own page is the same instance as userInfo.
     */
    public UserInfo getPageUser() {
        return pageUser;
    }
    /******************
     * 关注添加
     ****************/
    protected void toggleAttention(final String id, final View v, final UserInfo userInfo, final
    String operation, final String taskExecuteId) {
        try {
            if ((userInfo != null) && userInfo.isLogin()) {
                RequestParams params = new RequestParams();
                if ("add".equals(operation)) {
                    params.addQueryStringParameter("method", "attention");
                } else if ("remove".equals(operation)) {
                    params.addQueryStringParameter("method", "removeAttention");
                } else {
                    return;
                }
                params.addBodyParameter("starId", id);
                params.addBodyParameter("fansId", userInfo.getId());
                HttpUtils httpUtils = new HttpUtils();
                if (isLogin()) {
                    params.addBodyParameter("token", this.userInfo.getToken());
                }
                // Once shown, the dialog is dismissed on transport failure, after any parsed
                // response, or when an exception reaches the outer catch.
                showDialog();
                params.addBodyParameter("ver", "2.3.0");
                final String RUI_URL = ApiConfig.SECURITY_URL;
                httpUtils.send(HttpRequest.HttpMethod.POST, RUI_URL, params, new
                        RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissDialog();
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Map map = JSON.parseObject(responseInfo.result);
                        String error = "";
                        if (map.containsKey("error")) {
                            error = map.get("error").toString();
                        }
                        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
                            /**成功*/
                            String encryptStr = "";
                            if (map.containsKey("content")) {
                                encryptStr = map.get("content").toString();
                            }
                            /**进行解密*/
                            setCryptPassword();
                            CryptUtils.decrypt(encryptStr);
                            // Only "add" and "remove" get this far, so this branch is the follow
                            // case. The flag and icon are set to match what bindUserInfo and
                            // onClick check.
                            if (!TextUtils.equals(operation, "remove")) {
                                /**关注*/
                                ToastUtils.showShortToast(context, "关注成功！");
                                pageUser.setIsAttention("1");
                                mIvvAttention.setImageResource(R.drawable.ic_attention);
                            } else {
                                /**取消关注*/
                                ToastUtils.showShortToast(context, "取消关注！");
                                pageUser.setIsAttention("0");
                                mIvvAttention.setImageResource(R.drawable.ic_unattention);
                            }
                        } else if (StringUtils2.toInt(error) == 1000) {
                            /**检测session登录*/
                            Map paramMaps = new HashMap();
                            paramMaps.put("id", id);
                            paramMaps.put("v", v);
                            paramMaps.put("uInfo", userInfo);
                            paramMaps.put("operation", operation);
                            paramMaps.put("taskExecuteId", taskExecuteId);
                            paramMaps.put("type", "add");
                            paramMaps.put("class", "attention");
                            autoLoginForCheckSession(paramMaps);
                        } else if ("501".equals(error)) {
                            /**已经关注过*/
                            ToastUtils.showShortToast(context, "已关注！");
                        }
                        dismissDialog();
                    }
                });
            } else {
                jump2Page(LoginActivity.class);
            }
        } catch (Exception e) {
            dismissDialog();
        }
    }
    @OnClick({2131296697, 2131296698, 2131296713, 2131296700, 2131296715})
    public void onClick(View view) {
        // Back finishes the page, the message button opens the inbox for pageUser, and the
        // right-hand text opens profile editing. The follow icon chooses remove or add from the
        // current attention flag.
        switch (view.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.iv_private_lettle:
                jump2Page(InboxActivity.class, pageUser);
                break;
            case R.id.tv_base_right:
                jump2Page(ModifyUserInfoActivity.class);
                break;
            case R.id.iv_attention:
                if ("1".equals(pageUser.getIsAttention())) {
                    /**取消关注*/
                    toggleAttention(pageUser.getId(), mIvvAttention, userInfo, "remove", null);
                } else {
                    toggleAttention(pageUser.getId(), mIvvAttention, userInfo, "add", null);
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Binding must follow setContentView and come before initData, which uses the bound views.
        ButterKnife.bind(this);
        initLoginCheck();
        initData();
    }
    @Override
    public void onRefresh() {
        // The pager index matches the position in fragments, so the fragment refreshed is always
        // the one being viewed.
        if (mViewPager.getCurrentItem() == 0) {
            fragments.get(0).refresh();
        } else {
            fragments.get(1).refresh();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the decor view delays the listener setup until after the pending layout, so
        // getLocationInWindow reports real positions.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                setupAppBarListener();
            }
        });
        // Matching ids mean one's own page: the edit button shows and the message and follow bar
        // hides. pageUser becomes the logged-in userInfo and binds locally without a request.
        // userInfo must be non-null here.
        if ((pageUser != null) && TextUtils.equals(pageUser.getId(), userInfo.getId())) {
            /**本人*/
            tvBaseRight.setVisibility(View.VISIBLE);
            mLlLettle.setVisibility(View.GONE);
            pageUser = userInfo;
            initInfo();
            bindUserInfo();
        } else {
            /**其他人*/
            loadUserInfo();
            tvBaseRight.setVisibility(View.GONE);
            mLlLettle.setVisibility(View.VISIBLE);
        }
        // The middle title starts hidden on every resume; the scroll listener shows it again once
        // mView reaches the top of the window.
        mTvBaseMiddle.setVisibility(View.GONE);
    }
}
