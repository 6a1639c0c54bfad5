/*
 * Lists the current user's collected task executions, fetched with method "listCollected" from
 * TASK_EXECUTE_URL, in a pull-to-refresh list whose rows carry text, an image grid, an inline
 * video and like, collect, report and share buttons. onCreateView calls initViews, which first
 * parses the decrypted list cached under "my_collect_works" and then requests a fresh first page.
 * The reply comes back to processHttpResponse under SEARCH_TAG and passes through
 * handleSearchResponse, parseTaskList and appendTasks into tasks; finishLoad builds the adapter
 * for the first page, and refresh re-notifies it for later pages. The flags isFirstPage, fromCache
 * and isDown decide whether a page replaces, precedes or follows the rows already held. Video
 * state (playingPosition, playPosition, isPlaying, pausedByScroll, mVideoView, mMediaControl) is
 * shared between row binding and the list's scroll and touch listeners, and like or collect
 * changes reach the row only after the server answers with success.
 */
package com.dorvodex.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.obsator.cms6.dbtask.exchange.common.AsopNice;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionNice;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.BaseFragement;
import com.dorvodex.activity.base.PullRefreshShareOpFragement;
import com.dorvodex.activity.task.TaskStatusTask;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.adapter.CommonAdapter;
import com.dorvodex.adapter.ViewHolder;
import com.dorvodex.bean.Share;
import com.dorvodex.bean.Task;
import com.dorvodex.bean.TaskExecute;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.CacheManager;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.UserInfoMapper;
import com.dorvodex.view.ShareDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields such as mPullRefreshListView, listener, userInfo, context, dialog and select are not
 * declared here, so they come from the superclass chain. Each request method hands a tag string to
 * httpRequest, and the overridden processHttpResponse and processOnFailure compare that tag to
 * decide how to handle the reply.
 */
public class MeCollectWorksFragment extends com.dorvodex.activity.base.PullRefreshShareOpFragement {

	/**
	 * Tag for report submissions; processHttpResponse matches it to send the reply to the feedback
	 * branch.
	 */
	private static final String FEEDBACK_TAG = "sendFeedBack";
	/**
	 * Runs on the thread that created the fragment. MSG_REFRESH re-notifies the list and scrolls
	 * to it; what 200 closes the loading dialog and runs finishLoad. It is passed to
	 * TaskStatusTask in handleActionClick, and onDestroy drops any messages still queued.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// MSG_REFRESH is 2, so this case and the literal 200 below are the only two message
			// codes handled; any other what is ignored.
			case MSG_REFRESH:
				refresh();
				break;
			case 200:
				dismissDialog();
				finishLoad();
				break;
			}
		}
	};
	/**
	 * Assigned in onCreateView before initViews runs, because initViews reads the cached list from
	 * it and handleSearchResponse writes it back.
	 */
	private CacheManager cache;
	public static final int MSG_REFRESH = 2;
	private CommonAdapter<TaskExecute> adapter;
	private LayoutInflater inflater;
	private View rootView;
	/**
	 * Rows shown by the list. setupListAdapter hands this list to the adapter, and the loading
	 * code mutates it in place and then notifies the adapter, so its order is the on-screen order.
	 */
	private List<TaskExecute> tasks = new ArrayList<TaskExecute>();
	int pageSize = 10;
	/**
	 * Counted up in appendTasks each time an older page is appended; the request itself always
	 * asks for a fixed 10 rows in requestTaskPage.
	 */
	int pageIndex = 1;
	/**
	 * Set true by a pull-down and false by a pull-up that goes to the server; appendTasks uses it
	 * on non-first pages to choose prepend or append.
	 */
	boolean isDown = false;
	/**
	 * While true, appendTasks replaces the whole list and finishLoad runs its setup. finishLoad
	 * keeps it true after a cache-fed load so that the first network page still replaces the
	 * cached rows.
	 */
	boolean isFirstPage = true;
	private LinearLayout emptyLayout;
	/**
	 * Cleared by a comment-button tap; finishLoad then only notifies the existing adapter instead
	 * of building a new one and re-registering the listeners.
	 */
	private boolean shouldRefresh = true;

	/**
	 * Index saved before a request; notifyListChanged scrolls to scrollPosition + 1 once rows
	 * change. Pull-down resets it to 0, a pull-up sets it to the first visible row, and a comment
	 * tap sets it to that row's position + 1.
	 */
	private int scrollPosition = 0;
	/**
	 * Pixel offset of the first visible child, saved beside scrollPosition on a pull-up and reset
	 * to 0 on pull-down.
	 */
	private int top = 0;
	private VideoView mVideoView;
	private ImageView mPlayImg;

	/**
	 * Sent as lastId with each page request. Pull-down sets it from the first row and pull-up from
	 * the last row; it keeps its old value when tasks is empty.
	 */
	private String lastTaskId = "";

	/**
	 * Adapter position of the row whose VideoView is shown, or -1 when none is. Set by a
	 * play-button tap and reset by playback completion.
	 */
	private int playingPosition = -1;
	/**
	 * Playback position in milliseconds saved when the playing row scrolls out of view. A play tap
	 * sets it to -1 so the next bind reloads the video path instead of resuming.
	 */
	private int playPosition = -1;
	/**
	 * True from the moment bindItem starts or resumes a video until completion or a scroll-off
	 * pause.
	 */
	private boolean isPlaying = false;
	/**
	 * Set by onScroll when it pauses a video that left the screen; bindItem then resumes with
	 * start() instead of reloading the path.
	 */
	private boolean pausedByScroll = false;
	/**
	 * Collect time of the last entry in the most recent parsed page, used as the lastTime cursor
	 * for pull-up. Being static, every instance of this fragment shares and overwrites it.
	 */
	public static String lastCollectTime = null;
	/**
	 * Rows held back from the list; a pull-up moves one of them into tasks per pull without a
	 * request, and pull-down clears it.
	 */
	List<TaskExecute> pendingTasks = new ArrayList<TaskExecute>();
	/**
	 * True only while the cached list is being parsed; finishLoad clears it, and
	 * handleSearchResponse writes to the cache only when it is false.
	 */
	private boolean fromCache = false;
	/**
	 * Last condition sent, kept so that an error-1000 reply can pass it to
	 * autoLoginForCheckSession for a retry.
	 */
	ConditionNice<AsopNice> condition;
	/**
	 * Tag for listing requests; requestCollectedList always sends this field, and
	 * processHttpResponse routes on it.
	 */
	private final String SEARCH_TAG = "searchTaskList";


	/**
	 * Passes the three badge views on in the order given; bindItem calls it as (bluevip, redvip,
	 * yellowvip). A null entity leaves all three untouched.
	 */
	private void showVipBadge(ImageView imageView1, ImageView imageView2, ImageView imageView3, TaskExecute entity) {

		if (entity != null) {
			ImageUtil.showTypeIcon(entity.getUserType(), imageView1, imageView2, imageView3);
		}

	}

	/**
	 * Stores the full-size URL that sits at the same index as the thumbnail as the view's tag. The
	 * click listener attached here has an empty body, so tapping a grid image does nothing.
	 */
	private void bindImageTag(ImageView imv, String url, final int type, final TaskExecute entity) {
		imv.setTag(url);
		if (imv != null) {

			imv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}
	}

	/**
	 * 获取收藏列表
	 * @param condition
	 * @param requestTag
	 */
	private void requestCollectedList(ConditionNice<AsopNice> condition, String requestTag) {
		// Tells the server how many rows the list already holds. A pull-down clears tasks first,
		// so that request sends 0; a pull-up with 10 rows sends 10.
		condition.setTotalContentNum(tasks.size());
		this.condition = condition;
		// fastjson serialises the whole condition, which is sent as the parameter named
		// "condition" in a request marked as needing login.
		String jsonStr = JSON.toJSONString(condition);
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setHttpUrl(ApiConfig.TASK_EXECUTE_URL);
		requestBean.setMethod("listCollected");
		requestBean.setCondition(jsonStr);
		requestBean.setConditionName("condition");
		requestBean.setLogin(true);
		// The reply arrives in processHttpResponse with SEARCH_TAG and goes on to
		// handleSearchResponse.
		this.httpRequest(requestBean, SEARCH_TAG);
		// The dialog opens after the request is queued, and the success, error or failure paths
		// close it again.
		showDialog();
	}

