package com.dorvodex.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopMsgCount;
import com.dorvodex.R;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.activity.base.BaseFragement;
import com.dorvodex.activity.msg.CommentMessageActivity;
import com.dorvodex.activity.msg.NoticeMessageActivity;
import com.dorvodex.activity.msg.PrivateLetterMessageActivity;
import com.dorvodex.bean.Information;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息首页:点击各种消息图标可跳转到各自页面
 */
public class MessageHomeFragment extends BaseFragement {
    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;
    /**
     * 返回按钮
     */
    @ViewInject(R.id.id_btn_me_back)
    ImageView backButton;

    /**
     * 消息数量和未读消息数量
     */
    @ViewInject(R.id.id_msg_notice_num)
    LinearLayout noticeNumLayout;

    @ViewInject(R.id.id_msg_comment_num)
    LinearLayout commentNumLayout;

    @ViewInject(R.id.id_msg_private_letter_num)
    LinearLayout privateLetterNumLayout;

    @ViewInject(R.id.id_msg_comment_num_text)
    TextView commentNumText;

    @ViewInject(R.id.id_msg_notice_num_text)
    TextView noticeNumText;

    @ViewInject(R.id.id_msg_private_letter_num_text)
    TextView privateLetterNumText;

    private View headerView;
    int pageSize = 7;
    int pageIndex = 1;
    private List<Information> informations = new ArrayList<Information>();

    @Override
    protected void processLoginForSession(Map<String, Object> params) {

    }

    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View v) {
        this.gotoBack();
    }

    private void initViews() {
        titleView.setText("消息");
        // The dialog is created before loadMsgCount, whose callbacks dismiss it.
        dialog = new LoadingDialog(getActivity(), "正在加载中", R.drawable.frame_daydayup);
        backButton.setBackgroundResource(R.drawable.btn_back);
        loadMsgCount();
    }

    /**
     * 通知
     */
    @OnClick(R.id.id_msg_notice_num)
    private void onNoticeClick(View v) {
        jump2Page(NoticeMessageActivity.class);
    }

    /**
     * 评论
     */
    @OnClick(R.id.id_msg_comment_num)
    private void onCommentClick(View v) {
        jump2Page(CommentMessageActivity.class);
    }

    /**
     * 私信
     */
    @OnClick(R.id.id_msg_private_letter_num)
    private void onPrivateLetterClick(View v) {
        jump2Page(PrivateLetterMessageActivity.class);

    }

    public class AvatarHolder {
        @ViewInject(R.id.id_plat_form_item_avater)
        public ImageView avatar;
    }

    // 加载消息数量
    public void loadMsgCount() {
        try {
            RequestParams params = new RequestParams();
            // userInfo must already be set; onCreateView runs initInfo before initViews for this
            // reason.
            params.addBodyParameter("requestUserId", userInfo.getId());
            params.addQueryStringParameter("method", "loadMsgCount");
            HttpUtils httpUtils = new HttpUtils();
            if (isLogin())
                params.addBodyParameter("token", userInfo.getToken());
            params.addBodyParameter("ver", "2.3.0");
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_URL, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Map<String, Object> map = (Map<String, Object>) JSON.parseObject(responseInfo.result);
                    String error = "";
                    if (map.containsKey("error")) {
                        error = map.get("error").toString();
                    }
                    // Success is error exactly "0"; a missing key leaves it empty and counts as
                    // failure.
                    if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
                        String content = "";
                        if (map.containsKey("content")) {
                            content = map.get("content").toString();
                        }
                        if (!StringUtils2.isEmpty(content)) {
                            try {
                                // A parse error leaves the badges as they were and closes the
                                // dialog.
                                AsopMsgCount count = JSON.parseObject(content, AsopMsgCount.class);
                                showMsgCount(count);
                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissDialog();
                            }
                        } else {
                            dismissDialog();
                        }
                    } else {
                        if (1000 == StringUtils2.toInt(error)) {
                            Map<String, Object> params = new HashMap<String, Object>();
                            autoLoginForCheckSession(params);
                        } else {
                            dismissDialog();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    toast(getResources().getString(R.string.loadError));
                    dismissDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissDialog();
        }
    }

    /**
     * Badge rule for each count: zero or less hides it, 1 to 99 shows the number, 100 or more
     * shows the number plus "+", e.g. 150 gives "150+". A null count only closes the dialog.
     */
    protected void showMsgCount(AsopMsgCount count) {
        dismissDialog();
        if (count != null) {
            int countNum = 0;
            countNum = count.getNoticeCount();
            int commentCount = count.getCommentCount();
            int inboxCount = count.getInboxCount();
            //通知
            if (countNum <= 0) {
                noticeNumLayout.setVisibility(View.GONE);
            } else if (countNum > 0 && countNum < 100) {
                noticeNumLayout.setVisibility(View.VISIBLE);
                noticeNumText.setText(countNum + "");
            } else if (countNum > 99) {
                noticeNumLayout.setVisibility(View.VISIBLE);
                noticeNumText.setText(countNum + "+");
            }
            //评论
            if (commentCount <= 0) {
                commentNumLayout.setVisibility(View.GONE);
            } else if (commentCount > 0 && commentCount < 100) {
                commentNumLayout.setVisibility(View.VISIBLE);
                commentNumText.setText(commentCount + "");
            } else if (commentCount > 99) {
                commentNumLayout.setVisibility(View.VISIBLE);
                commentNumText.setText(commentCount + "+");
            }
            //私信
            if (inboxCount <= 0) {
                privateLetterNumLayout.setVisibility(View.GONE);
            } else if (inboxCount > 0 && inboxCount < 100) {
                privateLetterNumLayout.setVisibility(View.VISIBLE);
                privateLetterNumText.setText(inboxCount + "");
            } else if (inboxCount > 99) {
                privateLetterNumLayout.setVisibility(View.VISIBLE);
                privateLetterNumText.setText(inboxCount + "+");
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headerView = inflater.inflate(R.layout.me_message_header_for_listview, container, false);
        // Injection must come before initViews, which uses the injected views straight away.
        ViewUtils.inject(this, headerView);
        initInfo();
        initViews();
        return headerView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
