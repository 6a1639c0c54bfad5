/*
 * Shows the user's work cards in a horizontal snapping list and lets the user cash the selected
 * card out to a WeChat account. On create it posts a loadUserInfo request and hands the decrypted
 * content to the helper. It then sets the button for card 0 and, when launched with an isweixin
 * extra of 1, restores the saved card index and binds the openId. Tapping the button persists
 * selectedIndex and starts WeChat auth. A successful bind withdraws the selected card's amount,
 * and a successful withdrawal removes that card and resets the selection to 0, with cards and
 * selectedIndex shared across all of these steps.
 */
package com.dorvodex.activity.workcard;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.auth.TwoAuthActivity;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.workcard.adapter.WorkCardAdapter;
import com.dorvodex.activity.workcard.helper.WorkCardHelper;
import com.dorvodex.activity.workcard.model.WorkCard;
import com.dorvodex.activity.workcard.lib.CardSnapHelper;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DensityUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityWorkCard extends HttpActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.linggongzi)
    ImageView imgGz;

    @BindView(R.id.iv_base_left)
    ImageView imgBack;

    @BindView(R.id.tv_base_middle)
    TextView tvTitle;

    /**
     * Created in initHelper before the first request, so onCardListLoaded can hand it the
     * decrypted payload.
     */
    WorkCardHelper helper;
    /**
     * Starts empty and is replaced by the list passed to setCards; removeSelectedCard and
     * updateButtonState then work on that same list object.
     */
    List<WorkCard> cards = new ArrayList<WorkCard>();
    private CardSnapHelper snapHelper;
    private IWXAPI wxApi;

    /**
     * In this class, selectedIndex is reassigned in updateButtonState and from the saved value in
     * handleWeixinIntent.
     */
    private int selectedIndex = 0; // Default first item

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_work_card);
        // Views must be bound after setContentView and before initTitle and initClickListeners,
        // which use tvTitle and imgGz.
        ButterKnife.bind(ActivityWorkCard.this);
        StatusBarUtil.setColor(this,
                ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color), 0x14);
        initTitle();
        initHelper();
        initClickListeners();
        // Runs last, so the helper and the listeners exist by the time the response arrives.
        requestUserInfo();
    }

    @Override
    protected void onStop(){
        super.onStop();
        // The screen finishes whenever it stops being visible, so state that must outlive it, such
        // as the selected card index, is persisted through DensityUtils before leaving for WeChat.
        finish();
    }

    /**
     * Handle successful card list response
     */
    private void onCardListLoaded(final String result) {
        String errorCode = "";
        // This endpoint reports its status under "error", while the bind and apply responses use
        // "errorCode".
        Map jsonObject = JSON.parseObject(result);

        if (jsonObject.containsKey("error")) {
            errorCode = jsonObject.get("error").toString();
        }

        // Only "0" counts as success, and a missing key leaves errorCode empty and leads to the
        // failure toast. A success with empty content does nothing at all.
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String cardData = "";
            if (jsonObject.containsKey("content")) {
                cardData = jsonObject.get("content").toString();
            }
            if (!TextUtils.isEmpty(cardData)) {
                // The content field is encrypted and is decrypted before parsing.
                String cardContent = CryptUtils.decrypt(cardData);
                helper.parseCards(cardContent);
                // Update button state based on first card
                updateButtonState(0);
                // Must follow updateButtonState(0), which resets selectedIndex to 0; in the other
                // order the restored index would be overwritten.
                handleWeixinIntent();
            }
        } else {
            Toast.makeText(ActivityWorkCard.this, "请求数据失败:" + errorCode,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handle WeChat auth intent
     */
    private void handleWeixinIntent() {
        Intent intent = getIntent();
        // A missing extra defaults to 0, which means a normal launch with no bind step.
        int isWeixinAuth = intent.getIntExtra("isweixin", 0);
        if (isWeixinAuth == 1) {
            // Restore the card index saved before the WeChat auth
            selectedIndex = DensityUtils.getCardIndex(this, userInfo.getId());
            // The openId comes from the same launch intent and is passed straight to the bind
            // step.
            String openId = intent.getStringExtra("openId");
            bindWeixin(openId);
        }
    }

    /**
     * Bind WeChat account
     */
    private void bindWeixin(String openId) {
        String authStatus = userInfo.getAuthStatus();
        // Auth status "3" allows binding right away. Any other value, or null, opens
        // TwoAuthActivity instead, and no bind or withdrawal happens from here.
        if (authStatus != null && "3".equals(authStatus)) {
            bindWeixinRequest(openId);
        } else {
            openAuth();
        }
    }

    private void initTitle() {
        tvTitle.setText("呼映工资卡");
    }

    /**
     * Apply withdrawal
     */
    private void applyWithdraw(String amount) {
        // Only null and the exact string "0" are rejected here; other text, such as "0.00", is
        // sent, and any further checking is reported back in onApplyResponse.
        if (amount != null && !"0".equals(amount)) {
            requestWithdraw(amount);
        } else {
            Toast.makeText(ActivityWorkCard.this, "提现数量不合法", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Initialize WorkCardHelper
     */
    private void initHelper() {
        helper = new WorkCardHelper(ActivityWorkCard.this);
    }

    /**
     * Bind WeChat via API
     */
    private void bindWeixinRequest(String openId) {
        // The progress dialog is dismissed in both callbacks.
        showDialog();
        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = buildBindParams(openId);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.WX_BIND_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
                Toast.makeText(ActivityWorkCard.this, "绑定微信异常：" + s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                dismissDialog();
                String result = responseInfo.result;
                onBindResponse(result);
            }
        });
    }

    /**
     * Initialize click listeners
     */
    private void initClickListeners() {
        imgGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cards != null) {
                    showDialog();
                    // Save selected card index
                    DensityUtils.saveCardIndex(
                            ActivityWorkCard.this,
                            userInfo.getId(),
                            selectedIndex
                    );
                    // The index is persisted first because WeChat comes to the front, this
                    // activity then finishes in onStop, and handleWeixinIntent reads the index
                    // back.
                    sendWeixinAuth();
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Handle bind response
     */
    private void onBindResponse(String result) {
        String errorCode = "";
        Map jsonObject = JSON.parseObject(result);

        // Status is read from "errorCode"; concatenating with an empty string turns a numeric 0
        // into "0" for the comparison.
        if (jsonObject.containsKey("errorCode")) {
            errorCode = "" + jsonObject.get("errorCode");
        }

        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (jsonObject.containsKey("data")) {
                data = "" + jsonObject.get("data");
            }
            if (!TextUtils.isEmpty(data)) {
                Toast.makeText(ActivityWorkCard.this, "绑定微信成功", Toast.LENGTH_SHORT).show();
                // The withdrawal follows a successful bind only while the index still points at a
                // card; with 2 cards, a restored index of 2 skips it silently.
                if (selectedIndex < cards.size()) {
                    WorkCard selectedCard = cards.get(selectedIndex);
                    // The card's amount string is sent unchanged as cardCounts by
                    // buildApplyParams.
                    String selectedAmount = selectedCard.getAmount();
                    applyWithdraw(selectedAmount);
                }
            }
        } else {
            Toast.makeText(ActivityWorkCard.this, "绑定微信失败:" + errorCode, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Build bind parameters
     */
    private RequestParams buildBindParams(String openId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("source", "android");
        // The openId is encrypted with CryptUtils before sending, while the token goes as it is.
        params.addBodyParameter("openId", CryptUtils.encrypt(openId));
        params.addBodyParameter("token", userInfo.getToken());
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    /**
     * Request user card information
     */
    private void requestUserInfo() {
        showDialog();
        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = buildUserInfoParams();

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_BASE_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // Failure only closes the dialog, with no message shown.
                dismissDialog();
            }

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                dismissDialog();
                String result = responseInfo.result;
                onCardListLoaded(result);
            }
        });
    }

    /**
     * Build user info request parameters
     */
    private RequestParams buildUserInfoParams() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("source", "android");
        params.addBodyParameter("userId", userInfo.getId());
        params.addBodyParameter("token", userInfo.getToken());
        // The method selector goes in the query string, while the other fields go in the POST
        // body.
        params.addQueryStringParameter("method", "loadUserInfo");
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    /**
     * Request withdrawal
     */
    private void requestWithdraw(String amount) {
        showDialog();
        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = buildApplyParams(amount);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.GET_PAID_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
            }

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                dismissDialog();
                String result = responseInfo.result;
                onApplyResponse(result);
            }
        });
    }

    /**
     * Send WeChat auth request
     */
    private void sendWeixinAuth() {
        final String appId = "YOUR_WECHAT_APP_ID";
        // The app id is registered through one IWXAPI instance, and the request is then sent
        // through a second instance created with the last flag false.
        wxApi = WXAPIFactory.createWXAPI(ActivityWorkCard.this, appId, true);
        wxApi.registerApp(appId);
        wxApi = WXAPIFactory.createWXAPI(ActivityWorkCard.this, appId, false);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.scope = "snsapi_userinfo";
        // WeChat echoes state back in the auth response; here it carries the app id.
        req.state = appId;
        wxApi.sendReq(req);
    }

    /**
     * Handle apply response
     */
    private void onApplyResponse(String result) {
        String errorCode = "";
        Map jsonObject = JSON.parseObject(result);

        if (jsonObject.containsKey("errorCode")) {
            errorCode = "" + jsonObject.get("errorCode");
        }

        // Success needs errorCode "0" and a non-empty data field, and only then is the withdrawn
        // card removed.
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (jsonObject.containsKey("data")) {
                data = "" + jsonObject.get("data");
            }
            if (!TextUtils.isEmpty(data)) {
                Toast.makeText(ActivityWorkCard.this,
                        "工资申请成功，系统将在2h内发至绑定的微信账户，请注意查收。",
                        Toast.LENGTH_SHORT).show();
                // Update list to remove the withdrawn card
                removeSelectedCard();
            }
        } else if ("3000".equals(errorCode)) {
            // Error 3000 gets its own invalid-amount message; every other failure shows the raw
            // response text followed by the code.
            Toast.makeText(ActivityWorkCard.this, "提现数量不合法", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ActivityWorkCard.this, result + "请求数据失败:" + errorCode,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Build apply parameters
     */
    private RequestParams buildApplyParams(String amount) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("source", "android");
        params.addBodyParameter("cardCounts", amount);
        params.addBodyParameter("token", userInfo.getToken());
        params.addBodyParameter("ver", "2.3.0");
        return params;
    }

    /**
     * Navigate to authentication activity
     */
    private void openAuth() {
        Intent intent = new Intent(ActivityWorkCard.this, TwoAuthActivity.class);
        startActivity(intent);
    }

    /**
     * Remove the selected card from list after successful withdrawal
     */
    public void removeSelectedCard() {
        // After removal the button and selectedIndex reflect card 0.
        if (cards != null && cards.size() > selectedIndex) {
            // With cards [A, B, C] and selectedIndex 1, this leaves [A, C]. The list is then
            // rebuilt with a new adapter on the same list object, and the selection goes back to
            // 0.
            cards.remove(selectedIndex);
            // Refresh adapter
            WorkCardAdapter workCardAdapter = new WorkCardAdapter(ActivityWorkCard.this, cards);
            mRecyclerView.setAdapter(workCardAdapter);
            workCardAdapter.notifyDataSetChanged();
            // Reset to first item
            updateButtonState(0);
        }
    }

    /**
     * Update button state based on selected card index
     */
    public void updateButtonState(int selectedPosition) {
        // selectedIndex is assigned before any check, even when the position has no card.
        selectedIndex = selectedPosition;
        // With no cards the button is greyed out and made unclickable.
        if (cards == null || cards.size() == 0) {
            imgGz.setClickable(false);
            imgGz.setImageResource(R.drawable.hui);
        } else {
            int i = 0;
            // Only the card at selectedPosition changes the button; a position past the end, such
            // as 5 with 3 cards, leaves the button as it was.
            for (WorkCard card : cards) {
                if (i == selectedPosition) {
                    // A null card is treated like an unavailable one.
                    if (card != null && card.isAvailable()) {
                        imgGz.setClickable(true);
                        imgGz.setImageResource(R.drawable.linggongzika);
                    } else {
                        imgGz.setClickable(false);
                        imgGz.setImageResource(R.drawable.hui);
                    }
                }
                i++;
            }
        }
    }

    /**
     * Set cards and initialize RecyclerView
     */
    public void setCards(final List<WorkCard> mCards) {
        // The old list is cleared before the field is pointed at mCards, so anything else still
        // holding the old list sees it empty.
        if (cards.size() != 0) {
            cards.clear();
        }
        cards = mCards;

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(ActivityWorkCard.this, OrientationHelper.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        snapHelper = new CardSnapHelper();
        // Snapping starts at card 0, matching the updateButtonState(0) call after loading.
        snapHelper.setCurrentPosition(0);
        snapHelper.attachToRecyclerView(ActivityWorkCard.this, mRecyclerView);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Padding before the first and after the last card
                if (parent.getChildAdapterPosition(view) == 0) {
                    // The insets use the mCards captured here. After the assignment above, cards
                    // and mCards are the same list, so removals also change the last-item check.
                    outRect.left = DensityUtils.dp2px(ActivityWorkCard.this, 30.0F);
                } else if (parent.getChildAdapterPosition(view) == mCards.size() - 1) {
                    outRect.right = DensityUtils.dp2px(ActivityWorkCard.this, 30.0F);
                }
            }
        });

        WorkCardAdapter workCardAdapter = new WorkCardAdapter(ActivityWorkCard.this, mCards);
        mRecyclerView.setAdapter(workCardAdapter);
    }
}
