package com.dorvodex.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.obsator.cms6.dbtask.exchange.common.AsopMsgCount;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.auth.TwoAuthActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.mine.AttentionActivity;
import com.dorvodex.activity.mine.IntegralMallActivity;
import com.dorvodex.activity.mine.MeMarkActivity;
import com.dorvodex.activity.mine.MyIntegralActivity;
import com.dorvodex.activity.mine.MyTakePartTaskActivity;
import com.dorvodex.activity.mine.PersonalCenterActivity;
import com.dorvodex.activity.mine.TaskManageActivity;
import com.dorvodex.activity.myuaccount.NewActivityUbiAccount;
import com.dorvodex.activity.myuaccount.NewActivityUdouAccount;
import com.dorvodex.activity.pay.ActivityPay;
import com.dorvodex.activity.publish.HtmlLinkTestActivity;
import com.dorvodex.activity.rank.RankPayActivity;
import com.dorvodex.activity.setting.ConfigActivity;
import com.dorvodex.activity.setting.DaydayCodePersonActivity;
import com.dorvodex.activity.setting.MessageActivity;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.UserInfoMapper;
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

import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The "我的" tab. It shows login and verification state, the unread message badge and the entries
 * into account pages. It refreshes itself on resume and on EventBus messages 5127 and 5128.
 */
public class MineFragment extends BaseFragment {
    private static final String LOAD_USER_INFO_TAG = "loaduserinfo";
    private static final int PHONE_STATE_REQUEST_CODE = 101;
    private RelativeLayout baseLayout2;
    private TextView msgCountView;
    private View contentView;
    @BindView(R.id.rl_my_wallet)
    RelativeLayout mRlMyWallet;
    @BindView(R.id.rl_my_linepay)
    RelativeLayout myLinepay;

    @BindView(R.id.rl_my_integral)
    RelativeLayout mRlMyIntegral;
    @BindView(R.id.rl_integral_mall)
    RelativeLayout mRlIntegralMall;
    @BindView(R.id.rl_rank)
    RelativeLayout mRlRank;
    @BindView(R.id.rl_my_collect)
    RelativeLayout mRlMyCollect;
    @BindView(R.id.rl_my_focus)
    RelativeLayout mRlMyFocus;
    @BindView(R.id.rl_invite)
    RelativeLayout mRlInvite;
    @BindView(R.id.rl_pulish_task)
    RelativeLayout mRlPulishTask;
    @BindView(R.id.rl_take_part)
    RelativeLayout mRlTakePart;
    @BindView(R.id.iv_mine_user_header)
    CircleImageView mIvHeader;//头像
    @BindView(R.id.tv_mo_name)
    TextView tvMoName;//组织机构/未登陆名字
    @BindView(R.id.iv_mine_redvip)
    ImageView mIvVip;//黄V/蓝V标志
    @BindView(R.id.tv_mu_name)
    TextView tvMuName;//学生姓名
    @BindView(R.id.tv_mu_sex)
    TextView tvMuSex;//大学
    @BindView(R.id.cv_auth)
    CardView mCvAuth;//去认证
    @BindView(R.id.rL_mn_login)
    RelativeLayout mRlLogin;
    @BindView(R.id.ll_mu_info)
    LinearLayout mLlInfo;

    @Override
    protected View createContentView() {
        baseLayout2 = (RelativeLayout) rootView.findViewById(R.id.rl_base);
        baseLayout2.setVisibility(View.VISIBLE);
        msgCountView = (TextView) rootView.findViewById(R.id.tv_mine_info);
        contentView = View.inflate(activity, R.layout.fragment_mine, null);
        return contentView;
    }

