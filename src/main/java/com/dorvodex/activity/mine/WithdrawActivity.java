/*
 * Lets a user apply to withdraw balance to an Alipay account or, when the "isweixin" extra is 1,
 * to the WeChat account given by the "openId" extra. After onCreate injects the views, setupViews
 * adds text watchers that show the fee and net amount while the amount is typed and set canSubmit
 * once the required fields have text. A submit click must pass canSubmit, validateInput and the
 * user checks, then either posts the application at once or first asks in showConfirmPopup. The
 * reply reaches processHttpResponse or processOnFailure, and on success onWithdrawSuccess updates
 * the cached balance and shows a tip.
 */
package com.dorvodex.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopWithdrawApplication;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */
public class WithdrawActivity extends BaseFragmentActivity {
	@ViewInject(R.id.id_btn_me_back)
	ImageView backButton;
	@ViewInject(R.id.text_me_empty_titleBar)
	TextView titleText;
	@ViewInject(R.id.account_zfb_Layout)
	LinearLayout zfbAccountLayout;
	@ViewInject(R.id.zfbOrWx_explain)
	TextView zfbOrWxExplainText ;
	@ViewInject(R.id.zfb_explain)
	LinearLayout zfbExplainLayout ;
	@ViewInject(R.id.account_zfb_id)
	EditText accountInput ;
	@ViewInject(R.id.real_name_withdraw)
	EditText realNameInput ;
	@ViewInject(R.id.now_money_id)
	EditText moneyInput ;
	@ViewInject(R.id.handlingChargeId)
	TextView handlingChargeText ; // 手续费
	@ViewInject(R.id.practicalMoneyId)
	TextView practicalMoneyText ;  // 实得金额
	@ViewInject(R.id.submit_start_id)
	RelativeLayout submitLayout ;
	
	/**
	 * Set to the entered amount in yuan just before each post, not to the fee; onWithdrawSuccess
	 * subtracts it times 100 from the balance in cents.
	 */
	double fee ;
	/**
	 * Filled on each submit click, from the "openId" extra in WeChat mode or the account field
	 * otherwise, and read again when the confirm popup posts.
	 */
	String payAccount ; // 提现账号
	
	/**
	 * Code 200 has no break, so both 200 and 600 end by closing the loading dialog; other codes
	 * are ignored.
	 */
	private Handler messageHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:

