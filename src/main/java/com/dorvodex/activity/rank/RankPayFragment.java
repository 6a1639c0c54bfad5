/*
 * Shows one leaderboard for the rank type passed in through its arguments. On view creation it
 * renders any cached reply for that type at once, then always asks the server for the top 10 with
 * the "rankList" method, showing the loading dialog only when nothing was cached. Cached and fresh
 * replies both go through parseResponse, which accepts only error "0", re-caches the raw reply for
 * two days, decrypts the content field and parses it into AsopUser rows. On network failure the
 * cached reply is rendered again. Rows show a medal for the top three and a zero-padded number for
 * the rest, and a tap opens the user's profile, or login when signed out.
 */
package com.dorvodex.activity.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopRank;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.BaseFragement;
import com.dorvodex.activity.base.PullRefreshShareFragement;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.mine.PersonalCenterActivity;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.CacheManager;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.view.CircleImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankPayFragment extends PullRefreshShareFragement {
    /**
     * Key under which newInstance stores the rank type and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";


    /**
     * Sent as the AsopRank type and appended to the cache key, so each tab has its own cached
     * reply; null if the fragment was created without arguments.
     */
    private String rankType;

    private View rootView;
    private Activity activity;
    /**
     * Backing list for RankAdapter, replaced as a whole by each non-empty result.
     */
    private List<AsopUser> userList = new ArrayList<>();
    private CacheManager cache;
    /**
     * True only when loadCache found a stored reply; its sole use is to skip the loading dialog.
     */
    private boolean hasCache;


    public RankPayFragment() {

    }

    /**
     * The rank type travels in the arguments bundle, which the framework restores on recreation,
     * so onCreate can always read it back.
     */
    public static RankPayFragment newInstance(String rankType) {
        RankPayFragment fragment = new RankPayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, rankType);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        // dialog, mPullRefreshListView and mListView are inherited fields and are set here before
        // loadCache renders anything into them.
        dialog = new LoadingDialog(getActivity(), "正在加载中", R.drawable.frame_daydayup);
        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.id_home_pull_refresh_list);
        // 设置为下拉刷新模式
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mListView = mPullRefreshListView.getRefreshableView();
        initPullFreshListView();
    }

    /**
     * The request is asynchronous: its reply arrives later in processHttpResponse or
     * processOnFailure. The dialog opens only after the request has been sent.
     */
    private void requestRank(AsopRank rank) {
        String condition = JSON.toJSONString(rank);
        HttpRequestBean bean = new HttpRequestBean();
        bean.setCondition(condition);
        bean.setHttpUrl(ApiConfig.MSG_URL);
        bean.setMethod("rankList");
        bean.setConditionName("rank");
        httpRequest(bean, null);
        if (!hasCache) {
            showDialog();
        }
    }

    private void loadCache() {
        // cache is assigned here and later read by parseResponse and processOnFailure, so this
        // must run before any reply can come back. It does, because the request is only sent at
        // the end of this method.
        cache = CacheManager.get(activity);
        String s = cache.getAsString("rank_money_month_cache" + rankType);
        if (!TextUtils.isEmpty(s)) {
            parseResponse(s);
            hasCache = true;
        } else {
            hasCache = false;
        }
        // The request is sent even on a cache hit, so cached rows act as a placeholder until the
        // fresh reply replaces them.
        loadRankData();
    }

    /**
     * A reply with a missing or non-"0" error, or an empty content field, is dropped silently and
     * the current rows stay on screen.
     */
    private void parseResponse(String result) {
        Map map = JSON.parseObject(result);
        String error = "";
        if (map.containsKey("error"))
            error = map.get("error").toString();
        if (!StringUtils.isEmpty(error)) {
            if ("0".equals(error)) {
                String content = "";
                if (map.containsKey("content"))
                    content = map.get("content").toString();
                if (!StringUtils.isEmpty(content)) {
                    // 48 * 3600 is 172800 seconds, two days. The raw reply is stored before
                    // decryption, so cached copies come back through this same method, and
                    // re-parsing a cached copy stores it again with a fresh two-day lifetime.
                    cache.put("rank_money_month_cache" + rankType, result, 48 * 3600);
                    // This runs on every parse, just before the content field is decrypted.
                    setCryptPassword();
                    String content_new = CryptUtils.decrypt(content);
                    List<AsopUser> content_list = JSON.parseArray(content_new, AsopUser.class);
                    showRankList(content_list);
                }
            }
        }
    }

    private void loadRankData() {
        AsopRank rank = new AsopRank();
        // Each request asks for 10 entries.
        rank.setContentNum(10);
        rank.setType(rankType);
        requestRank(rank);
    }

    /**
     * Null or empty lists are ignored, so an empty reply keeps earlier rows. Otherwise a new
     * adapter is set each time. The pull-down listener is attached only here, so pull-to-refresh
     * reloads data only after the first non-empty list has been shown.
     */
    protected void showRankList(List<AsopUser> content_list) {
        if (null != content_list && content_list.size() > 0) {
            userList.clear();
            userList.addAll(content_list);
            RankAdapter adapter = new RankAdapter();
            mPullRefreshListView.setAdapter(adapter);
            // Ends the refresh spinner when a pull triggered this load.
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadRankData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                }
            });
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to Activity; this reference is used for the cache lookup and for
        // inflating rows.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankType = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadCache must come after initView, because a cache hit renders into
        // mPullRefreshListView at once.
        rootView = inflater.inflate(R.layout.pull_to_refresh, container, false);
        initInfo();
        initBitmap();
        initView();
        loadCache();
        return rootView;
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo, String method) {
        // The dialog and spinner are stopped before parsing, so they end even when the reply is
        // rejected.
        dismissDialog();
        mPullRefreshListView.onRefreshComplete();
        parseResponse(responseInfo.result);
    }

    @Override
    protected void processOnFailure(HttpException error, String msg, String method) {
        dismissDialog();
        mPullRefreshListView.onRefreshComplete();
        // If nothing is cached, the failure leaves the current list as it is.
        String s = cache.getAsString("rank_money_month_cache" + rankType);
        if (!TextUtils.isEmpty(s)) {
            parseResponse(s);
        }
    }


    /**
     * Reads userList directly, and each getView call inflates a new row.
     */
    class RankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return userList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AsopUser user = userList.get(position);
            View view = View.inflate(activity, R.layout.example_item, null);
            ImageView img_medal = (ImageView) view.findViewById(R.id.iv_rank_medal);
            TextView tv_rank_num = (TextView) view.findViewById(R.id.tv_rank_num);
            CircleImageView user_avater = (CircleImageView) view.findViewById(R.id.item_user_avater);
            ImageView item_yellowvip = (ImageView) view.findViewById(R.id.item_yellowvip);
            TextView item_nickName = (TextView) view.findViewById(R.id.item_nickName);
            TextView item_university = (TextView) view.findViewById(R.id.item_university);
            TextView item_money = (TextView) view.findViewById(R.id.item_money);

            // The login check comes first. A signed-in tap copies id, avatar, nickname, user type
            // and VIP flag into a UserInfo and passes it to the profile screen.
            view.findViewById(R.id.itemRoot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!isLogin()){
                        jump2Page(LoginActivity.class);
                        return;
                    }

                    UserInfo userInfo = new UserInfo();
                    userInfo.setId(user.getId());
                    userInfo.setAvatarSrc(user.getAvatarSrc());
                    userInfo.setNickName(user.getNickName());
                    userInfo.setUserType(user.getUserType());
                    userInfo.setVip(user.getVip());
                    jump2Page(PersonalCenterActivity.class, userInfo);
                }
            });

            // Positions 0 to 2 get medal images. Other rows hide the medal and show position + 1
            // padded to two digits: position 3 shows "04", position 8 shows "09", and position 9
            // shows "10".
            switch (position) {
                case 0:
                    img_medal.setImageResource(R.drawable.money_rank_no1);
                    break;
                case 1:
                    img_medal.setImageResource(R.drawable.money_rank_no2);
                    break;
                case 2:
                    img_medal.setImageResource(R.drawable.money_rank_no3);
                    break;
                default:
                    img_medal.setVisibility(View.GONE);
                    tv_rank_num.setText((position + 1 < 10) ? "0" + (position + 1) : (position + 1) + "");
                    break;
            }
            String src = user.getAvatarSrc();
            BaseFragement.bitmapUtils.display(user_avater, src);
            // The badge shows only when both the VIP flag and the user type equal "1".
            if ("1".equals(user.getVip()) && "1".equals(user.getUserType())) {
                item_yellowvip.setVisibility(View.VISIBLE);
            } else {
                item_yellowvip.setVisibility(View.GONE);
            }
            String nickname = user.getNickName();
            item_nickName.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
            String sex = user.getSex();
            sex = TextUtils.isEmpty(sex) ? "" : sex;
            String university = user.getUniversity();
            university = TextUtils.isEmpty(university) ? "" : university;
            // Missing sex or university becomes an empty string, and the two parts are joined by
            // two spaces.
            item_university.setText(sex + "  " + university);
            // A null or negative total shows as 0, and intValue truncates, so 12.9 shows as "12".
            Double num = user.getAllMoney();
            if (num == null || num < 0) {
                num = 0d;
            }
            item_money.setText(num.intValue() + "");
            return view;
        }
    }
}
