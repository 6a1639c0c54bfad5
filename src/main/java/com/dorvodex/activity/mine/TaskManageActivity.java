/*
 * Shows the tasks the logged-in user has published and lets the publisher settle a task or add
 * reward money to it. The list is first filled from a per-user disk cache, then from an encrypted,
 * paged POST request: loadTaskList feeds handleTaskListResponse, which feeds parseCachedTasks and
 * then refreshTaskListView. The shared refreshing and initialLoad flags decide whether a fetched
 * page replaces or is appended to taskList, whether it is written to the cache, and whether a
 * progress dialog appears. Adding money runs from showAddMoneyDialog through submitAddMoney,
 * sendAddReward and handleAddMoneyResponse, which may hand payment to Alipay on a worker thread
 * (reported back through payHandler) or to WeChat. The path ends in onAddRewardSuccess, and the
 * canSubmit flag blocks a second submission while one is in flight.
 */
package com.dorvodex.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.adapter.EmptyStateAdapter;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.detail.TaskDetailInteractActivity;
import com.dorvodex.activity.pay.ActivityPay;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.pay.PayResult;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 我发布的任务
 *
 */
public class TaskManageActivity extends HttpActivity {

	/**
	 * These views are injected by ButterKnife.bind in onCreate, so they are null until that call;
	 * setupRecyclerView and initData depend on it running first.
	 */
	@BindView(R.id.tv_base_middle)
	TextView tvBaseMiddle;
	@BindView(R.id.pcfl)
	PtrClassicFrameLayout mPtrClassicFrameLayout;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;

	/**
	 * Amount being added to a task, parsed from dialog text in submitAddMoney or bindPayWayViews.
	 * sendAddReward and onAddRewardSuccess read it later, so it must not change between a submit
	 * and its response.
	 */
	private double payAmount;
	/**
	 * Reset to 0.0 by sendAddReward before each request; handleAddMoneyResponse unboxes it, so it
	 * has to be set before that response is handled.
	 */
	private Double thirdPartyPrice;
	/**
	 * Set by the pay-way click handlers ("0" wallet, "1" Alipay row, "2" WeChat row);
	 * handleAddMoneyResponse treats "1" as Alipay and any other value as WeChat.
	 */
	private String payType;
	/**
	 * Task total before the add-on, saved by sendAddReward so a failure can restore it and a
	 * success can add payAmount to it.
	 */
	private Double originalPrice;
	private Double cachedAmount;

	/**
	 * True means the next fetched page replaces taskList (first load or pull-to-refresh); false
	 * means it is appended (load more).
	 */
	private boolean refreshing = true;
	private android.support.design.widget.BottomSheetDialog payWayDialog;

	/**
	 * what codes for payHandler; MSG_PAY_RESULT carries the raw Alipay result string in msg.obj.
	 */
	private static final int MSG_PAY_RESULT = 1;
	private static final int MSG_CHECK_RESULT = 2;

	private String lastNote;
	/**
	 * Task whose reward is being added, kept so the asynchronous Alipay result in payHandler can
	 * update the same object.
	 */
	private AsopTaskExt pendingTask;

	/**
	 * Context alias for the anonymous and inner classes below.
	 */
	private TaskManageActivity self = this;
	/**
	 * True while cached rows are on screen and the first network page has not replaced them yet;
	 * it suppresses the progress dialog in loadTaskList and the cache write in parseCachedTasks.
	 */
	private boolean initialLoad = true;
	private String publisherId;
	/**
	 * Rows bound by TaskManageAdapter; fetchedTasks holds only the last page parsed, and
	 * refreshTaskListView merges it into this list.
	 */
	private ArrayList<AsopTaskExt> taskList;
	private ArrayList<AsopTaskExt> fetchedTasks;
	/**
	 * Header/footer wrapper around TaskManageAdapter; refreshTaskListView swaps it for an
	 * empty-state adapter while there are no rows and back again once rows exist.
	 */
	private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapter;
	private AlertDialog.Builder settleDialogBuilder;
	/**
	 * Cleared when an add-reward request is sent and set again on failure, on success or when
	 * payment is handed off, so repeated taps during a request only show a toast.
	 */
	private boolean canSubmit = true;
	private IWXAPI wxApi;

	private static final String PAY_INFO_KEY = "GET_PAY_INFO";
	/* ------------------------- 类型 Tab_interact互动交友，distribute直接分发 ----------------- */
	public static final int TYPE_INTERACT = 7;
	public static final int TYPE_DISTRIBUTE = 8;

	/**
	 * ButterKnife.bind must run before setupRecyclerView and initData, because both touch the
	 * bound views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_manage);
		ButterKnife.bind(this);
		com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
		setupRecyclerView();
		initData();
	}

	private void setupRecyclerView() {
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// use a linear layout manager
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mLayoutManager);
	}

	/**
	 * publisherId is read before loadTaskList because the request filters on it, and the adapter
	 * is attached before loadCachedTasks because refreshTaskListView notifies it and compares the
	 * RecyclerView's adapter against it.
	 */
	private void initData() {
		publisherId = userInfo.getId();
		tvBaseMiddle.setText("发布的互动");

		taskList = new ArrayList<>();
		adapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(new TaskManageAdapter());
		mRecyclerView.setAdapter(adapter);
		loadCachedTasks();

		// Forces the first network page to replace whatever rows the cache put on screen.
		refreshing = true;
		// An empty pullType with orderTime 0.0 asks for the first page; "3|4" is the status filter
		// also used by pull-to-refresh.
		loadTaskList("", 0.0, "3|4");
	}

