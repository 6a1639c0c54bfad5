/*
 * Drives the publishing of a paid topic. publish validates the form, then compares price times
 * count times 100 against the stored card balance. If the balance is too low it opens a recharge
 * dialog; otherwise it uploads the cover. A successful upload stores the returned URL and sends
 * the task built by buildParams. A successful publish calls submitTask(true), which reloads user
 * info; onUserInfo then posts event 10 and finishes the activity. Callbacks share coverPath from
 * the picker, coverUrl from the upload, pendingPublish for the reload, and rechargeAmount with
 * paymentDialog for recharging. Balances and sent amounts are 100 times the shown values.
 */
package com.dorvodex.publishtask;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.dorvodex.MyApplication;
import com.dorvodex.helper.ImagePicker;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.helper.WechatHelper;
import com.dorvodex.dialogfragment.FragmentDialogPay;
import com.dorvodex.model.bean.PublishTaskParams;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.model.logintaskdata.LoginTaskDataModel;
import com.dorvodex.model.logintaskdata.LoginTaskDataRepository;
import com.dorvodex.model.logintaskdata.local.LocalUserRepository;
import com.dorvodex.model.logintaskdata.remote.LoginTaskRemoteImpl;
import com.dorvodex.model.publishtask.PublishTaskModel;
import com.dorvodex.model.publishtask.PublishTaskModelImpl;
import com.dorvodex.model.register.RegisterModel;
import com.dorvodex.model.register.RegisterModelImpl;
import com.dorvodex.model.wallet.WalletCallbacks;
import com.dorvodex.model.wallet.WalletServiceImpl;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.UserConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishTaskPresenterImpl implements ImagePicker.PickerCallback, FragmentDialogPay.PayListener, PublishTaskModel.PublishTaskCallback, RegisterModel.ImageUploadCallback , LoginTaskDataModel.UserInfoCallback, PublishTaskContract.PublishTaskPresenter {
    private PublishTaskContract.PublishTaskView view;
    //刷新用户信息后是否结束发布页面
    private boolean pendingPublish;
    //图片的路径
    private String coverPath = "";
    //图片上传返回的路径
    private String coverUrl = "";

    /**
     * Amount chosen in the payment dialog. Zero means none was picked, which onPay rejects and
     * onDismissed restores.
     */
    private double rechargeAmount = 0D;
    //支付的dialog
    private FragmentDialogPay paymentDialog;

    public PublishTaskPresenterImpl(PublishTaskContract.PublishTaskView view) {
        this.view = view;
        // Registers with the view at once, so the view's clicks and its perform call reach this
        // instance.
        view.setPresenter(this);
    }

    @Override
    public void perform() {
        view.showBalance(MyApplication.userInfo.getCardBalance());
    }

    @Override
    public void pickCover() {
        ImagePicker imagePicker = ImagePicker.create((Activity) view.getHostContext(),this)
                .setCropEnabled(false);
        imagePicker.openImagePicker();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker built with this presenter as its callback handles the result, which is how
        // onPicked or onCancelled follow pickCover.
        ImagePicker.create((Activity) view.getHostContext(),this).handleActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onPicked(String localPath) {
        ImagePicker.create((Activity) view.getHostContext(), this);
        ImagePicker.release();
        if (StringUtils.isNotEmpty(localPath)) {
            view.showCover(localPath);
            // coverPath is what publish checks and where buildParams reads the image size from.
            this.coverPath = localPath;
        } else {
            ToastUtils.showToast(view.getHostContext(),"您当前手机型号暂不兼容选取头像，如有需要，可以稍后设置头像");
        }
    }

    //图片的response
    @Override
    public void onCancelled() {
        ToastUtils.showToast(view.getHostContext(),"您当前手机型号暂不兼容选取头像，如有需要，可以稍后设置头像");
    }

    @Override
    public void onSuccess(String imgUrl) {
        this.coverUrl = imgUrl;
        // coverUrl must be stored before buildParams puts it into the cover list.
        PublishTaskModelImpl.getInstance().publishTask(view.getHostContext(), buildParams(), this);
    }
    //请求返回的CALLBACK
    @Override
    public void onUploadError(String msg) {
        LoadingHelper.getInstance().hide();
        ToastUtils.showToast(view.getHostContext(), msg);
    }

    //发布话题返回的CALLBACK
    @Override
    public void onPublishSuccess(String s) {
        // user info is reloaded with pendingPublish true, so onUserInfo closes the screen instead
        // of only refreshing the balance.
        this.submitTask(true);}

    @Override
    public void onPublishError(String msg) {
        ToastUtils.showToast(view.getHostContext(), msg);
        LoadingHelper.getInstance().hide();
    }

    @Override
    public void publish() {
        if (!StringUtils.isNotEmpty(view.getTitleText())) {
            ToastUtils.showToast(view.getHostContext(), "请输入话题标题");
        } else if (!StringUtils.isNotEmpty(view.getContentText())) {
            ToastUtils.showToast(view.getHostContext(), "请输入话题内容");
        } else if (!StringUtils.isNotEmpty(coverPath)) {
            ToastUtils.showToast(view.getHostContext(), "请选择话题图片");
        }  else {
            //判断是否足够的账户余额
            double amount = view.getPrice()*view.getCount()*100D;
            if (amount <= 0D) {
                // An empty or invalid price or count has already shown its getter's toast; a zero
                // one publishes nothing either.
                return;
            }
            // Example: price 1.5 and count 4 give 600, so a balance below 600 (shown as 6.0) opens
            // the recharge dialog instead of uploading.
            if (MyApplication.userInfo.getCardBalance() < amount) {
                ToastUtils.showToast(view.getHostContext(), "当前余额不足");
                this.showPaymentDialog();
            } else {
                LoadingHelper.getInstance().show((Activity) view.getHostContext(), "PublishTaskPresenter");
                //上传话题图片
                RegisterModelImpl.getInstance().uploadTaskImage(view.getHostContext(), coverPath, this);
            }
        }
    }

    @Override
    public void onUserInfo(UserInfo user) {
        // Updates the shared user info in place, so later balance reads, including
        // refreshBalanceView, see the reloaded values.
        UserConverter.copyUserInfo(user, MyApplication.userInfo);
        if (pendingPublish) {
            this.finishWithSuccess();
            ToastUtils.showToast(view.getHostContext(), "发布话题成功");
        } else {
            this.refreshBalanceView();
        }
    }

    @Override
    public void onNotLogin() {
        if (pendingPublish) {
            // With no fresh balance, the spent amount, price times count times 100, is subtracted
            // locally.
            MyApplication.userInfo.setCardBalance(MyApplication.userInfo.getCardBalance() - 100*view.getPrice()*view.getCount());
        }
        ((Activity)view.getHostContext()).finish();
    }

    @Override
    public void onError(String error) {
        if (pendingPublish) {
            // After a publish, a failed reload still closes the screen, with the balance reduced
            // locally as in onNotLogin. Otherwise only the message is shown.
            MyApplication.userInfo.setCardBalance(MyApplication.userInfo.getCardBalance() - 100*view.getPrice()*view.getCount());
            ((Activity)view.getHostContext()).finish();
        } else {
            ToastUtils.showToast(view.getHostContext(), error);
        }
    }

    public void submitTask(boolean pendingPublish) {
        this.pendingPublish = pendingPublish;
        LoginTaskDataRepository.getInstance(LocalUserRepository.getInstance(),
            LoginTaskRemoteImpl.getInstance()).obtainUserTask(view.getHostContext(),
            null, this);
    }

    private void finishWithSuccess() {
        // Posts event code 10 before finishing. The host activity itself handles only code 11.
        EventBus.getDefault().post(new ApiResult(10,""));
        ((Activity) view.getHostContext()).finish();
    }

    private void refreshBalanceView() {
        view.showBalance(MyApplication.userInfo.getCardBalance());
    }

    private PublishTaskParams buildParams() {
        PublishTaskParams params = new PublishTaskParams();
        params.setPublisherId(MyApplication.userInfo.getId());
        // amount is in shown units, and each money field gets it times 100. For example, price 1.5
        // and count 4 send 600 as price, total and wallet price.
        double amount = view.getPrice()*view.getCount();
        params.setPrice(100*amount);
        params.setAllPrice(100*amount);
        params.setWalletPrice(100*amount);
        params.setTaskType("3");
        // The per-unit price in hundredths, for example 150 for a price of 1.5.
        params.setShareBaseNumber(100D*view.getPrice());
        params.setShareCounts(view.getCount());
        params.setDetail(view.getContentText());
        params.setTitle(view.getTitleText());
        List<String> covers = new ArrayList<>();
        covers.add(coverUrl);
        params.setTitleImgUrls(covers);
        if (StringUtils.isNotEmpty(coverPath)) {
            // Width goes into rule and height into description, both read from the local file.
            int[] dimension = readImageSize(coverPath);
            //宽与高
            params.setRule(String.valueOf(dimension[0]));
            params.setDescription(String.valueOf(dimension[1]));
        }
        return params;
    }

    private int[] readImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, with no pixels allocated. If the file can't be decoded,
        // outWidth and outHeight come back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return new int[]{options.outWidth, options.outHeight};
    }
    //支付金额函数的弹出
    public void showPaymentDialog() {
        FragmentManager fragmentManager = ((Activity)view.getHostContext()).getFragmentManager();
        //支付的dialog
        paymentDialog = new FragmentDialogPay();
        paymentDialog.setListener(this);
        // Each call creates a new dialog and replaces paymentDialog, which onPay dismisses and
        // onDismissed clears.
        paymentDialog.show(fragmentManager, "PublishTaskPresenter");
    }
    //支付金额的实现
    public void recharge(double amount) {
        LoadingHelper.getInstance().show((Activity) view.getHostContext(), "PublishTaskPresenter");
        WalletServiceImpl.getInstance().buyCoins(String.valueOf(amount), new WalletCallbacks.PaymentCallback() {
            @Override
            public void onSuccess(String url) {
                LoadingHelper.getInstance().hide();
                // The loading overlay is hidden first, then the returned url is handed to
                // WechatHelper for payment.
                WechatHelper.getInstance(view.getHostContext()).pay(url);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(view.getHostContext(), msg);
                LoadingHelper.getInstance().hide();
            }
        });
    }

    @Override
    public void onAmountSelected(double amount) {
        rechargeAmount = amount;
    }

    @Override
    public void onPay() {
        if (rechargeAmount == 0D) {
            ToastUtils.showToast(view.getHostContext(), "请选择充值金额");
        } else {
            // Copied before dismissing, so the value survives onDismissed, which zeroes
            // rechargeAmount.
            double amount = rechargeAmount;
            this.paymentDialog.dismiss();
            this.recharge(amount);
        }
    }

    @Override
    public void onDismissed() {
        // Clears both fields, so a later dialog starts with no amount chosen.
        rechargeAmount = 0D;
        paymentDialog = null;
    }
}
