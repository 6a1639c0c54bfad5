/*
 * Runs the recharge screen: the user types an amount, picks Alipay or WeChat, and the server
 * returns an encrypted order that starts the chosen payment SDK. requestRecharge posts through
 * HttpActivity.httpRequest, and the reply reaches processHttpResponse and then
 * handleRechargeResponse. That method decrypts the data and either runs PayTask on a worker
 * thread, which hands its result back through payHandler, or sends a WeChat PayReq. A successful
 * Alipay result or a RechargeSuccessEvent calls loadUserInfo, which fetches the user again and
 * redraws the card balance. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and the payType and selectedAmount fields carry the state between the click and the
 * reply.
 */
package com.dorvodex.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.event.BalanceChangedEvent;
import com.dorvodex.activity.event.EventIgnored;
import com.dorvodex.activity.event.RechargeSuccessEvent;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.myuaccount.ActivityRecharge;
import com.dorvodex.activity.pay.amount.AmountSelector;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.pay.PayResult;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.util.UserInfoMapper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 充值页面
 */
public class ActivityPay extends HttpActivity implements View.OnClickListener{

    /**
     * Channel codes sent as the payType request parameter; PAY_TYPE_ALIPAY is also compared with
     * the payType field when the reply arrives.
     */
    private static final String PAY_TYPE_ALIPAY= "1"; //type = 支付宝
    private  static  final String PAY_TYPE_WECHAT= "2"; //type = 微信

    /**
     * Message id the Alipay worker thread uses to hand its result string to payHandler.
     */
    private static final int MSG_PAY_RESULT = 1;

    private IWXAPI wxApi;
    private TextView rightButton;
    private TextView titleText;
    private TextView balanceText;
    private EditText moneyInput;
    private TextView moneyShowText;
    private TextView agreementText;
    private ImageView backButton;
    private ImageView weixinPayIcon;
    private ImageView zhifubaoPayIcon;

    /**
     * Records the channel of the last request so that handleRechargeResponse can choose the SDK:
     * only PAY_TYPE_ALIPAY takes the Alipay path, and any other value goes to WeChat.
     */
    private String payType="1"; //type = 支付宝
    /**
     * Set only by typed input through setSelectedAmount. Zero blocks both pay icons, and the value
     * is also added to the card balance when the user-info reply carries a non-zero code.
     */
    private int selectedAmount;//选中的钱数

    /**
     * The handler is created while the activity is constructed on the UI thread, so results posted
     * from the Alipay thread are handled there, where the toasts and view updates are allowed.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            dismissDialog();
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    // 支付宝支付结果
                    dismissDialog();
                    // PayResult parses the raw string returned by PayTask.pay, and only its
                    // resultStatus decides which toast appears.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastUtils.showShortToast(ActivityPay.this, "支付成功");
                        // 重新去加载后台的值
                        loadUserInfo();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultInfo, "8000")) {
                            ToastUtils.showShortToast(ActivityPay.this, "支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            ToastUtils.showShortToast(ActivityPay.this, "支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The TreeMap orders the three values by key before they go out as body parameters. The reply
     * comes back through processHttpResponse or processOnFailure, and both close the dialog shown
     * here.
     */
    private void requestRecharge(String payType,String price,String uCounts){

        HttpRequestBean requestBean = new HttpRequestBean();

            Map<String,String> paramMap = new TreeMap<>();
            paramMap.put("payType",payType);
                paramMap.put("price",price);
                paramMap.put("uCounts",uCounts);

       requestBean.setParamMap(paramMap);
        requestBean.setBodyParams(true);
        requestBean.setHttpUrl(ApiConfig.RECHARGE_URL);

        showDialog();
        httpRequest(requestBean, null);
    }