	/**
	 * Mode "1" shows the description text and its toggle button, "2" the image scroll row and "3"
	 * the player layout; a combined mode such as "1|3" shows the union of its two parts. An empty
	 * mode changes nothing, so the four views keep the visibility they had from their previous
	 * bind.
	 */
	private void updateMediaVisibility(ViewHolder viewHolder,TaskExecute execute){
		RelativeLayout Layout = viewHolder.getView(R.id.player_layout);
		HorizontalScrollView img_scrollView = viewHolder.getView(R.id.img_scrollView);
		TextView id_task_title_desc_text=viewHolder.getView(R.id.id_task_title_desc_text);
		TextView id_show_hide_btn=viewHolder.getView(R.id.id_show_hide_btn);

		if(!StringUtils2.isEmpty(execute.getTaskExecuteMode())){
			String taskExecuteMode = execute.getTaskExecuteMode();
			//组合模式，格式如"1|2"
			if(taskExecuteMode.length()>1){
				// split takes a regex, so the pipe goes in a character class; a bare "|" would
				// match the empty string. "1|3" gives ["1", "3"].
				String[] taskExecuteModes = taskExecuteMode.split("[|]");
				// Only the three ascending pairs 1|2, 1|3 and 2|3 are matched; a pair such as
				// "3|1" passes all three checks and leaves the views unchanged.
				if(taskExecuteModes.length==2){
					if("1".equals(taskExecuteModes[0]) && "2".equals(taskExecuteModes[1])){
						id_task_title_desc_text.setVisibility(View.VISIBLE);
						id_show_hide_btn.setVisibility(View.VISIBLE);
						img_scrollView.setVisibility(View.VISIBLE);
						Layout.setVisibility(View.GONE);
					}
					if("1".equals(taskExecuteModes[0]) && "3".equals(taskExecuteModes[1])){
						id_task_title_desc_text.setVisibility(View.VISIBLE);
						id_show_hide_btn.setVisibility(View.VISIBLE);
						Layout.setVisibility(View.VISIBLE);
						img_scrollView.setVisibility(View.GONE);
					}
					if("2".equals(taskExecuteModes[0]) && "3".equals(taskExecuteModes[1])){
						img_scrollView.setVisibility(View.VISIBLE);
						Layout.setVisibility(View.VISIBLE);
						id_task_title_desc_text.setVisibility(View.GONE);
						id_show_hide_btn.setVisibility(View.GONE);
					}
				}else{
					// Any multi-character mode that does not split into exactly two parts, for
					// example "1|2|3" or "12" (one part), shows all four views.
					img_scrollView.setVisibility(View.VISIBLE);
					id_task_title_desc_text.setVisibility(View.VISIBLE);
					Layout.setVisibility(View.VISIBLE);
					id_show_hide_btn.setVisibility(View.VISIBLE);
				}

			}

			// The single-value checks run after the block above but match only the exact strings
			// "1", "3" and "2", so they never override a combined mode.
			if("1".equals(taskExecuteMode)){
				id_task_title_desc_text.setVisibility(View.VISIBLE);
				id_show_hide_btn.setVisibility(View.VISIBLE);
				Layout.setVisibility(View.GONE);
				img_scrollView.setVisibility(View.GONE);
			}else if("3".equals(taskExecuteMode)){
				Layout.setVisibility(View.VISIBLE);
				id_task_title_desc_text.setVisibility(View.GONE);
				img_scrollView.setVisibility(View.GONE);
				id_show_hide_btn.setVisibility(View.GONE);
			}else if("2".equals(taskExecuteMode)){
				img_scrollView.setVisibility(View.VISIBLE);
				id_task_title_desc_text.setVisibility(View.GONE);
				Layout.setVisibility(View.GONE);
				id_show_hide_btn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 展示分享dialog
	 * @param entity
	 */
	private void shareTaskExecute (TaskExecute entity) {
		// Builds a Share of type "1" and shareType "2" whose title is the work title followed by
		// the task title between '#' signs, for example "My work#Task#". Only the first URL of the
		// comma-separated imgUrl is used as the image.
		Share share = new Share();
		share.setType("1");
		share.setShareType("2");
		share.setTitle(entity.getTitle()+"#" + entity.getTaskTitle() + "#");
		share.setContent(entity.getContent());
		share.setId("" + entity.getId());

		String imgSrc = entity.getImgUrl();
		String[] array = null;
		if (StringUtils2.isEmpty(imgSrc)) {
			array = null;
		} else {
			array = imgSrc.split(",");
		}
		if (array != null && array.length > 0) {
			share.setImgSrc(array[0]);
		}
		// Falls back to the application context when context is still null, because
		// App.getVersionName below needs one.
		context = context == null ? getActivity().getApplicationContext() : context;
		// ImageUtil.appVersion is a shared static; the version name is looked up only while that
		// static is empty and then reused by every later share.
		ImageUtil.appVersion = StringUtils2.isEmpty(ImageUtil.appVersion) ? App.getVersionName(context) : ImageUtil.appVersion;
		String shareURL = ImageUtil.buildShareUrlExtra("",ImageUtil.appVersion, entity.getId());
		share.setUrl(shareURL);
		// The activity window is dimmed to half alpha and flagged to dim behind while the share
		// dialog is open; the dismiss listener set below is the superclass's poponDismissListener.
		backgroundAlpha(0.5f);
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		select = new ShareDialog(getActivity(), listener, share, R.layout.friend_share_dialog);
		select.setLongListener(longListener);
		select.setOnDismissListener(new PullRefreshShareOpFragement.poponDismissListener());
		// The dialog is anchored at the bottom centre of the id_pull_layout view inside rootView.
		select.showAtLocation((View) rootView
				.findViewById(R.id.id_pull_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 处理请求我的收藏列表数据的回调信息。
	 *
	 * @param info
	 */
	private void handleSearchResponse (ResponseInfo<String> info) {
		// A reply without an "error" key leaves code empty and takes the failure branch, so only
		// an explicit "0" counts as success.
		Map jsonObj = JSON.parseObject(info.result);
		//请求提交的错误码
		String code = "";
		if (jsonObj.containsKey("error")) {
			code = jsonObj.get("error").toString();
		}
		if (StringUtils2.isEmpty(code) || !"0".equals(code)) {
			// Error 1000 starts an automatic login, passing the current condition and type
			// "search" so the listing can be requested again. Any other error ends loading of the
			// first page, or stops the refresh on later pages.
			if (1000 == StringUtils2.toInt(code)) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("condition", condition);
				params.put("type", "search");
				this.autoLoginForCheckSession(params);
			} else {
			   if (isFirstPage) {
			       this.finishLoad();
			   } else {
			       notifyListChanged(false);
			   }
			}
		} else {
			//成功的情况下，执行以下的逻辑
			String listStr = "";
			// content holds an encrypted string; a success reply without it, or with it empty,
			// adds no rows.
			if (jsonObj.containsKey("content")) {
				listStr = jsonObj.get("content").toString();
			}
			if (!StringUtils2.isEmpty(listStr)) {
				// The crypt password is set before decrypt runs, since CryptUtils.decrypt follows
				// this call.
				this.setCryptPassword();
				listStr = CryptUtils.decrypt(listStr);
				// Only network replies are cached. The stored value is the decrypted JSON array,
				// so initViews can hand it straight to parseTaskList without decrypting again.
				if ( !fromCache) {
					cache.put("my_collect_works", listStr, 604800);
				}
				// The decrypted string is a JSON array of AsopTaskExecute objects.
				parseTaskList(listStr);
			}
		}
	}

	/**
	 * 解析获取到的任务列表数据
	 *
	 * @param listStr
	 */
	private void parseTaskList (String listStr) {
		// Turns a JSON array string into TaskExecute rows and hands a non-empty batch to
		// appendTasks. An empty array or a parse exception only closes out the first-page load, or
		// on later pages re-notifies without scrolling.
		try {
			List<AsopTaskExecute> executeList = JSON.parseArray(listStr, AsopTaskExecute.class);
			List<TaskExecute> model = new ArrayList<TaskExecute>();
			if (executeList != null && executeList.size() > 0) {
				for (AsopTaskExecute execute: executeList) {
					// Overwritten on every item, so after the loop it holds the collect time of
					// the last item in the page, which the next pull-up sends as its cursor.
					lastCollectTime = execute.getCollectTime();
					TaskExecute entity = new TaskExecute();
					UserInfoMapper.copyProperties(execute, entity);
					if (!StringUtils2.isEmpty(execute.getImgUrl())) {
						// The "?t=" plus current milliseconds suffix is appended to the whole
						// comma-joined string, so after a later split only the last URL carries
						// it: "a.jpg,b.jpg" becomes "a.jpg,b.jpg?t=<millis>".
						entity.setImgUrl(execute.getImgUrl()+"?t="+System.currentTimeMillis());
					}
					entity.setId(execute.getId());
					model.add(entity);
				}
				// A non-empty batch goes through appendTasks, which decides between replacing,
				// prepending and appending.
				appendTasks(model);
			} else {
				// An empty page on the first load still runs finishLoad, so the dialog closes and
				// the empty layout is shown; on later pages the refresh indicator is stopped
				// without moving the list.
				if (isFirstPage) {
					this.finishLoad();
				} else {
					notifyListChanged(false);
				}
			}
		} catch (Exception e) {
			// Only the first-page case is handled when parsing throws.
			if (isFirstPage) {
			    finishLoad();
			}
		}
	}

	/**
	 * 查询数据参数组装
	 */
	private void requestTaskPage(String loadType, String lastTime) {
		// loadType is "down" for a fresh load or pull-down and "up" for loading older entries;
		// lastTime is empty on "down" and the last parsed collect time on "up".
		ConditionNice<AsopNice> conditionNice = new ConditionNice<AsopNice>();
		AsopNice nice = new AsopNice();
		nice.setUserId(userInfo.getId());
		nice.setType("taskExecute");
		// The page size is fixed at 10 here, independent of the pageSize field.
		conditionNice.setNum(10);
		conditionNice.setPullType(loadType);
		// lastTaskId holds whatever the pull handlers last stored; the initial request sends its
		// starting empty value.
		conditionNice.setLastId(lastTaskId);
		conditionNice.setNice(nice);
		conditionNice.setLastTime(lastTime);
		this.requestCollectedList(conditionNice, SEARCH_TAG);
	}

	/**
	 * 更新任务点赞/收藏的状态及数量
	 * @param taskId
	 * @param action
	 * @param type
	 */
	private void updateNiceOrCollectState (String taskId, String action, String type) {
		// handleActionClick calls this with the "add" or "remove" word as action and the opType
		// "2" (like) or "3" (collect) as type. Any action other than "remove" counts as an add,
		// and only the first row with a matching id changes.
		if (!StringUtils2.isEmpty(taskId) && tasks != null && tasks.size() > 0) {
			for (TaskExecute entity: tasks) {
				// For likes both isNiced and niceSize change here. Example: niceSize 5 with
				// "remove" becomes 4 and isNiced "0".
				if ("2".equals(type)) {
					if (taskId.equals(entity.getId())) {
						int numOfNice = entity.getNiceSize();
						if ("remove".equals(action)) {
							//取消点赞的情况下，数量减一
							entity.setIsNiced("0");
							numOfNice--;
						} else {
							entity.setIsNiced("1");
							numOfNice++;
						}
						entity.setNiceSize(numOfNice);
						break;
					}
				} else if ("3".equals(type)){
					// For collects only the isCollected flag is set here.
					if (taskId.equals(entity.getId())) {
						// handleActionClick has already moved markSize on this row's entity.
						if ("remove".equals(action)) {
							entity.setIsCollected("0");
						} else {
							entity.setIsCollected("1");
						}
						break;
					}
				}

			}
		}
	}

	/**
	 * 首屏数据加载完成后的处理
	 */
	private void finishLoad () {
		// Does nothing once the first page is done. Trace: cache parse runs it with fromCache
		// true, so isFirstPage stays true and fromCache is cleared; the network page then replaces
		// the rows in appendTasks and runs it again, and this time isFirstPage turns false.
		if (isFirstPage) {
			dismissDialog();
			if (fromCache) {
				isFirstPage = true;
				fromCache = false;
			} else {
				fromCache = false;
				isFirstPage = false;
			}
			// A rebuild creates a new adapter and re-registers every list listener; the notify
			// path keeps the current adapter and scroll position.
			if (shouldRefresh) {
		       setupListAdapter();
			} else {
				notifyListChanged(false);
			}
		}
	}

	/**
	 * 展示作品分享dialog
	 * @param entity
	 */
	private void shareTaskInvite (TaskExecute entity) {
		// Builds a Share of type "2" and shareType "1"; the content line is the author's nickname
		// and the task title inside fixed text. The first small image is used, and the URL
		// includes the task id as well as this work's id.
		Share share = new Share();
		share.setType("2");
		share.setShareType("1");
		share.setTitle(entity.getTitle());
		share.setContent(entity.getUserNickName() + " 参与任务“" + entity.getTaskTitle() + "”！示例App邀你High！");
		share.setId("" + entity.getId());
		if (!StringUtils2.isEmpty(entity.getSmallImgUrls())) {
			String[] images = entity.getSmallImgUrls().split(",");
			share.setImgSrc(images[0]);
		}

		ImageUtil.appVersion = StringUtils2.isEmpty(ImageUtil.appVersion) ? App.getVersionName(context) : ImageUtil.appVersion;
		// Unlike shareTaskExecute, this passes entity.getTaskId() as the first argument of
		// buildShareUrlExtra.
		String shareURL = ImageUtil.buildShareUrlExtra(entity.getTaskId(),ImageUtil.appVersion, entity.getId());
		share.setUrl(shareURL);
		backgroundAlpha(0.5f);
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		select = new ShareDialog(getActivity(), listener, share, R.layout.friend_share_dialog);
		select.setLongListener(longListener);
		select.setOnDismissListener(new PullRefreshShareOpFragement.poponDismissListener());
		select.showAtLocation((View) rootView
				.findViewById(R.id.id_pull_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 更新文章对应的作者关注状态
	 * @param authorId
	 * @param state
	 */
	private void updateAttentionState (String authorId, String state) {

		// Compares authorId with each row's getId and sets isAttention on the first match only; an
		// empty state changes nothing.
		if (!StringUtils2.isEmpty(state) && tasks != null && tasks.size() > 0) {
			for (TaskExecute entity: tasks) {
				if (authorId.equals(entity.getId())) {
					entity.setIsAttention(state);
					break;
				}
			}
		}
	}

	/**
	 * Called from finishLoad on the first page, and again whenever finishLoad runs with
	 * shouldRefresh true. Each call replaces the adapter and sets the list's scroll, touch and
	 * refresh listeners anew.
	 */
	private void setupListAdapter () {
		// An empty list swaps the list for emptyLayout. Once rows arrive the list is shown again.
		if (tasks.size() <= 0) {
			mPullRefreshListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			mPullRefreshListView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
		// Row layout task_execute_list_item_title; convert below forwards every bind to bindItem.
		adapter = new CommonAdapter<TaskExecute>(context, tasks, R.layout.task_execute_list_item_title) {
			public void bindItem (final ViewHolder viewHolder, final TaskExecute entity, final int position) {
				// Every step of the row bind sits in one try, so an exception midway, for example
				// from a null enrollTime date, skips the remaining steps for that row and only
				// prints the stack trace.
				try {
					//媒体显示或隐藏
					updateMediaVisibility(viewHolder,entity);

					String userAvatar = entity.getUserAvatar();

					if (!StringUtils2.isEmpty(userAvatar)) {
						// The avatar loads through the shared BaseFragement.bitmapUtils loader,
						// and only when a URL is present.
						viewHolder.setImageUrl(R.id.id_user_avatar, userAvatar, BaseFragement.bitmapUtils);
					}
					ImageView yellowvip = viewHolder.getView(R.id.yellowvip);
					ImageView redvip = viewHolder.getView(R.id.redvip);
					ImageView bluevip = viewHolder.getView(R.id.bluevip);
					// The blue, red and yellow views fill the first, second and third parameters
					// of showVipBadge.
					showVipBadge(bluevip, redvip, yellowvip, entity);
					String userName = entity.getUserNickName();
					if (!StringUtils2.isEmpty(userName)) {
						viewHolder.setText(R.id.id_user_avatar_text, userName);
					}
					String enrollTime = entity.getEnrollTime();
					if (!StringUtils2.isEmpty(enrollTime)) {
						// enrollTime is parsed to a Date and its millisecond time is formatted by
						// StringUtils2.formatPassTime into the row's pass-time text.
						Date passDate = DateUtils.parseDate(enrollTime);
						long passTime = passDate.getTime();
						viewHolder.setText(R.id.id_pass_time_text, StringUtils2.formatPassTime(passTime));
					}

					String smallImgUrls = entity.getSmallImgUrls();
					String bigImgUrls = entity.getImgUrl();
					// The grid is bound only when both the thumbnail and full-size lists are
					// non-empty, because bindImageGrid indexes both lists by the thumbnail count.
					if (StringUtils2.isNotEmpty(smallImgUrls) && StringUtils2.isNotEmpty(bigImgUrls)) {
						bindImageGrid(smallImgUrls, bigImgUrls, viewHolder, entity);
					}

					String smallTitle = entity.getTaskTitle();
					// The task title appears twice, once between '#' signs such as "#Task#" and
					// once plain in taskExecute_title.
					viewHolder.setText(R.id.id_task_small_title_text, "#"+smallTitle+"#");
					//任务标题
					viewHolder.setText(R.id.taskExecute_title, smallTitle);
					String bigTitle = entity.getTitle();
					// An empty work title hides the big-title view, so a reused row does not keep
					// another row's title visible.
					final TextView id_task_big_title_text = viewHolder.getView(R.id.id_task_big_title_text);

					if (!StringUtils2.isEmpty(bigTitle)) {
						id_task_big_title_text.setVisibility(View.VISIBLE);
						viewHolder.setText(R.id.id_task_big_title_text, bigTitle);
					}else{
						id_task_big_title_text.setVisibility(View.GONE);
					}
					final TextView contentShowView = viewHolder.getView(R.id.id_show_hide_btn);
					// content is a fragment field that callInvokeFunctionByAdd also writes and
					// later sends in auto-login params; each bind overwrites it with this row's
					// text.
					content = entity.getContent();
					final String rowContent = content;
					final TextView descText = viewHolder.getView(R.id.id_task_title_desc_text);
					if (!StringUtils2.isEmpty(content)) {
						descText.setText(content);
					} else {
						descText.setText("");
					}
					// The check is posted so that it runs after the TextView has laid out the new
					// text; before layout getLineCount would not reflect wrapping. Example: 120
					// characters on 4 lines collapses to 3 lines with "查看全文" shown, while 30
					// characters on 3 lines hides the toggle.
					descText.post(new Runnable() {
						@Override
						public void run() {
							// rowContent holds this row's own text as it was at bind time. Text is
							// collapsed only when it has at least 3 lines and more than 40
							// characters.
							if (descText != null && descText.getLineCount() >= 3 && rowContent != null && rowContent.length() > 40) {
								descText.setMaxLines(3);
								contentShowView.setText("查看全文");
								contentShowView.setVisibility(View.VISIBLE);
							} else {
								contentShowView.setVisibility(View.GONE);
							}
						}
					});
					//显示or隐藏文章全文
					contentShowView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// The toggle's own label is its state: "查看全文" means collapsed, so a
							// tap expands to 100 lines and relabels it "收起", and the next tap
							// collapses back to 3 lines.
							boolean isHide = contentShowView.getText().toString().equals("查看全文");
							if (isHide) {
								descText.setMaxLines(100);
								contentShowView.setText("收起");
							} else {
								descText.setMaxLines(3);
								contentShowView.setText("查看全文");
							}
						}
					});

					// Empty sex and school values are set to "" explicitly so that a reused row
					// view does not keep the previous row's text.
					String sex = entity.getSex();
					if (!StringUtils2.isEmpty(sex)) {
						viewHolder.setText(R.id.id_user_sex_text, sex);
					} else {
						viewHolder.setText(R.id.id_user_sex_text, "");
					}
					String school = entity.getUniversity();
					if (!StringUtils2.isEmpty(school)) {
						viewHolder.setText(R.id.id_user_school_text, school);
					} else {
						viewHolder.setText(R.id.id_user_school_text, "");
					}

					// Buttons get their tags and listeners before the counts are written below.
					bindItemButtons(viewHolder, entity, position);

					viewHolder.setText(R.id.id_task_share_num_text, "分享人次 " + entity.getShareNumbers());
					// The like count is written as "赞(N)"; handleActionClick later parses N back
					// out of this exact text.
					viewHolder.setText(R.id.zan_number, "赞(" + entity.getNiceSize() + ")");
					ImageView niceImg = viewHolder.getView(R.id.zan_number_img);
					//显示是否被点赞
					if (userInfo != null && userInfo.isLogin()) {

						String isNice = entity.getIsNiced();
						if ("1".equals(isNice)) {
							niceImg.setImageResource(R.drawable.ic_heart_after);
						} else {
							niceImg.setImageResource(R.drawable.ic_heart_before);
						}
					}

					//显示是否被收藏
					String isCollect = entity.getIsCollected();
					if (userInfo != null && userInfo.isLogin()) {

						if ("1".equals(isCollect)) {
							viewHolder.setImageResource(R.id.collect_img, R.drawable.ic_mark_after);
						}  else {
							viewHolder.setImageResource(R.id.collect_img, R.drawable.ic_mark_before);
						}
					}
					// A negative comment count is shown as "评论(0)".
					int markNum = entity.getCommentSize();
					if (markNum >= 0) {
						viewHolder.setText(R.id.comment_num_text, "评论(" + entity.getCommentSize() + ")");
					} else {
						viewHolder.setText(R.id.comment_num_text, "评论(0)");
					}

					// 0 and 8 are View.VISIBLE and View.GONE, so every bind starts with the play
					// button showing.
					viewHolder.setVisibility(R.id.player_start_img,0);
					// A new controller is made on each bind and stored in the shared field, so the
					// scroll and touch listeners always use the one from the most recently bound
					// row.
					mMediaControl = new MediaController(getActivity(),false);

					// Only the row at playingPosition gets a live player. When a video is playing,
					// or a fresh tap set playPosition to -1, the previous VideoView is hidden and
					// stopped first, so at most one plays.
					if(playingPosition==position){
						viewHolder.setVisibility(R.id.player_start_img,8);
						if((isPlaying || playPosition == -1) && mVideoView!=null){
							Log.d("4",String.valueOf(mVideoView)+"mVideoView!=null");
							mVideoView.setVisibility(View.GONE);
							mVideoView.stopPlayback();
							viewHolder.setVisibility(R.id.player_progressbar,8);
						}
						// From here mVideoView points at this row's player, which the scroll
						// listeners will pause.
						mVideoView = viewHolder.getView(R.id.player);
						mVideoView.setVisibility(View.VISIBLE);
						mMediaControl.setAnchorView(mVideoView);
						mMediaControl.setMediaPlayer( mVideoView );
						mVideoView.setMediaController(mMediaControl);
						mVideoView.requestFocus();
						viewHolder.setVisibility(R.id.player_progressbar,0);

						// A positive playPosition together with pausedByScroll means the scroll
						// listener paused this video. start() resumes it in place instead of
						// reloading the path.
						if(playPosition>0 && pausedByScroll){
							mVideoView.start();
							pausedByScroll=false;
							isPlaying=true;
							viewHolder.setVisibility(R.id.player_progressbar,8);
						}else{
							//播放对应条目的视频地址
							mVideoView.setVideoPath(mDatas.get(position).getVideoLink());
							pausedByScroll=false;
							isPlaying=true;
						}
						// On completion the video is rewound and stopped, playingPosition is
						// cleared and the list re-notified, so the row rebinds with its play
						// button again.
						mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
							@Override
							public void onCompletion(MediaPlayer mediaPlayer) {
								if (mVideoView != null) {
									mVideoView.seekTo(0);
									mVideoView.stopPlayback();
									playingPosition = -1;
									pausedByScroll = false;
									isPlaying=false;
									viewHolder.setVisibility(R.id.player_progressbar,8);
									adapter.notifyDataSetChanged();
								}
							}
						});
						mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
							@Override
							public void onPrepared(MediaPlayer mp) {
								viewHolder.setVisibility(R.id.player_progressbar,8);
								mVideoView.start();
							}
						});
					}else{
						viewHolder.setVisibility(R.id.player_start_img,0);
						viewHolder.setVisibility(R.id.player_progressbar,8);
					}
					// mPlayImg is overwritten on every bind, so it holds only the last bound row's
					// button; the listener itself captures this row's position.
					mPlayImg = viewHolder.getView(R.id.player_start_img);
					mPlayImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Setting playPosition to -1 makes the rebind load the path from the
							// start rather than resume, and it also stops any other video that is
							// still playing.
							playingPosition = position;
							playPosition = -1;
							adapter.notifyDataSetChanged();
						}
					});

					//滑动时暂停视频
					mVideoView.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent event) {
							// A move gesture on the player pauses it and re-attaches the
							// controller; returning false lets the VideoView and list still
							// receive the event.
							if(event.getAction() == MotionEvent.ACTION_MOVE){
								mMediaControl.setAnchorView(mVideoView);
								mVideoView.setMediaController(mMediaControl);
								mVideoView.pause();
							}
							return false;
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void convert (ViewHolder viewHolder, TaskExecute item, int position) {
				bindItem(viewHolder, item, position);
			}
		};

		mPullRefreshListView.setAdapter(adapter);
		// Any change of scroll state, whether start, fling or stop, pauses the current video if
		// one exists.
		mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				if(mVideoView!=null){
					mMediaControl.setAnchorView(mVideoView);
					mVideoView.setMediaController(mMediaControl);
					mVideoView.pause();
				}
			}
			// i is the first visible adapter index and i2 the count of visible rows, so the
			// playing row is on screen when i <= playingPosition < i + i2. Example: i = 4 and i2 =
			// 3 cover rows 4 to 6; with playingPosition 2 a playing video saves
			// getCurrentPosition, such as 15000 ms, pauses and loses its controller.
			@Override
			public void onScroll(AbsListView absListView, int i, int i2, int i3) {
				//i 目前可见的第一个条目索引；i2 目前可见的条目数；i3 总条目数.
				if(playingPosition>=i && playingPosition<i+i2){
					return;//滑动时视频页面是否显示的判断语句
				}else{
					// playingPosition stays set, so when that row scrolls back, bindItem sees
					// playPosition > 0 with pausedByScroll and resumes with start().
					if(isPlaying){
						playPosition = mVideoView.getCurrentPosition();
						mVideoView.pause();
						mVideoView.setMediaController(null);
						pausedByScroll = true;
						isPlaying= false;
					}
				}
			}
		});


		//滑动列表时暂停视频
		mPullRefreshListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Any finger move on the list pauses the current video; returning false keeps the
				// list's own scrolling and pull handling working.
				if(mVideoView!=null){
					if(event.getAction() == MotionEvent.ACTION_MOVE){
						mMediaControl.setAnchorView(mVideoView);
						mVideoView.setMediaController(mMediaControl);
						mVideoView.pause();

					}
				}
				return false;
			}
		});

		// Pull-down records the first row's id as lastTaskId, empties tasks and pendingTasks and
		// requests a "down" page with no time cursor. tasks is empty until the reply, so the
		// condition sends a count of 0, and the reply's prepend lands in an empty list.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView> () {
			@Override
			public void onPullDownToRefresh (PullToRefreshBase<ListView> refreshView) {
				isDown = true;
				if(tasks!= null && tasks.size()>0){
					TaskExecute entity = tasks.get(0);
					if(entity!=null){
						entity.getEnrollTime();
						lastTaskId = entity.getId();
					}
					else{
						lastTaskId = "";
                    }
				}
				pendingTasks.clear();
				tasks.clear();
				scrollPosition = 0;
				top = 0;
				requestTaskPage("down","");
			}

			@Override
			public void onPullUpToRefresh (PullToRefreshBase<ListView> refreshView) {
				// Rows waiting in pendingTasks are released one per pull-up without contacting the
				// server.
				if (pendingTasks != null && pendingTasks.size() > 0) {
					tasks.add(pendingTasks.remove(0));
					refresh();
				} else {
					isDown = false;
					String lastTime = "";
					if(tasks != null && tasks.size() > 0) {
						TaskExecute taskExecute = tasks.get(tasks.size() - 1);
						if(taskExecute != null){
							// The time cursor is the static lastCollectTime from the last parse,
							// not a field of the last row; only lastTaskId comes from that row.
							// With no rows both keep their previous values and lastTime stays
							// empty.
							lastTime = lastCollectTime;
							lastTaskId = taskExecute.getId();
						}else{
							lastTaskId = "";
						}
					}
					// The first visible position and its child's top offset are saved before the
					// request, so notifyListChanged can restore the view near where the user was.
					scrollPosition = listView.getFirstVisiblePosition();
					View v = listView.getChildAt(0);
					top = (v == null) ? 0 : v.getTop();
					requestTaskPage("up", lastTime);
				}
			}
		});
	}

	/**
	 * Must run after cache is set. The dialog and list views are set up first so that parsing the
	 * cached list can show rows at once while the network request is in flight.
	 */
	private void initViews () {
		dialog = new LoadingDialog(getActivity(), "正在加载中", R.drawable.frame_daydayup);
		mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.id_home_pull_refresh_list);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
		// Mode BOTH enables both pull-down (refresh) and pull-up (older entries) on the list.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = mPullRefreshListView.getRefreshableView();
		initPullFreshListView();
		// A cached list is parsed with fromCache set, so finishLoad keeps isFirstPage true and the
		// first network page replaces these rows.
		String resultCache = cache.getAsString("my_collect_works");
		if (! TextUtils.isEmpty(resultCache)) {
			fromCache = true;
			parseTaskList(resultCache);
		}
		// The network request always follows, whether or not cache rows were shown.
		requestTaskPage("down","");
	}

	/**
	 * 提交举报信息
	 */
	private void submitFeedback () {
		// The request is skipped when ImageUtil.isFastClick(2000L) reports a recent click or when
		// feedback is null. The same feedback object, filled by the report button and the popup
		// choice, is sent as "feedBackInfo" to MSG_URL.
		if (!ImageUtil.isFastClick(2000L) && feedback != null) {
			String jsonStr = JSON.toJSONString(feedback);
			HttpRequestBean requestBean = new HttpRequestBean();
			requestBean.setMethod("feedBack");
			requestBean.setHttpUrl(ApiConfig.MSG_URL);
			requestBean.setCondition(jsonStr);
			requestBean.setConditionName("feedBackInfo");
			this.httpRequest(requestBean, FEEDBACK_TAG);
			if (!fromCache) {
				showDialog();
			}
		}
	}

	/**
	 * Public no-argument constructor, which Android uses when it re-creates the fragment.
	 */
	public MeCollectWorksFragment() {
		super();

	}


	/**
	 * Inner ListView of mPullRefreshListView, set in initViews and used for positions and
	 * scroll-to-selection.
	 */
	ListView listView;
	ImageView bannerImage;

	ImageView img1;

	String content;

	/**
	 * 重写BaseFragment的方法:请求回调处理成功
	 *
	 * @param resultInfo
	 * @param options
	 */
	@Override
	protected void processHttpResponse (ResponseInfo<String> resultInfo, String options) {
		// Four tags are handled: listing, report, add like/collect and "addShare"; replies with
		// any other tag are ignored.
		if (SEARCH_TAG.equals(options)) {
			handleSearchResponse(resultInfo);
		} else if (FEEDBACK_TAG.equals(options)) {
			Map jsonObj = JSON.parseObject(resultInfo.result);
			String code = "";
			if (jsonObj.containsKey("error")) {
				code = jsonObj.get("error").toString();
			}
			if (StringUtils2.isEmpty(code) || !"0".equals(code)) {
				// An error 1000 on a report starts auto-login with an empty map, unlike the
				// like/collect branch, which passes its saved arguments.
				if (1000 == StringUtils2.toInt(code)) {
					autoLoginForCheckSession(new HashMap<String,Object>());
				} else {
					dismissDialog();
				}
			} else {
				dismissDialog();
				toastForTip("举报成功！");
			}
		} else if (CALL_INVOKER_ADD_TAG.equals(options)) {
			// Reply to callInvokeFunctionByAdd. "501" shows "重复操作", 1000 starts auto-login with
			// the saved opType, id, content, view and user under type "add", and any other error
			// shows the code500 text. Success applies the add to the row through
			// handleActionClick.
			Map jsonObj = JSON.parseObject(resultInfo.result);
			String code = "";
			if (jsonObj.containsKey("error")) {
				code = jsonObj.get("error").toString();
			}
			if (StringUtils2.isEmpty(code) || !"0".equals(code)) {
				if ("501".equals(code)) {
					toastForTip("重复操作");
				} else if (1000 == StringUtils2.toInt(code)) {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("opType", opType);
					params.put("taskId", taskExecuteId);
					params.put("content", content);
					params.put("v", actionView);
					params.put("uInfo", actionUser);
					params.put("type", "add");
					autoLoginForCheckSession(params);
				} else {
					toastForTip(getResources().getString(R.string.code500));
				}
			} else {
				handleActionClick(actionView, opType, taskExecuteId, "add");
			}
			// The dialog is closed on every path of this branch, including after starting
			// auto-login.
			dismissDialog();
		} else if ("addShare".equals(options)) {
			Map jsonObj = JSON.parseObject(resultInfo.result);
			String code = "";
			if (jsonObj.containsKey("error")) {
				code = jsonObj.get("error").toString();
			}

			if (StringUtils2.isEmpty(code) || !"0".equals(code)) {
				toast("分享失败！");
			} else {
				toast("分享成功！");
			}
		}
	}

	@Override
	protected void processOnFailure (HttpException error, String msg, String tag) {

		// Any failed request, whatever its tag, shows the failure toast, closes the dialog and
		// stops the pull indicator if the list exists.
		toast("加载失败");
		this.dismissDialog();
		if (mPullRefreshListView != null) {
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * One shared report object. The report button sets userId, type "2" and objId, then a popup
	 * choice sets content before submitFeedback sends it.
	 */
	AsopFeedback feedback = new AsopFeedback();

	@Override
	public void processCallBackResult (View targetView, String opType,
										String id, String action, AsopTaskExecute entity) {
	}

	/**
	 * 刷新列表
	 */
	@Override
	public void refresh () {
		// Re-notifies and scrolls to scrollPosition + 1; also reached through MSG_REFRESH on
		// handler.
		notifyListChanged(true);
	}

	/**
	 * 列表回到顶部
	 */
	public void scrollToTop () {
		// Only scrolls when an adapter exists and the list has rows.
		if (adapter != null && tasks != null && tasks.size() > 0) {
			listView.setSelectionFromTop(0, 0);
		}
	}


	/**
	 * Empty holder type; FadeInBitmapCallback takes one in its constructor.
	 */
	public class CallbackHolder {

	}

	/**
	 * 标题按钮组织
	 *
	 */
	protected void bindItemButtons (ViewHolder viewHolder, TaskExecute entity,
									  final int position) {
		// Each clickable view is tagged with the row's entity so the listeners read the row from
		// the view instead of a captured index. The avatar and the user name share
		// avatarClickListener.
		if (entity != null) {
			ImageView icon = viewHolder.getView(R.id.id_user_avatar);
			if (icon != null) {
				icon.setTag(entity);
				icon.setOnClickListener(avatarClickListener);
			}

			LinearLayout layout = viewHolder.getView(R.id.taskExecute_layout);
			if (layout != null) {
				layout.setTag(entity);
				layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick (View view) {

					}
				});
			}

			TextView userName = viewHolder.getView(R.id.id_user_avatar_text);
			if (userName != null) {
				userName.setTag(entity);
				userName.setOnClickListener(avatarClickListener);
			}

			LinearLayout commentIcon = viewHolder.getView(R.id.id_btn_comment);
			if (commentIcon != null) {
				commentIcon.setTag(entity);
				commentIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick (View view) {
						// scrollPosition and shouldRefresh are set first, so the next page result
						// notifies in place instead of rebuilding; a logged-out user is then sent
						// to LoginActivity.
						scrollPosition = position + 1;
						shouldRefresh = false;
						TaskExecute entity = (TaskExecute) view.getTag();
						Task task = new Task();
						task.setId(entity.getId());
						task.setDomainType("taskExecute");
						if(!isLogin()){
							jump2Page(LoginActivity.class);
						}
					}
				});
			}

			LinearLayout markIconImg = viewHolder.getView(R.id.id_btn_collect);
			if (markIconImg != null) {
				markIconImg.setTag(entity);
				markIconImg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick (View view) {
						// Ignored when ImageUtil.isThrottled2(2000L) reports a recent tap.
						// Collected "1" sends a remove and "0" an add, while any other value,
						// including null, does nothing.
						if (!ImageUtil.isThrottled2(2000L)) {
							TaskExecute entity = (TaskExecute) view.getTag();
							if (userInfo != null && userInfo.isLogin()) {
								if ("1".equals(entity.getIsCollected())) {
									callInvokeFunctionByRemove("3", entity.getId(), view, userInfo);
								} else if ("0".equals(entity.getIsCollected())) {
									String taskId = "" + entity.getId();
									callInvokeFunctionByAdd("3", taskId, "", view, userInfo);
								}
							} else {
								jump2Page(LoginActivity.class);
							}
						}
					}
				});
			}

			LinearLayout niceImg = viewHolder.getView(R.id.id_btn_zan);
			if (niceImg != null) {
				niceImg.setTag(entity);
				niceImg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick (View view) {
						if (!ImageUtil.isThrottled2(2000L)) {
							TaskExecute entity = (TaskExecute) view.getTag();
							if (userInfo != null && userInfo.isLogin()) {
								if ("1".equals(entity.getIsNiced())) {
									callInvokeFunctionByRemove("2", entity.getId(), view, userInfo);
								} else if ("0".equals(entity.getIsNiced())) {
									callInvokeFunctionByAdd("2", entity.getId(), "", view, userInfo);
								}
							} else {
								jump2Page(LoginActivity.class);
							}
						}
					}
				});
			}

			//举报
			LinearLayout execute_report = viewHolder.getView(R.id.execute_report);
			if (execute_report != null) {
				execute_report.setTag(entity);
				execute_report.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!ImageUtil.isThrottled2(2000L)) {
							TaskExecute entity = (TaskExecute)v.getTag();
							if (userInfo != null && userInfo.isLogin()) {
								// The cancel popup opens first and the report popup above it; the
								// report popup's dismiss listener closes the cancel popup too.
								showCancelPopup(context, getActivity().findViewById(R.id.id_home_pull_refresh_list));
								setBackgroundAlpha(0.3f);
								showReportPopup(context, getActivity().findViewById(R.id.id_home_pull_refresh_list));
								if(userInfo != null && !StringUtils2.isEmpty(userInfo.getId())) {
									feedback.setUserId(userInfo.getId());
								}

								// Type "2" and the work id mark the report's target; the reason is
								// filled in later by the popup choice.
								feedback.setType("2");
								feedback.setObjId(entity.getId());
							}else{
								jump2Page(LoginActivity.class);
							}
						}
					}
				});
			}

			//分享
			LinearLayout shareLayout = viewHolder.getView(R.id.id_taskexecute_share);
			if (shareLayout != null) {
				shareLayout.setTag(entity);
				shareLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						TaskExecute entity = (TaskExecute)v.getTag();
						// Sharing from a row always goes through shareTaskInvite.
						shareTaskInvite(entity);

					}
				});
			}

		}
	}

	/**
	 * Four reasons each set feedback content, close both popups, clear both fields, restore the
	 * window alpha and call submitFeedback. Outside touches dismiss the popup too, and its dismiss
	 * listener restores alpha and closes the cancel popup.
	 */
	public void showReportPopup (Context context,final View parent) {
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popUpView = layoutInflater.inflate(R.layout.report_dialog, null, false);
		popUpView.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// The popup is 90% of the screen width; on a 1080-pixel-wide display, 1080 * 0.9 gives
		// 972.
		int width = (int) (dm.widthPixels * 0.9);
		reportPopup = new PopupWindow(popUpView,width, WindowManager.LayoutParams.WRAP_CONTENT, true);
		reportPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		RelativeLayout report_detail = (RelativeLayout) popUpView.findViewById(R.id.report_detail); // 抄袭
		report_detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick (View view) {

				// The chosen reason's text is stored as the report content.
				feedback.setContent("抄袭内容");
				reportPopup.dismiss();
				reportPopup = null;
				cancelPopup.dismiss();
				cancelPopup = null;

				setBackgroundAlpha(1f);

				submitFeedback();
			}
		});

		RelativeLayout picture_illegitmacy = (RelativeLayout) popUpView.findViewById(R.id.picture_illegitmacy); // 恶意刷屏
		picture_illegitmacy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick (View view) {
				feedback.setContent("恶意刷屏");
				reportPopup.dismiss();
				reportPopup = null;
				cancelPopup.dismiss();
				cancelPopup = null;

				setBackgroundAlpha(1f);

				submitFeedback();
			}
		});

		RelativeLayout detail_illegitmacy = (RelativeLayout) popUpView.findViewById(R.id.detail_illegitmacy); // 违法、淫秽、暴力、政治敏感
		detail_illegitmacy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick (View view) {
				feedback.setContent("违法、淫秽、暴力、政治敏感");
				reportPopup.dismiss();
				reportPopup = null;
				cancelPopup.dismiss();
				cancelPopup = null;

				setBackgroundAlpha(1f);

				submitFeedback();
			}
		});

		RelativeLayout report_else = (RelativeLayout) popUpView.findViewById(R.id.report_else); // 其他
		report_else.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick (View view) {
				feedback.setContent("其他");
				reportPopup.dismiss();
				reportPopup = null;
				cancelPopup.dismiss();
				cancelPopup = null;

				setBackgroundAlpha(1f);

				submitFeedback();
			}
		});


		reportPopup.setFocusable(true);
		// This second call replaces the rounded background set when the popup was created, so the
		// touming drawable is what shows.
		reportPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		reportPopup.setOutsideTouchable(true);
		reportPopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss () {
				setBackgroundAlpha(1f);
				if (cancelPopup != null && cancelPopup.isShowing()) {
					cancelPopup.dismiss();
				}
			}
		});
		// Placed at the bottom, raised by the y60 dimension, above the cancel popup, which sits at
		// y5.
		reportPopup.showAtLocation(parent, Gravity.BOTTOM, 0,
				(int) getResources().getDimension(R.dimen.y60));
	}

	// opType : 2：赞 3：收藏
	public void  handleActionClick (View v, String opType, String id, String type) {
		// Applies a confirmed like (opType "2") or collect (opType "3") to the tapped button v,
		// whose first child is the icon; for likes the second child holds the count text. It then
		// updates tasks and starts a TaskStatusTask with the new count and the word "add" or
		// "remove".
		String currentValue = null;
		App app = (App) this.getActivity().getApplication();

		if (v != null) {
			if ("2".equals(opType)) {
				int  numOfNice = 0;

				LinearLayout parentLayout = (LinearLayout) v;
				TextView textView = (TextView) parentLayout.getChildAt(1);
				ImageView zanImg = (ImageView) parentLayout.getChildAt(0);
				currentValue = textView.getText().toString();
				if (!StringUtils2.isEmpty(currentValue) && currentValue.length() > 2) {
					// The count is parsed from the "赞(N)" label by cutting off the two leading
					// characters and the trailing ')': "赞(12)" gives "12", and an add makes it 13.
					String numberString = currentValue.substring("赞(".length(), currentValue.length() - 1);
					numOfNice = StringUtils2.toInt(numberString);
				}

				if ("add".equals(type)) {
					toastForTip("赞成功！");
					numOfNice++;
					zanImg.setImageResource(R.drawable.ic_heart_after);
				} else if ("remove".equals(type)){
					toastForTip("取消赞！");
					// Remove never goes below zero: 0 stays 0, and 1 becomes 0.
					if (numOfNice < 1) {
						numOfNice = 0;
					} else {
						numOfNice--;
					}
					if (numOfNice < 1) {
						numOfNice = 0;
					}
					zanImg.setImageResource(R.drawable.ic_heart_before);
				}
				textView.setText("赞(" + numOfNice + ")");

				// Argument order here is id, then the "add" or "remove" word, then opType,
				// matching updateNiceOrCollectState's taskId, action and type.
				updateNiceOrCollectState(id, type, "2");
				TaskStatusTask statusTask = new TaskStatusTask(handler, context, app, userInfo, opType, id, numOfNice, type);
				statusTask.execute();
			} else if ("3".equals(opType)) {
				LinearLayout parentLayout = (LinearLayout) v;
				ImageView markImg = (ImageView) parentLayout.getChildAt(0);
				TaskExecute taskExecute = (TaskExecute)v.getTag();
				// The collect count shown here comes from markSize on the row's own tag entity.
				// updateNiceOrCollectState then only sets isCollected of the entity with the same id
				// in tasks.
				int numOfCollect = taskExecute.getMarkSize();
				// Example: markSize 0 with "remove" gives -1, which the check below clamps to 0;
				// with "add" it becomes 1.
				if ("add".equals(type)) {
					toastForTip("收藏成功！");
					numOfCollect++;
					markImg.setImageResource(R.drawable.ic_mark_after);
					taskExecute.setIsCollected("1");
				} else if ("remove".equals(type)){
					toastForTip("取消收藏！");
					numOfCollect--;
					if (numOfCollect < 1) {
						numOfCollect = 0;
					}
					markImg.setImageResource(R.drawable.ic_mark_before);
					taskExecute.setIsCollected("0");
				}
				// The new count is written back to the tag entity before updateNiceOrCollectState
				// and TaskStatusTask run.
				taskExecute.setMarkSize(numOfCollect);

				updateNiceOrCollectState(id, type, "3");

				TaskStatusTask statusTask = new TaskStatusTask(handler, context, app, userInfo, opType, id, numOfCollect, type);
				statusTask.execute();
			}

		}
	}

	protected void onUserSelected(AsopUser user, View v) {
	}

	/**
	 * Shared by the avatar and the user-name view. Only an author with userType "1" opens
	 * PersonalCenterActivity, passing a UserInfo that holds the user id and type; other types do
	 * nothing.
	 */
	OnClickListener avatarClickListener = new OnClickListener() {
		@Override
		public void onClick (View view) {
			TaskExecute entity = (TaskExecute) view.getTag();
			if (entity != null) {
				if ("1".equals(entity.getUserType())) {
					UserInfo uInfo = new UserInfo();
					uInfo.setId(entity.getUserId());
					uInfo.setUserType(entity.getUserType());
					jump2Page(PersonalCenterActivity.class, uInfo);
				}
			}
		}
	};

	/**
	 * Bitmap load callback that casts the container to ImageView and hands the bitmap to
	 * fadeInDisplay when loading completes.
	 */
	public class FadeInBitmapCallback extends DefaultBitmapLoadCallBack {

		private final CallbackHolder holder;

		public FadeInBitmapCallback (CallbackHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onLoadCompleted (View container, String uri, Bitmap bitmap,
				BitmapDisplayConfig config, BitmapLoadFrom from) {
			final ImageView imageView = (ImageView) container;
			fadeInImage(imageView, uri, bitmap, config, from);
		}

		public void fadeInImage(ImageView view, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom bitmapLoadFrom){
			fadeInDisplay(view, bitmap);
		}

	}

	/**
	 * 绘制图片网格
	 *
	 * @param smallImgUrls
	 * @param imgUrls
	 * @param viewHolder
	 * @param entity
	 */
	public void bindImageGrid(String smallImgUrls, String imgUrls, ViewHolder viewHolder, TaskExecute entity) {
		// Splits both comma lists and binds one view per thumbnail, for up to 9. "a,b,c" fills
		// id_record_imgsrc to id_record_imgsrc3; 10 or more thumbnails match no branch and bind
		// nothing. If imgs has fewer entries than smallImgs, the indexing throws and the empty
		// catch ends binding at that point.
		String[] smallImgs = smallImgUrls.split(",");
		String[] imgs = imgUrls.split(",");
		try {
			if (smallImgs != null && smallImgs.length > 0 && imgs != null
					&& imgs.length > 0) {
				// Views 2 to 9 are only ever set visible here; the first view is loaded without a
				// visibility change.
				if (smallImgs.length == 1) {

					viewHolder.setImageUrl(R.id.id_record_imgsrc, smallImgs[0], BaseFragement.bitmapUtils,false,true);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc), imgs[0], 0, entity);
				} else if (smallImgs.length == 2) {
					viewHolder.setImageUrl(R.id.id_record_imgsrc, smallImgs[0], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc2, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc2, smallImgs[1], bitmapUtils,false,true);

					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc), imgs[0], 0, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc2), imgs[1], 1, entity);
				} else if (smallImgs.length == 3) {
					viewHolder.setImageUrl(R.id.id_record_imgsrc, smallImgs[0], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc2, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc2, smallImgs[1], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc3, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc3, smallImgs[2], bitmapUtils,false,true);

					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc), imgs[0], 0, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc2), imgs[1], 1, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc3), imgs[2], 2, entity);
				} else if (smallImgs.length == 4) {
					viewHolder.setImageUrl(R.id.id_record_imgsrc, smallImgs[0], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc2, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc2, smallImgs[1], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc3, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc3, smallImgs[2], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc4, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc4, smallImgs[3], bitmapUtils,false,true);

					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc), imgs[0], 0, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc2), imgs[1], 1, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc3), imgs[2], 2, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc4), imgs[3], 3, entity);
				} else if (smallImgs.length == 5) {
					viewHolder.setImageUrl(R.id.id_record_imgsrc, smallImgs[0], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc2, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc2, smallImgs[1], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc3, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc3, smallImgs[2], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc4, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc4, smallImgs[3], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc5, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc5, smallImgs[4], bitmapUtils,false,true);

					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc), imgs[0], 0, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc2), imgs[1], 1, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc3), imgs[2], 2, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc4), imgs[3], 3, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc5), imgs[4], 4, entity);
				} else if (smallImgs.length == 6) {
					viewHolder.setImageUrl(R.id.id_record_imgsrc, smallImgs[0], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc2, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc2, smallImgs[1], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc3, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc3, smallImgs[2], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc4, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc4, smallImgs[3], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc5, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc5, smallImgs[4], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc6, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc6, smallImgs[5], bitmapUtils,false,true);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc), imgs[0], 0, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc2), imgs[1], 1, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc3), imgs[2], 2, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc4), imgs[3], 3, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc5), imgs[4], 4, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc6), imgs[5], 5, entity);
				} else if (smallImgs.length == 7) {
					viewHolder.setImageUrl(R.id.id_record_imgsrc, smallImgs[0], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc2, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc2, smallImgs[1], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc3, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc3, smallImgs[2], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc4, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc4, smallImgs[3], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc5, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc5, smallImgs[4], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc6, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc6, smallImgs[5], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc7, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc7, smallImgs[6], bitmapUtils,false,true);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc), imgs[0], 0, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc2), imgs[1], 1, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc3), imgs[2], 2, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc4), imgs[3], 3, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc5), imgs[4], 4, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc6), imgs[5], 5, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc7), imgs[6], 6, entity);
				} else if (smallImgs.length == 8) {
					viewHolder.setImageUrl(R.id.id_record_imgsrc, smallImgs[0], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc2, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc2, smallImgs[1], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc3, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc3, smallImgs[2], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc4, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc4, smallImgs[3], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc5, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc5, smallImgs[4], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc6, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc6, smallImgs[5], bitmapUtils,false,true);
					viewHolder.setVisibility(R.id.id_record_imgsrc7, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc7, smallImgs[6], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc8, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc8, smallImgs[7], bitmapUtils,false,true);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc), imgs[0], 0, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc2), imgs[1], 1, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc3), imgs[2], 2, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc4), imgs[3], 3, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc5), imgs[4], 4, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc6), imgs[5], 5, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc7), imgs[6], 6, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc8), imgs[7], 7, entity);
				} else if (smallImgs.length == 9) {
					viewHolder.setImageUrl(R.id.id_record_imgsrc, smallImgs[0], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc2, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc2, smallImgs[1], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc3, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc3, smallImgs[2], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc4, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc4, smallImgs[3], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc5, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc5, smallImgs[4], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc6, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc6, smallImgs[5], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc7, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc7, smallImgs[6], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc8, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc8, smallImgs[7], bitmapUtils,false,true);
					viewHolder.setVisibility( R.id.id_record_imgsrc9, View.VISIBLE);
					viewHolder.setImageUrl(R.id.id_record_imgsrc9, smallImgs[8], bitmapUtils,false,true);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc), imgs[0], 0, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc2), imgs[1], 1, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc3), imgs[2], 2, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc4), imgs[3], 3, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc5), imgs[4], 4, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc6), imgs[5], 5, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc7), imgs[6], 6, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc8), imgs[7], 7, entity);
					bindImageTag(viewHolder.getView(R.id.id_record_imgsrc9), imgs[8], 8, entity);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * An empty or null batch does nothing. On the first page the batch replaces tasks and
	 * finishLoad runs. After that a pull-down batch goes to the front and a pull-up batch to the
	 * end, and refresh re-notifies.
	 */
	protected void appendTasks (List<TaskExecute> model) {
		if (model != null && model.size() > 0) {
			dismissDialog();
			mPullRefreshListView.onRefreshComplete();
			if (isFirstPage) {
				tasks.clear();
				tasks.addAll(model);
				finishLoad();
			}  else {
				// load more task
				if (isDown) {
					// After a pull-down, tasks was already cleared in onPullDownToRefresh, so this
					// prepend fills an empty list.
					tasks.addAll(0, model);
				}

				// Only pull-up batches count toward pageIndex.
				if (model != null && model.size() > 0 && ! isDown) {
					pageIndex++;
					tasks.addAll(model);
				}
				refresh();
			}
		}
	}

	/**
	 * Closes the dialog, notifies the adapter and stops the pull indicator. When scroll is true it
	 * also selects scrollPosition + 1, clamped to 0..size-1: with scrollPosition 9 and 20 rows it
	 * selects 10, with 5 rows it selects 4, and with no rows 0.
	 */
	protected void notifyListChanged (boolean scroll) {
		dismissDialog();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (scroll) {
				// Posted with a 1 ms delay so the selection is set after the list has taken the
				// new data.
				listView.postDelayed(new Runnable() {
					public void run () {
						listView.requestFocusFromTouch();
						int targetDelta = scrollPosition +1;
						if (targetDelta > tasks.size() - 1) {
							targetDelta = tasks.size() - 1;
						}
						if (targetDelta < 0) {
							targetDelta = 0;
						}
						listView.setSelection(targetDelta);
					}
				}, 1);
			}
			// Without an adapter this returns early and the pull indicator is not stopped here.
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Both popups are opened together by the report button; each closing path dismisses both and
	 * sets the fields back to null.
	 */
	PopupWindow cancelPopup;
	PopupWindow reportPopup;

	/**
	 * Shows a 90%-wide cancel bar at the bottom, raised by the y5 dimension. Its cancel row closes
	 * both popups, clears both fields and restores the window alpha.
	 */
	public void showCancelPopup (Context context,View parent) {
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popUpView = layoutInflater.inflate(R.layout.choose_pe_or_pic_cancel, null, false);
		popUpView.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int width = (int) (dm.widthPixels * 0.9);
		cancelPopup = new PopupWindow(popUpView,width, WindowManager.LayoutParams.WRAP_CONTENT, true);
		cancelPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		RelativeLayout cancelRel = (RelativeLayout) popUpView.findViewById(R.id.cancel_id);
		cancelRel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				reportPopup.dismiss();
				cancelPopup.dismiss();
				reportPopup = null;
				cancelPopup = null;
				setBackgroundAlpha(1f);

			}
		});
		cancelPopup.showAtLocation(parent, Gravity.BOTTOM, 0,
				(int) getResources().getDimension(R.dimen.y5));
	}

	/**
	 * 更新关注状态
	 * @param view
	 * @param entityType
	 * @param action
	 */
	public void updateFollowButton (View view, String entityType, String action, String entityId) {
		// view must be a Button. "remove" shows "关注" and stores state "0", "add" shows "已关注" and
		// stores "1", and any other action changes nothing.
		Button followBtn = (Button) view;
		if ("remove".equals(action)) {
			followBtn.setText("关注");
			followBtn.setBackgroundResource(R.drawable.shape_code_default);
			updateAttentionState(entityId, "0");
		} else if ("add".equals(action)) {
			followBtn.setText("已关注");
			followBtn.setBackgroundResource(R.drawable.shape_code_undefault);
			updateAttentionState(entityId, "1");
		}
	}


	/**
	 * Tag for add requests; processHttpResponse matches it to handle like and collect replies.
	 */
	private final String CALL_INVOKER_ADD_TAG = "callInvokeFunctionByAdd";
	/**
	 * Arguments of the most recent add request, kept so the reply handler can apply the change to
	 * the right view and pass them to auto-login on error 1000.
	 */
	String opType;
	String taskExecuteId;
	String actionType;
	View actionView;
	UserInfo actionUser;
	@Override
	protected void callInvokeFunctionByAdd (String opType, String taskExecuteId,
											 String content, View v, UserInfo uInfo) {

		// Stored before the login check, so even a logged-out call overwrites the saved arguments.
		this.opType = opType;
		this.taskExecuteId = taskExecuteId;
		this.content = content;
		this.actionView = v;
		this.actionUser = uInfo;
		// content goes in the request condition named "content"; opType, taskExecuteId and userId
		// are sent as body parameters.
		if (uInfo != null && uInfo.isLogin()) {
			HttpRequestBean rqBean = new HttpRequestBean();
			rqBean.setCondition(content);
			rqBean.setConditionName("content");
			rqBean.setHttpUrl(ApiConfig.TASK_EXECUTE_URL);
			rqBean.setMethod("function");

			Map<String, String> params = new HashMap<String, String>();
			params.put("opType", opType);
			params.put("taskExecuteId", taskExecuteId);
			params.put("userId", uInfo.getId());
			rqBean.setBodyParams(true);
			rqBean.setParamMap(params);
			this.httpRequest(rqBean, CALL_INVOKER_ADD_TAG);
			showDialog();
		} else {
			jump2Page(LoginActivity.class);
		}
	}

	/**
	 * Sends the remove itself through a new HttpUtils POST to TASK_EXECUTE_URL with query method
	 * "removeNice", instead of httpRequest, so the reply is handled in the callback below rather
	 * than in processHttpResponse. A token is added for a logged-in user.
	 */
	@Override
	protected void callInvokeFunctionByRemove (final String opType, final String taskExecuteId, final View v, final UserInfo uInfo) {
		try {
			RequestParams params = null;
			if (uInfo != null && uInfo.isLogin()) {
				params = new RequestParams();
				// Only opTypes "2" and "3" get the method and body fields.
				if ("2".equals(opType) || "3".equals(opType)) {
					params.addQueryStringParameter("method", "removeNice");
					params.addBodyParameter("opType", opType);
					params.addBodyParameter("taskExecuteId", taskExecuteId);
					params.addBodyParameter("userId", uInfo.getId());
				}
				HttpUtils httpUtils = new HttpUtils();
				if (this.isLogin()) {
					params.addBodyParameter("token", this.userInfo.getToken());
				}
				showDialog();
				params.addBodyParameter("ver", "2.3.0");
	      		//请求提交
				httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_EXECUTE_URL, params, new RequestCallBack<String>() {

		 			@Override
					public void onStart () {

		 			}

		 			@Override
		 			public void onLoading(long total, long current, boolean isUploading) {

		 			}

		 			@Override
		 			public void onSuccess(ResponseInfo<String> responseInfo) {
		 				Map jsonObj = JSON.parseObject(responseInfo.result);
		 				String code = "";
		 				if (jsonObj.containsKey("error")) {
		 					code = jsonObj.get("error").toString();
		 				}

		 				// A missing or non-"0" error counts as failure: "501" is ignored silently,
		 				// 1000 starts auto-login with the arguments under type "remove", and
		 				// anything else shows the code500 text.
		 				if (StringUtils2.isEmpty(code) || !"0".equals(code)) {
		 					if ("501".equals(code)) {

		 					} else if (1000 == StringUtils2.toInt(code)) {
		 						Map<String, Object> params = new HashMap<String, Object>();
		 						params.put("opType", opType);
		 						params.put("taskId", taskExecuteId);
		 						params.put("v", v);
		 						params.put("uInfo", uInfo);
		 						params.put("type", "remove");
		 						autoLoginForCheckSession(params);
	 						} else {
		 						toastForTip(getResources().getString(R.string.code500));
		 					}
	 					} else {
		 					//点赞，收藏处理
		  					handleActionClick(v, opType, taskExecuteId, "remove");
	 					}
		 				// Closes the dialog for every reply path, as onFailure does for failed
		 				// sends.
		 				dismissDialog();
		 			}

		 			@Override
	 				public void onFailure(HttpException error, String msg) {
		 				toast(getResources().getString(R.string.operatorError));
		 				dismissDialog();
		 			}
				});
			} else {
				jump2Page(LoginActivity.class);
			}
		} catch (Exception e) {
			// The callbacks dismiss the dialog when the reply comes; here it is dismissed only
			// when the request could not be sent.
			dismissDialog();
		}
	}




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the view in order: inflate, background, cache, the stored inflater, bitmap setup,
	 * initInfo and finally initViews, which reads the cache and sends the first request.
	 * ViewUtils.inject runs last on the finished rootView.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.pull_to_refresh,
				container, false);

		// the activity's resources: getResources() goes through getContext(), which BaseFragement
		// answers from its context field, set only by initInfo below
		rootView.setBackground(getActivity().getResources().getDrawable(R.color.home_background));
		// Must be set before initViews, which reads the cached list through it.
		cache = CacheManager.getInstance(getActivity());
		this.inflater = inflater;
		initBitmap();
		initInfo();
		initViews();
		ViewUtils.inject(this, rootView);

		return rootView;
	}


	@Override
	public void onDestroy () {
		super.onDestroy();
		// Drops queued handler messages so refresh or finishLoad cannot run after the fragment is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	/**播放时候的媒体控制（进度条播放按钮等）*/
	MediaController mMediaControl;

}
