/*
 * Base screen for a pull-to-refresh list of AsopTaskExt tasks. Subclasses supply the mode, title,
 * URL and request parameters, and this class runs the load and display cycle. onCreate binds the
 * views, sets the title and mode, then requests the first page; pulling down reloads from scratch
 * and pulling up asks for entries after the last item's time. Responses are decrypted, parsed, and
 * either replace or extend taskList according to isRefresh. The class also builds and shows a
 * share dialog for a task.
 */
package com.dorvodex.activity.listfunction2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.activity.listfunction2.adapter.HuaTiListAdapter;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.Share;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.view.ShareDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseListActivity2 extends HttpActivity {

    private LinearLayout emptyView;
    @BindView(R.id.iv_base_left)
    ImageView imgBack;
    @BindView(R.id.tv_base_middle)
    TextView tvTitle;
    @BindView(R.id.id_home_pull_refresh_list)
    PullToRefreshListView listView;
    public static final int MODE_ORDER = 0;//我的发布
    public static final int MODE_COLLECT = 1;//我的收藏
    /**
     * Set from getDefaultListMode in onCreate; it chooses which time field getLastItemTime reads.
     */
    private int listMode = MODE_ORDER;
    /**
     * Set by each pull before its request is sent and read when a response is parsed; it starts
     * true so the first load replaces the list.
     */
    private boolean isRefresh = true;//false表示加载跟多
    private HuaTiListAdapter listAdapter;
    /**
     * The single list every adapter is given: a refresh clears it in place and a load-more appends
     * to it.
     */
    private ArrayList<AsopTaskExt> taskList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId can be overridden; ButterKnife.bind must come after setContentView because
        // it looks up views in the content already set.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // 设置状态栏颜色
        StatusBarUtil.setColor(this,
                ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color), 20);

        initTitleBar();
        // The mode must be set before any load, because a pull-up reads it through
        // getLastItemTime.
        listMode = getDefaultListMode();

        initListView();
        // Empty time, id and pull type ask for the first page; isRefresh is still true, so the
        // result replaces the list.
        loadData("", "", "");
    }

    protected abstract int getDefaultListMode();

    protected abstract String getRequestUrl();

    protected abstract RequestParams buildRequestParams(String lastTime, String lastId, String pullType);

    protected abstract String getTitleText();

    /**
     * Builds the condition text that subclasses put into their own request parameters.
     */
    protected abstract String buildCondition(String lastTime, String lastId, String pullType);

    /**
     * Reads "errorCode", falling back to "error", and "data", falling back to "content". Only "0"
     * is success; any other code is shown in a toast. The refresh indicator is completed on every
     * path.
     */
    private void parseResponse(String result) {
        String errorCode = "";
        Map map = JSON.parseObject(result);

        if (map.containsKey("errorCode")) {
            errorCode = "" + map.get("errorCode");
        }
        if (errorCode.isEmpty()) {
            if (map.containsKey("error")) {
                errorCode = "" + map.get("error");
            }
        }
        String dataStr = "";
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            if (map.containsKey("data")) {
                dataStr = "" + map.get("data");
            }
            if (dataStr.isEmpty()) {
                if (map.containsKey("content")) {
                    dataStr = "" + map.get("content");
                }
            }

            if (!TextUtils.isEmpty(dataStr)) {
                // data is decrypted first, and the plain text must be a JSON array of AsopTaskExt.
                // For example, a refresh returning 10 items leaves taskList at 10, and a following
                // load-more returning 10 brings it to 20.
                String content = CryptUtils.decrypt(dataStr);
                if (isRefresh) {
                    taskList.clear();
                    taskList.addAll(JSON.parseArray(content, AsopTaskExt.class));
                    showList(taskList);
                } else {
                    taskList.addAll(JSON.parseArray(content, AsopTaskExt.class));
                    showList(taskList);
                }
                // The check is needed because the first load was not started by a pull, so no
                // refresh may be running.
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            } else {
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        } else {
            Toast.makeText(this, "数据出错：" + errorCode, Toast.LENGTH_SHORT).show();
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
        }
    }

    /**
     * mData is always taskList. A refresh builds a new adapter; load-more hands the same list to
     * the existing adapter, or builds one if none exists yet.
     */
    private void showList(List<AsopTaskExt> mData) {
        if (isRefresh || listAdapter == null) {
            listAdapter = new HuaTiListAdapter(this, mData);
            listView.setAdapter(listAdapter);
        } else {
            if (listAdapter != null) {
                listAdapter.setAdapterData(mData);
            }
        }
    }

    /**
     * Sends one POST built by the subclass; the dialog shown here is dismissed in both callbacks.
     */
    protected void loadData(String lastTime, String lastId, String pullType) {
        showDialog();
        HttpUtils mHttpUtils = new HttpUtils();
        RequestParams params = buildRequestParams(lastTime, lastId, pullType);
        String url = getRequestUrl();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure keeps the current list and only stops the refresh indicator.
                dismissDialog();
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();

                final String result = responseInfo.result;
                parseResponse(result);
            }
        });
    }


    private void initListView() {

        // 设置 PullToRefreshListView 可下拉刷新和上拉加载
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                                          @Override
                                          public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                              isRefresh = true;
                                              loadData("", "", "");
                                          }

                                          @Override
                                          public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                              // A load-more needs the last item as its cursor.
                                              // With items present it asks for entries after that
                                              // item's time with pull type "up", and with none it
                                              // makes a first-page request that appends to the
                                              // empty list. If the last item's time is empty, no
                                              // request is sent.
                                              isRefresh = false;

                                              if (taskList != null) {
                                                  if (taskList.size() > 0) {
                                                      if (!getLastItemTime().isEmpty()) {
                                                          loadData(getLastItemTime(), "", "up");
                                                      }
                                                  } else {
                                                      loadData("", "", "");
                                                  }
                                              }
                                          }
                                      }

        );

    }

    /**
     * 分享平台
     */
    protected View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closes the share dialog before passing the shared content to the chosen platform;
            // unknown view ids do nothing.
            if (select != null && select.isShowing()) {
                select.dismiss();
            }
            switch (v.getId()) {
                case R.id.weixin_btn:
                    shareWechat(WechatMoments.NAME, share);
                    break;
                case R.id.weixin_friend_btn:
                    shareWechat(Wechat.NAME, share);
                    break;
                case R.id.weibo_btn:
                    shareByPlatform(SinaWeibo.NAME, share);
                    break;
                case R.id.qq_btn:
                    shareByPlatform(QQ.NAME, share);
                    break;
                case R.id.qq_space_btn:
                    shareByPlatform(QZone.NAME, share);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Fills the share field and opens a dialog whose buttons use shareClickListener. The title
     * serves as both title and content, and only the first image, if any, is attached. It calls
     * backgroundAlpha(0.5f), sets FLAG_DIM_BEHIND, and shows the dialog at the bottom centre
     * relative to popupView.
     */
    public void showShareDialog(String title, String contentId, List<String> imgSrc, View popupView) {
        share = new Share();
        share.setType("1");
        share.setShareType("1");
        share.setTitle(title);
        share.setContent(title);
        share.setId(contentId);
        if (imgSrc != null && imgSrc.size() > 0) {
            share.setImgSrc(imgSrc.get(0));
        }

        String url = buildShareUrl(contentId);
        share.setUrl(url);

        select = new ShareDialog(this, shareClickListener, share, R.layout.friend_share_dialog);
        backgroundAlpha(0.5f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        select.setOnDismissListener(new poponDismissListener());
        select.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Values that StringUtils2.isEmpty reports as empty are replaced with "" before the content id
     * and the current user's id go to ImageUtil.buildDetailShareUrl.
     */
    private String buildShareUrl(String contentId) {
        String id = contentId;
        if (StringUtils2.isEmpty(id)) {
            id = "";
        }
        String userId = userInfo.getId();
        if (StringUtils2.isEmpty(userId)) {
            userId = "";
        }
        String shareUrl = ImageUtil.buildDetailShareUrl(id, userId);

        return shareUrl;
    }

    private void initTitleBar() {
        tvTitle.setText(getTitleText());

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A subclass may return another layout, which must still contain the three bound view ids.
     */
    protected int getLayoutId() {
        return R.layout.alter_base_listfunction;
    }

    public int getListMode() {
        return this.listMode;
    }

    /**
     * Precondition: taskList is not empty, which onPullUpToRefresh checks first. Collect mode
     * returns the last item's collect time, order mode returns its order time as a string, and any
     * other mode returns "".
     */
    protected String getLastItemTime() {
        String time = "";
        if (listMode == MODE_COLLECT) {
            time = taskList.get(taskList.size() - 1).getCollectTime();
        } else if (listMode == MODE_ORDER) {
            time = "" + taskList.get(taskList.size() - 1).getOrderTime();
        }
        return time;
    }


}