    /**
     * Maps each preset amount to a fixed value that is sent as uCounts. Any amount outside the
     * listed cases, such as a typed 2, yields 0.
     */
    private int getPriceInFen(int moneyAmount) {
        int price=0;
        switch (moneyAmount){
            case 1:
                price=69;
                break;
            case 3:
                price=206;
                break;
            case 6:
                price=412;
                break;
            case 8:
                price=549;
                break;
            case 25:
                price=1715;
                break;
            case 50:
                price=3430;
                break;
            case 98:
                price=6724;
                break;
            case 518:
                price=35539;
                break;
            case 998:
                price=68470;
                break;
        }
        return price;
    }

    private void handleRechargeResponse(String responseStr) {
        // A payment starts only when errorCode is "0" and data is non-empty; when errorCode is
        // missing or has any other value, nothing happens.
        Map<String, Object> responseMap = JSON.parseObject(responseStr);

        String errorCode = "";
        if (responseMap.containsKey("errorCode")) {
            errorCode = responseMap.get("errorCode").toString();
        }

        if (!TextUtils.isEmpty(errorCode)) {
            if ("0".equals(errorCode)) {
                String data = "";
                if (responseMap.containsKey("data") && responseMap.get("data") != null) {
                    data = responseMap.get("data").toString();
                }

                if (!TextUtils.isEmpty(data)) {
                    // After decryption, the payload is an Alipay order string or, for WeChat, a
                    // JSON body mapped field by field onto PayReq.
                    String responseData = CryptUtils.decrypt(data);
                    if (PAY_TYPE_ALIPAY.equals(payType)){
                        startAlipay(responseData);
                    }else{
                        App.isAlerting=false;
                        // A new API instance is made for each payment and registered just before
                        // sendReq, so the request goes out under the app id.
                        wxApi = WXAPIFactory.createWXAPI(this, null);

                        PayReq request = JSON.parseObject(responseData, PayReq.class);

                        Log.e("Wechat","微信支付错误码============== ");

                        wxApi.registerApp("YOUR_WECHAT_APP_ID");
                        wxApi.sendReq(request);
                    }
                } else {
                    if ("403".equals(errorCode)) {
                        toastForTip(getResources().getString(R.string.code403));
                    }else if(1000==StringUtils2.toInt(errorCode)) {
                        autoLoginForCheckSession(new HashMap<String, Object>());

                    }else {
                        toastForTip(getResources().getString(R.string.code500));
                    }
                }

            }
        }
    }


