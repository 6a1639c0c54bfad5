/*
 * Drives the profit screen. It loads record pages from WalletServiceImpl and hands them to the
 * view, and it runs the withdrawal flow from the amount dialog to the WeChat payout. Paging state
 * is the single firstPage flag: the view sets it before each loadData, and it is read again when
 * results arrive to choose between replacing and appending. Withdrawal goes through the dialog,
 * the amount check, the attestation check, WeChat login or binding and the payout, then a
 * user-info refresh that updates the global MyApplication.userInfo and the header. The loading
 * indicator shown in perform or bindWeChat is hidden in the callbacks that end each flow, whether
 * it succeeds or fails.
 */
package com.dorvodex.profittask;

import android.app.Activity;
import android.app.FragmentManager;

import com.dorvodex.MyApplication;
import com.dorvodex.dialogfragment.FragmentDialogInput;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.helper.WechatHelper;
import com.dorvodex.model.entity.HomePageInfo;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.bean.RefreshNeededAllParams;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.model.logintaskdata.LoginTaskDataModel;
import com.dorvodex.model.logintaskdata.LoginTaskDataRepository;
import com.dorvodex.model.logintaskdata.local.LocalUserRepository;
import com.dorvodex.model.logintaskdata.remote.LoginTaskRemoteImpl;
import com.dorvodex.model.wallet.WalletCallbacks;
import com.dorvodex.model.wallet.WalletServiceImpl;
import com.dorvodex.realnameattestationtask.PersonalRealNameAttestationTaskActivity;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.UserConverter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ProfitTaskPresenter implements FragmentDialogInput.DialogInputListener, WalletCallbacks.RecordListCallback, LoginTaskDataModel.UserInfoCallback, ProfitTaskContract.Presenter {
    private ProfitTaskContract.ProfitTaskView view;
    private FragmentDialogInput withdrawDialog;
    /**
     * Starts true so the first load from perform replaces the list and sends no paging params.
     */
    private boolean firstPage = true;

    public ProfitTaskPresenter(ProfitTaskContract.ProfitTaskView view) {
        this.view = view;
        // Registering on the view here is what gives the fragment its presenter before
        // onActivityCreated calls perform.
        view.setPresenter(this);
    }

    @Override
    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    @Override
    public void perform() {
        LoadingHelper.getInstance().show((Activity) view.getViewContext(), "ProfitTaskActivity");
        loadData();
    }

    @Override
    public void loadData() {
        WalletServiceImpl.getInstance().loadRecords(buildRequestParams(firstPage), this);
    }

    public void checkAttestationAndWithdraw() {
        // Attestation state "3" goes to WeChat login, "2" only shows a pending-review toast, and
        // any other value opens real-name attestation.
        if (StringUtils.isEqual(MyApplication.userInfo.getAttestationState(), "3")) {
            WechatHelper.getInstance(view.getViewContext()).login();
        } else if (StringUtils.isEqual(MyApplication.userInfo.getAttestationState(), "2")) {
            ToastUtils.showToast(view.getViewContext(), "用户身份信息正在审核中，请稍等..");
        } else {
            AppUtils.startActivity(view.getViewContext(), PersonalRealNameAttestationTaskActivity.class);
        }
    }

    public void bindWeChat(String openId) {
        LoadingHelper.getInstance().show((Activity) view.getViewContext(), "ProfitTaskPresenter");
        WechatHelper.getInstance(view.getViewContext()).bindOpenId(openId, new WalletCallbacks.OpenIdCallback() {
            @Override
            public void onSuccess(String openId) {
                ToastUtils.showToast(view.getViewContext(), "绑定微信成功");
                // The loading indicator stays up here and is hidden later, by withdraw's error
                // path or by the user-info callbacks.
                withdraw();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showToast(view.getViewContext(), "绑定微信失败：" + message);
                LoadingHelper.getInstance().hide();
            }
        });
    }

    private void withdraw() {
        // The amount comes from withDrawCount, which onInputConfirmed sets before this flow
        // starts.
        WechatHelper.getInstance(view.getViewContext()).requestByAmount(MyApplication.userInfo.getWithDrawCount(), new WalletCallbacks.PaymentCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast(view.getViewContext(), "提现成功，系统将在2h内发至绑定的微信账户，请注意查收。");
                refreshUserInfo();
            }

            @Override
            public void onError(String msg) {
                LoadingHelper.getInstance().hide();
                ToastUtils.showToast(view.getViewContext(), msg);
            }
        });
    }

    @Override
    public void onSuccess(List<HomePageInfo> list) {
        LoadingHelper.getInstance().hide();
        // finishPull uses the same flag to end the matching gesture: true ends a refresh, false
        // ends a load-more.
        view.finishPull(firstPage);
        view.showProfitList(list, firstPage);
    }

    @Override
    public void onRecordsError(String error) {
        LoadingHelper.getInstance().hide();
        // On error the list is left as it was, and only the pull gesture is ended.
        view.finishPull(firstPage);
    }

    @Override
    public void showWithdrawDialog() {
        FragmentManager fragmentManager = ((Activity) view.getViewContext()).getFragmentManager();
        // A new dialog is built on each request; the field keeps the latest one so onDialogShown
        // can fill in its texts.
        withdrawDialog = new FragmentDialogInput();
        withdrawDialog.setListener(this);
        withdrawDialog.show(fragmentManager, "ProfitTaskPresenter");
    }

    @Override
    public void onDialogShown() {
        if (AppUtils.isNotNull(withdrawDialog)) {
            withdrawDialog.setTexts("请输入提现金额", "金额将提现至已绑定的微信账号上");
        }
    }

    @Override
    public void onInputConfirmed(String text) {
        // For example, with cardCounts 30, input "20" is stored as withDrawCount 20 and the
        // attestation check follows, while "50" shows the over-balance toast. Input rejected by
        // checkWithdrawAmount does nothing more here.
        if (AppUtils.checkWithdrawAmount(view.getViewContext(), text)) {
            if (Double.parseDouble(text) <= MyApplication.userInfo.getCardCounts()) {
                MyApplication.userInfo.setWithDrawCount(Double.parseDouble(text));
                checkAttestationAndWithdraw();
            } else {
                ToastUtils.showToast(view.getViewContext(), "提现金额不能大于当前收益总额");
            }
        }
    }

    private void refreshUserInfo() {
        // The outcome arrives in onUserInfo, onNotLogin or onError below.
        LoginTaskDataRepository.getInstance(LocalUserRepository.getInstance(),
                LoginTaskRemoteImpl.getInstance()).obtainUserTask(view.getViewContext(), null, this);
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        LoadingHelper.getInstance().hide();
        // The header reads MyApplication.userInfo, so copying into it before refreshTopItem is
        // what makes the new balance appear.
        UserConverter.copyUserInfo(userInfo, MyApplication.userInfo);
        view.refreshTopItem();
        EventBus.getDefault().post(new ApiResult(14));
    }

    @Override
    public void onNotLogin() {
        LoadingHelper.getInstance().hide();
        // Without fresh data the withdrawal is applied locally: cardCounts 30 and withDrawCount 20
        // leave 10.
        MyApplication.userInfo.setCardCounts(MyApplication.userInfo.getCardCounts() - MyApplication.userInfo.getWithDrawCount());
        view.refreshTopItem();
    }

    @Override
    public void onError(String error) {
        LoadingHelper.getInstance().hide();
        // Applies the same local deduction as onNotLogin, then redraws the header.
        MyApplication.userInfo.setCardCounts(MyApplication.userInfo.getCardCounts() - MyApplication.userInfo.getWithDrawCount());
        view.refreshTopItem();
    }

    // The first page is requested without params; later pages continue from the last item's time.
    private RefreshNeededAllParams buildRequestParams(boolean firstPage) {
        RefreshNeededAllParams params = null;
        if (!firstPage) {
            params = new RefreshNeededAllParams();
            params.setPullType("up");
            // The cast requires the view to be a ProfitTaskFragment whenever a later page is
            // requested.
            params.setOrderTime(((ProfitTaskFragment) view).getLastCreateTime());
        }
        return params;
    }
}