	/**
	 * Reads taskList directly, so every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	class TaskManageAdapter extends RecyclerView.Adapter {

		@Override
		public int getItemCount() {
			return taskList == null ? 0 : taskList.size();

		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holderRecy,
									 int position) {
			AsopTaskExt task = taskList.get(position);
			TaskViewHolder holder = (TaskViewHolder) holderRecy;
			// Texts and listeners are set on every bind because holders are recycled between rows.
			bindTaskItem(task, holder);
			bindItemClicks(task, holder);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
														  int viewType) {
			View view = LayoutInflater.from(self).inflate(
					R.layout.item_task_manage, parent, false);
			return new TaskViewHolder(view);

		}

		/**
		 * Looks up each row's child views once per inflated row instead of on every bind.
		 */
		class TaskViewHolder extends RecyclerView.ViewHolder {
			TextView lookText;
			TextView shareText;
			TextView takeText;
			LinearLayout taskLayout;
			TextView headText;
			TextView tagText;
			TextView wayText;
			ImageView labelImage;
			ImageView labelLittleImage;
			TextView addPayText;
			TextView completeText;
			LinearLayout productCheckLayout;

			public TaskViewHolder(View convertView) {
				super(convertView);
				lookText = (TextView) convertView
						.findViewById(R.id.tv_mission_look);
				shareText = (TextView) convertView
						.findViewById(R.id.tv_mission_share);
				takeText = (TextView) convertView
						.findViewById(R.id.tv_mission_take);
				taskLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_task);
				headText = (TextView) convertView
						.findViewById(R.id.tv_mission_head);
				tagText = (TextView) convertView
						.findViewById(R.id.tv_mission_tag);
				wayText = (TextView) convertView
						.findViewById(R.id.tv_mission_way);
				labelImage = (ImageView) convertView
						.findViewById(R.id.iv_task_label);
				labelLittleImage = (ImageView) convertView
						.findViewById(R.id.iv_task_label_little);
				addPayText = (TextView) convertView
						.findViewById(R.id.tv_add_pay);
				completeText = (TextView) convertView
						.findViewById(R.id.tv_task_complete);
				productCheckLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_product_check);
			}
		}
	}

	/**
	 * Null or negative amounts are clamped to 0 before display, so a task with a null allPrice
	 * shows "总额 0 U豆". rewardType chooses a U豆 or 积分 total, the status fields choose one of three
	 * button states, and the type switch picks icons and the remaining-amount text. Types 5, 6 and
	 * 7 overwrite tagText with the U豆 total whatever the rewardType is.
	 */
	private void bindTaskItem(final AsopTaskExt task, TaskManageAdapter.TaskViewHolder holder) {
		Double price = task.getPrice();
		String rewardType = task.getRewardType();
		Integer allScore = task.getAllScore();
		Double allPrice = task.getAllPrice();
		allPrice = allPrice == null || allPrice <= 0 ? 0 : allPrice;
		allScore = allScore == null || allScore <= 0 ? 0 : allScore;
		// Final copy so the click listeners below can capture it; intValue truncates, so 120.9 is
		// shown as 120.
		final Double allPriceValue = allPrice;

		if ("1".equals(rewardType) || "2".equals(rewardType)
				|| "6".equals(rewardType)) {
			holder.tagText.setText("总额 " + allPriceValue.intValue() + " U豆");
		} else if ("4".equals(rewardType) || "5".equals(rewardType)) {
			holder.tagText.setText("总额 " + allScore + "积分");
		}

		if (TextUtils.isEmpty(userInfo.getUserType())) {

		}

		// readSize is a string, so an empty or null value is shown as "0" instead.
		String readSize = task.getReadSize();
		if (!TextUtils.isEmpty(readSize)) {
			holder.lookText.setText(readSize);
		} else {
			holder.lookText.setText("0");
		}

		String title = task.getTitle();
		title = TextUtils.isEmpty(title) ? "" : title;
		final String settleTitle = title;

		holder.headText.setText(title);

		Integer shareSize = task.getShareSize();
		shareSize = shareSize == null || shareSize < 0 ? 0 : shareSize;
		holder.shareText.setText(shareSize + "");

		// A negative submitted count is shown as 0.
		int submittedNum = task.getSubmittedNum();
		int takeSize = submittedNum < 0 ? 0 : submittedNum;
		holder.takeText.setText(takeSize + "");

		Double shareLaveBasePrice = task.getShareBaseNumber();
		shareLaveBasePrice = shareLaveBasePrice == null
				|| shareLaveBasePrice < 0 ? 0 : shareLaveBasePrice;

		Double shareLeaveSize = task.getShareLeavePrice();
		shareLeaveSize = shareLeaveSize == null || shareLeaveSize < 0 ? 0
				: shareLeaveSize;
		// Remaining amount, captured by the settle listener and shown in the remaining text.
		final Double leavePrice = shareLeaveSize;
		final String status = task.getStatus();
		final String paid = task.getPaid();

		String type = task.getType();
		String isDisplayTaskSettlement = task.getIsDisplayTaskSettlement();
		// Checked first, so a task with status "4" and paid "2" shows as settled even when
		// isDisplayTaskSettlement is "1". settleTask sets paid to "2" after a successful settle.
		if (TextUtils.equals(status, "4") && TextUtils.equals(paid, "2")) {
			holder.completeText.setText("已结算");
			holder.completeText.setBackgroundColor(getResources().getColor(
					R.color.home_background_little));
			holder.addPayText.setBackgroundColor(getResources().getColor(
					R.color.home_background_little));
			holder.completeText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastUtils.showShortToast(TaskManageActivity.this,
							"任务已经结算");
				}
			});
			holder.addPayText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		} else if (TextUtils.equals(isDisplayTaskSettlement, "0")) {
			/* 任务进行中 */
			holder.completeText.setText("任务进行中");
			holder.completeText.setBackgroundColor(getResources().getColor(
					R.color.home_background_little));
			holder.addPayText.setBackgroundColor(getResources().getColor(
					R.color.main_yellow));

			holder.completeText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastUtils.showShortToast(TaskManageActivity.this,
							"任务尚未结束，无法结算");
				}
			});
			holder.addPayText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showAddMoneyDialog(task);
				}
			});
		} else if (TextUtils.equals(isDisplayTaskSettlement, "1")) {
			/* 显示结算 */
			holder.completeText.setText("结算");
			holder.completeText.setBackgroundColor(getResources().getColor(
					R.color.main_yellow));
			holder.addPayText.setBackgroundColor(getResources().getColor(
					R.color.home_background_little));

			holder.completeText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showSettleDialog(settleTitle, allPriceValue, leavePrice,
							task);
				}
			});
			holder.addPayText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}

		// Reset on every bind, because a recycled holder may still show the product-check layout
		// from a type "5" row.
		holder.wayText.setVisibility(View.VISIBLE);
		holder.productCheckLayout.setVisibility(View.GONE);
		// type must be non-null, since a switch on a null String throws NullPointerException.
		switch (type) {
			case "2":
				// Type "2" keeps the total text chosen from rewardType above and only sets icons
				// and the remaining amount.
				holder.labelImage.setImageResource(R.drawable.ic_home_others);
				holder.labelLittleImage
						.setImageResource(R.drawable.ic_home_others_little);
				holder.wayText.setText("剩余 " + leavePrice.intValue() + " U豆");
				holder.wayText.setTextColor(getResources().getColor(
						R.color.main_home_view));
				break;
			case "6":
				holder.labelImage
						.setImageResource(R.drawable.ic_home_distrobute);
				holder.labelLittleImage
						.setImageResource(R.drawable.ic_home_distrobute_litte);
				holder.tagText
						.setText("总额 " + allPriceValue.intValue() + " U豆");
				holder.wayText.setText("剩余 " + leavePrice.intValue() + " U豆");
				holder.wayText.setTextColor(getResources().getColor(
						R.color.main_home_view));
				break;
			case "5":
				holder.productCheckLayout.setVisibility(View.VISIBLE);
				holder.labelImage
						.setImageResource(R.drawable.ic_home_distrobute);
				holder.labelLittleImage
						.setImageResource(R.drawable.ic_home_distrobute_litte);
				holder.tagText
						.setText("总额 " + allPriceValue.intValue() + " U豆");
				holder.wayText.setText("剩余 " + leavePrice.intValue() + " U豆");
				holder.wayText.setTextColor(getResources().getColor(
						R.color.main_home_view));
				break;
			case "7":
				holder.labelImage.setImageResource(R.drawable.ic_home_interact);
				holder.labelLittleImage
						.setImageResource(R.drawable.ic_home_interact_little);
				holder.tagText
						.setText("总额 " + allPriceValue.intValue() + " U豆");
				holder.wayText.setText("剩余 " + leavePrice.intValue() + " U豆");
				holder.wayText.setTextColor(getResources().getColor(
						R.color.main_home_view));
				break;
			// Types "9" and "8" and the default case change only the icons.
			case "9":
				holder.labelImage.setImageResource(R.drawable.ic_home_interact);
				holder.labelLittleImage
						.setImageResource(R.drawable.ic_home_interact_little);
				break;
			case "8":
				holder.labelImage
						.setImageResource(R.drawable.ic_home_distrobute);
				holder.labelLittleImage
						.setImageResource(R.drawable.ic_home_distrobute_litte);
				break;
			default:
				holder.labelImage
						.setImageResource(R.drawable.ic_home_others);
				holder.labelLittleImage
						.setImageResource(R.drawable.ic_home_others_little);
				break;
		}

	}

	/**
	 * Only type "7" rows open a detail screen. The other types get an empty listener so a recycled
	 * holder does not keep a type "7" listener from an earlier row.
	 */
	private void bindItemClicks(final AsopTaskExt task, TaskManageAdapter.TaskViewHolder holder) {
		String type = task.getType();
		switch (type) {
			case "2":
				holder.taskLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				break;
			case "7":
				holder.taskLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The whole task object is put under the key "taskid", so AsopTaskExt must
						// be Serializable or Parcelable for this putExtra call to compile.
						Intent intent = new Intent(self,
								TaskDetailInteractActivity.class);
						intent.putExtra("taskid", task);
						startActivity(intent);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					}
				});
				break;
			default:
				holder.taskLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				break;
		}

		holder.productCheckLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * 显示结算对话框
	 *
	 * @param task
	 */
	private void showSettleDialog(final String title,
								  final Double allPriceValue, final Double leavePrice,
								  final AsopTaskExt task) {
		// A new builder is created on every call, even though it is kept in a field.
		settleDialogBuilder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.dialog_layout_text, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
		TextView tvMessageTitle = (TextView) view
				.findViewById(R.id.tv_message_title);

		tvTitle.setText("结算");
		// Both amounts are truncated by intValue, so a total of 300.0 and a remainder of 45.7 read
		// "总额 300 U豆   剩余 45 U豆".
		tvMessage.setText("总额 " + allPriceValue.intValue() + " U豆   剩余 "
				+ leavePrice.intValue() + " U豆");
		settleDialogBuilder.setView(view).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// settleTask only starts an asynchronous request, so the dialog closes
						// before the result arrives.
						settleTask(task, title);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * @param task
	 */
	private void settleTask(final AsopTaskExt task, final String title) {
		/* 任务Id */
		RequestParams params = new RequestParams();
		// The request carries taskId, source, a token when logged in, and the version field.
		params.addBodyParameter("taskId", task.getId());
		params.addBodyParameter("source", "android");
		if (isLogin())
			params.addBodyParameter("token", userInfo.getToken());
		final HttpUtils http = new HttpUtils();
		// Both callback paths that can follow dismiss this progress dialog.
		showDialog();
		params.addBodyParameter("ver", "2.3.0");
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_SETTLEMENT_URL,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissDialog();
						ToastUtils.showShortToast(getApplicationContext(),
								"网络错误");
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						dismissDialog();
						Map map = JSON.parseObject(info.result);
						String errorCode = "";
						if (map.containsKey("errorCode")) {
							// The code is stringified, so a numeric 0 and a string "0" in the
							// response both count as success.
							errorCode = map.get("errorCode").toString();
						}
						String errorMsg = "";
						if (map.containsKey("errorMsg")
								&& map.get("errorMsg") != null) {
							errorMsg = map.get("errorMsg").toString();
						}
						if (!TextUtils.isEmpty(errorCode)
								&& "0".equals(errorCode)) {
							ToastUtils.showShortToast(getApplicationContext(),
									"结算成功");
							// The task is marked as paid locally and the list redrawn, so
							// bindTaskItem shows the settled state without a refetch.
							task.setPaid("2");
							adapter.notifyDataSetChanged();
						} else if (TextUtils.equals(errorCode, "426")) {
							ToastUtils.showShortToast(getApplicationContext(),
									errorMsg);
						} else if (TextUtils.equals(task.getType(), "5")) {
							showPendingReviewDialog(title);
						}
					}
				});
	}

	/**
	 * 显示分发任务尚未审核提示对话框
	 *
	 * @param title
	 *            任务名称
	 */
	private void showPendingReviewDialog(final String title) {
		// Reuses the settle dialog layout, with the task title as the message title and a fixed
		// pending-review message.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.dialog_layout_text, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
		TextView tvMessageTitle = (TextView) view
				.findViewById(R.id.tv_message_title);

		tvTitle.setText("结算");
		tvMessageTitle.setText(title);
		tvMessage.setText("任务仍有待审核作品，请完成审核后结算");
		dialog.setView(view).setPositiveButton("好的",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * 添加金额
	 *
	 * @param task
	 */
	private void showAddMoneyDialog(final AsopTaskExt task) {
		AlertDialog.Builder addMoneyDialogBuilder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.dialog_add_money,
				null);
		// show() returns the dialog, which the confirm and cancel listeners need in order to
		// dismiss it.
		final AlertDialog dialog = addMoneyDialogBuilder.setView(view).show();
		final EditText etAddMoney = (EditText) view
				.findViewById(R.id.et_web_link);
		view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String addMoney = etAddMoney.getText().toString();
						if (TextUtils.isEmpty(addMoney)) {
							ToastUtils.showShortToast(TaskManageActivity.this,
									"请填写添加的报酬金额（U币）");

						} else if (StringUtils2.toDouble(addMoney) < 50) {
							ToastUtils.showShortToast(TaskManageActivity.this,
									"填写的追加金额要大于50 U币");

						} else {
							submitAddMoney(task, addMoney);
							dialog.dismiss();
						}
					}
				});
		view.findViewById(R.id.tv_dialog_web_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * @param task
	 * @param addMoney
	 */
	private void submitAddMoney(final AsopTaskExt task, final String addMoney) {
		// Compares the amount with the card balance, treating null as 0. With a balance of 30 and
		// an add-on of 50, the ActivityPay screen opens and nothing is sent. With a balance of
		// 100, sendAddReward runs if no request is pending.
		Double margin = userInfo.getCardBalance();

		Double canPayMoey = margin == null ? 0.0 : margin;
		// Double.parseDouble throws NumberFormatException on text it cannot parse, so the input
		// must be numeric by this point.
		payAmount = Double.parseDouble(addMoney);
		if (payAmount > canPayMoey) {
			startActivity(new Intent(this, ActivityPay.class));
		} else {
			if (canSubmit) {
				// Cleared before sending, so a second confirm during the request only shows the
				// toast.
				canSubmit = false;
				sendAddReward(task);
			} else {
				ToastUtils.showShortToast(getApplicationContext(), "追加的报酬已经提交");
			}
		}
	}

	/**
	 * @param req
	 *            微信支付的参数
	 */
	private void launchWechatPay(PayReq req) {
		// Resets the submit guard and the alert flag before handing off. wxApi must already exist,
		// and registerApp has to come before sendReq.
		canSubmit = true;
		App.isAlerting = false;
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		wxApi.sendReq(req);
	}

	/**
	 * 任务列表回调处理
	 *
	 * @param content
	 */
	private void handleTaskListResponse(String content) {
		// The envelope has an "error" code and an encrypted "content" string. On "0", the
		// decrypted JSON array goes to parseCachedTasks, and empty content clears the list. Any
		// other code leaves taskList and the refresh and load-more state as they are.
		dismissDialog();
		String error = "", cont = "";
		Map map = JSON.parseObject(content);
		if (map.containsKey("error")) {
			error = map.get("error").toString();
		}
		if (!TextUtils.isEmpty(error) && "0".equals(error)) {
			if (map.containsKey("content")) {
				cont = map.get("content").toString();
			}
			if (!TextUtils.isEmpty(cont)) {
				cont = CryptUtils.decrypt(cont);
				parseCachedTasks(cont);
			} else {
				clearTaskList();
			}
		}
	}

	/**
	 * 加载发布的任务列表
	 *
	 * @param loadType
	 * @param time
	 */
	private void loadTaskList(String loadType, double time, String status) {
		// A TreeMap keeps the keys sorted, so the JSON string that gets encrypted always lists
		// them in the same order.
		TreeMap<String, Object> condition = new TreeMap<>();
		condition.put("pullType", loadType);
		// Page size is 10. orderTime is the paging cursor: 0.0 for the first page, otherwise the
		// last row's order time passed in from loadMore.
		condition.put("contentNum", 10);

		// 任务类型
		condition.put("type", "7");
		condition.put("orderTime", time);
		condition.put("shopType", 1);
		condition.put("publisherId", publisherId);
		condition.put("status", status);
		String cont = JSON.toJSONString(condition);
		// The whole condition travels encrypted in one body parameter, and the list method is
		// chosen through a query-string parameter.
		cont = CryptUtils.encrypt(cont);

		RequestParams params = new RequestParams();
		params.addBodyParameter("condition", cont);
		params.addQueryStringParameter(AppConstants.methodKey,
				AppConstants.listKey);

		HttpUtils http = new HttpUtils();
		// No progress dialog while cached rows are already visible.
		if (!initialLoad)
			showDialog();
		if (isLogin())
			params.addBodyParameter("token", userInfo.getToken());
		params.addBodyParameter("ver", "2.3.0");
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissDialog();
						// On failure an empty page goes through refreshTaskListView, which stops
						// the refresh or load-more indicator; on a refresh it also empties the
						// list.
						clearTaskList();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						dismissDialog();
						String content = info.result;
						if (!TextUtils.isEmpty(content)) {
							handleTaskListResponse(content);
						}
					}
				});
	}

	/**
	 * @param content
	 * @param task
	 */
	private void handleAddMoneyResponse(final String content,
										final AsopTaskExt task) {
		// On errorCode "0" with non-empty data, the data is decrypted and, if thirdPartyPrice is
		// above 0, payment goes to Alipay when payType is "1" and to WeChat otherwise. Without
		// data or third-party amount, the add-on is applied at once. On any other code, the submit
		// guard is released and the task's total restored before an error message or re-login.
		String errorCode = "";
		Map map = JSON.parseObject(content);
		if (map.containsKey("errorCode")) {
			errorCode = map.get("errorCode").toString();
		}
		if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
			String data = "";
			if (map.containsKey("data") && map.get("data") != null) {
				data = map.get("data").toString();
			}
			if (!TextUtils.isEmpty(data)) {
				data = CryptUtils.decrypt(data);
				/* 第三方支付价格大于0 */
				if (thirdPartyPrice > 0) {
					if ("1".equals(payType)) {
						/* 支付宝支付 */
						startAlipay(data);

					} else {
						/* 微信支付 */
						canSubmit = true;
						App.isAlerting = false;
						wxApi = WXAPIFactory.createWXAPI(this, null);
						// The decrypted data is JSON whose fields are mapped straight onto the
						// WeChat PayReq.
						PayReq req = JSON.parseObject(data, PayReq.class);
						Log.e("Wechat", "微信支付错误码============== " + data);
						wxApi.registerApp("YOUR_WECHAT_APP_ID");
						wxApi.sendReq(req);
					}
				} else {
					onAddRewardSuccess(task);
				}

			} else {
				onAddRewardSuccess(task);
			}

		} else {
			canSubmit = true;
			// Undoes the overwrite made in sendAddReward, which set allPrice to the add-on amount
			// for the request body.
			task.setAllPrice(originalPrice);

			if ("403".equals(errorCode)) {

				toastForTip(getResources().getString(R.string.code403));
			} else if (1000 == StringUtils2.toInt(errorCode)) {
				// Code 1000 is matched numerically and calls autoLoginForCheckSession with an
				// empty map instead of showing a toast.
				autoLoginForCheckSession(new HashMap<>());
			} else {
				toastForTip(getResources().getString(R.string.code500));
			}
		}
	}

	/**
	 * 添加报酬提交服务器
	 *
	 * @param task
	 */
	private void sendAddReward(final AsopTaskExt task) {
		// Mutates the task itself before serializing it. With allPrice 200 and an add-on of 60,
		// the request carries allPrice 60 and walletPrice 60, and originalPrice keeps 200. A
		// failure restores 200, while onAddRewardSuccess sets 260.
		RequestParams params = new RequestParams();
		/* 任务提交 */

		task.setPublisherId(userInfo.getId());

		/* 追加报酬金额 */
		originalPrice = task.getAllPrice();
		// A null or negative total becomes 0, so the later sum and the restore both have a defined
		// value.
		originalPrice = originalPrice == null || originalPrice < 0 ? 0
				: originalPrice.doubleValue();
		task.setAllPrice(payAmount);
		// Saved for payHandler, which applies the add-on after an asynchronous Alipay result.
		pendingTask = task;
		task.setWalletPrice(payAmount);
		task.setThirdpartyPrice(0.0);
		thirdPartyPrice = 0.0;

		// The task is sent as plain JSON, unlike the list condition, which is encrypted.
		params.addBodyParameter("task", JSON.toJSONString(task));
		params.addBodyParameter("source", "android");
		if (isLogin())
			params.addBodyParameter("token", userInfo.getToken());
		HttpUtils http = new HttpUtils();
		showDialog();
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.ADD_TASK_PAY_URL,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Releases the guard and restores the total so the user can retry.
						dismissDialog();
						canSubmit = true;
						task.setAllPrice(originalPrice);
						ToastUtils.showShortToast(getApplicationContext(),
								"网络错误");

					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						dismissDialog();
						handleAddMoneyResponse(info.result, task);
					}
				});

	}

	/**
	 * 报酬追加成功
	 *
	 * @param task
	 */
	private void onAddRewardSuccess(AsopTaskExt task) {
		// The new total is originalPrice plus payAmount, passed to StringUtils2.addAmounts as
		// strings. For example, "200.0" and "60.0" give 260.0, which the redrawn row then shows.
		task.setAllPrice(StringUtils2
				.addAmounts(false, originalPrice + "", payAmount + "")
				.doubleValue());
		adapter.notifyDataSetChanged();
		canSubmit = true;
		ToastUtils.showShortToast(getApplicationContext(), "追加报酬成功");
	}

	/**
	 * 显示支付方式对话框
	 *
	 * @param task
	 * @param amount
	 */
	private void showPayWayDialog(final AsopTaskExt task, String amount) {
		// The sheet is kept in a field so its back button and onResume can dismiss it.
		payWayDialog = new android.support.design.widget.BottomSheetDialog(this);
		View view = getLayoutInflater().inflate(
				R.layout.dialog_publish_pay_way, null);
		bindPayWayViews(view, task, amount);
		payWayDialog.setContentView(view);
		payWayDialog.show();
	}

	/**
	 * Compares the amount with userInfo.getBalance(), not the card balance used in submitAddMoney.
	 * With a balance of 30 and an amount of 50, the wallet icon is marked failed, the WeChat icon
	 * marked selected, and payType set to "1". With a balance of 100, the wallet is selected and
	 * payType is "0".
	 */
	private void bindPayWayViews(View view, final AsopTaskExt task,
								 String amount) {
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvEachPrice = (TextView) view.findViewById(R.id.tv_eache_share);
		TextView tvTimes = (TextView) view.findViewById(R.id.tv_times);
		TextView tvPayMoney = (TextView) view.findViewById(R.id.tv_pay_money);
		final TextView tvMyMoney = (TextView) view.findViewById(R.id.tv_my_money);
		final ImageView ivWallet = (ImageView) view
				.findViewById(R.id.radio_wallet);
		final ImageView ivAlipay = (ImageView) view
				.findViewById(R.id.radio_alipay);
		final ImageView ivWxPay = (ImageView) view
				.findViewById(R.id.radio_wxpay);

		// Reset each time a sheet is built so the new sheet's submit button works.
		canSubmit = true;
		tvTitle.setText(task.getTitle());
		tvEachPrice.setText("追加金额");

		tvTimes.setText("¥" + amount);
		tvPayMoney.setText("共¥" + amount);
		tvTimes.setTextColor(getResources().getColor(R.color.task_money_color));
		tvPayMoney.setTextColor(getResources()
				.getColor(R.color.task_money_color));

		Double walletBalance = userInfo.getBalance();
		// Overwrites the shared payAmount from the string, which Double.parseDouble must be able
		// to parse.
		payAmount = Double.parseDouble(amount);
		walletBalance = walletBalance == null || walletBalance < 0 ? 0
				: walletBalance;
		// Final snapshot captured by the row listeners; it does not follow later balance changes
		// while the sheet is open.
		final Double walletBalancePrice = walletBalance.doubleValue();
		if (payAmount > walletBalancePrice) {
			/* 余额不足 */
			tvMyMoney.setText("余额 ¥" + walletBalancePrice);
			ivWallet.setImageResource(R.drawable.ic_select_fail);
			ivWxPay.setImageResource(R.drawable.ic_select_success);
			ivAlipay.setImageResource(R.drawable.ic_select);
			payType = "1";
		} else {
			tvMyMoney.setText("余额 ¥" + walletBalancePrice + " 支付 ¥" + payAmount);
			ivWallet.setImageResource(R.drawable.ic_select_success);
			ivWxPay.setImageResource(R.drawable.ic_select);
			ivAlipay.setImageResource(R.drawable.ic_select);
			payType = "0";
		}

		view.findViewById(R.id.tv_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						payWayDialog.dismiss();
					}
				});

		view.findViewById(R.id.rl_wallet).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ivAlipay.setImageResource(R.drawable.ic_select);
						// The wallet row treats only an amount above the balance as not enough, so
						// 50 against a balance of 50 keeps the wallet selectable.
						if (payAmount > walletBalancePrice) {
							/* 余额不足 */
							tvMyMoney.setText("余额 ¥" + walletBalancePrice);
							ivWallet.setImageResource(R.drawable.ic_select_fail);
							ivWxPay.setImageResource(R.drawable.ic_select_success);
							payType = "2";
						} else {
							tvMyMoney.setText("余额 ¥" + walletBalancePrice + " 支付 ¥"
									+ payAmount);
							ivWallet.setImageResource(R.drawable.ic_select_success);
							ivWxPay.setImageResource(R.drawable.ic_select);
							payType = "0";
						}
					}
				});

		view.findViewById(R.id.rl_alipay).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ivWxPay.setImageResource(R.drawable.ic_select);
						ivAlipay.setImageResource(R.drawable.ic_select_success);
						payType = "1";

						// Here an amount equal to the balance counts as not enough, so 50 against
						// 50 marks the wallet icon failed.
						if (payAmount >= walletBalancePrice) {
							/* 余额不足 */
							tvMyMoney.setText("余额 ¥" + walletBalancePrice);
							ivWallet.setImageResource(R.drawable.ic_select_fail);
						} else {
							tvMyMoney.setText("余额 ¥" + walletBalancePrice + " 支付 ¥"
									+ payAmount);
							ivWallet.setImageResource(R.drawable.ic_select);
						}
					}
				});

		view.findViewById(R.id.rl_weixin).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ivWxPay.setImageResource(R.drawable.ic_select_success);
						ivAlipay.setImageResource(R.drawable.ic_select);
						payType = "2";

						if (payAmount >= walletBalancePrice) {
							/* 余额不足 */
							tvMyMoney.setText("余额 ¥" + walletBalancePrice);
							ivWallet.setImageResource(R.drawable.ic_select_fail);
						} else {
							tvMyMoney.setText("余额 ¥" + walletBalancePrice + " 支付 ¥"
									+ payAmount);
							ivWallet.setImageResource(R.drawable.ic_select);
						}
					}
				});

		view.findViewById(R.id.bt_publish_submit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same guard as submitAddMoney. payType is not sent here; it is read later
						// by handleAddMoneyResponse.
						if (canSubmit) {
							canSubmit = false;
							sendAddReward(task);
						} else {
							ToastUtils.showShortToast(getApplicationContext(),
									"追加的报酬已经提交");
						}
					}
				});
	}

	/**
	 * 解析并缓存任务列表数据
	 *
	 * @param content
	 *            任务数据
	 */
	private void parseCachedTasks(String content) {
		// The decrypted JSON is cached per user id for 604800 seconds (7 × 86400). Only a refresh
		// outside the initial load is written, so load-more pages and the first network reply
		// after a cache hit are not cached.
		content = TextUtils.isEmpty(content) ? "" : content;
		if (refreshing && !initialLoad) {
			// 缓存七天
			mACache.put("task_manage_cache" + userInfo.getId(), content,
					604800);
		}

		fetchedTasks = (ArrayList<AsopTaskExt>) JSON.parseArray(content,
				AsopTaskExt.class);
		// A null parse result becomes an empty list so refreshTaskListView can call size() on it.
		fetchedTasks = fetchedTasks == null ? new ArrayList<AsopTaskExt>()
				: fetchedTasks;
		refreshTaskListView();
	}

	/**
	 * 加载缓存的任务列表数据
	 */
	private void loadCachedTasks() {
		// Runs before the first network load. With cached data, rows appear at once and
		// initialLoad is set back to true after parseCachedTasks cleared it, so the network reply
		// replaces them without a dialog. Without cached data, the first load shows a dialog and
		// is cached.
		String cachedTasks = mACache.getAsString("task_manage_cache" + userInfo.getId());
		if (!TextUtils.isEmpty(cachedTasks)) {
			parseCachedTasks(cachedTasks);
			initialLoad = true;
		} else {
			initialLoad = false;
		}
	}

	/**
	 * 清空任务列表数据并更新界面
	 */
	private void clearTaskList() {
		// Sends an empty page through the normal path so the indicators stop and the empty state
		// can appear.
		fetchedTasks = new ArrayList<>();
		refreshTaskListView();
	}

	/**
	 * 刷新任务列表界面
	 */
	private void refreshTaskListView() {
		// A refresh replaces taskList with the page; a load-more appends it. After an initial
		// load, refreshing stays true so the network reply that follows still replaces the cached
		// rows. Otherwise both flags drop to false.
		if (refreshing) {
			taskList.clear();
			taskList.addAll(fetchedTasks);
			adapter.notifyDataSetChanged(); // 通知适配器数据发生改变
			mPtrClassicFrameLayout.refreshComplete(); // 刷新完成
			mPtrClassicFrameLayout.setLoadMoreEnable(true); // 重新开启加载更多
			if (initialLoad) {
				refreshing = true;
				initialLoad = false;

			} else {
				initialLoad = false;
				refreshing = false;
			}
		} else {
			refreshing = false;
			mPtrClassicFrameLayout.loadMoreComplete(true); // 加载更多已完成
			mPtrClassicFrameLayout.setLoadMoreEnable(true);

			// An empty load-more page leaves the list untouched.
			if (fetchedTasks.size() != 0) {
				taskList.addAll(fetchedTasks); // 加载更多时在原数据后追加
				adapter.notifyDataSetChanged();
			}
		}
		// The empty-state adapter is used only when both the list and the page are empty. The real
		// adapter is put back, by identity comparison, once rows exist again.
		if (taskList != null && taskList.size() == 0
				&& fetchedTasks.size() == 0) {
			com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF emptyAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(new EmptyStateAdapter(self));
			mRecyclerView.setAdapter(emptyAdapter);
		} else if (mRecyclerView.getAdapter() != adapter) {
			mRecyclerView.setAdapter(adapter);
		}
		// Both listeners are registered again on every call, replacing the previous ones, so they
		// exist only after the first refreshTaskListView.
		mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshing = true;
				loadTaskList("", 0.0, "3|4");
			}
		});
		mPtrClassicFrameLayout.setOnLoadMoreListener(new com.chanven.lib.cptr.loadmore.OnLoadMoreListener() {

			@Override
			public void loadMore() {
				String status = "";
				double mTime = 0.0;
				// The cursor is the last row's orderTime and status. If that row has status "4",
				// the next page asks only for status "4"; otherwise it asks for "3|4" with the
				// same orderTime.
				if (taskList.size() > 0 && fetchedTasks.size() > 0) {
					mTime = taskList.get(taskList.size() - 1).getOrderTime();
					status = taskList.get(taskList.size() - 1).getStatus();
					status = TextUtils.isEmpty(status) ? "" : status;
					refreshing = false;
					if ("4".equals(status)) {
						loadTaskList("up", mTime, "4");
					} else {
						loadTaskList("up", mTime, "3|4");
					}
				} else {
					// With nothing to page from, an empty page goes through refreshTaskListView
					// just to complete the load-more state.
					fetchedTasks = new ArrayList<>();
					refreshTaskListView();
				}
			}
		});

	}

	@OnClick(R.id.iv_base_back)
	public void onClick() {
		this.finish();
	}

	/**
	 * Created during construction on the main thread, so messages from the Alipay worker thread
	 * are handled there, where views and toasts can be touched.
	 */
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			switch (msg.what) {
				case MSG_PAY_RESULT:
					dismissDialog();
					PayResult payResult = new PayResult((String) msg.obj);
					String resultStatus = payResult.getResultStatus();
					// resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						ToastUtils.showShortToast(TaskManageActivity.this,
								"支付成功");
						// pendingTask was set in sendAddReward, and this applies the add-on to
						// that object.
						onAddRewardSuccess(pendingTask);
					} else {
						// Any non-success result releases the guard so the user can submit again.
						canSubmit = true;
						// "8000"代表支付结果确认中
						if (TextUtils.equals(resultStatus, "8000")) {
							ToastUtils.showShortToast(TaskManageActivity.this,
									"支付结果确认中");
						} else {
							// 其他值为支付失败
							ToastUtils.showShortToast(TaskManageActivity.this,
									"支付失败");
						}
					}
					break;
				case MSG_CHECK_RESULT:
					ToastUtils.showShortToast(TaskManageActivity.this,
							"检查结果为：" + msg.obj);
					break;
				default:
					break;
			}
		};
	};

	/**
	 * 启动支付宝付款
	 *
	 * @param info
	 *            签定的支付宝信息
	 */
	private void startAlipay(final String info) {
		// PayTask.pay blocks until the payment finishes, so it runs on a new thread and posts its
		// result string to payHandler.
		final Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(TaskManageActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(info);

				Message msg = new Message();
				msg.what = MSG_PAY_RESULT;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};

		// 在子线程中执行支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pay results still queued, so they are not handled after the activity is
		// destroyed.
		payHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes any pay-way sheet left open whenever the activity comes back to the foreground.
		if (payWayDialog != null)
			payWayDialog.dismiss();
	}
}