    /**
     * PayTask.pay blocks until the user leaves the Alipay flow, which is why it runs on its own
     * thread; the result returns through payHandler with MSG_PAY_RESULT.
     */
    private void startAlipay(String responseData){

        //调用支付宝的sdk
        final String orderInfo = responseData; // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ActivityPay.this);
                String result = alipay.pay(orderInfo);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_base_left);
        rightButton = (TextView) findViewById(R.id.tv_base_right);
        titleText = (TextView) findViewById(R.id.tv_base_middle);
        balanceText = (TextView) findViewById(R.id.user_balance);
        moneyInput = (EditText) findViewById(R.id.et_input_money);
        moneyShowText = (TextView) findViewById(R.id.tv_show_money);
        agreementText = (TextView) findViewById(R.id.xieyi);
        weixinPayIcon = (ImageView) findViewById(R.id.pay_weixin);
        zhifubaoPayIcon = (ImageView) findViewById(R.id.pay_zhifubao);

    }

    /**
     * Accepts either errorCode or the fallback error key, and either data or content for the
     * payload. Because of string concatenation, a present but null value becomes "null", which
     * counts as non-empty.
     */
    private void handleUserInfoResponse(String responseStr) {
        Map<String, Object> responseMap = JSON.parseObject(responseStr);

        String errorCode = "";
        if (responseMap.containsKey("errorCode")) {
            errorCode = errorCode + responseMap.get("errorCode");
        }
        if (errorCode.isEmpty()) {
            // 兼容处理
            if (responseMap.containsKey("error")) {
                errorCode = errorCode + responseMap.get("error");
            }
        }

        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (responseMap.containsKey("data")) {
                data = data + responseMap.get("data");
            }
            if (data.isEmpty()) {
                // 兼容处理
                if (responseMap.containsKey("content")) {
                    data = data + responseMap.get("content");
                }
            }

            if (!TextUtils.isEmpty(data)) {
                String responseData = CryptUtils.decrypt(data);
                AsopUserExt user = JSON.parseObject(responseData, AsopUserExt.class);
                // Copies the decrypted user onto the shared userInfo and publishes it as
                // App.currentUser. For user type "3", a non-empty real name replaces the nickname.
                UserInfoMapper.copy(user, userInfo);
                if("3".equals(userInfo.getUserType())&&!StringUtils2.isEmpty(userInfo.getRealName())) {
                	userInfo.setNickName(userInfo.getRealName());
                }
                App.currentUser = userInfo;

                if (userInfo.getCardBalance() != null) {
                    double balanceValue = userInfo.getCardBalance();
                    // cardBalance is in hundredths: 12345 shows as "123.45", while the
                    // BalanceChangedEvent carries the raw whole value "12345".
                    balanceText.setText(String.format("%.2f",balanceValue/100));
                    EventBus.getDefault().post(new BalanceChangedEvent("" + (int) balanceValue));
                } else {
                    balanceText.setText("0");
                }
            }
        } else {
            // With any code other than "0", the balance is raised locally by selectedAmount before
            // it is shown; for example, 500 plus 50 shows "5.50" after intValue truncation and
            // division by 100.
            userInfo.setCardBalance(userInfo.getCardBalance()+selectedAmount);
            if (userInfo.getCardBalance() != null) {
                int showBalance = userInfo.getCardBalance().intValue();
                balanceText.setText(String.format("%.2f",(double)showBalance/100));

            } else {
                balanceText.setText("0");
            }
        }
    }

    private void initTitles() {
        rightButton.setText("充值记录");
        titleText.setText("充值");

        // Shows the cached cardBalance the same way, as hundredths with two decimals, until
        // loadUserInfo refreshes it, and shows "0" when there is none.
        int showBalance=0;
        if (userInfo.getCardBalance() != null) {
            showBalance = userInfo.getCardBalance().intValue();
            double balanceValue=(double)showBalance/100;
            balanceText.setText(String.format("%.2f",balanceValue));
        } else {
            balanceText.setText(showBalance+"");
        }
    }

    private void initSoftInputMode() {
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, and ALWAYS_HIDDEN keeps the
        // keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private AmountSelector payHelper;

    private void initPayHelper() {
        payHelper = new AmountSelector(this);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        weixinPayIcon.setOnClickListener(this);
        zhifubaoPayIcon.setOnClickListener(this);
    }

    private void highlightAgreement() {
        SpannableStringBuilder content = new SpannableStringBuilder(agreementText.getText().toString());
        // Colors characters 17 through 20 of the agreement text blue. Flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE, and a text shorter than 21 characters makes setSpan throw.
        content.setSpan(new ForegroundColorSpan(Color.BLUE), 17, 21, 33);
        agreementText.setText(content);
    }

    private void addAmountWatcher() {
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A digits-only value such as "50" clears the preset selection, shows "¥50" and
                // sets selectedAmount to 50. A value that does not parse, or is too big for int,
                // clears the field and shows a toast. That setText("") call runs this watcher
                // again with empty text, which the isEmpty check skips. Deleting the text by hand
                // also leaves selectedAmount unchanged.
                String inputStr=editable+"";
                if(!inputStr.isEmpty()){
                    try {
                        int inputAmount=Integer.parseInt(inputStr+"");
                        resetPayHelper();
                        setMoneyText(inputAmount+"");
                        setSelectedAmount(inputAmount);
                    }catch (NumberFormatException exc){
                        moneyInput.setText("");
                        Toast.makeText(ActivityPay.this,"请输入正确金额",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    private void resetPayHelper() {
        // payHelper is null only until initPayHelper runs in onCreate.
        if(payHelper!=null){
            payHelper.selectIndex(-1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        StatusBarUtil.setColor( this, getResources().getColor(R.color.status_bar_color), 30 );
        EventBus.getDefault().register(this);
        bindViews();
        initTitles();
        initPayHelper();
        setClickListeners();
        highlightAgreement();
        addAmountWatcher();
        initSoftInputMode();
    }

    public void clearInput() {
        moneyInput.setText("");
    }

    public void setSelectedAmount(int amount) {
        selectedAmount = amount;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MainThread mode delivers the event on the UI thread, and any non-null event makes the
     * activity fetch the balance again.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRechargeSuccess(RechargeSuccessEvent event) {
        if (event != null) {
            loadUserInfo();
        }
    }

    @Override
    protected void processHttpResponse(String response, String url) {
        // The url is not checked; in this class, only requestRecharge calls httpRequest.
        dismissDialog();
        handleRechargeResponse(response);
    }

    @Override
    protected void processOnFailure(String errorMsg) {
        dismissDialog();
        ToastUtils.showShortToast(getApplicationContext(), "网络错误");
    }

    // 设置对应于输入框的文字
    public void setMoneyText(String money) {
        moneyShowText.setText("¥"+money);
    }

    /**
     * 构造查询用户信息的参数
     */
    protected RequestParams buildUserParams(String userId) {
        // The method name goes in the query string, and everything else, the token included, goes
        // in the body. When called from loadUserInfo, the same id is sent as both requestUserId
        // and userId.
        RequestParams params = new RequestParams();
        params.addBodyParameter("requestUserId", userInfo.getId());
        params.addBodyParameter("userId", userId);
        params.addQueryStringParameter("method", "viewUser");
        params.addBodyParameter("token", userInfo.getToken());
        String ver = "2.3.0";
        params.addBodyParameter("ver", ver);
        return params;
    }

    /**
     * 重置显示的金额
     */
    public void resetMoneyText() {
        moneyShowText.setText("¥0");
    }

    /**
     * Failures are ignored, so the balance keeps the last value shown; successful replies go to
     * handleUserInfoResponse.
     */
    public void loadUserInfo() {
        if (this.isFinishing()) {
            // activity 是否是销毁状态
            return;
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, getRequestUrl(), buildUserParams(userInfo.getId()),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        String responseStr=response.result;
                        handleUserInfoResponse(responseStr);
                    }
                });
    }

    protected String getRequestUrl() {
        return ApiConfig.SECURITY_URL;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts EventIgnored after leaving, just as the back icon does before it finishes.
        EventBus.getDefault().post(new EventIgnored());
    }

    @Override
    public void onClick(View view) {
        if(view == backButton){
            EventBus.getDefault().post(new EventIgnored());
            finish();
        }else if(view == agreementText){
            startActivity(new Intent(this,ActivityUserArgeement.class));
        }else if(view == rightButton){
            startActivity(new Intent(this,ActivityRecharge.class));
        }else if(view == weixinPayIcon){
            // Both pay icons need a non-zero selectedAmount. The WeChat icon sets payType to "0",
            // which handleRechargeResponse routes to WeChat because it differs from
            // PAY_TYPE_ALIPAY, while the request itself sends PAY_TYPE_WECHAT.
            if(selectedAmount==0){
                Toast.makeText(this,"请选择要充值的金额",Toast.LENGTH_SHORT).show();
            }else{
                payType="0";
                requestRecharge(PAY_TYPE_WECHAT,selectedAmount+"",getPriceInFen(selectedAmount)+"");
            }
        }else if(view == zhifubaoPayIcon){
            if(selectedAmount==0){
                Toast.makeText(this,"请选择要充值的金额",Toast.LENGTH_SHORT).show();
            }else{
                payType= PAY_TYPE_ALIPAY;
                requestRecharge(PAY_TYPE_ALIPAY,selectedAmount+"",getPriceInFen(selectedAmount)+"");
            }
        }
    }
}
