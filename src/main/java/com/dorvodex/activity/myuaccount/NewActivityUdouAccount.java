/*
 * Shows the U-bean account header on top of NewActivityAccountBase, with the balance text and the
 * withdraw and withdraw-record buttons. The overridden hooks supply the title, the type "1", the
 * header layout and the header setup. initHeaderViews binds the three header views, then
 * initHeader shows the balance and initBackListener creates the WeChat API and sets the click
 * handlers. Both withdraw buttons call updateAdapter, which reads the real-name auth status from
 * the shared userInfo: "2" shows a pending toast, "3" calls initViews to send a WeChat
 * authorization request, and any other value, empty included, opens TwoAuthActivity. Both record
 * buttons open WithdrawRecordActivity.
 */
package com.dorvodex.activity.myuaccount;

import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.activity.auth.TwoAuthActivity;
import com.dorvodex.activity.mine.WithdrawActivity;
import com.dorvodex.activity.mine.WithdrawRecordActivity;
import com.dorvodex.config.AppConstants;
import com.dorvodex.util.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class NewActivityUdouAccount extends NewActivityAccountBase {

    /**
     * WeChat API handle that initBackListener, initViews and the dialog's WeChat button each
     * replace with a new instance, so each later call uses the one created most recently.
     */
    private IWXAPI wxApi;
    private TextView balanceText2;
    private TextView getMoneyButton;
    private TextView getMoneyNotesView;

    /**
     * Sets up a bottom-sheet chooser. Cancel only dismisses. Each payout button dismisses first
     * and then acts on userInfo: with auth status "3", WeChat sends an authorization request and
     * Alipay opens WithdrawActivity. Otherwise, when the perfect status differs from
     * AppConstants.twoValue and the user type is "1", TwoAuthActivity opens, and the other user
     * types do nothing.
     */
    private void setupWithdrawDialog(final BottomSheetDialog dialog,View dialogView) {

        dialogView.findViewById(R.id.weixinAndZfbCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.weixinTx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if ("3".equals(userInfo.getAuthStatus())) {
                    wxApi = WXAPIFactory.createWXAPI(NewActivityUdouAccount.this, "YOUR_WECHAT_APP_ID", false);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo"; // 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
                    req.scope = "snsapi_userinfo";
                    req.state = "YOUR_WECHAT_APP_ID";
                    wxApi.sendReq(req);
                } else {
                    if (!AppConstants.twoValue.equals(userInfo.getPerfectStatus())) {
                        if ("1".equals(userInfo.getUserType())) {
                            jump2Page(TwoAuthActivity.class);
                        }
                    }
                }

            }
        });

        dialogView.findViewById(R.id.zhifubaoTx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if ("3".equals(userInfo.getAuthStatus())) {
                    jump2Page(WithdrawActivity.class);
                } else {
                    if (!AppConstants.twoValue.equals(userInfo.getPerfectStatus())) {
                        if ("1".equals(userInfo.getUserType())) {
                            jump2Page(TwoAuthActivity.class);
                        } else if ("2".equals(userInfo.getUserType())) {

                        } else if ("3".equals(userInfo.getUserType())) {

                        }
                    }
                }
            }
        });
    }

    private void initHeader() {
        // The balance is truncated rather than rounded, so 12.9 shows as 12, and a null balance
        // shows 0.
        int balanceValue = userInfo.getBalance() != null ? (int)userInfo.getBalance().doubleValue() : 0;
        balanceText2.setText(balanceValue + "");
    }

    private void initBackListener() {
        // The true flag asks the SDK to check the app signature, and registration happens as soon
        // as the header is set up, before any button can send a request.
        wxApi = WXAPIFactory.createWXAPI(NewActivityUdouAccount.this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        getMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAdapter();
            }
        });

        getMoneyNotesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WithdrawRecordActivity.start(NewActivityUdouAccount.this);
            }
        });
    }

    private void updateAdapter() {
        // A missing status becomes "0", which takes the TwoAuthActivity branch, so the equals
        // calls below never run on null.
        String authStatus = userInfo.getAuthStatus();
        if (TextUtils.isEmpty(authStatus)) {
            authStatus = "0";
        }
        if (authStatus.equals("2")) {
            ToastUtils.showShortToast(NewActivityUdouAccount.this, "实名认证正在审核中");
        } else if (authStatus.equals("3")) {
            initViews();
        } else {
            jump2Page(TwoAuthActivity.class);
        }
    }

    @Override
    protected void setupTitle() {
        titleText.setText("我的U豆");
    }

    @Override
    protected String getType() {
        return "1";
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.activity_account_udou;
    }

    @Override
    protected void initHeaderViews() {
        // The three lookups must come before initHeader and initBackListener, because both of them
        // dereference these fields.
        balanceText2 = (TextView) headerView.findViewById(R.id.user_balance);
        getMoneyButton = (TextView) headerView.findViewById(R.id.get_money);
        getMoneyNotesView = (TextView) headerView.findViewById(R.id.get_money_notes);
        initHeader();
        initBackListener();
    }


    @Override
    protected void initUdouHeader() {
        // Uses the same truncation as initHeader but writes to the base class's balanceText, and
        // gives the base's getMoneyText and getMoneyNotesText the same two handlers as the header
        // buttons.
        int balanceValue = userInfo.getBalance() != null ? (int) userInfo.getBalance().doubleValue() : 0;
        balanceText.setText(balanceValue + "");
        getMoneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAdapter();
            }
        });
        getMoneyNotesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WithdrawRecordActivity.start(NewActivityUdouAccount.this);
            }
        });
    }


    /**
     * Acts only when the auth status is "3". It builds a fresh API without the signature check and
     * sends a SendAuth request with scope snsapi_userinfo; the state value is echoed back with the
     * authorization response.
     */
    public void initViews() {
        if ("3".equals(userInfo.getAuthStatus())) {
            wxApi = WXAPIFactory.createWXAPI(NewActivityUdouAccount.this, "YOUR_WECHAT_APP_ID", false);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo"; // 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
            req.scope = "snsapi_userinfo";
            req.state = "YOUR_WECHAT_APP_ID";
            wxApi.sendReq(req);
        }
    }


}
