/*
 * Shows one paid interaction task: a header with the publisher, title, remaining reward pool and
 * time, above a pull-to-refresh list of interaction records that the viewer can reply to, like,
 * reward, report, share or collect; the publisher can also edit the title or add money to the
 * pool. onCreate binds the views, reads the task from the "taskid" extra, shows the cached header
 * and list first and then requests the task; onResume calls refreshData, which reloads the first
 * list page and the pool balance. Most list, reward and payment requests go straight through
 * xUtils HttpUtils with encrypted JSON bodies, while the task load and reports go through the
 * inherited httpRequest and come back in processHttpResponse. Shared fields tie the steps
 * together: isRefreshing and fromCache decide whether a page replaces or extends the list,
 * rewardMoney and rewardAmount hold the pool, and canSubmit, payAmount and payWay carry one
 * add-reward payment from dialog to result.
 */
package com.dorvodex.activity.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.detail.loader.DetailLoader;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.mine.PersonalCenterActivity;
import com.dorvodex.activity.pay.ActivityPay;
import com.dorvodex.bean.AsopNiceExt;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.bean.Share;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.ScreenUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.view.CircleImageView;
import com.dorvodex.view.MyEditText;
import com.dorvodex.view.ShareDialog;
import com.dorvodex.pay.PayResult;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Requests sent with the inherited httpRequest and an action tag come back through
 * processHttpResponse or processOnFailure below, keyed by FEED_BACK_ACTION or LOAD_TASK_ACTION;
 * the collect toggle reports back through processCallBackResult. The activity is also the click
 * listener for its header avatar, the toolbar more button and the items of the more sheet, all
 * dispatched in onClick.
 */
public class TaskDetailInteractActivity extends HttpActivity implements View.OnClickListener {
    /**
     * Set by loadCachedData just before a cached list page is parsed. refreshListView then keeps
     * isRefreshing true after showing that page, so the first network page also replaces the list
     * instead of being appended, and parseInteractList does not write the cache back while it is
     * true.
     */
    private boolean fromCache;
    /**
     * The task on screen. It starts as the "taskid" intent extra and is replaced by parseTaskCache
     * when a cached or freshly loaded task JSON arrives; its id keys both caches and every
     * request, and its publisherId decides which reward and report rules apply to the viewer.
     */
    private AsopTaskExt taskExt;

    @BindView(R.id.pcfl)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * RecyclerAdapterWithHF wrapping the InteractAdapter built in initData; refreshListView sets
     * it on the RecyclerView on each refresh and notifies it after each page.
     */
    private RecyclerAdapterWithHF wrapperAdapter;
    /**
     * True when the next list page should replace interacts (first load, pull-to-refresh,
     * refreshData), false when it should be appended (load more). It is a Boolean object and
     * starts true.
     */
    private Boolean isRefreshing = true;
    private ArrayList<TaskPaidInteractVo> interacts;//已显示的列表item
    /**
     * Replaced on every list response, with an empty list by clearInteractList; the load-more
     * listener treats an empty last page as the end and stops asking for more.
     */
    private ArrayList<TaskPaidInteractVo> newInteracts;//新获得的列表item

