/*
 * Lists the user's withdrawal records, ten per request, in a pull-to-refresh list. requestRecords
 * posts the query, parseRecords decrypts the "data" payload into records, and refreshList either
 * replaces recordList with that page while isRefreshing is true or appends it and scrolls back
 * near lastPosition. Pull-down reloads from the start; pull-up asks for the page after the
 * createTime of the last loaded record.
 */
package com.dorvodex.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.adapter.CommonAdapter;
import com.dorvodex.adapter.ViewHolder;
import com.dorvodex.bean.AccountTransVo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WithdrawRecordActivity extends HttpActivity implements
		View.OnClickListener {
	private LinearLayout emptyLayout;
	/**
	 * Backs the adapter and grows with each appended page, while records holds only the page just
	 * received.
	 */
	private ArrayList<AccountTransVo> recordList;
	private int lastPosition;
	private CommonAdapter<AccountTransVo> adapter;
	/**
	 * Starts true so the first response builds the adapter instead of appending.
	 */
	public boolean isRefreshing = true;
	private List<AccountTransVo> records;

	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
		mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
		mIvLeft.setOnClickListener(WithdrawRecordActivity.this);
		mTvRight = (TextView) findViewById(R.id.tv_base_right);
		mTvRight.setOnClickListener(WithdrawRecordActivity.this);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);

		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setDivider(this.getResources().getDrawable(R.color.detail_view));
		mListView.setDividerHeight(DensityUtils.dip2px(context, 0.5f));
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, WithdrawRecordActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The token is sent only when logged in; an empty pullType and createTime ask for the first
	 * page.
	 */
	private void requestRecords(String pullType, String createTime) {
		RequestParams params = new RequestParams();
		if (isLogin()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		params.addBodyParameter("pullType", pullType);
		params.addBodyParameter("size", "10");
		params.addBodyParameter("createTime", createTime);
		showDialog();
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				ApiConfig.FIND_WITHDRAW_FOR_USER_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissDialog();
						// A failed first load still runs an empty page through refreshList, so the
						// empty view and the refresh listener get set; later failures only stop
						// the spinner.
						if (recordList == null) {
							records = new ArrayList<AccountTransVo>();
							refreshList();
						} else {
							mPullRefreshListView.onRefreshComplete();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						dismissDialog();
						String result = arg0.result;
						parseRecords(result);
					}
				});
	}

	// 初始化加载数据
	private void loadInitialData() {
		mTvMiddle.setText("提现记录");
		requestRecords("", "");
	}

	private void refreshList() {
		// 判断是否是刷新
		if (isRefreshing) {
			recordList = new ArrayList<AccountTransVo>();
			recordList.addAll(records);
			setupAdapter();
			isRefreshing = false;
		} else {
			// An empty page in append mode changes nothing, so the list keeps its place.
			if (records.size() != 0) {
				recordList.addAll(records);
				adapter.notifyDataSetChanged();
				isRefreshing = false;
				// Runs after the adapter update and selects the row after lastPosition, clamped to
				// the list: with lastPosition 7 and 20 rows row 8 is selected, and with no rows
				// row 0.
				mListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mListView.requestFocusFromTouch();
						int position = lastPosition + 1;
						if (position > recordList.size() - 1) {
							position = recordList.size() - 1;
						}
						if (position < 0) {
							position = 0;
						}
						mListView.setSelection(position);
					}
				}, 1L);
			}
		}
		mPullRefreshListView.onRefreshComplete();
		// Only an empty list gets the empty view. The refresh listener below is registered on
		// every call, so pulls act only after the first response.
		if (recordList.size() == 0) {
			mPullRefreshListView.setEmptyView(emptyLayout);
		}
		// 刷新监听
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// 顶部刷新
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						isRefreshing = true;
						requestRecords("", "");
					}

					// 底部加载
					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						isRefreshing = false;
						// With no records yet, a pull-up falls back to a first-page request whose
						// page is appended to the empty list.
						if (recordList.size() > 0) {
							lastPosition = mPullRefreshListView
									.getFirstVisiblePosition();
							String createTime = recordList.get(
									recordList.size() - 1).getCreateTime();
							requestRecords("up", createTime);
						}
						// 有数据再次加载，没有数据就刷新
						else if (recordList.size() == 0) {
							requestRecords("", "");
						}
					}
				});
	}

	private void setupAdapter() {
		adapter = new CommonAdapter<AccountTransVo>(context,
				recordList, R.layout.donate_integral_item) {
			@Override
			public void convert(ViewHolder helper, AccountTransVo item,
					int position) {
				bindItem(helper, item, position);
			}

			public void bindItem(ViewHolder helper, AccountTransVo item,
					int position) {
				if (item != null) {
					String dateStr = DateUtils
							.formatTime(item.getCreateTime());
					helper.setText(R.id.tv_di_time, dateStr);
					String des="";
					// A missing amount shows as 0 and a negative one as "提现0元"; 12.5 reads
					// "提现12.5元".
					Double recordNum = item.getAmount();
					if(recordNum == null){
						recordNum = 0.0;
					}
					if(recordNum<0){
						des = "提现0元";
					}else{
						des = "提现"+recordNum+"元";
					}
					helper.setText(R.id.tv_di_des, des);
					String transStatus = item.getTransStatus();
					if(transStatus == null){
						transStatus = "";
					}
					// Codes "0" to "4" map to fixed labels; null or any other code reads as
					// processing.
					switch (transStatus) {
					case "0":
						transStatus = "提现失败";
						break;
					case "1":
						transStatus = "处理中";
						break;
					case "2":
						transStatus = "提现成功";
						break;
					case "3":
						transStatus = "审核完成，支付中";
						break;
					case "4":
						transStatus = "提现驳回";
						break;
					default:
						transStatus = "处理中";
						break;
					}
					helper.setText(R.id.tv_di_integral, transStatus);
				}
			}
		};
		mPullRefreshListView.setAdapter(adapter);
	}

	protected void parseRecords(String jsonStr) {
		Map parseObject = JSON.parseObject(jsonStr);
		String errorCode = "";
		if(parseObject.containsKey("errorCode")){
			errorCode = parseObject.get("errorCode").toString();
		}
		// A missing or non-"0" errorCode, like an empty "data" value below, becomes an empty page
		// so the list still finishes refreshing.
		if(StringUtils2.isEmpty(errorCode) || !"0".equals(errorCode)){
			records = new ArrayList<AccountTransVo>();
			refreshList();
			return ;
		}
		String result = "";
		if(parseObject.containsKey("data")){
			result = parseObject.get("data").toString();
		}
		if(StringUtils2.isEmpty(result)){
			records = new ArrayList<AccountTransVo>();
			refreshList();
			return ;
		}
		// The "data" string is decrypted with CryptUtils before being parsed as a JSON array of
		// AccountTransVo.
		String decryptString = CryptUtils.decrypt(result);
		records = JSON.parseArray(decryptString,AccountTransVo.class);
		refreshList();
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow acts; the right text view is registered as well but falls to the
		// default branch.
		switch (v.getId()) {
		case R.id.iv_base_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_integral);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color),30);
		// initViews must run first because loadInitialData writes the title into mTvMiddle.
		initViews();
		loadInitialData();
	}

}
