/*
 * Shows the signed-in user's collected tasks as a pull-to-refresh list that loads ten rows per
 * request. On creation it draws any cached copy of the list, then asks the server for the newest
 * page. Each reply passes from processHttpResponse through handleResponse, which decrypts it, into
 * parseTasks and refreshList. The isRefresh flag decides whether refreshList replaces the rows or
 * appends to them, and firstLoad keeps the opening request silent and out of the cache. Load-more
 * takes its cursor from the last row in tasks, the same list the adapter draws.
 */
package com.dorvodex.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopNice;
import com.obsator.cms6.dbtask.exchange.common.ConditionNice;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.dorvodex.R;
import com.dorvodex.activity.base.PullRefreshFragement;
import com.dorvodex.activity.detail.TaskDetailInteractActivity;
import com.dorvodex.adapter.EmptyStateAdapter;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.CacheManager;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.view.CircleImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeCollectTaskFragment extends PullRefreshFragement {

	private View rootView;

	@BindView(R.id.rv_ts)
	RecyclerView mRecyclerView;

	@BindView(R.id.pcfl)
	PtrClassicFrameLayout mPtrClassicFrameLayout;

	/**
	 * Wraps TaskAdapter; refreshList swaps it for an empty-state adapter when there are no rows
	 * and puts it back once rows arrive.
	 */
	private RecyclerAdapterWithHF adapter;

	/**
	 * Holds the last cached decrypted list under the key my_collect_task, so the next opening can
	 * draw rows before the network answers.
	 */
	private CacheManager dataCache;

	private Activity activity;

	/**
	 * Rows the adapter draws. initData replaces this list before it creates the adapter. After
	 * that it is only cleared and refilled in place, so TaskAdapter keeps reading the same object.
	 */
	private List<AsopTaskExt> tasks = new ArrayList<AsopTaskExt>();

	/**
	 * Id of the last row at the most recent load-more, sent as the paging cursor with every
	 * request; empty until the first load-more.
	 */
	private String lastId = "";
	boolean loadingMore = false;
	/**
	 * True when the next reply should replace the rows (first load or pull-down), false when it
	 * should be appended (load-more).
	 */
	boolean isRefresh = true;
	/**
	 * Stays true until refreshList has drawn a network reply. While it is set, requests show no
	 * loading dialog and replies are not cached.
	 */
	private boolean firstLoad = true;

	public static final int DEFAULT_PAGE_TYPE = 2;

	/**
	 * Rows parsed from the latest reply or cache read; refreshList copies them into tasks and
	 * checks their count for the empty state.
	 */
	private ArrayList<AsopTaskExt> newTasks;

	/**
	 * 设置RecyclerView各项属性
	 */
	private void initRecyclerView() {
		// The dialog field belongs to the base class; requestTasks shows it and the response
		// handlers dismiss it.
		dialog = new LoadingDialog(getActivity(), "正在加载中", R.drawable.frame_daydayup);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// 关联RecyclerView的LayoutManager
		LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
	}

	/**
	 * ButterKnife.bind must run before initRecyclerView, which uses the injected mRecyclerView.
	 * activity and dataCache are set first because initData reads both.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_publish_task, container, false);
		ButterKnife.bind(this, rootView);
		activity = getActivity();
		dataCache = CacheManager.getInstance(activity);
		initRecyclerView();
		initData();
		return rootView;
	}

	/**
	 * Sends the condition as JSON to the task endpoint with method listCollected and login
	 * required; the answer arrives in processHttpResponse or processOnFailure.
	 */
	private void requestTasks(ConditionNice<AsopNice> condition, String method) {
		String conditionJsonString = JSON.toJSONString(condition);

		// 拼接Url地址
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setHttpUrl(ApiConfig.TASK_URL);
		httpRequestBean.setMethod("listCollected");
		httpRequestBean.setCondition(conditionJsonString);
		httpRequestBean.setConditionName("condition");
		httpRequestBean.setLogin(true);
		this.httpRequest(httpRequestBean, "searchTaskList");

		// The opening request shows no dialog; later pull-downs and load-mores show one until a
		// response handler dismisses it.
		if (!firstLoad) {
			this.showDialog();
		}
	}

	/**
	 * Draws tasks with the item_home_task row and hands each binding to bindTaskItem, so the
	 * adapter keeps no state of its own.
	 */
	class TaskAdapter extends RecyclerView.Adapter {

		@Override
		public int getItemCount() {
			return tasks == null ? 0 : tasks.size();
		}

		@Override
		public void onBindViewHolder(final android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
			final AsopTaskExt task = tasks.get(position);
			final TaskViewHolder tHolder = (TaskViewHolder) holder;
			bindTaskItem(task, tHolder);
		}

		@Override
		public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// 实例化展示的View
			View v = LayoutInflater.from(activity).inflate(R.layout.item_home_task, parent, false);
			// 实例化ViewHolder
			return new TaskViewHolder(v);
		}
	}

	// 首页任务Item
	private void bindTaskItem(final AsopTaskExt task, TaskViewHolder tHolder) {

		// Missing or negative counts and amounts are shown as 0. Text fields are overwritten on
		// each call because RecyclerView reuses the holder for other rows.
		Double allPrice = task.getAllPrice();
		task.getPrice();
		String rewardType = task.getRewardType();
		Integer allScore = task.getAllScore();

		// allMoney feeds the U豆 total and allPoints the points total. For example, allPrice 12.7
		// later shows as "总额 12 U豆" because the label casts it to int and drops the fraction.
		final double allMoney = allPrice == null || allPrice.doubleValue() <= 0 ? 0 : allPrice.doubleValue();
		final int allPoints = allScore == null || allScore.intValue() <= 0 ? 0 : allScore.intValue();

		String publisherType = task.getPublisherType();
		// An empty publisher type is treated as "3", which gets the blue VIP icon. "1" and "2" get
		// the yellow one, and any other value leaves the icon as it was.
		switch (TextUtils.isEmpty(publisherType) ? "3" : publisherType) {
		case "1":
		case "2":
			tHolder.blueVipIcon.setImageResource(R.drawable.ic_yellow_vip);
			break;
		case "3":
			tHolder.blueVipIcon.setImageResource(R.drawable.ic_blue_vip);
			break;
		default:
			break;

		}

		final String rc = task.getReadSize();
		if (!TextUtils.isEmpty(rc)) {
			tHolder.readCount.setText(rc);
		} else {
			tHolder.readCount.setText("0");
		}
		String headerline = task.getTitle();
		if (TextUtils.isEmpty(headerline)) {
			headerline = "";
		}
		tHolder.headline.setText(headerline);
		Integer shareCounts = task.getShareSize();
		if (shareCounts == null || shareCounts.intValue() < 0) {
			shareCounts = 0;
		}
		tHolder.shareCount.setText(shareCounts + "");
		int takeCounts = task.getSubmittedNum();
		if (takeCounts < 0) {
			takeCounts = 0;
		}
		tHolder.takeCount.setText(takeCounts + "");

		String username = task.getPublisher();
		if (TextUtils.isEmpty(username)) {
			username = "";
		}

		tHolder.username.setText(username);
		String avatarUrl = task.getPublisherAvatar();
		// An empty URL requests no image, so the avatar view keeps what it showed before.
		if (StringUtils2.isNotEmpty(avatarUrl)) {
			bitmapUtils.display(tHolder.avatar, avatarUrl);
		}

		// shareBase is the per-share or per-click amount shown for types 5 and 6; leaveTakeNumber
		// is the remaining count shown beside it.
		Double shareBaseNumber = task.getShareBaseNumber();
		final double shareBase = shareBaseNumber == null
				|| shareBaseNumber.doubleValue() < 0 ? 0 : shareBaseNumber.doubleValue();
		Integer leaveTakeNumbers = task.getLeaveDistributeCounts();
		final int leaveTakeNumber = leaveTakeNumbers == null || leaveTakeNumbers.intValue() < 0 ? 0 : leaveTakeNumbers.intValue();

		final String status = task.getStatus();
		final String type = task.getType();

		// Opens the detail screen with a zoom transition and passes the whole task object under
		// the key taskid, not just its id.
		tHolder.container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, TaskDetailInteractActivity.class);
				intent.putExtra("taskid", task);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});

		// Reward types 1, 2 and 6 show the money total, and 4 and 5 show the points total. Any
		// other reward type leaves tag as the holder last showed it. Task types 5 and 6 overwrite
		// it below.
		if ("1".equals(rewardType) || "2".equals(rewardType) || "6".equals(rewardType)) {
			tHolder.tag.setText("总额 " + (int)allMoney + " U豆");
		}

		if ("4".equals(rewardType) ||
				"5".equals(rewardType)
				) {
			tHolder.tag.setText("总额 " + allPoints + "积分");
		}
		// Reset before the switch because holders are reused and types "2" and "7" may have hidden
		// this view, and types "5" and "6" filled it, for an earlier row.
		tHolder.way.setVisibility(View.VISIBLE);
		tHolder.way.setText("");

		// Type picks the label icons and the status line. Status 4 or 5 shows 已结束 for types 2, 5,
		// 6 and 7. Otherwise types 5 and 6 show the remaining count (3 left gives 剩余3次), 2 and 7
		// hide the line, and 8, 9 and any other type keep it empty.
		switch (type) {
		case "2":
			tHolder.labelIcon.setImageResource(R.drawable.ic_home_others);
			tHolder.labelIconSmall.setImageResource(R.drawable.ic_home_others_little);
			if ("4".equals(status) || "5".equals(status)) {
				tHolder.way.setText("已结束");
				tHolder.way.setTextColor(getResources().getColor(R.color.main_home_view));
			} else {
				tHolder.way.setVisibility(View.GONE);
			}
			break;
		case "9":
			tHolder.labelIcon.setImageResource(R.drawable.ic_home_interact);
			tHolder.labelIconSmall.setImageResource(R.drawable.ic_home_interact_little);

			break;
		case "8":
			tHolder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
			tHolder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);

			break;
		// Type 5 replaces the total with the per-share amount, so shareBase 0.5 gives "每次 ¥0.5";
		// type 6 below does the same with per-click wording.
		case "5":
			tHolder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
			tHolder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
			tHolder.tag.setText("每次 ¥" + shareBase);
			if ("4".equals(status) || "5".equals(status)) {
				tHolder.way.setText("已结束");
				tHolder.way.setTextColor(getResources().getColor(R.color.main_home_view));
			} else {
				tHolder.way.setText("剩余" + leaveTakeNumber + "次");
				tHolder.way.setTextColor(getResources().getColor(R.color.task_money_color));
			}
			break;
		case "6":
			tHolder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
			tHolder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
			tHolder.tag.setText("每次点击 ¥" + shareBase);
			if ("4".equals(status) || "5".equals(status)) {
				tHolder.way.setText("已结束");
				tHolder.way.setTextColor(getResources().getColor(R.color.main_home_view));
			} else {
				tHolder.way.setText("剩余" + leaveTakeNumber + "次");
				tHolder.way.setTextColor(getResources().getColor(R.color.task_money_color));
			}
			break;
		case "7":
			tHolder.labelIcon.setImageResource(R.drawable.ic_home_interact);
			tHolder.labelIconSmall.setImageResource(R.drawable.ic_home_interact_little);
			if ("4".equals(status) || "5".equals(status)) {
				tHolder.way.setText("已结束");
				tHolder.way.setTextColor(getResources().getColor(R.color.main_home_view));
			} else {
				tHolder.way.setVisibility(View.GONE);
			}
			break;
		default:
			tHolder.labelIcon.setImageResource(R.drawable.ic_home_others);
			tHolder.labelIconSmall.setImageResource(R.drawable.ic_home_others_little);
		}
	}

	static class TaskViewHolder extends RecyclerView.ViewHolder {

		TextView readCount;
		TextView shareCount;
		TextView takeCount;
		LinearLayout container;
		TextView headline;
		TextView tag;
		TextView way;
		CircleImageView avatar;
		TextView username;
		ImageView labelIcon;
		ImageView labelIconSmall;
		ImageView blueVipIcon;

		/**
		 * Each row view is looked up once when the row is inflated, so bindTaskItem only sets
		 * values.
		 */
		public TaskViewHolder(View itemView) {
			super(itemView);
			readCount = (TextView) itemView.findViewById(R.id.tv_mission_look);
			shareCount = (TextView) itemView.findViewById(R.id.tv_mission_share);
			takeCount = (TextView) itemView.findViewById(R.id.tv_mission_take);
			container = (LinearLayout) itemView.findViewById(R.id.ll_task);
			headline = (TextView) itemView.findViewById(R.id.tv_mission_head);
			tag = (TextView) itemView.findViewById(R.id.tv_mission_tag);
			way = (TextView) itemView.findViewById(R.id.tv_mission_way);
			avatar = (CircleImageView) itemView.findViewById(R.id.id_user_avatar);
			username = (TextView) itemView.findViewById(R.id.tv_mission_username);
			labelIcon = (ImageView) itemView.findViewById(R.id.iv_task_label);
			labelIconSmall = (ImageView) itemView.findViewById(R.id.iv_task_label_little);
			blueVipIcon = (ImageView) itemView.findViewById(R.id.blueVip);
		}
	}

	/**
	 * Rows are parsed only when "error" is present and equals "0" and "content" is non-empty. Any
	 * other reply leaves the list unchanged; a nonzero error also ends the pull.
	 */
	private void handleResponse(String result) {
		// The error field is compared as text, so a numeric 0 and a string "0" both count as
		// success.
		Map<String, Object> props = (Map<String, Object>) JSON.parseObject(result);

		String errorStatus = "";
		if (props.containsKey("error")) {
			errorStatus = props.get("error").toString();
		}

		if (StringUtils2.isEmpty(errorStatus)) {
			return;
		}

		if (!"0".equals(errorStatus)) {
			endPull();
			return;
		}

		String data = "";
		if (props.containsKey("content")) {
			data = props.get("content").toString();
		}
		if (StringUtils2.isEmpty(data)) {
			return;
		}

		// 解密数据
		setCryptPassword();
		// setCryptPassword runs before decrypt. The content field is encrypted, and its plain text
		// is the JSON task array that parseTasks reads.
		String decrypedData = CryptUtils.decrypt(data);

		// Given how refreshList moves the flags, only pull-downs after the first reply are cached;
		// the opening reply and load-more pages never are.
		if (!firstLoad && isRefresh) {
			// 只有在加载最新数据并且不是第一次加载时才更新缓存
			dataCache.put("my_collect_task", decrypedData, 604800);// 缓存7天
		}

		parseTasks(decrypedData);
	}

	/**
	 * pullType "down" asks for the newest page, and "up" asks for the page after the lastId and
	 * lastTime cursor.
	 */
	private void loadTasks(String pullType, String lastTime) {

		ConditionNice<AsopNice> condition = new ConditionNice<AsopNice>();
		AsopNice nice = new AsopNice();
		nice.setUserId(userInfo.getId());
		nice.setType("task");
		condition.setNum(10);
		condition.setPullType(pullType);
		condition.setLastId(lastId);
		condition.setNice(nice);
		condition.setLastTime(lastTime);
		requestTasks(condition, "searchTaskList");
	}

	/**
	 * initInfo and initBitmap are base-class setup that runs before any request or row binding.
	 */
	private void initData() {
		initInfo();
		initBitmap();
		this.tasks = new ArrayList<AsopTaskExt>();
		// 创建适配器
		adapter = new RecyclerAdapterWithHF(new MeCollectTaskFragment.TaskAdapter());
		// 设置适配器
		mRecyclerView.setAdapter(adapter);

		// A cached list is drawn straight away; a missing or empty entry skips this, and the
		// screen waits for the network.
		String decrypedData = dataCache.getAsString("my_collect_task");
		if (!TextUtils.isEmpty(decrypedData)) {
			// 获取缓存数据
			parseTasks(decrypedData);
			// parseTasks has just cleared firstLoad through refreshList. Setting it back keeps the
			// request below on the opening path: no dialog, no cache write, and its reply still
			// replaces the cached rows.
			firstLoad = true;
		}

		// 加载最新数据
		loadTasks("down", "");
	}

	private void parseTasks(String decrypedData) {
		// An empty array gives an empty page, which refreshList turns into the empty state if no
		// rows are held.
		newTasks = (ArrayList<AsopTaskExt>) JSON.parseArray(decrypedData, AsopTaskExt.class);
		refreshList();
	}

	private void refreshList() {
		// When replacing rows, the pull indicator stops and load-more is enabled. After the
		// opening reply isRefresh stays true; after any later pull-down it drops to false until
		// the next pull sets it again.
		if (isRefresh) {
			tasks.clear();
			tasks.addAll(newTasks);
			adapter.notifyDataSetChanged();

			mPtrClassicFrameLayout.refreshComplete();
			mPtrClassicFrameLayout.setLoadMoreEnable(true);
			if (firstLoad) {
				isRefresh = true;
				firstLoad = false;
			} else {
				isRefresh = false;
				firstLoad = false;
			}
		} else {
			// When appending, the load-more footer stops, and an empty page adds nothing.
			isRefresh = false;
			mPtrClassicFrameLayout.loadMoreComplete(true);

			if (newTasks.size() != 0) {
				tasks.addAll(newTasks);
				adapter.notifyDataSetChanged();
			}
		}

		// With no rows at all, the list shows EmptyStateAdapter instead; the next non-empty result
		// puts the task adapter back.
		if (tasks != null && tasks.size() == 0 && newTasks.size() == 0) {
			// 创建适配器
			RecyclerAdapterWithHF adapter2 = new RecyclerAdapterWithHF(new EmptyStateAdapter(activity));
			// 设置适配器
			mRecyclerView.setAdapter(adapter2);
		} else if (mRecyclerView.getAdapter() != adapter) {
			mRecyclerView.setAdapter(adapter);
		}

		// Both listeners are installed on every refreshList call, each replacing the last one.
		// Each sets isRefresh before its request so the reply lands in the matching branch.
		mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				isRefresh = true;
				loadTasks("down", "");
			}
		});

		mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void loadMore() {
				isRefresh = false;
				loadingMore = false;

				String collectTime = "";
				// The cursor is the last row's collect time and id. With no rows, the time is
				// empty and lastId keeps its previous value; a null last row only resets lastId.
				if (tasks != null && tasks.size() > 0) {
					AsopTaskExt asopTaskExt = tasks.get(tasks.size() - 1);
					if (asopTaskExt != null) {
						collectTime = asopTaskExt.getCollectTime();
						lastId = asopTaskExt.getId();
					} else {
						lastId = "";
					}
				}
				loadTasks("up", collectTime);
			}
		});
	}

	/**
	 * The dialog is dismissed before the body is handled, so an early return in handleResponse
	 * still leaves no dialog showing.
	 */
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String method) {
		this.dismissDialog();
		String result = responseInfo.result;
		handleResponse(result);
	}

	/**
	 * A network failure keeps the rows as they are and only ends the running pull or load-more.
	 */
	@Override
	protected void processOnFailure(HttpException arg0, String arg1, String arg2) {
		ToastUtils.show(activity, "加载失败");
		this.dismissDialog();
		endPull();
	}

	/** Ends the pull-down or load-more that asked, so the list can be pulled again. */
	private void endPull() {
		if (isRefresh) {
			mPtrClassicFrameLayout.refreshComplete();
		} else {
			mPtrClassicFrameLayout.loadMoreComplete(true);
		}
	}
}