    /**
     * Payment route chosen in the pay-way sheet: "0" when the wallet covers the amount, "1" after
     * tapping Alipay and "2" after tapping WeChat. When a third-party amount is due,
     * handleAddRewardResponse starts Alipay for "1" and WeChat for any other value.
     */
    private String payWay = "1";
    private BottomSheetDialog payDialog;
    private BottomSheetDialog rewardDialog;
    private BottomSheetDialog reportDialog;
    /**
     * Amount of the pending add-reward payment, set from the dialogs. updateRewardBalance adds it
     * to the local pool before asking the server, and refreshData zeroes it first so a reload adds
     * nothing.
     */
    private double payAmount;
    /**
     * Third-party share of the add-reward payment; submitTaskPayment sets it to 0, and
     * handleAddRewardResponse reads it to choose between starting an app payment and treating the
     * wallet payment as done.
     */
    private Double thirdPartyPrice;
    private Double extraPrice;
    /**
     * Filled by validateReplyInput from the reply box and read by sendInteractRequest, so
     * validation has to run before the request is built.
     */
    private String replyContent;
    /**
     * Remaining reward pool as a decimal string, e.g. "45.0". bindTaskHeader, the list response,
     * the reward response, the balance response and updateRewardBalance all rewrite it, and
     * checkBalanceForReward parses it with Double.parseDouble, so it has to hold a number when the
     * publisher taps a reward amount.
     */
    private String rewardMoney;
    /**
     * Blocks sending the same add-reward payment twice: it is cleared when a submit starts and set
     * back on any server answer, network failure or Alipay result, so the submit button works
     * again after each attempt.
     */
    private boolean canSubmit = true;
    /**
     * Handled by payHandler, which calls jump2HomePage for this what value.
     */
    public static final int MSG_JUMP_HOME = 8;
    /**
     * Interaction the reply box is aimed at, set by updateReplyHint when a list item is tapped.
     * onClick replaces it with a vo built from the task's publisher when it is null or the mode is
     * "0", and the more sheet passes it on to showMoreDialog and showReportDialog.
     */
    private TaskPaidInteractVo replyTarget;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.tv_word_count)
    TextView countSizeText;
    @BindView(R.id.reply_layout)
    LinearLayout replyLayout;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_reply)
    EditText etRyply;
    /**
     * Reply length cap; the text watcher shows maxReplyLength minus the current length as the
     * remaining count and truncates the text at 800 characters.
     */
    private int maxReplyLength = 800;
    /**
     * Longest title modifyInteractTitle accepts; a title of 131 characters is refused with a
     * toast.
     */
    int maxTitleLength = 130;
    private LinearLayout headerLayout;
    private ImageView headerBgView;
    CircleImageView avatarView;
    ImageView blueVipView;
    TextView usernameView;
    TextView titleView;
    TextView rewardView;
    TextView timeView;
    View statusBarView;

    /**
     * Whole-number part of the pool, e.g. 45 for "45.9"; it is shown in the reward sheet for the
     * publisher and set to 0 when the task status is "4" or "5".
     */
    int rewardAmount;
    AlertDialog addRewardDialog;
    Dialog editDialog;
    private IWXAPI wxApi;
    private AsopFeedback feedback;
    /**
     * Action tags handed to httpRequest and matched in processHttpResponse and processOnFailure to
     * route each response.
     */
    private static final String FEED_BACK_ACTION = "send_feed_back";
    private static final String LOAD_TASK_ACTION = "loadTaskFromNetwork";
    public static final int MSG_RESERVED_7 = 7;
    private LinearLayout contentView;
    @BindView(R.id.tv_base_middle)
    TextView mTvMiddle;
    @BindView(R.id.rl_toolbar_out)
    RelativeLayout mRlToolerOut;
    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlTooler;
    @BindView(R.id.contentLayout)
    RelativeLayout contentLayout;
    @BindView(R.id.cvup)
    CardView cardViewUp;
    @BindView(R.id.cv)
    CardView cardView;

    private TextView likeTextView;
    /**
     * What values for payHandler: PAY_RESULT_WHAT carries the Alipay result string,
     * QUERY_RESULT_WHAT a text shown in a toast.
     */
    private static final int PAY_RESULT_WHAT = 1;
    private static final int QUERY_RESULT_WHAT = 2;
    //类型为有偿任务的回复
    private String replyMode = "0";

    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to the main thread's Looper; the Alipay thread and handleReplyResponse post their
     * results here. dismissDialog runs for every message before the switch.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissDialog();
            switch (msg.what) {
                case PAY_RESULT_WHAT:
                    dismissDialog();
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" is treated as paid: the pool is refreshed, submit is
                    // re-enabled and the pay sheet closes. Any other status only re-enables
                    // submit, with "8000" showing a pending notice and every other value a failure
                    // notice, and the sheet stays open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShortToast(TaskDetailInteractActivity.this, "支付成功");
                        updateRewardBalance();
                        canSubmit = true;
                        payDialog.dismiss();
                    } else {
                        canSubmit = true;
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showShortToast(TaskDetailInteractActivity.this, "支付结果确认中");
                        } else {
                            ToastUtils.showShortToast(TaskDetailInteractActivity.this, "支付失败");
                        }
                    }
                    break;
                case QUERY_RESULT_WHAT:
                    ToastUtils.showShortToast(TaskDetailInteractActivity.this, "检查结果为：" + msg.obj);
                    break;
                case MSG_JUMP_HOME:
                    jump2HomePage();
                    break;
                // 回复成功后重置输入框并刷新列表
                case 5126:
                    resetReplyInput();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Closes the share popup first, then sends the Share object built by showShareDialog to the
     * platform whose button was tapped; the two WeChat targets go through shareWechat and the
     * others through shareByPlatform.
     */
    protected View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (select != null && select.isShowing()) {
                select.dismiss();
            }
            switch (view.getId()) {
                case R.id.weixin_friend_btn:
                    shareWechat(Wechat.NAME, share);
                    break;
                case R.id.weixin_btn:
                    shareWechat(WechatMoments.NAME, share);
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
     * Fills one row from an interaction record. Reward icons follow the viewer: the publisher sees
     * a reward icon on every author other than themself, while any other viewer also loses the
     * icon when the author is the publisher. For example, a non-publisher viewing a row written by
     * the publisher gets ivReward hidden, while the publisher viewing the same row written by
     * someone else sees it. The same rules apply to the quoted reply's author for ivRewardExt.
     */
    private void bindInteractItem(MyViewHolder holder, TaskPaidInteractVo interactVo) {
        if (TextUtils.equals(userInfo.getId(), taskExt.getPublisherId())) {
            if (!TextUtils.equals(interactVo.getInteracterId(), userInfo.getId())) {
                holder.ivReward.setVisibility(View.VISIBLE);
            } else {
                holder.ivReward.setVisibility(View.GONE);
            }
            if (!TextUtils.equals(interactVo.getBeReplyUserId(), userInfo.getId())) {
                holder.ivRewardExt.setVisibility(View.VISIBLE);
            } else {
                holder.ivRewardExt.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.equals(interactVo.getInteracterId(), userInfo.getId())) {
                if (TextUtils.equals(interactVo.getInteracterId(), taskExt.getPublisherId())) {
                    holder.ivReward.setVisibility(View.GONE);
                } else {
                    holder.ivReward.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ivReward.setVisibility(View.GONE);
            }
            if (!TextUtils.equals(interactVo.getBeReplyUserId(), userInfo.getId())) {
                if (TextUtils.equals(interactVo.getBeReplyUserId(), taskExt.getPublisherId())) {
                    holder.ivRewardExt.setVisibility(View.GONE);
                } else {
                    holder.ivRewardExt.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ivRewardExt.setVisibility(View.GONE);
            }
        }
        // The avatar is loaded only for a non-empty URL; missing names and contents are shown as
        // empty text, and the quoted name always gets an "@" prefix.
        String url = interactVo.getInteracterAvatar();
        if (!TextUtils.isEmpty(url)) {
            bitmapUtils.display(holder.mIvAvatar, url);
        }
        String name = interactVo.getInteracterName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        holder.tvMissionUsername.setText(name);
        String replyName = interactVo.getBeReplyUserNickName();
        if (TextUtils.isEmpty(replyName)) {
            replyName = "";
        }
        holder.tvNameExt.setText("@" + replyName);
        String content = interactVo.getInteractContent();
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        holder.tvTopicTitle.setText(content);
        // A missing isVip counts as "0" and a missing userType as "1". With isVip "1", types "1"
        // and "2" get the yellow badge and "3" the blue one; any other type keeps the badge
        // visible with its current image.
        String isVip = interactVo.getIsVip();
        if (TextUtils.isEmpty(isVip)) {
            isVip = "0";
        }
        if (TextUtils.equals("1", isVip)) {
            holder.blueVip.setVisibility(View.VISIBLE);
            String userType = interactVo.getUserType();
            if (TextUtils.isEmpty(userType)) {
                userType = "1";
            }
            switch (userType) {
                case "1":
                case "2":
                    holder.blueVip.setImageResource(R.drawable.ic_yellow_vip);
                    break;
                case "3":
                    holder.blueVip.setImageResource(R.drawable.ic_blue_vip);
                    break;
                default:
                    break;
            }
        } else {
            holder.blueVip.setVisibility(View.GONE);
        }
        // The quoted-reply block is shown only when the record carries quoted content.
        String beInteractContent = interactVo.getBeInteractContent();
        if (TextUtils.isEmpty(beInteractContent)) {
            holder.llReply.setVisibility(View.GONE);
        } else {
            holder.llReply.setVisibility(View.VISIBLE);
        }
        holder.tvTopicTitleExt.setText(TextUtils.isEmpty(beInteractContent) ? "" : beInteractContent);
        // createTime 形如 yyyyMMddHHmm...
        String createTime = interactVo.getCreateTime();
        // Slices fixed positions out of createTime: with 14 or more characters, positions 4-6,
        // 6-8, 8-10 and 10-12 become "MM-dd HH:mm"; with 8 to 13 characters only "MM-dd" is shown;
        // a shorter or empty value leaves the time view as it was.
        if (!TextUtils.isEmpty(createTime) && createTime.length() >= 14) {
            String month = createTime.substring(4, 6);
            String day = createTime.substring(6, 8);
            String hour = createTime.substring(8, 10);
            String minute = createTime.substring(10, 12);
            holder.tvTaskTime.setText(month + "-" + day + " " + hour + ":" + minute);
        } else if (!TextUtils.isEmpty(createTime) && createTime.length() >= 8) {
            String month = createTime.substring(4, 6);
            String day = createTime.substring(6, 8);
            holder.tvTaskTime.setText(month + "-" + day);
        }
        // Counts below zero are shown as 0; the reply count is wrapped as "回复(n)".
        int replySize = interactVo.getReplySize();
        if (replySize < 0) {
            replySize = 0;
        }
        holder.tvReplyNum.setText("回复(" + replySize + ")");
        int niceSize = interactVo.getNiceSize();
        if (niceSize < 0) {
            niceSize = 0;
        }
        holder.tvPraiseNum.setText("" + niceSize);
        int replyNiceSize = interactVo.getReplyNiceSize();
        if (replyNiceSize < 0) {
            replyNiceSize = 0;
        }
        holder.tvPraiseNumExt.setText("" + replyNiceSize);
        // isNice and replyIsNice pick the filled or empty like icon; empty counts as "0", and
        // values other than "0" and "1" leave the icon unchanged.
        String isNice = interactVo.getIsNice();
        if (TextUtils.isEmpty(isNice)) {
            isNice = "0";
        }
        switch (isNice) {
            case "0":
                holder.ivPraise.setImageResource(R.drawable.ic_like_before);
                break;
            case "1":
                holder.ivPraise.setImageResource(R.drawable.ic_like_after);
                break;
            default:
                break;
        }
        String replyIsNice = interactVo.getReplyIsNice();
        if (TextUtils.isEmpty(replyIsNice)) {
            replyIsNice = "0";
        }
        switch (replyIsNice) {
            case "0":
                holder.ivPraiseExt.setImageResource(R.drawable.ic_like_before);
                break;
            case "1":
                holder.ivPraiseExt.setImageResource(R.drawable.ic_like_after);
                break;
            default:
                break;
        }
        // The money label combines both amounts, each cut to its whole part by the int cast:
        // interactMoney 30.0 and rewardMoney 10.7 show "互动30U豆+打赏10U豆", rewardMoney alone shows
        // "打赏10U豆", interactMoney alone "互动30U豆", and with neither above zero the label is hidden.
        Double rewardMoney = interactVo.getRewardMoney();
        Double interactMoney = interactVo.getInteractMoney();
        if ((rewardMoney != null && rewardMoney > 0) || (interactMoney != null && interactMoney > 0)) {
            holder.tvRewardNum.setVisibility(View.VISIBLE);
            if (rewardMoney != null && rewardMoney > 0 && interactMoney != null && interactMoney > 0) {
                holder.tvRewardNum.setText("互动" + (int) interactMoney.doubleValue() + "U豆+打赏" + (int) rewardMoney.doubleValue() + "U豆");
            }
            if (rewardMoney != null && rewardMoney > 0 && (interactMoney == null || interactMoney <= 0)) {
                holder.tvRewardNum.setText("打赏" + (int) rewardMoney.doubleValue() + "U豆");
            }
            if ((rewardMoney == null || rewardMoney <= 0) && interactMoney != null && interactMoney > 0) {
                holder.tvRewardNum.setText("互动" + (int) interactMoney.doubleValue() + "U豆");
            }
        } else {
            holder.tvRewardNum.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the row's buttons; every action sends a logged-out user to LoginActivity. Tapping the
     * main content replies in mode "1" and tapping the quoted block replies in mode "2". The like
     * and reward buttons of both parts pass the tapped ImageView, which sendNiceRequest and
     * sendRewardRequest compare with the holder's main button to pick the ids of the record or of
     * the quoted reply. Report passes "0" for the main part and "1" for the quoted part.
     */
    private void bindItemActions(final MyViewHolder holder, final TaskPaidInteractVo vo) {
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    // Only the id and userType are filled in; that partial UserInfo is what
                    // PersonalCenterActivity receives.
                    UserInfo userInfo = new UserInfo();
                    userInfo.setId(vo.getInteracterId());
                    userInfo.setUserType(vo.getUserType());
                    jump2Page(PersonalCenterActivity.class, userInfo);
                }
            }
        });

        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    startReplyTo(vo, "1");
                } else {
                    jump2Page((LoginActivity.class));
                }
            }
        });

        holder.llReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    startReplyTo(vo, "2");
                } else {
                    jump2Page((LoginActivity.class));
                }
            }
        });

        holder.ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    String isNice = vo.getIsNice();
                    if (TextUtils.isEmpty(isNice)) {
                        isNice = "0";
                    }
                    sendNiceRequest(isNice, vo, holder, holder.ivPraise);
                }

            }
        });

        holder.ivPraiseExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    String isNice = vo.getReplyIsNice();
                    if (TextUtils.isEmpty(isNice)) {
                        isNice = "0";
                    }
                    sendNiceRequest(isNice, vo, holder, holder.ivPraiseExt);
                }

            }
        });

        holder.ivReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    showRewardDialog(vo, holder, holder.ivReward);
                }
            }
        });
        holder.ivRewardExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    showRewardDialog(vo, holder, holder.ivRewardExt);
                }
            }
        });
        holder.ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    showReportDialog(vo, "0");
                }
            }
        });

        holder.ivReportExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    showReportDialog(vo, "1");
                }
            }
        });

    }

    /**
     * Builds a fresh bottom sheet on every call and stores it in payDialog, the same field
     * showMoreDialog uses, so later dismiss calls reach whichever sheet was opened last.
     */
    private void showPayWayDialog(AsopTaskExt ext, String amount) {
        payDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_publish_pay_way, null);
        bindPayWayView(view, ext, amount);
        payDialog.setContentView(view);
        payDialog.show();
    }

    /**
     * Preselects the route from the balance. A null or negative balance counts as 0, and the
     * amount is parsed with Double.parseDouble, so a non-numeric amount throws. With balance 30.0
     * and amount "50" the wallet row shows the fail icon and payWay becomes "1"; with amount "20"
     * the wallet is selected and payWay is "0". canSubmit is reset each time the sheet is built,
     * and the tap handlers below repeat the comparison against the final copy myBalance.
     */
    private void bindPayWayView(View view, final AsopTaskExt ext, String amount) {
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView tvEacheShare = (TextView) view.findViewById(R.id.tv_eache_share);
        final TextView tvTimes = (TextView) view.findViewById(R.id.tv_times);
        final TextView tvPayMoney = (TextView) view.findViewById(R.id.tv_pay_money);

        final TextView tvMyMoney = (TextView) view.findViewById(R.id.tv_my_money);
        final ImageView radioWallet = (ImageView) view.findViewById(R.id.radio_wallet);
        final ImageView radioAlipay = (ImageView) view.findViewById(R.id.radio_alipay);
        final ImageView radioWx = (ImageView) view.findViewById(R.id.radio_wxpay);
        //设置可以提交
        canSubmit = true;
        tvTitle.setText(ext.getTitle());
        tvEacheShare.setText("追加任务报酬");
        tvTimes.setText("¥" + amount);
        tvPayMoney.setText("共¥" + amount);
        tvTimes.setTextColor(getResources().getColor(R.color.task_money_color));
        tvPayMoney.setTextColor(getResources().getColor(R.color.task_money_color));

        //我的余额
        Double balance = userInfo.getBalance();
        payAmount = Double.parseDouble(amount);
        if (balance == null || balance < 0) {
            balance = 0.0;
        }
        final Double myBalance = balance;
        if (payAmount > balance) {
            tvMyMoney.setText("余额 ¥" + balance);
            radioWallet.setImageResource(R.drawable.ic_select_fail);
            radioWx.setImageResource(R.drawable.ic_select_success);
            radioAlipay.setImageResource(R.drawable.ic_select);
            payWay = "1";
        } else {
            tvMyMoney.setText("余额 ¥" + balance + " 支付 ¥" + payAmount);
            radioWallet.setImageResource(R.drawable.ic_select_success);
            radioWx.setImageResource(R.drawable.ic_select);
            radioAlipay.setImageResource(R.drawable.ic_select);
            payWay = "0";
        }
        //取消
        view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog.dismiss();
            }
        });

        // Tapping the wallet selects it only when it covers payAmount; otherwise the row shows the
        // fail icon and WeChat is highlighted instead.
        view.findViewById(R.id.rl_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioAlipay.setImageResource(R.drawable.ic_select);

                if (payAmount > myBalance) {
                    tvMyMoney.setText("余额 ¥" + String.valueOf(myBalance));
                    radioWallet.setImageResource(R.drawable.ic_select_fail);
                    radioWx.setImageResource(R.drawable.ic_select_success);

                    payWay = "2";
                } else {
                    tvMyMoney.setText("余额 ¥" + String.valueOf(myBalance) + " 支付 ¥" + payAmount);
                    radioWallet.setImageResource(R.drawable.ic_select_success);
                    radioWx.setImageResource(R.drawable.ic_select);
                    payWay = "0";
                }

            }
        });

        // The Alipay and WeChat rows set payWay to "1" and "2". They also refresh the wallet row,
        // which shows the fail icon when payAmount is at least the balance, e.g. 30 against 30.
        view.findViewById(R.id.rl_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioWx.setImageResource(R.drawable.ic_select);
                radioAlipay.setImageResource(R.drawable.ic_select_success);
                payWay = "1";

                if (payAmount >= myBalance) {
                    tvMyMoney.setText("余额 ¥" + String.valueOf(myBalance));
                    radioWallet.setImageResource(R.drawable.ic_select_fail);
                } else {
                    tvMyMoney.setText("余额 ¥" + String.valueOf(myBalance) + " 支付 ¥" + payAmount);
                    radioWallet.setImageResource(R.drawable.ic_select);
                }
            }
        });

        view.findViewById(R.id.rl_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioWx.setImageResource(R.drawable.ic_select_success);
                radioAlipay.setImageResource(R.drawable.ic_select);

                payWay = "2";
                if (payAmount >= myBalance) {
                    tvMyMoney.setText("余额 ¥" + String.valueOf(myBalance));
                    radioWallet.setImageResource(R.drawable.ic_select_fail);
                } else {
                    tvMyMoney.setText("余额 ¥" + String.valueOf(myBalance) + " 支付 ¥" + payAmount);
                    radioWallet.setImageResource(R.drawable.ic_select);
                }
            }
        });

        //提交
        view.findViewById(R.id.bt_publish_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap clears canSubmit and submits; further taps only toast until a
                // response or payment result sets it back.
                if (canSubmit) {
                    canSubmit = false;
                    submitTaskPayment(ext);
                } else {
                    ToastUtils.showShortToast(getApplicationContext(), "追加的报酬已经提交");
                }
            }
        });
    }

    /**
     * Shows the collect, share, report and modify sheet with this activity as the listener for
     * each item, so the taps arrive in onClick. getIsCollected must be non-null here. The modify
     * item is shown only to the logged-in publisher and is disabled once isModify is "1"; the
     * report item turns grey and unclickable when vo is already reported.
     */
    private void showMoreDialog(TaskPaidInteractVo vo) {
        payDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_like_share, null);
        likeTextView = (TextView) view.findViewById(R.id.tv_like);
        if (taskExt.getIsCollected().equals("1")) {
            likeTextView.setText("取消收藏");
        } else {
            likeTextView.setText("收藏");
        }
        likeTextView.setOnClickListener(this);

        view.findViewById(R.id.tv_share).setOnClickListener(this);
        final TextView textView = (TextView) view.findViewById(R.id.tv_report);
        textView.setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        final TextView modify = (TextView) view.findViewById(R.id.tv_modify);
        if (isLogin() && taskExt.getPublisherId().equals(userInfo.getId())) {
            if ("1".equals(taskExt.getIsModify())) {
                modify.setEnabled(false);
                modify.setTextColor(getResources().getColor(R.color.auth_gray));
            } else {
                modify.setOnClickListener(this);
            }
        } else {
            modify.setVisibility(View.GONE);
        }

        if (vo != null) {
            String isReported = vo.getIsReported();
            if ("1".equals(isReported)) {
                textView.setClickable(false);
                textView.setTextColor(getResources().getColor(R.color.auth_gray));
            } else {
                textView.setClickable(true);
                textView.setTextColor(getResources().getColor(R.color.dialog_font_color));
            }
        }

        payDialog.setContentView(view);
        payDialog.show();
    }

    /**
     * Opens the preset reward sheet for one row; iv tells later steps whether the main record or
     * the quoted reply is being rewarded.
     */
    private void showRewardDialog(final TaskPaidInteractVo vo, final MyViewHolder holder, final ImageView iv) {
        rewardDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.detail_reward_dialog, null);
        bindRewardView(view, vo, holder, iv);
        rewardDialog.setContentView(view);
        rewardDialog.show();
    }

    /**
     * Six fixed amounts (10, 20, 50, 100, 200, 500) all go through checkBalanceForReward. The
     * publisher pays from the task pool, so the sheet shows rewardAmount in U豆 and its bottom
     * button leads to the insufficient-pool dialog. Any other viewer pays from their card balance,
     * shown as a whole number of U币, and the button opens ActivityPay to top up.
     */
    private void bindRewardView(View view, final TaskPaidInteractVo vo, final MyViewHolder holder, final ImageView iv) {

        //返回
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rewardDialog.dismiss();
            }
        });

        view.findViewById(R.id.layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double reward = 10;
                checkBalanceForReward(reward, vo, holder, iv);

            }
        });
        view.findViewById(R.id.layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double reward = 20;
                checkBalanceForReward(reward, vo, holder, iv);
            }
        });

        view.findViewById(R.id.layout3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double reward = 50;
                checkBalanceForReward(reward, vo, holder, iv);
            }
        });
        view.findViewById(R.id.layout4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double reward = 100;
                checkBalanceForReward(reward, vo, holder, iv);
            }
        });
        view.findViewById(R.id.layout5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double reward = 200;
                checkBalanceForReward(reward, vo, holder, iv);
            }
        });
        view.findViewById(R.id.layout6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double reward = 500;
                checkBalanceForReward(reward, vo, holder, iv);
            }
        });


        TextView textView = (TextView) view.findViewById(R.id.tv_topay);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.equals(userInfo.getId(), taskExt.getPublisherId())) {
                    Intent intent = new Intent(TaskDetailInteractActivity.this, ActivityPay.class);
                    startActivity(intent);
                } else {
                    rewardDialog.dismiss();
                    showInsufficientDialog();
                }

            }
        });
        TextView balance = (TextView) view.findViewById(R.id.tv_show_balance);
        if (!TextUtils.equals(userInfo.getId(), taskExt.getPublisherId())) {
            String cardBal = "" + (userInfo.getCardBalance() != null ? (int) userInfo.getCardBalance().doubleValue() : 0);
            balance.setText("账户剩余 " + cardBal + " U币");
            textView.setText("充值U币");
        } else {
            balance.setText("互动剩余 " + rewardAmount + " U豆");
            textView.setText("追加互动报酬");
        }
    }

    /**
     * Closes the sheet, then checks the payer's funds. For the publisher, rewardMoney is parsed
     * and compared with the amount: a pool of 45 against a reward of 50 shows the insufficient
     * dialog, while a pool of 60 sends the request; when the row is the publisher's own, nothing
     * happens. Other viewers compare their card balance (null counts as 0) and are sent to
     * ActivityPay when short.
     */
    private void checkBalanceForReward(double reward, TaskPaidInteractVo vo, MyViewHolder holder, ImageView iv) {
        rewardDialog.dismiss();
        //检查余额是否足够
        double myBalance = Double.parseDouble(rewardMoney);
        if (TextUtils.equals(userInfo.getId(), taskExt.getPublisherId())) {
            if (!TextUtils.equals(vo.getInteracterId(), userInfo.getId())) {
                if (myBalance < reward) {
                    ToastUtils.showShortToast(context, "余额不足");
                    showInsufficientDialog();
                } else {
                    sendRewardRequest(reward, vo, holder, iv);
                }
            }

        } else {
            Double myCardBalance = userInfo.getCardBalance() == null ? 0 : userInfo.getCardBalance();
            if (myCardBalance < reward) {
                Intent intent = new Intent(TaskDetailInteractActivity.this, ActivityPay.class);
                startActivity(intent);
            } else {
                sendRewardRequest(reward, vo, holder, iv);
            }
        }

    }

    /**
     * Registered with EventBus in onCreate and unregistered in onDestroy; posted Message events
     * arrive here on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMessage(Message msg) {
        int what = msg.what;
    }

    /**
     * Builds the reward record from the task id, the amount, and either the row's author and id
     * (main reward icon) or the quoted reply's author and id (the other icon). The record is sent
     * as encrypted JSON in the "info" field; a non-empty response goes to handleRewardResponse,
     * and a failure only hides the progress dialog.
     */
    private void sendRewardRequest(final double reward, final TaskPaidInteractVo vo, final MyViewHolder holder, final ImageView iv) {
        TaskPaidInteractVo rewardVo = new TaskPaidInteractVo();
        rewardVo.setPaidInteractTaskId(taskExt.getId());
        if (holder.ivReward == iv) {
            rewardVo.setInteracterId(vo.getInteracterId());
            rewardVo.setId(vo.getId());
        } else {
            rewardVo.setInteracterId(vo.getBeReplyUserId());
            rewardVo.setId(vo.getBeReplyInteractId());
        }
        rewardVo.setRewardMoney(reward);
        String info = CryptUtils.encrypt(JSON.toJSONString(rewardVo));

        RequestParams params = new RequestParams();
        params.addBodyParameter("info", info);
        params.addBodyParameter("source", "android");
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        HttpUtils utils = new HttpUtils();
        showDialog();
        params.addBodyParameter("ver", "2.3.0");
        utils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PAID_REWARD_URL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    handleRewardResponse(result, holder, iv, vo);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
            }
        });

    }

    /**
     * replyMode is set before updateReplyHint because the hint text is chosen by reading it.
     */
    private void startReplyTo(TaskPaidInteractVo vo, String type) {
        replyMode = type;
        updateReplyHint(vo);
    }

    /**
     * Remembers vo as the reply target and writes the hint: mode "0" shows the plain prompt, "1"
     * names the row's author, and "2" or any other value names the quoted reply's author, as in
     * "回复 @<name> [prompt]".
     */
    private void updateReplyHint(TaskPaidInteractVo vo) {
        replyTarget = vo;
        String hint;
        switch (replyMode) {
            case "0":
                hint = getString(R.string.say_something);
                break;
            case "1":
                hint = "回复 @" + vo.getInteracterName() + " [" + getString(R.string.say_something) + "]";
                break;
            case "2":
                hint = "回复 @" + vo.getBeReplyUserNickName() + " [" + getString(R.string.say_something) + "]";
                break;
            default:
                hint = "回复 @" + vo.getBeReplyUserNickName() + " [" + getString(R.string.say_something) + "]";
                break;
        }
        setReplyHint(hint);
    }

    /**
     * Add-money dialog for the pool. The input must be at least 50. For input "80" with a card
     * balance of 60 the user is sent to ActivityPay; with a balance of 100 submitTaskPayment runs
     * once, guarded by canSubmit. payAmount is set from the input before the balance check, so the
     * later balance update adds the right amount.
     */
    private void showAddRewardDialog(final AsopTaskExt ext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_money, null);
        addRewardDialog = builder.setView(view).show();
        final EditText moneyEdit = (EditText) view.findViewById(R.id.et_web_link);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = moneyEdit.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    double money = StringUtils2.toDouble(input);
                    if (money < 50.0) {
                        ToastUtils.showShortToast(TaskDetailInteractActivity.this, "填写的追加金额要大于50 U币");
                    } else {
                        double cardBalance = userInfo.getCardBalance() == null ? 0.0 : userInfo.getCardBalance().doubleValue();
                        payAmount = Double.parseDouble(input);
                        if (money <= cardBalance) {
                            if (canSubmit) {
                                canSubmit = false;
                                submitTaskPayment(ext);
                            } else {
                                ToastUtils.showShortToast(getApplicationContext(), "追加的报酬已经提交");
                            }
                        } else {
                            Intent intent = new Intent(TaskDetailInteractActivity.this, ActivityPay.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        view.findViewById(R.id.tv_dialog_web_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addRewardDialog.dismiss();
            }
        });
    }

    /**
     * Both reasons send a report through prepareFeedback. reportType "1" reports the task itself
     * (type "1", the task id, the publisher and the default text). Any other value reports the row
     * (type "40", its task id, the chosen reason's string resource and the row's author). An
     * already reported row only has its options recoloured grey.
     */
    private void showReportDialog(final TaskPaidInteractVo vo, final String reportType) {
        reportDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_task_report, null);
        TextView copyView = (TextView) view.findViewById(R.id.tv_report_copy);
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(reportType)) {
                    prepareFeedback("1", taskExt.getId(), null, taskExt.getPublisherId());
                } else {
                    prepareFeedback("40", vo.getPaidInteractTaskId(),
                            context.getString(R.string.dailog_report_copy), vo.getInteracterId());
                }
                reportDialog.dismiss();
            }
        });
        TextView lawView = (TextView) view.findViewById(R.id.tv_report_law);
        lawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(reportType)) {
                    prepareFeedback("1", taskExt.getId(), null, taskExt.getPublisherId());
                } else {
                    prepareFeedback("40", vo.getPaidInteractTaskId(),
                            context.getString(R.string.dailog_report_law), vo.getInteracterId());
                }
                reportDialog.dismiss();
            }
        });
        if ("1".equals(vo.getIsReported())) {
            copyView.setTextColor(getResources().getColor(R.color.auth_gray));
            lawView.setTextColor(getResources().getColor(R.color.auth_gray));
        }
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.dismiss();
            }
        });
        reportDialog.setContentView(view);
        reportDialog.show();
    }

    /**
     * Report sheet with a single link option: reportType "0" sends type "1" with the task id and
     * the row's author, and any other value sends type "40" with the row's task id and the law
     * reason.
     */
    private void showReportReplyDialog(final TaskPaidInteractVo vo, final String reportType) {
        reportDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_report_reply, null);
        view.findViewById(R.id.tv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        view.findViewById(R.id.tv_web_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(reportType, "0")) {
                    prepareFeedback("1", taskExt.getId(), null, vo.getInteracterId());
                } else {
                    prepareFeedback("40", vo.getPaidInteractTaskId(),
                            context.getString(R.string.dailog_report_law), vo.getInteracterId());
                }
                reportDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.dismiss();
            }
        });
        reportDialog.setContentView(view);
        reportDialog.show();
    }

    /**
     * Fills ext in place, so the task object passed in keeps the changes: the current user as
     * publisher, payAmount as both total and wallet price, and a third-party price of 0, mirrored
     * in thirdPartyPrice. The task is sent as plain JSON in "task"; handleAddRewardResponse
     * handles the answer, and a network failure re-enables submit.
     */
    private void submitTaskPayment(AsopTaskExt ext) {
        RequestParams params = new RequestParams();
        ext.setPublisherId(userInfo.getId());
        ext.setAllPrice(payAmount);
        ext.setWalletPrice(payAmount);
        ext.setThirdpartyPrice(0.0);
        thirdPartyPrice = 0.0;
        params.addBodyParameter("task", JSON.toJSONString(ext));
        params.addBodyParameter("source", "android");
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        HttpUtils utils = new HttpUtils();
        showDialog();
        utils.send(HttpRequest.HttpMethod.POST, ApiConfig.ADD_TASK_PAY_URL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                handleAddRewardResponse(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
                canSubmit = true;
                ToastUtils.showShortToast(getApplicationContext(), "网络错误");
            }
        });
    }

    /**
     * data holds the encrypted pool balance. On success rewardMoney keeps the decrypted string and
     * rewardAmount its whole part. Code 1000 shows "用户未登录" and starts an automatic re-login.
     */
    private void handleBalanceResponse(String result) {
        Map<String, Object> map = JSON.parseObject(result);
        //错误码
        String errorCode = "";
        if (map.containsKey("errorCode")) {
            errorCode = map.get("errorCode").toString();
        }
        // An answer with no errorCode changes nothing. For code "0" with data, a decrypted "45.9"
        // gives rewardMoney "45.9" and rewardAmount 45; if the value does not parse, the label
        // shows 0 and rewardAmount keeps its old value.
        if (!TextUtils.isEmpty(errorCode)) {
            if ("0".equals(errorCode)) {
                String data = "";
                if (map.containsKey("data") && map.get("data") != null) {
                    data = map.get("data").toString();
                }
                if (!TextUtils.isEmpty(data)) {
                    rewardMoney = CryptUtils.decrypt(data);
                    int balance = 0;
                    try {
                        double reward = Double.parseDouble("" + rewardMoney);
                        int rewardInt = (int) reward;
                        balance = rewardInt;
                        rewardAmount = balance;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    rewardView.setText("剩余奖金 " + balance + " U豆");
                }
            } else if ("403".equals(errorCode)) {
                toastForTip(getResources().getString(R.string.code403));
            } else if (1000 == StringUtils2.toInt(errorCode)) {
                Toast.makeText(TaskDetailInteractActivity.this, "用户未登录", Toast.LENGTH_SHORT).show();
                autoLoginForCheckSession(new HashMap<String, Object>());
            } else {
                toastForTip(getResources().getString(R.string.code500));
            }
        }
    }


    /**
     * Shows the expected pool at once, then asks the server for the real one. With rewardMoney
     * "45.0" and payAmount 50, the label shows 95 until GET_REAL_MONEY_URL answers and
     * handleBalanceResponse overwrites it. refreshData zeroes payAmount before calling, so its
     * call adds nothing locally. The local step is skipped when rewardMoney is empty.
     */
    public void updateRewardBalance() {
        if (!TextUtils.isEmpty(rewardMoney)) {
            Double reward = Double.parseDouble(rewardMoney);
            double realBalance = reward + payAmount;
            rewardMoney = realBalance + "";
            int balance = 0;
            try {
                double rewardValue = Double.parseDouble("" + rewardMoney);
                balance = (int) rewardValue;
                rewardAmount = balance;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            rewardView.setText("剩余奖金 " + balance + " U豆");
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("taskId", taskExt.getId());
        params.addBodyParameter("source", "android");
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        HttpUtils utils = new HttpUtils();
        params.addBodyParameter("ver", "2.3.0");
        utils.send(HttpRequest.HttpMethod.POST, ApiConfig.GET_REAL_MONEY_URL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                handleBalanceResponse(result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed balance request re-enables submit so it does not block later add-reward
                // attempts.
                canSubmit = true;
                ToastUtils.showShortToast(getApplicationContext(), "网络错误");
            }
        });
    }


    /**
     * On code "0", extendData is decrypted to a map whose realMoney becomes the new pool, then
     * data is decrypted to the updated record. Only a reward on the main record rewrites the row's
     * money label, using the server's rewardMoney and the row's interactMoney; a reward on the
     * quoted reply only updates the pool. Codes "420" and "425" get their own notices. Any
     * exception, such as one from malformed JSON, is swallowed and the screen stays as it was.
     */
    private void handleRewardResponse(String result, final MyViewHolder holder, ImageView iv, final TaskPaidInteractVo vo) {
        dismissDialog();
        try {
            Map<String, Object> map = JSON.parseObject(result);
            //错误码
            String errorCode = "";
            if (map.containsKey("errorCode") && map.get("errorCode") != null) {
                errorCode = map.get("errorCode").toString();
            }
            if (!TextUtils.isEmpty(errorCode)) {
                if ("0".equals(errorCode)) {
                    //先获取扩展字段，取出剩余奖金
                    String extData = "";
                    if (map.containsKey("extendData") && map.get("extendData") != null) {
                        extData = map.get("extendData").toString();
                    }
                    extData = CryptUtils.decrypt(extData);

                    Map<String, Object> extMap = JSON.parseObject(extData);
                    rewardMoney = "";
                    if (extMap.containsKey("realMoney")) {
                        rewardMoney = extMap.get("realMoney").toString();
                    }

                    int balance = 0;
                    try {
                        double reward = Double.parseDouble("" + rewardMoney);
                        int rewardInt = (int) reward;
                        balance = rewardInt;
                        rewardAmount = balance;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    rewardView.setText("剩余奖金 " + balance + " U豆");

                    String data = "";
                    if (map.containsKey("data")) {
                        data = map.get("data").toString();
                    }
                    if (!TextUtils.isEmpty(data)) {
                        ToastUtils.showShortToast(getApplicationContext(), "打赏成功");
                        TaskPaidInteractVo paidInteractVo = JSON.parseObject(CryptUtils.decrypt(data), TaskPaidInteractVo.class);
                        if (holder.ivReward == iv) {
                            Double rewardMoneyValue = paidInteractVo.getRewardMoney();
                            Double interactMoney = vo.getInteractMoney();
                            if ((rewardMoneyValue != null && rewardMoneyValue > 0) || (interactMoney != null && interactMoney > 0)) {
                                holder.tvRewardNum.setVisibility(View.VISIBLE);
                            }

                            if (rewardMoneyValue != null && rewardMoneyValue > 0 && interactMoney != null && interactMoney > 0) {
                                holder.tvRewardNum.setText("互动" + (int) interactMoney.doubleValue() + " U豆+打赏" + (int) rewardMoneyValue.doubleValue() + " U豆");
                            }

                            if (rewardMoneyValue != null && rewardMoneyValue > 0 && (interactMoney == null || interactMoney <= 0)) {
                                holder.tvRewardNum.setText("打赏" + (int) rewardMoneyValue.doubleValue() + " U豆");
                            }

                            if ((rewardMoneyValue == null || rewardMoneyValue <= 0) && interactMoney != null && interactMoney > 0) {
                                holder.tvRewardNum.setText("互动" + (int) interactMoney.doubleValue() + " U豆");
                            }
                        }
                    }
                } else if (TextUtils.equals(errorCode, "420")) {
                    ToastUtils.showShortToast(getApplicationContext(), "互动任务余额不够");
                } else if (TextUtils.equals(errorCode, "425")) {
                    ToastUtils.showShortToast(getApplicationContext(), "自己不可打赏自己");
                }


            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores the report in feedback so sendFeedback can send it; an empty text is replaced with
     * the default "举报".
     */
    public void prepareFeedback(String type, String objId, String txt, String byUserId) {
        feedback = new AsopFeedback();
        feedback.setUserId(byUserId);
        feedback.setType(type);
        feedback.setObjId(objId);
        if (StringUtils.isEmpty(txt)) {
            txt = "举报";
        }
        feedback.setContent(txt);
        sendFeedback();
    }

    /*点赞*/
    private void sendNiceRequest(final String isNice, final TaskPaidInteractVo vo, final MyViewHolder holder, final ImageView iv) {
        // A like targets the row's record or the quoted reply, depending on which icon was tapped,
        // and uses like type "3". isNice is the state read at tap time, and the success branch
        // toggles from it: niceSize 4 with isNice "0" becomes 5 with the filled icon, and with "1"
        // it becomes 3 with the empty icon. The record is updated too, so a rebind shows the same
        // state. A failure only hides the progress dialog.
        AsopNiceExt niceExt = new AsopNiceExt();
        niceExt.setType("3");
        niceExt.setUserId(userInfo.getId());
        if (holder.ivPraise == iv) {
            niceExt.setByUserId(vo.getInteracterId());
            niceExt.setContentId(vo.getId());
        } else {
            niceExt.setByUserId(vo.getBeReplyUserId());
            niceExt.setContentId(vo.getBeReplyInteractId());
        }
        String info = CryptUtils.encrypt(JSON.toJSONString(niceExt));
        RequestParams params = new RequestParams();
        params.addBodyParameter("info", info);
        params.addBodyParameter("source", "android");
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        HttpUtils utils = new HttpUtils();
        params.addBodyParameter("ver", "2.3.0");
        utils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PAID_NICE_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    Map<String, Object> map = JSON.parseObject(result);
                    //错误码
                    String errorCode = "";
                    if (map.containsKey("errorCode")) {
                        errorCode = map.get("errorCode").toString();
                    }
                    if (!TextUtils.isEmpty(errorCode)) {
                        if ("0".equals(errorCode)) {
                            if (holder.ivPraise == iv) {
                                int niceSize = vo.getNiceSize();
                                if (niceSize < 0) {
                                    niceSize = 0;
                                }
                                switch (isNice) {
                                    case "0":
                                        ToastUtils.showShortToast(getApplicationContext(), "点赞成功");
                                        holder.ivPraise.setImageResource(R.drawable.ic_like_after);
                                        vo.setIsNice("1");
                                        niceSize++;
                                        holder.tvPraiseNum.setText(niceSize + "");
                                        vo.setNiceSize(niceSize);
                                        break;
                                    case "1":
                                        ToastUtils.showShortToast(getApplicationContext(), "取消赞成功");
                                        holder.ivPraise.setImageResource(R.drawable.ic_like_before);
                                        vo.setIsNice("0");
                                        niceSize--;
                                        holder.tvPraiseNum.setText(niceSize + "");
                                        vo.setNiceSize(niceSize);
                                        break;
                                }
                            } else {
                                int replyNiceSize = vo.getReplyNiceSize();
                                if (replyNiceSize < 0) {
                                    replyNiceSize = 0;
                                }
                                switch (isNice) {
                                    case "0":
                                        ToastUtils.showShortToast(getApplicationContext(), "点赞成功");
                                        holder.ivPraiseExt.setImageResource(R.drawable.ic_like_after);
                                        vo.setReplyIsNice("1");
                                        replyNiceSize++;
                                        holder.tvPraiseNumExt.setText(replyNiceSize + "");
                                        vo.setReplyNiceSize(replyNiceSize);
                                        break;
                                    case "1":
                                        ToastUtils.showShortToast(getApplicationContext(), "取消赞成功");
                                        holder.ivPraiseExt.setImageResource(R.drawable.ic_like_before);
                                        vo.setReplyIsNice("0");
                                        replyNiceSize--;
                                        holder.tvPraiseNumExt.setText(replyNiceSize + "");
                                        vo.setReplyNiceSize(replyNiceSize);
                                        break;
                                }
                            }

                        }
                    }
                }
            }
        });
    }


    /**
     * Holder for the single placeholder row shown when the list is empty.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView emptyImageView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyImageView = (ImageView) itemView.findViewById(R.id.iv);
        }
    }

    /**
     * Holder for the footer view passed to setFooterView.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adapter over the activity's interacts list. getItemViewType returns typeItem for every
     * position, so onCreateViewHolder decides by the list size at creation time: an empty list
     * yields the placeholder holder, and any other list a full row. interacts must be non-null
     * before the first view is created; refreshListView assigns it before setting the adapter.
     */
    class InteractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private View footerView;
        private int typeItem = 1;
        private int typeFooter = 2;

        public void setFooterView(View footerView) {
            this.footerView = footerView;
        }

        @Override
        public int getItemCount() {
            // Reports one row for an empty or null list so the placeholder is shown: 0 records
            // give 1, and 3 records give 3.
            int item = interacts == null ? 0 : interacts.size();
            // 列表为空时显示一个占位 item
            return item == 0 ? 1 : item;
        }

        @Override
        public int getItemViewType(int position) {
            return typeItem;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == typeFooter) {
                FooterViewHolder viewHolder = (FooterViewHolder) holder;
            } else if (getItemViewType(position) == typeItem) {
                // Rows are bound only for positions inside the list; the placeholder needs no
                // data.
                if (interacts.size() != 0) {
                    MyViewHolder viewHolder = (MyViewHolder) holder;
                    if (position < interacts.size()) {
                        TaskPaidInteractVo paidInteractVo = interacts.get(position);
                        bindInteractItem(viewHolder, paidInteractVo);
                        bindItemActions(viewHolder, paidInteractVo);
                    }
                } else if (interacts.size() == 0) {
                    EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == typeFooter) {
                holder = new FooterViewHolder(footerView);
            } else if (viewType == typeItem) {

                if (interacts.size() != 0) {
                    View viewItem = LayoutInflater.from(TaskDetailInteractActivity.this).inflate(R.layout.item_task_detail_interact, parent, false);
                    holder = new MyViewHolder(viewItem);
                } else {
                    View emptyView = LayoutInflater.from(TaskDetailInteractActivity.this).inflate(R.layout.no_content_imageview, parent, false);
                    holder = new EmptyViewHolder(emptyView);
                }
            }
            return holder;
        }
    }

    /**
     * Row views bound by ButterKnife in the constructor; the "Ext" views belong to the
     * quoted-reply block of the same row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.blueVip)
        ImageView blueVip;
        @BindView(R.id.iv_praise)
        ImageView ivPraise;
        @BindView(R.id.iv_praise_ext)
        ImageView ivPraiseExt;
        @BindView(R.id.iv_report)
        ImageView ivReport;
        @BindView(R.id.iv_report_ext)
        ImageView ivReportExt;
        @BindView(R.id.iv_reward)
        ImageView ivReward;
        @BindView(R.id.iv_reward_ext)
        ImageView ivRewardExt;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.ll_reply)
        LinearLayout llReply;
        @BindView(R.id.ll_task)
        LinearLayout llTask;
        @BindView(R.id.id_user_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_mission_username)
        TextView tvMissionUsername;
        @BindView(R.id.tv_name_ext)
        TextView tvNameExt;
        @BindView(R.id.tv_praise_num)
        TextView tvPraiseNum;
        @BindView(R.id.tv_praise_num_ext)
        TextView tvPraiseNumExt;
        @BindView(R.id.tv_reply_num)
        TextView tvReplyNum;
        @BindView(R.id.tv_rewared_num)
        TextView tvRewardNum;
        @BindView(R.id.tv_task_time)
        TextView tvTaskTime;
        @BindView(R.id.tv_topic_title)
        TextView tvTopicTitle;
        @BindView(R.id.tv_topic_title_ext)
        TextView tvTopicTitleExt;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Requests one page of ten records. A refresh passes type "" with orderTime 0.0, and load more
     * passes "up" with the orderTime of the last shown record as the cursor. The paging fields go
     * through a TreeMap, so their keys are serialized in sorted order before being encrypted into
     * "pageVo". taskExt falls back to the intent extra if it is still null.
     */
    private void loadInteractList(String type, Double orderTime) {
        TreeMap<String, Object> paraMap = new TreeMap<>();
        paraMap.put("pullType", type);
        paraMap.put("size", 10);
        paraMap.put("orderTime", orderTime);
        String info = CryptUtils.encrypt(JSON.toJSONString(paraMap));

        RequestParams params = new RequestParams();
        params.addBodyParameter("pageVo", info);
        params.addBodyParameter("source", "android");
        Log.i("Tag", "--" + taskExt);
        if (taskExt == null) {
            taskExt = (AsopTaskExt) getIntent().getSerializableExtra("taskid");
        }
        params.addBodyParameter("taskId", taskExt.getId());

        if (isLogin() && userInfo != null) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        HttpUtils utils = new HttpUtils();
        params.addBodyParameter("ver", "2.3.0");
        Log.i("Tag", HttpRequest.HttpMethod.POST + "--" + taskExt + "--" + ApiConfig.TASK_PAID_LIST_URL + "--" + params);
        utils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PAID_LIST_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    handleInteractListResponse(result);
                }
            }
        });
    }

    /**
     * The pool is updated from extendData's realMoney before errorCode is checked. With code "0"
     * and data, the decrypted JSON array goes to parseInteractList; otherwise the page is treated
     * as empty, which clears the list on a refresh and leaves it as it is on load more.
     */
    private void handleInteractListResponse(String result) {
        dismissDialog();
        Map<String, Object> map = JSON.parseObject(result);
        //错误码
        String errorCode = "";
        if (map.containsKey("errorCode")) {
            errorCode = map.get("errorCode").toString();
        }
        String extData = "";
        if (map.containsKey("extendData") && map.get("extendData") != null) {
            extData = map.get("extendData").toString();
        }
        Map<String, Object> extMap = JSON.parseObject(CryptUtils.decrypt(extData));
        rewardMoney = "";
        if (extMap.containsKey("realMoney")) {
            rewardMoney = extMap.get("realMoney").toString();
        }
        int balance = 0;
        try {
            balance = (int) Double.parseDouble("" + rewardMoney);
            rewardAmount = balance;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        rewardView.setText("剩余奖金 " + balance + " U豆");
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (map.containsKey("data")) {
                data = map.get("data").toString();
            }
            if (!TextUtils.isEmpty(data)) {
                parseInteractList(CryptUtils.decrypt(data));
            } else {
                clearInteractList();
            }
        } else {
            clearInteractList();
        }
    }

    /**
     * Before dispatch, a missing target or mode "0" is replaced by a vo built from the task:
     * publisher name and avatar, the task id as id and the publisher as the replied user, which
     * sendInteractRequest reads in mode "0". Header, toolbar and more-sheet taps then branch by
     * view id, and most of them send logged-out users to LoginActivity.
     */
    @Override
    @OnClick({2131296713, 2131296846, 2131296851})
    public void onClick(View v) {
        // 没有回复目标时，默认回复任务发布者
        if (replyTarget == null || replyMode == "0") {
            replyTarget = new TaskPaidInteractVo();
            replyTarget.setInteracterName(taskExt.getPublisher());
            replyTarget.setInteracterAvatar(taskExt.getPublisherAvatar());
            replyTarget.setId(taskExt.getId());
            replyTarget.setBeReplyUserId(taskExt.getPublisherId());
        }
        switch (v.getId()) {
            case R.id.rl_home_userAvatar:
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    UserInfo user = new UserInfo();
                    user.setId(taskExt.getPublisherId());
                    user.setUserType(taskExt.getPublisherType());
                    Log.i("Tag123", taskExt.getPublisherId() + "--" + taskExt.getPublisherType());
                    jump2Page(PersonalCenterActivity.class, user);
                }
                break;
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.iv_base_right_ext:
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    showMoreDialog(replyTarget);
                }
                break;
            case R.id.tv_send:
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    sendInteractRequest(replyTarget);
                }
                break;
            case R.id.et_add_text:
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                }
                break;
            case R.id.tv_dialog_cancel:
                payDialog.dismiss();
                break;
            // Toggles the collect state with type "3"; the result comes back through
            // processCallBackResult, which updates the label, the count and isCollected. A value
            // other than "0" or "1" does nothing.
            case R.id.tv_like:
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    payDialog.dismiss();
                    if (userInfo != null && userInfo.isLogin()) {
                        if ("1".equals(taskExt.getIsCollected())) {
                            //取消收藏
                            callInvokeFunctionByRemove("3", taskExt.getId(), v, userInfo);
                        } else if ("0".equals(taskExt.getIsCollected())) {
                            callInvokeFunctionByAdd("3", taskExt.getId() + "", "", v, userInfo);
                        }
                    } else {
                        jump2Page(LoginActivity.class);
                    }
                }

                break;
            case R.id.tv_share:
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    showShareDialog();
                    payDialog.dismiss();
                }

                break;
            // Passes reportType "1", so the report is about the task and its publisher; the more
            // sheet closes afterwards.
            case R.id.tv_report:
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    showReportDialog(replyTarget, "1");
                    payDialog.dismiss();
                }
                break;
            // Editing opens only while isModify is not "1", matching the disabled item in
            // showMoreDialog.
            case R.id.tv_modify:
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    if (!"1".equals(taskExt.getIsModify())) {
                        showEditDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prefills the current title; confirming hands the text to modifyInteractTitle, which
     * validates it.
     */
    private void showEditDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_content_modify, null);
        final MyEditText editText = (MyEditText) view.findViewById(R.id.et_pt_task_des);
        editText.setText(taskExt.getTitle());
        editDialog = new AlertDialog.Builder(this).setTitle("互动内容修改")
                .setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = editText.getText().toString();
                        modifyInteractTitle(content);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        editDialog.show();
    }

    /**
     * Shows the raw pool string, e.g. "45.0", and offers the add-money dialog for the current
     * task.
     */
    private void showInsufficientDialog() {
        new AlertDialog.Builder(this).setTitle("剩余奖金不足以支付报酬")
                .setMessage("当前剩余奖金：" + rewardMoney + " U豆")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("追加金额", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAddRewardDialog(taskExt);
                    }
                }).show();
    }

    /**
     * Does nothing for a null or hidden dialog and ignores any exception thrown by dismiss.
     */
    private void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Rejects an empty title and one longer than maxTitleLength (131 characters against the
     * default 130). Otherwise the new title is written into taskExt, which is encrypted into
     * "task" and sent; handleModifyResponse then applies the server's title.
     */
    private void modifyInteractTitle(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(this, "请填写互动话题");
        } else if (content.length() > maxTitleLength) {
            ToastUtils.showShortToast(this, "互动话题不得超过" + maxTitleLength + "字");
        } else {
            taskExt.setTitle(content);
            String info = CryptUtils.encrypt(JSON.toJSONString(taskExt));
            RequestParams params = new RequestParams();
            params.addBodyParameter("task", info);
            params.addBodyParameter("source", "android");
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            HttpUtils utils = new HttpUtils();
            showDialog();
            params.addBodyParameter("ver", "2.3.0");
            utils.send(HttpRequest.HttpMethod.POST, ApiConfig.MODIFY_TASK_URL, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissDialog();
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        handleModifyResponse(result);
                    }
                }

                @Override
                public void onFailure(HttpException e, String arg1) {
                    dismissDialog();
                    ToastUtils.showShortToast(getApplicationContext(), "修改互动内容失败");
                }
            });
        }
    }

    /**
     * On code "0" with data, both dialogs are closed and only the title from the returned task
     * JSON is copied into taskExt before the header is rebound. Code "414" reports sensitive
     * words; any other code shows a generic failure.
     */
    private void handleModifyResponse(String result) {
        Map<String, Object> map = JSON.parseObject(result);
        //错误码
        String errorCode = "";
        if (map.containsKey("errorCode")) {
            errorCode = map.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (map.containsKey("data")) {
                data = map.get("data").toString();
            }
            if (!TextUtils.isEmpty(data)) {
                dismissSafely(editDialog);
                dismissSafely(payDialog);
                AsopTask task = JSON.parseObject(data, AsopTaskExt.class);
                taskExt.setTitle(task.getTitle());
                bindTaskHeader(taskExt);
            }
        } else if (TextUtils.equals(errorCode, "414")) {
            ToastUtils.showShortToast(getApplicationContext(), "互动内容包含敏感词，请重新输入");
        } else {
            ToastUtils.showShortToast(getApplicationContext(), "互动内容修改失败");
        }
    }

    /**
     * Order matters: ButterKnife must bind first because initViews uses the bound RecyclerView and
     * reply box, and initViews must run before initData because loading the cached header writes
     * into the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail_interact);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        startDetailLoader();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so EventBus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen returns to the front, e.g. back from
        // ActivityPay or LoginActivity, reloading the first page and the pool.
        refreshData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Handles the collect result for type "3". "add" raises markSize and sets isCollected to "1";
     * "remove" lowers it with a floor of 0, so 0 stays 0, and sets "0". likeTextView comes from
     * showMoreDialog, which has to have been opened first.
     */
    @Override
    public void processCallBackResult(View v, String type, String contentId, String byUser, String byUserType, String action) {
        if ("3".equals(type)) {
            int markSize = taskExt.getMarkSize();
            if ("add".equals(action)) {
                markSize++;
                likeTextView.setText("取消收藏");
                ToastUtils.showShortToast(getApplicationContext(), "收藏成功");
                taskExt.setIsCollected("1");
            } else if ("remove".equals(action)) {
                markSize--;
                if (markSize < 1) {
                    markSize = 0;
                }
                likeTextView.setText("收藏");
                ToastUtils.showShortToast(getApplicationContext(), "取消收藏成功");
                taskExt.setIsCollected("0");
            }
            taskExt.setMarkSize(markSize);
        } else if ("5".equals(action)) {
        }
    }

    @Override
    protected void processHttpResponse(String result, String method) {
        super.processHttpResponse(result, method);
        dismissDialog();
        if (method.equals(FEED_BACK_ACTION)) {
            // The answer to a repeated report is matched as one literal string before any JSON
            // parsing and ends with a notice.
            if ("null({\"error\":\"1007\"})".equals(result)) {
                toastForTip("每个用户只能举报一次！");
                return;
            }
            handleReportResponse(result);
        }
        if (method.equals(LOAD_TASK_ACTION)) {
            handleKeyResponse(result);
        }
    }

    @Override
    protected void processOnFailure(String method) {
        super.processOnFailure(method);
        dismissDialog();
        // Only the report action shows a failure notice; a failed task load only hides the
        // progress dialog.
        if (method.equals(FEED_BACK_ACTION)) {
            ToastUtils.showShortToast(getApplicationContext(), "网络错误，举报失败");
        }
    }

    /**
     * Report answers use the key "error", not "errorCode": "0" means success, 1000 triggers the
     * automatic re-login, and anything else just closes the progress dialog.
     */
    private void handleReportResponse(String result) {
        Map<String, Object> resultMap = JSON.parseObject(result);
        String error = "";
        if (resultMap.containsKey("error")) {
            error = resultMap.get("error").toString();
        }
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            dismissDialog();
            toastForTip("举报成功！");
        } else if (1000 == StringUtils2.toInt(error)) {
            autoLoginForCheckSession(new HashMap<String, Object>());
        } else {
            dismissDialog();
        }
    }

    /**
     * Clears App.isAlerting, registers the app with the WeChat API and sends the PayReq.
     */
    private void startWechatPay(PayReq payReq) {
        App.isAlerting = false;
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(payReq);
    }

    /**
     * A task-load answer counts only with error "0" and a non-empty content; setCryptPassword is
     * called before the content is decrypted and passed to parseTaskCache.
     */
    private void handleKeyResponse(String result) {
        Map<String, Object> resultMap = JSON.parseObject(result);
        String error = "";
        if (resultMap.containsKey("error")) {
            error = resultMap.get("error").toString();
        }
        if (!StringUtils2.isEmpty(error)) {
            if ("0".equals(error)) {
                String content = "";
                if (resultMap.containsKey("content")) {
                    content = resultMap.get("content").toString();
                }
                if (!StringUtils2.isEmpty(content)) {
                    setCryptPassword();
                    content = CryptUtils.decrypt(content);
                    parseTaskCache(content);
                }
            }
        }
    }

    private void parseTaskCache(String taskResult) {
        if (TextUtils.isEmpty(taskResult)) {
            taskResult = "";
        }
        // 缓存 7 天
        mACache.put("task_detail_interact_cache" + taskExt.getId(), taskResult, 604800);
        // The raw JSON is cached under the current task id for 604800 seconds (7 × 24 × 3600)
        // before taskExt is replaced, so the key uses the id from before the swap.
        taskExt = JSON.parseObject(taskResult, AsopTaskExt.class);
        bindTaskHeader(taskExt);
    }

    /**
     * Binds the header from the given task, which shadows the field. The badge shows only when
     * authStatus is "3" and the publisher type is "1"; empty values count as "0" and "3", so a
     * missing type hides it.
     */
    private void bindTaskHeader(AsopTaskExt taskExt) {
        mTvMiddle.setText("打赏互动");

        String avatar = taskExt.getPublisherAvatar();
        if (StringUtils2.isNotEmpty(avatar)) {
            bitmapUtils.display(avatarView, avatar);
        }
        String userType = taskExt.getPublisherType();
        if (TextUtils.isEmpty(userType)) {
            userType = "3";
        }
        String authStatus = taskExt.getAuthStatus();
        if (TextUtils.isEmpty(authStatus)) {
            authStatus = "0";
        }
        if (!"3".equals(authStatus) || !"1".equals(userType)) {
            blueVipView.setVisibility(View.INVISIBLE);
        } else {
            blueVipView.setVisibility(View.VISIBLE);
        }
        String publisher = taskExt.getPublisher();
        if (TextUtils.isEmpty(publisher)) {
            publisher = "";
        }

        usernameView.setText(publisher);
        String title = taskExt.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        titleView.setText(title);

        // 标题排版完成后，让背景图高度跟随头部高度
        titleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms later, after the title has been laid out: its line count is fixed,
                // the header is measured unconstrained, and the background image takes the
                // header's measured height.
                titleView.setLines(titleView.getLineCount());
                headerLayout.measure(0, 0);
                int height = headerLayout.getMeasuredHeight();
                ViewGroup.LayoutParams lp = headerBgView.getLayoutParams();
                lp.height = height;
                headerBgView.setLayoutParams(lp);

            }
        }, 500);

        Double rewardBalance = taskExt.getShareLeavePrice();
        if (rewardBalance == null || rewardBalance < 0) {
            rewardBalance = 0.0;
        }
        // Status "4" or "5" shows "已结束" and zeroes rewardAmount but leaves rewardMoney as it was.
        // Any other status sets rewardMoney from shareLeavePrice, with null or negative counted as
        // 0, and shows its whole part, e.g. 45.9 as 45.
        String taskStatus = taskExt.getStatus();
        if ("4".equals(taskStatus) || "5".equals(taskStatus)) {
            rewardView.setText("已结束");
            rewardAmount = 0;
        } else {
            rewardMoney = rewardBalance + "";
            int balance = 0;
            try {
                double reward = Double.parseDouble("" + rewardBalance);
                int rewardInt = (int) reward;
                balance = rewardInt;
                rewardAmount = balance;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            rewardView.setText("剩余奖金 " + balance + " U豆");
        }

        // The formatted time loses its first five characters when it is longer than five; an empty
        // result blanks the view.
        String time = taskExt.getCreateTime();
        time = DateUtils.formatDisplayDateTime(time);
        if (TextUtils.isEmpty(time)) {
            time = "";
        } else if (time.length() > 5) {
            time = time.substring(5);
        }
        timeView.setText(time);
    }

    /**
     * Finds the header views by id and sets up the vertical list; the header avatar and the
     * toolbar more button use this activity as their listener.
     */
    private void initViews() {
        contentView = (LinearLayout) findViewById(R.id.rl_content);
        findViewById(R.id.rl_home_userAvatar).setOnClickListener(this);
        avatarView = (CircleImageView) findViewById(R.id.id_user_avatar);
        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
        statusBarView = findViewById(R.id.view);
        blueVipView = (ImageView) findViewById(R.id.blueVip);
        headerBgView = (ImageView) findViewById(R.id.iv);
        usernameView = (TextView) findViewById(R.id.tv_username);
        titleView = (TextView) findViewById(R.id.tv_title);
        rewardView = (TextView) findViewById(R.id.tv_leave_pay);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        findViewById(R.id.iv_base_right_ext).setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.tv_taskTime);
        etRyply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows how many of maxReplyLength characters are left. Pasting 820 characters
                // shows -20, cuts the text to 800, moves the cursor to the end and toasts; the
                // setText call runs this watcher again with 800 characters, which shows 0 without
                // cutting again. An empty box shows 800.
                if (!TextUtils.isEmpty(editable)) {
                    int length = maxReplyLength - editable.length();
                    if (length > 0) {
                        countSizeText.setText("" + length);
                    } else {
                        countSizeText.setText("" + length);
                        String content = editable + "";
                        if (content.length() > 800) {
                            content = content.substring(0, 800);
                            etRyply.setText(content);
                            etRyply.setSelection(800);
                            Toast.makeText(TaskDetailInteractActivity.this, "最多输入800字符", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    countSizeText.setText("" + maxReplyLength);
                }
            }
        });
    }

    /**
     * Send stays disabled until the request answers. The new record always carries the current
     * user as author, and its ids depend on replyMode. In mode "0" the target is the vo built from
     * the task, so its id is the task id. In "1" the record replies to the row (its task id, its
     * id, its author), and in "2" to the quoted reply (its id and author).
     */
    private void sendInteractRequest(TaskPaidInteractVo vo) {
        if (validateReplyInput()) {
            tvSend.setEnabled(false);
            TaskPaidInteractVo repyInfo = new TaskPaidInteractVo();
            repyInfo.setInteracterName(userInfo.getNickName());
            repyInfo.setInteracterAvatar(userInfo.getAvatarSrc());
            repyInfo.setInteracterId(userInfo.getId());
            switch (replyMode) {
                case "0":
                    repyInfo.setPaidInteractTaskId(vo.getId());
                    repyInfo.setBeReplyInteractId(vo.getInteracterId());
                    break;
                case "1":
                    repyInfo.setPaidInteractTaskId(vo.getPaidInteractTaskId());
                    repyInfo.setBeReplyInteractId(vo.getId());
                    repyInfo.setBeReplyUserId(vo.getInteracterId());
                    break;

                case "2":
                    repyInfo.setPaidInteractTaskId(vo.getPaidInteractTaskId());
                    repyInfo.setBeReplyInteractId(vo.getBeReplyInteractId());
                    repyInfo.setBeReplyUserId(vo.getBeReplyUserId());
                    break;
                default:
                    repyInfo.setPaidInteractTaskId(vo.getPaidInteractTaskId());
                    repyInfo.setBeReplyInteractId(vo.getBeReplyInteractId());
                    repyInfo.setBeReplyUserId(vo.getInteracterId());
                    break;
            }
            repyInfo.setInteractContent(replyContent);

            String info = CryptUtils.encrypt(JSON.toJSONString(repyInfo));
            RequestParams params = new RequestParams();
            params.addBodyParameter("info", info);
            params.addBodyParameter("source", "android");
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            HttpUtils utils = new HttpUtils();
            showDialog();
            params.addBodyParameter("ver", "2.3.0");
            utils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PAID_ADD_URL, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    tvSend.setEnabled(true);
                    dismissDialog();
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        handleReplyResponse(result);
                    }
                }

                @Override
                public void onFailure(HttpException e, String arg1) {
                    tvSend.setEnabled(true);
                    // On failure the mode falls back to "0", so the next send targets the task.
                    replyMode = "0";
                    dismissDialog();
                    ToastUtils.showShortToast(getApplicationContext(), "添加有偿任务互动记录失败");
                }
            });
        }
    }

    private void setReplyHint(String hint) {
        etRyply.setHint(hint);
    }

    /**
     * Feeds an empty page through refreshListView: on a refresh it empties the list, and on load
     * more it leaves the list and ends the load.
     */
    private void clearInteractList() {
        newInteracts = new ArrayList<>();
        refreshListView();
    }

    /**
     * With code "0" and data, the decrypted data is payment info when thirdPartyPrice is positive:
     * payWay "1" hands it to the Alipay thread, and any other route parses it as a WeChat PayReq.
     * Otherwise, or when data is empty, the wallet payment counts as done: submit is re-enabled,
     * the pool is updated and the add dialog closes. Errors re-enable submit, and 403 and 1000 get
     * their own handling.
     */
    private void handleAddRewardResponse(String result) {
        Map<String, Object> map = JSON.parseObject(result);
        //错误码
        String errorCode = "";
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
                if (thirdPartyPrice > 0) {
                    if ("1".equals(payWay)) {
                        startAlipayThread(data);
                    } else {
                        wxApi = WXAPIFactory.createWXAPI(this, null);
                        PayReq request = JSON.parseObject(data, PayReq.class);
                        startWechatPay(request);
                    }
                } else {
                    //直接成功了
                    canSubmit = true;
                    updateRewardBalance();
                    ToastUtils.showShortToast(getApplicationContext(), "追加任务报酬成功");
                    if (addRewardDialog != null) {
                        addRewardDialog.dismiss();
                    }
                }
            } else {
                canSubmit = true;
                updateRewardBalance();
                ToastUtils.showShortToast(getApplicationContext(), "追加任务报酬成功");
                if (addRewardDialog != null) {
                    addRewardDialog.dismiss();
                }
            }
        } else {
            canSubmit = true;
            if ("403".equals(errorCode)) {
                toastForTip(getResources().getString(R.string.code403));
            } else if (1000 == StringUtils2.toInt(errorCode)) {
                autoLoginForCheckSession(new HashMap<String, Object>());
            } else {
                toastForTip(getResources().getString(R.string.code500));
            }
        }
    }

    /**
     * Replaces or extends the list. A refresh (isRefreshing, or the pull view still refreshing)
     * copies newInteracts into a new interacts list, resets the adapter and re-enables load more;
     * if the page came from the cache, isRefreshing stays true so the next network page replaces
     * it too. Load more appends the page, so 10 shown plus 10 new gives 20. The pull and load-more
     * handlers are set again on every call.
     */
    private void refreshListView() {
        if (mPtrClassicFrameLayout.isRefreshing()) {
            isRefreshing = true;
        }
        if (isRefreshing) {
            interacts = new ArrayList<>();
            interacts.addAll(newInteracts);
            mRecyclerView.setAdapter(wrapperAdapter);
            mPtrClassicFrameLayout.refreshComplete();
            mPtrClassicFrameLayout.setLoadMoreEnable(true);
            wrapperAdapter.notifyDataSetChanged();
            if (fromCache) {
                isRefreshing = true;
                fromCache = false;
            } else {
                isRefreshing = false;
                fromCache = false;
            }
        } else {
            isRefreshing = false;
            mPtrClassicFrameLayout.loadMoreComplete(true);
            if (newInteracts.size() == 0) {
                wrapperAdapter.notifyDataSetChanged();
            } else {
                interacts.addAll(newInteracts);
                wrapperAdapter.notifyDataSetChanged();
            }
        }

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefreshing = true;
                loadInteractList("", 0.0);
            }
        });
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                isRefreshing = false;
                // Load more asks only when both the list and the last page are non-empty, using
                // the last record's orderTime as the cursor; an empty last page ends paging until
                // the next refresh.
                if (interacts.size() > 0 && newInteracts.size() > 0) {
                    Double orderTime = interacts.get(interacts.size() - 1).getOrderTime();
                    loadInteractList("up", orderTime);
                } else {
                    mPtrClassicFrameLayout.loadMoreComplete(true);
                }
            }
        });
    }


    private void startAlipayThread(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(TaskDetailInteractActivity.this);
                // PayTask.pay blocks until the payment finishes, so it runs on its own thread, and
                // its result string is posted to payHandler with PAY_RESULT_WHAT for handling on
                // the main thread.
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = PAY_RESULT_WHAT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * On code "0" the reply mode and hint go back to the task, and the decrypted new record is
     * posted to payHandler as what 5126, which resets the box and reloads. Code "313" also resets
     * the target, while "414" and "1008" keep it, so the user can edit and resend to the same
     * record. Other codes show nothing.
     */
    private void handleReplyResponse(String result) {
        dismissDialog();
        Map<String, Object> map = JSON.parseObject(result);
        //错误码
        String errorCode = "";
        if (map.containsKey("errorCode")) {
            errorCode = map.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(errorCode)) {
            if ("0".equals(errorCode)) {
                replyMode = "0";
                setReplyHint(getString(R.string.say_something));
                String data = "";
                if (map.containsKey("data")) {
                    data = map.get("data").toString();
                }
                if (!TextUtils.isEmpty(data)) {
                    TaskPaidInteractVo vo = JSON.parseObject(CryptUtils.decrypt(data), TaskPaidInteractVo.class);
                    ToastUtils.showShortToast(getApplicationContext(), "添加互动成功");
                    Message message = new Message();
                    message.what = 5126;
                    message.obj = vo;
                    payHandler.sendMessage(message);
                }
            } else if (TextUtils.equals(errorCode, "313")) {
                replyMode = "0";
                setReplyHint(getString(R.string.say_something));
                Toast.makeText(this, "添加有偿任务互动记录失败", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(errorCode, "414")) {
                Toast.makeText(this, "互动内容包含敏感词，请重新输入", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(errorCode, "1008")) {
                Toast.makeText(this, "用户已禁言", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * The reload runs before the box is cleared, and the counter is reset to the full
     * maxReplyLength.
     */
    private void resetReplyInput() {
        refreshData();
        etRyply.setText("");
        countSizeText.setText("" + maxReplyLength);
    }

    /**
     * Marks the next page as a refresh, requests the first page, zeroes payAmount so
     * updateRewardBalance only fetches the server pool, and closes whichever sheet payDialog
     * holds.
     */
    private void refreshData() {
        isRefreshing = true;
        loadInteractList("", 0.0);
        payAmount = 0;
        updateRewardBalance();
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    /**
     * Copies the box into replyContent; only an empty box is rejected, so text made only of spaces
     * passes.
     */
    private boolean validateReplyInput() {
        replyContent = etRyply.getText().toString();
        boolean result = true;
        if (!TextUtils.isEmpty(replyContent)) {
            result = true;
        } else {
            result = false;
            ToastUtils.showShortToast(getApplicationContext(), "至少说点什么吧");
        }
        return result;
    }

    /**
     * Writes only a first page that came from the network back to the cache; a cached page or a
     * load-more page is not stored. The JSON array becomes newInteracts, and refreshListView
     * decides whether to replace or append.
     */
    private void parseInteractList(String interactResult) {
        if (TextUtils.isEmpty(interactResult)) {
            interactResult = "";
        }
        // 只缓存刷新得到的第一页，缓存 7 天
        if (isRefreshing && !fromCache) {
            mACache.put("detail_interact_list_cache" + taskExt.getId(), interactResult, 604800);
        }
        newInteracts = (ArrayList<TaskPaidInteractVo>) JSON.parseArray(interactResult, TaskPaidInteractVo.class);
        refreshListView();
    }

    /**
     * Hands this activity to a DetailLoader and starts it, after initData has shown the cached
     * content and requested the task.
     */
    private void startDetailLoader() {
        DetailLoader detailLoader = new DetailLoader();
        detailLoader.setActivity(this);
        detailLoader.start();
    }

    /**
     * Reads the task from "taskid" and calls finish when it is missing. The adapter is wrapped
     * before loadCachedData because showing a cached page sets wrapperAdapter on the list; after
     * that the network task load is requested.
     */
    private void initData() {
        taskExt = (AsopTaskExt) getIntent().getSerializableExtra("taskid");
        if (taskExt == null) {
            finish();
        }
        InteractAdapter adapter = new InteractAdapter();

        wrapperAdapter = new RecyclerAdapterWithHF(adapter);
        //先显示缓存的数据
        loadCachedData();
        //加载最新的数据
        requestTaskDetail();
    }

    /**
     * The header comes from the intent task when it already has a publisher name, and otherwise
     * from the cached task JSON if there is one. A cached list is shown with fromCache set;
     * without one the progress dialog stays up until the first list answer.
     */
    private void loadCachedData() {
        String cachedTask = mACache.getAsString("task_detail_interact_cache" + taskExt.getId());
        if (TextUtils.isEmpty(taskExt.getPublisher())) {
            if (!TextUtils.isEmpty(cachedTask)) {
                parseTaskCache(cachedTask);
            }
        } else {
            bindTaskHeader(taskExt);
        }
        String interactCache = mACache.getAsString("detail_interact_list_cache" + taskExt.getId());
        if (!TextUtils.isEmpty(interactCache)) {
            fromCache = true;
            parseInteractList(interactCache);
        } else {
            showDialog();
        }
    }

    /**
     * Loads the task through the inherited httpRequest with method "load" and login required; the
     * answer arrives in processHttpResponse under LOAD_TASK_ACTION and ends in parseTaskCache.
     */
    private void requestTaskDetail() {
        HttpRequestBean bean = new HttpRequestBean();
        bean.setHttpUrl(ApiConfig.TASK_URL);
        bean.setMethod("load");
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("taskId", taskExt.getId());
        bean.setParamMap(paraMap);
        bean.setLogin(true);
        httpRequest(bean, LOAD_TASK_ACTION);
    }

    /**
     * Builds the share with type "1", the title as both title and content, the first image if
     * there is one, and the link from getShareUrl. The window is dimmed to half alpha while the
     * popup is open, and the dismiss listener from HttpActivity is attached to it.
     */
    private void showShareDialog() {
        share = new Share();
        share.setType("1");
        share.setShareType("1");
        String title = taskExt.getTitle();
        share.setTitle(taskExt.getTitle());
        share.setContent(title);
        share.setId("" + taskExt.getId());
        List<String> imgUrls = taskExt.getImgUrls();
        if (imgUrls != null && imgUrls.size() > 0) {
            share.setImgSrc(imgUrls.get(0));
        }
        String url = getShareUrl();
        share.setUrl(url);
        select = new ShareDialog(this, shareClickListener, share, R.layout.friend_share_dialog);
        backgroundAlpha(0.5F);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        select.setOnDismissListener(new HttpActivity.poponDismissListener());
        select.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Empty task or user ids are passed to ImageUtil.buildShareUrl as "".
     */
    private String getShareUrl() {
        String id = taskExt.getId();
        String taskId = StringUtils2.isEmpty(id) ? "" : id;
        String userId = userInfo.getId();
        return ImageUtil.buildShareUrl(taskId, StringUtils2.isEmpty(userId) ? "" : userId);
    }

    private void adjustLayoutHeights() {
        // 标题栏外层高度 = 标题栏高度 + 状态栏高度
        mRlTooler.measure(0, 0);
        // The outer toolbar height is the toolbar plus the status bar: a 144 px toolbar and a 72
        // px status bar give 216 px, which is also used for the status bar view. The status bar
        // height comes from the "status_height" preference, or from ScreenUtils when that is 0 or
        // less. The header background then takes the header's measured height.
        int toolbarHeight = mRlTooler.getMeasuredHeight();
        int statusBarHeight = PrefsUtils.getInt(getApplicationContext(), "status_height");
        if (statusBarHeight <= 0) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        }
        int viewHeight = toolbarHeight + statusBarHeight;
        RelativeLayout.LayoutParams toolerParams = (RelativeLayout.LayoutParams) mRlToolerOut.getLayoutParams();
        toolerParams.height = viewHeight;
        mRlToolerOut.setLayoutParams(toolerParams);

        ViewGroup.LayoutParams statusparams = statusBarView.getLayoutParams();
        statusparams.height = viewHeight;
        statusBarView.setLayoutParams(statusparams);

        headerLayout.measure(0, 0);
        int height = headerLayout.getMeasuredHeight();
        ViewGroup.LayoutParams lp = headerBgView.getLayoutParams();
        lp.height = height;
        headerBgView.setLayoutParams(lp);

        DensityUtils.dp2px(this, 120.0F);
    }

    private void sendFeedback() {
        //连续点击的防护
        if (!ImageUtil.isThrottled(2000L) && feedback != null) {
            // Nothing is sent while ImageUtil.isThrottled(2000L) is true or when no feedback has
            // been prepared; otherwise the feedback goes as plain JSON in the "feedBackInfo"
            // condition of a "feedBack" call tagged FEED_BACK_ACTION.
            String info = JSON.toJSONString(feedback);
            HttpRequestBean bean = new HttpRequestBean();
            bean.setMethod("feedBack");
            bean.setHttpUrl(ApiConfig.MSG_URL);
            bean.setCondition(info);
            bean.setConditionName("feedBackInfo");
            httpRequest(bean, FEED_BACK_ACTION);
        }
    }

}
