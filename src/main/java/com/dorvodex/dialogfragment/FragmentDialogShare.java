/*
 * Full-screen share sheet with five share targets, plus a cancel text and an outer layout that
 * both close it. Each target layout reports to onClick, which turns the tapped view back into the
 * resource id used to look it up and passes that id to the listener, so callers switch on R.id
 * values rather than on views. Share taps do not dismiss the dialog; the caller decides whether to
 * close it.
 */
package com.dorvodex.dialogfragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvodex.R;

/**
 * Share的dialog
 */
public class FragmentDialogShare extends DialogFragment implements View.OnClickListener {
    private View contentView;
    /**
     * Optional: while it is null, share taps are ignored, but the cancel text and the outer layout
     * still close the sheet.
     */
    private ShareListener listener;

    private LinearLayout wechatLayout;
    private LinearLayout wechatSpaceLayout;
    private LinearLayout weiboLayout;
    private LinearLayout qqLayout;
    private LinearLayout qqSpaceLayout;
    private RelativeLayout allLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_share, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.dialog_comment_alpha_bg)
                .setView(contentView)
                .create();
        Window window = dialog.getWindow();
        //取消dialog层的边距,让contentView可以充满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        //初始化分享的view
        contentView.findViewById(R.id.dialog_fragment_share_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        wechatLayout = (LinearLayout) contentView.findViewById(R.id.dialog_fragment_share_li_wechat);
        wechatSpaceLayout = (LinearLayout) contentView.findViewById(R.id.dialog_fragment_share_li_wechat_space);
        weiboLayout = (LinearLayout) contentView.findViewById(R.id.dialog_fragment_share_li_weibo);
        qqLayout = (LinearLayout) contentView.findViewById(R.id.dialog_fragment_share_li_qq);
        qqSpaceLayout = (LinearLayout) contentView.findViewById(R.id.dialog_fragment_share_li_qq_space);
        // This outer layout gets its own dismissing listener below instead of this fragment's
        // onClick.
        allLayout = (RelativeLayout) contentView.findViewById(R.id.rl_all_layout);

        wechatLayout.setOnClickListener(this);
        wechatSpaceLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qqSpaceLayout.setOnClickListener(this);
        // Taps that land on the outer layout and are not consumed by a clickable child close the
        // sheet.
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The null check comes first; then the tapped view is matched by reference, and the id
        // passed on is the same R.id used in findViewById for that view.
        if (listener != null) {
            if (v == wechatLayout) {
                listener.onShareItemClick(R.id.dialog_fragment_share_li_wechat);
            } else if (v == wechatSpaceLayout) {
                listener.onShareItemClick(R.id.dialog_fragment_share_li_wechat_space);
            } else if (v == weiboLayout) {
                listener.onShareItemClick(R.id.dialog_fragment_share_li_weibo);
            } else if (v == qqLayout) {
                listener.onShareItemClick(R.id.dialog_fragment_share_li_qq);
            } else if (v == qqSpaceLayout) {
                listener.onShareItemClick(R.id.dialog_fragment_share_li_qq_space);
            }
        }
    }

    public void setListener(ShareListener l) {
        this.listener = l;
    }

    /**
     * shareId is always one of the five share item ids looked up in onCreateDialog.
     */
    public interface ShareListener {
        void onShareItemClick(int shareId);
    }
}