			case 600:
				dismissDialog();
				break;

			}
		}

	};
	
	/**
	 * 计算手续费
	 * @param inputMoney
	 */
	public static double calculateFee(String inputMoney){
		// Charges 0.5% of the amount, rounded half up to cents and kept between 1 and 25. Empty
		// text, a lone "." or an amount of 0 or less gives 0. For example 100 gives 0.50, raised
		// to 1; 1000 gives 5.00; 10000 gives 50.00, capped at 25.
		double f = 0 ;
		double realFee = 0 ;
		if(StringUtils2.isEmpty(inputMoney) || ".".equals(inputMoney)){
			return f ;
		}
		Double money = Double.valueOf(inputMoney);
		if(money<=0){
			return f ;
		}
		f = money * 0.005 ;
		// 设置小数点后两位
		BigDecimal bd = new BigDecimal(f).setScale(2,BigDecimal.ROUND_HALF_UP);
		realFee = bd.doubleValue() ;
		// 手续费最小为1元，最大为25元
		if(realFee<1){
			realFee = 1 ;
		}
		if(realFee>25){
			realFee = 25 ;
		}
		return realFee ;
	}
	
	@OnClick(R.id.id_btn_me_back)
	private void onBackClick(View view)
	{
		gotoBack();
	}
	
	/** 提交提现申请 */
	private void submitWithdraw(AsopWithdrawApplication withdraw){
		
		// Sends the JSON as the "application" condition of the "withdraw" method through the base
		// class's httpRequest; the reply comes back asynchronously to processHttpResponse or
		// processOnFailure, which both close the dialog shown here.
		String jsonString = JSON.toJSONString(withdraw);
		HttpRequestBean httpRequestBean = new HttpRequestBean() ;
		httpRequestBean.setHttpUrl(ApiConfig.SECURITY_URL);
		httpRequestBean.setMethod("withdraw");
		httpRequestBean.setCondition(jsonString);
		httpRequestBean.setConditionName("application");
		httpRequest(httpRequestBean, null);
		showDialog();
	}
	
	/** 提交检查 */
	private boolean validateInput(String pay,String mo){
		// The empty checks come first. Text that is no number, such as a lone ".", counts as 0 and
		// is refused as too small. The balance is compared in cents, so 12.34 needs a balance of at
		// least 1234. WeChat (isweixin == 1) accepts exactly 1. Alipay requires more than 1.
		boolean canSubmit = false ;
		if(StringUtils2.isEmpty(pay)){
			toast("账号不能为空！");
		}else if(StringUtils2.isEmpty(mo)){
			toast("请输入填入金额");
		}else  if( StringUtils2.toDouble(mo) * 100 > (userInfo.getBalance() == null ? 0 : userInfo.getBalance())){
			toast("提现余额不足！");
		}else if(StringUtils2.toDouble(mo) <= 1){
			if (getIntent().getIntExtra("isweixin", 0) == 1) {
				if(StringUtils2.toDouble(mo)< 1){
					toast("提现金额必须大于等于1！");
				}else{
					canSubmit = true ;
				}
			} else {
				toast("提现金额必须大于1！");
			}
		}else{
			canSubmit = true ;
		}
		return canSubmit ;
	} 
	
	private void initData(){
	}
	
	/** 信息填写完整后提交按钮可用 */
	private boolean canSubmit = false ;
	@OnClick(R.id.submit_start_id)
	private void onSubmitClick(View view){
		// The flag is set only by the text watchers in setupViews, so taps before the required
		// fields have text do nothing; the 2000 ms throttle is consulted only once the flag is
		// set.
		if(canSubmit){
			// 禁止连续点击
			if (ImageUtil.isThrottled1(2000L)) {
				return;
			}
		}else{
			return ;
		}
		// In WeChat mode the typed account is ignored, matching setupViews, which hides the
		// account row.
		if (getIntent().getIntExtra("isweixin", 0) == 1) {
			payAccount = getIntent().getStringExtra("openId");
		} else {
			payAccount = accountInput.getText().toString();
		}
		String mo = moneyInput.getText().toString();
		boolean canSubmit = validateInput(payAccount,mo);
		if(canSubmit){
			// The application is sent only for a logged-in, authenticated user whose type is "1";
			// if any check fails, the click ends without a message.
			if(userInfo.isLogin()){
				if(userInfo.isAuth()){
					if("1".equals(userInfo.getUserType())){
						// Task tip "1" is the case where setupViews left the name editable, so the
						// name is confirmed in a popup first; otherwise the locked name that
						// setupViews filled in is sent directly.
						if("1".equals(userInfo.getTaskTip())){
							showConfirmPopup(this, findViewById(R.id.submit_start_id),mo);
						}else{
							showDialog();
							fee = StringUtils2.toDouble(mo);
							AsopWithdrawApplication withdraw = new AsopWithdrawApplication();
							withdraw.setRealName(realNameInput.getText().toString());
							withdraw.setMoney(mo);
							withdraw.setUserId(userInfo.getId());
							withdraw.setStatus(AppConstants.twoValue);
							withdraw.setPayCount(payAccount);
							if(getIntent().getIntExtra("isweixin", 0)==1){
								withdraw.setSystemAccountType("2");
							}else{
								withdraw.setSystemAccountType("1");
							}
							submitWithdraw(withdraw);
						}
					}
				}
			}
		}
	}
	
	
	private void setupViews(){
		if(StringUtils2.isEmpty(userInfo.getPayCount())){
		}
		if(userInfo.getBalance() != null){
			// The balance is in cents; the int cast and integer division drop the fraction, so
			// 1299 cents shows as 12.
			int remainPrice = ((int)userInfo.getBalance().doubleValue())/100;
			moneyInput.setHint("提现金额（当前剩余金额 "+remainPrice+" 元）");
		}else{
			moneyInput.setHint("提现金额（当前剩余金额 0 元）");
		}
		if("1".equals(userInfo.getTaskTip())){ // 可填写姓名
			realNameInput.setEnabled(true);
		}else{ // 使用已认证的实名，不可填写
			realNameInput.setText(userInfo.getRealName());
			realNameInput.setEnabled(false);
		}
		
		if(getIntent().getIntExtra("isweixin", 0) == 1){// 显示微信提示
			zfbAccountLayout.setVisibility(View.GONE);
			zfbOrWxExplainText.setText("需与微信绑定实名一致，否则提现失败");
			zfbExplainLayout.setVisibility(View.GONE);
		}else{
			zfbAccountLayout.setVisibility(View.VISIBLE);
			zfbOrWxExplainText.setText("需与支付宝绑定实名一致，否则提现失败");
			zfbExplainLayout.setVisibility(View.VISIBLE);
		}
		
		moneyInput.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				// Text that calculateFee treats as no amount is skipped, leaving the previous fee
				// and net lines shown.
				if(StringUtils2.isEmpty(s.toString()) || ".".equals(s.toString())){
					return ;
				}
				// The double is concatenated as is, so an amount of 1000 shows "¥5.0" and 100
				// shows "¥1.0".
				String fee = calculateFee(s.toString()) + "";
				handlingChargeText.setText("¥" + fee);
				practicalMoneyText.setText("¥"+StringUtils2.subtract(true, s.toString(),calculateFee(s.toString())+""));
				// WeChat mode needs only amount and name; otherwise the account must also have
				// text. All three watchers repeat this check so the button turns active whichever
				// field is filled last.
				if (getIntent().getIntExtra("isweixin", 0) == 1) {
					if(!StringUtils2.isEmpty(s.toString()) && !StringUtils2.isEmpty(realNameInput.getText().toString())){
						submitLayout.setBackgroundResource(R.drawable.shape_next);
						canSubmit = true ;
					}
				} else {
					if(!StringUtils2.isEmpty(s.toString()) 
							&& !StringUtils2.isEmpty(realNameInput.getText().toString()) 
							&& !StringUtils2.isEmpty(accountInput.getText().toString())){
						submitLayout.setBackgroundResource(R.drawable.shape_next);
						canSubmit = true ;
					}
				}
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
		});
		realNameInput.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				if (getIntent().getIntExtra("isweixin", 0) == 1) {
					if(!StringUtils2.isEmpty(s.toString()) && !StringUtils2.isEmpty(realNameInput.getText().toString())){
						submitLayout.setBackgroundResource(R.drawable.shape_next);
						canSubmit = true ;
					}
				} else {
				if(!StringUtils2.isEmpty(s.toString()) 
						&& !StringUtils2.isEmpty(realNameInput.getText().toString()) 
						&& !StringUtils2.isEmpty(accountInput.getText().toString())){
					submitLayout.setBackgroundResource(R.drawable.shape_next);
					canSubmit = true ;
				}
				
				}
				
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
		});
		accountInput.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				if (getIntent().getIntExtra("isweixin", 0) == 1) {
					if(!StringUtils2.isEmpty(s.toString()) && !StringUtils2.isEmpty(realNameInput.getText().toString())){
						submitLayout.setBackgroundResource(R.drawable.shape_next);
						canSubmit = true ;
					}
				} else {
					if(!StringUtils2.isEmpty(s.toString()) 
							&& !StringUtils2.isEmpty(realNameInput.getText().toString()) 
							&& !StringUtils2.isEmpty(accountInput.getText().toString())){
						submitLayout.setBackgroundResource(R.drawable.shape_next);
						canSubmit = true ;
					}
				}
				
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
		});
	}
	protected void onWithdrawSuccess(){
		// With the balance in cents, withdrawing 12.34 lowers it by 1234.
		double balance = userInfo.getBalance()-fee*100 ;
		userInfo.setBalance(balance);
		// Any tip other than "1" makes setupViews lock the name field next time, prefilled with
		// the name stored here.
		userInfo.setTaskTip("3");
		userInfo.setRealName(realNameInput.getText().toString());
		// The confirm popup calls gotoBack right after posting, so the activity may already be
		// finishing when the reply arrives; the tip dialog is then skipped.
		if(!isFinishing()){
			// 提现申请已提交，预计10分钟内到账
			showPopupTipDialog(this,findViewById(R.id.submit_start_id),
					"2",
					"关闭",
					"",
					"提现申请已提交，预计10分钟内到账!",true);
		}
	}
	
	/** 实名确认弹框 */
	public void showConfirmPopup(Context context, View parent,String money) {
		// The popup is 70% of the screen width, so 756 px on a 1080 px screen, centered over
		// parent with the window dimmed to half alpha; both buttons restore full alpha and dismiss
		// it.
		View pop_view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.withdraw_name_bound, null, false);
		pop_view.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int popupWidth = (int) (dm.widthPixels * 0.7);
		final PopupWindow popupWindow = new PopupWindow(pop_view, popupWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);

		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		
		RelativeLayout confirmLayout = (RelativeLayout) pop_view
				.findViewById(R.id.countersign_bound);
		confirmLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the same application as the direct path in onSubmitClick, then leaves the
				// screen without waiting for the reply.
				showDialog();
				fee = StringUtils2.toDouble(money);
				AsopWithdrawApplication withdraw = new AsopWithdrawApplication();
				withdraw.setRealName(realNameInput.getText().toString());
				withdraw.setMoney(money);
				withdraw.setUserId(userInfo.getId());
				withdraw.setStatus(AppConstants.twoValue);
				withdraw.setPayCount(payAccount);
				if(getIntent().getIntExtra("isweixin", 0)==1){
					withdraw.setSystemAccountType("2");
				}else{
					withdraw.setSystemAccountType("1");
				}
				submitWithdraw(withdraw);
				setBackgroundAlpha(1f);
				popupWindow.dismiss();
				gotoBack();
			}
		});
		RelativeLayout cancelLayout = (RelativeLayout) pop_view
				.findViewById(R.id.cancel_bound);
		cancelLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setBackgroundAlpha(1f);
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject so the annotated fields find their views,
		// and setupViews needs those fields, so it runs after injection.
		setContentView(R.layout.my_withdraw_deposit);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color),30);
		context = getApplicationContext();
		ViewUtils.inject(this);
		initInfo();
		titleText.setText("提现");
		setupViews();
		dialog=new LoadingDialog(this,"正在加载中",R.drawable.frame_daydayup);
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void processHttpResponse(ResponseInfo<String> result,String method) {
		dismissDialog();
		// A reply without an "error" key, or with any value other than "0", is a failure: 1000
		// starts an automatic login with an empty parameter map, and anything else shows the
		// generic error text.
		Map parseObject = JSON.parseObject(result.result);
		String code = "";
		if(parseObject.containsKey("error")){
			code = parseObject.get("error").toString();
		}
		if(StringUtils2.isEmpty(code) || !"0".equals(code)){
			if (1000 == StringUtils2.toInt(code)) {
				autoLoginForCheckSession(new HashMap<>());
			}else{
				toastForTip(getResources().getString(R.string.code500));
			}
			return ;
		}
		// 提现申请成功
		onWithdrawSuccess();
	}
	
	@Override
	protected void processOnFailure(HttpException arg0, String arg1,String method) {
		dismissDialog();
		toastForTip(getResources().getString(R.string.code500));
	}
}