    /**
     * Runs on the main thread because it touches views. Both 5127 and 5128 only refresh the state,
     * and any other what value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(Message event) {
        switch (event.what) {
            case 5127:
                refreshUserState();
                break;
            case 5128:
                refreshUserState();
                break;
            default:
                break;
        }
    }

    /**
     * A null result leaves the badge as it was. A count of zero or less hides it, so "0" is never
     * shown.
     */
    protected void showMsgCount(AsopMsgCount ret) {
        if (ret != null) {
            int count = ret.getAllCount();
            if (count > 0) {
                msgCountView.setText(count + ("" ));
                msgCountView.setVisibility(View.VISIBLE);
            } else {
                msgCountView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResponse(String response, String tag) {
        // The tag is compared by reference, so only the LOAD_USER_INFO_TAG constant itself, handed
        // back unchanged, reaches the user-info handler.
        if (tag == LOAD_USER_INFO_TAG) {
            handleUserInfoResponse(response);
        }
    }

    /**
     * A reply counts only when "error" is present and equals "0". A missing error, any other code,
     * or empty content leaves the stored user and the views untouched.
     */
    private void handleUserInfoResponse(String response) {
        Map<String, Object> obj = JSON.parseObject(response);
        String error = "";
        if (obj.containsKey("error")) {
            error = obj.get("error").toString();
        }
        if (StringUtils2.isEmpty(error) || !"0".equals(error)) {
            return;
        }
        String content = "";
        if (obj.containsKey("content")) {
            content = obj.get("content").toString();
        }
        if (StringUtils2.isEmpty(content)) {
            return;
        }
        // The encrypt key is updated before decrypting, so this order must stay. The decrypted
        // JSON is what gets stored under "userInfo", not the raw reply.
        updateEncryptKey();
        content = CryptUtils.decrypt(content);
        AsopUserExt userExt = JSON.parseObject(content, AsopUserExt.class);
        UserInfo userInfo = new UserInfo();
        // A decoded user without an id is dropped. Prefs, App.currentUser and the views change
        // only together, when an id is present.
        if (userExt.getId() != null) {
            UserInfoMapper.map(userExt, userInfo);
            PrefsUtils.putString(getActivity(), "userInfo", content);
            App.currentUser = userInfo;
            refreshUserState();
        }
    }

    //刷新登录后的用户状态
    public void refreshUserState() {
        initState();
        mCvAuth.setVisibility(View.GONE);
        if (isLoggedIn()) {//已经登录后的状态
            tvMoName.setVisibility(View.GONE);
            mLlInfo.setVisibility(View.VISIBLE);
            updateUserViews();
        } else {
            mIvHeader.setImageResource(R.drawable.img_header);
            mIvVip.setVisibility(View.GONE);
            tvMoName.setVisibility(View.VISIBLE);
            tvMoName.setText("未登录");
            mLlInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Empty fields fall back to defaults so the equals and switch calls below never see null.
     */
    private void updateUserViews() {
        String head = userInfo.getAvatarSrc();
        if (TextUtils.isEmpty(head)) {
            head = "";
        }
        bitmapUtils.display(mIvHeader, head);
        String userType = userInfo.getUserType();
        if (TextUtils.isEmpty(userType)) {//用户类型
            // An empty user type is treated as "3", so it gets the organisation layout and the
            // blue V.
            userType = "3";
        }
        String authStatus = userInfo.getAuthStatus();
        if (TextUtils.isEmpty(authStatus)) {
            authStatus = "";
        }
        // Only status "3" shows a V. "2" hides both the V and the auth card. Anything else,
        // including empty, shows the auth card.
        if (authStatus.equals("3")) {//已经认证
            mIvVip.setVisibility(View.VISIBLE);
            switch (userType) {
                case "1"://大学生
                case "2"://高中生
                    mIvVip.setImageResource(R.drawable.ic_yellow_vip);
                    break;
                case "3"://组织
                    mIvVip.setImageResource(R.drawable.ic_blue_vip);
                    break;
                // An unknown user type keeps whatever V image was set before.
                default:
                    break;
            }
        } else if (authStatus.equals("2")) {//待认证
            mCvAuth.setVisibility(View.GONE);
            mIvVip.setVisibility(View.GONE);
        } else {//待完善
            mCvAuth.setVisibility(View.VISIBLE);
            mIvVip.setVisibility(View.GONE);
        }
        String name = userInfo.getNickName();//昵称
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        switch (userType) {
            case "1"://大学生
            case "2"://高中生
                tvMuName.setText(name);//设置用户昵称
                tvMuName.setVisibility(View.VISIBLE);
                tvMoName.setVisibility(View.GONE);
                tvMuSex.setVisibility(View.VISIBLE);
                break;
            case "3"://组织
                tvMoName.setText(name);
                tvMoName.setVisibility(View.VISIBLE);
                tvMuName.setVisibility(View.GONE);
                tvMuSex.setVisibility(View.GONE);//隐藏大学的位置
                break;
            // An unknown user type leaves the name views as they were, so no nickname is shown for
            // it.
            default:
                break;
        }
        String sex = userInfo.getUniversity();//个人的大学
        if (TextUtils.isEmpty(sex)) {
            sex = "";
        }
        // An empty university hides tvMuSex even for students. For type "3" it was already hidden
        // above.
        if (!TextUtils.isEmpty(sex)) {
            tvMuSex.setText(sex);
        } else {
            tvMuSex.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("我的");
    }

    @OnClick({R.id.iv_head_setting, R.id.rl_my_wallet, R.id.rL_mn_login,
            R.id.iv_head_help, R.id.iv_mine_user_header, R.id.cv_auth, R.id.rl_base, R.id.rl_my_linepay,
            R.id.rl_my_udou,
            R.id.rl_take_part, R.id.rl_pulish_task, R.id.rl_my_integral, R.id.rl_integral_mall, R.id.rl_rank,
            R.id.rl_my_collect, R.id.rl_my_focus, R.id.rl_invite
    })
    public void onClick(View v) {
        // Every entry except settings and help needs a login. Without one, LoginActivity opens
        // instead of the target.
        switch (v.getId()) {
            //设置
            case R.id.iv_head_setting:
                openActivity(ConfigActivity.class);
                break;
            case R.id.iv_head_help://说明中心
                Intent intent1 = new Intent(activity, HtmlLinkTestActivity.class);
                intent1.putExtra("intentTranslateObject", "http://www.app.example/ucanhelp/index.html");
                intent1.putExtra("task_detail_link", "UCAN优侃使用攻略");
                startActivity(intent1);
                break;
            //消息
            case R.id.rl_base:
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MessageActivity.class);
                }
                break;
            case R.id.rL_mn_login://点击个人信息
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivityWithObject(PersonalCenterActivity.class, userInfo);
                }
                break;
            case R.id.iv_mine_user_header:
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivityWithObject(PersonalCenterActivity.class, userInfo);
                }
                break;
            case R.id.cv_auth:
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(TwoAuthActivity.class);
                }
                break;
            case R.id.rl_take_part: //我参与的任务
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MyTakePartTaskActivity.class);
                }
                break;
            case R.id.rl_pulish_task: //我发布的任务
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(TaskManageActivity.class);
                }
                break;
            case R.id.rl_my_wallet://我的钱包(UBI)
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(NewActivityUbiAccount.class);
                }
                break;
            case R.id.rl_my_linepay:
                /**
                 * 线上支付
                 */
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    Intent intent = new Intent(getActivity(), ActivityPay.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.rl_my_udou://我的优豆
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    Intent Udouintent = new Intent(getActivity(), NewActivityUdouAccount.class);
                    getActivity().startActivity(Udouintent);
                }
                break;
            case R.id.rl_my_integral: //我的积分
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MyIntegralActivity.class);
                }
                break;
            case R.id.rl_integral_mall: //积分商城
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(IntegralMallActivity.class);
                }
                break;
            case R.id.rl_rank: //等级
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(RankPayActivity.class);
                }
                break;
            case R.id.rl_my_collect: //我收藏的
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    // MeMarkActivity receives 0 as its object.
                    openActivityWithObject(MeMarkActivity.class, 0);
                }
                break;
            case R.id.rl_my_focus: // 关注
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(AttentionActivity.class);
                }
                break;
            case R.id.rl_invite: //邀请码
                if (!isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(DaydayCodePersonActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound before registering, so an event delivered right after registration finds
        // its fields bound.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registration here is paired with unregistering in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The order matters: state first, then the permission check, then views are refreshed
        // before the two requests, whose replies update them again.
        initState();
        //需要读取手机信息权限
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        // The device id is saved only when READ_PHONE_STATE is already granted. Otherwise the
        // permission is requested with code 101 and nothing is saved on this resume.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            ImageUtil.saveDeviceId(getActivity());
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要获取手机设备信息，绑定手机",
                    PHONE_STATE_REQUEST_CODE, perms);
        }
        onRefresh();
        refreshUserState();//刷新账号状态
        requestUserInfo();//请求个人信息
        requestMsgCount();//去主动获取消息变量
    }


    private void requestUserInfo() {
        // Without a user id no request is sent.
        if (userInfo.getId() == null) {
            createContentView();
        } else {
            HttpRequestBean bean = new HttpRequestBean();
            bean.setHttpUrl(ApiConfig.SECURITY_URL);
            bean.setMethod("loadUserInfo");
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", userInfo.getId());
            bean.setParamMap(params);
            sendRequest(bean, LOAD_USER_INFO_TAG);
        }
    }

    private void requestMsgCount() {
        try {
            // A missing or logged-out user hides the badge and sends nothing.
            if (userInfo == null || !userInfo.isLogin()) {
                msgCountView.setVisibility(View.GONE);
                return;
            }
            RequestParams params = new RequestParams();
            params.addBodyParameter("requestUserId", userInfo.getId());
            params.addQueryStringParameter("method", "loadMsgCount");
            HttpUtils httpUtils = new HttpUtils();
            // The token is added only when isLoggedIn also holds, which is a separate check from
            // isLogin above.
            if (isLoggedIn()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            // The version string is sent with every count request.
            params.addBodyParameter("ver", "2.3.0");
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_URL, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Map<String, Object> obj = JSON.parseObject(responseInfo.result);
                    String error = "";
                    if (obj.containsKey("error")) {
                        error = obj.get("error").toString();
                    }
                    if (StringUtils2.isEmpty(error) || !"0".equals(error)) {
                        return;
                    }
                    String content = "";
                    if (obj.containsKey("content")) {
                        content = obj.get("content").toString();
                    }
                    if (!StringUtils2.isEmpty(content)) {
                        // A content string that fails to parse is swallowed, and the badge keeps
                        // its previous value.
                        try {
                            AsopMsgCount ret = JSON.parseObject(content, AsopMsgCount.class);
                            showMsgCount(ret);
                        } catch (Exception e) {
                        }
                    }
                }

                // A failed request changes nothing. The badge keeps its last value until a later
                // resume.
                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
