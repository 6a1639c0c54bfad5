/*
 * Shows the user's real-name and identity verification statuses in two rows and decides what
 * tapping each row does. Status 2 (under review) only shows a toast, status 3 (verified) opens
 * ModifyUserInfoActivity, and any other value opens the matching verification screen.
 * loadAuthStatus reads both statuses from userInfo and runs from onCreate and again from onStart.
 * Returning from a verification screen therefore refreshes the labels; for example,
 * IdentityAuthActivity sets perfectStatus to 2 before closing.
 */
package com.dorvodex.activity.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.setting.ModifyUserInfoActivity;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.StringUtils2;

public class NewAuthActivity extends HttpActivity implements View.OnClickListener {
    private RelativeLayout nameRow, identityRow;
    private TextView nameStatusText;
    private TextView identityStatusText;

    private void initViews() {
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mIvLeft.setOnClickListener(this);
        nameRow = (RelativeLayout) findViewById(R.id.rl_auth_name);
        identityRow = (RelativeLayout) findViewById(R.id.rl_auth_identity);
        nameStatusText = (TextView) findViewById(R.id.tv_auth_name);
        identityStatusText = (TextView) findViewById(R.id.tv_auth_identity);
    }

    /**
     * 设置身份认证状态文本
     *
     * @param identityStatus
     */
    private void setIdentityStatus(int identityStatus) {
        // Each call replaces the row's click listener rather than adding one, so repeated loads
        // from onStart leave exactly one listener. Statuses 2 and 3 share one text color, and the
        // unverified state uses another.
        switch (identityStatus) {
            case 2://审核中
                identityStatusText.setText("审核中");
                identityStatusText.setTextColor(getResources().getColor(R.color.main_home_view));
                identityRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShortToast(NewAuthActivity.this, "认证信息正在审核中");
                    }
                });
                break;
            case 3://已认证
                identityStatusText.setText("已认证");
                identityStatusText.setTextColor(getResources().getColor(R.color.main_home_view));
                identityRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump2Page(ModifyUserInfoActivity.class);
                    }
                });
                break;
            default:
                identityStatusText.setText("未认证");
                identityStatusText.setTextColor(getResources().getColor(R.color.no_auth_font_color));
                identityRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //身份认证
                        jump2Page(IdentityAuthActivity.class);
                    }
                });
                break;
        }
    }

    /**
     * 加载认证数据
     */
    private void loadAuthStatus() {
        mTvMiddle.setText("认证");

        // An empty authStatus is mapped to "0", which falls into the default branch and shows 未认证.
        String authStatus = userInfo.getAuthStatus();
        setNameStatus(StringUtils2.toInt(TextUtils.isEmpty(authStatus) ? "0" : authStatus));

        // perfectStatus is passed to toInt without the empty-string mapping used for authStatus.
        setIdentityStatus(StringUtils2.toInt(userInfo.getPerfectStatus()));
    }
    /**
     * 设置实名认证状态
     *
     * @param nameStatus
     */
    private void setNameStatus(int nameStatus) {
        // Uses the same status numbers as setIdentityStatus. The difference is that the default
        // branch opens RealNameAuthActivity.
        switch (nameStatus) {
            case 2://审核中
                nameStatusText.setText("审核中");
                nameStatusText.setTextColor(getResources().getColor(R.color.main_home_view));
                nameRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShortToast(NewAuthActivity.this, "认证信息正在审核中");
                    }
                });
                break;
            case 3://已认证
                nameStatusText.setText("已认证");
                nameStatusText.setTextColor(getResources().getColor(R.color.main_home_view));
                nameRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump2Page(ModifyUserInfoActivity.class);
                    }
                });
                break;
            default:
                nameStatusText.setText("未认证");
                nameStatusText.setTextColor(getResources().getColor(R.color.no_auth_font_color));
                nameRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //真实姓名认证
                        jump2Page(RealNameAuthActivity.class);
                    }
                });
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener; the two rows get their own
        // listeners from the status setters.
        switch (v.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_auth);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        initViews();
        loadAuthStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs again after every return to this screen, so a status changed elsewhere shows
        // without a restart. On first launch it runs twice, once from onCreate and once here.
        loadAuthStatus();
    }
}
