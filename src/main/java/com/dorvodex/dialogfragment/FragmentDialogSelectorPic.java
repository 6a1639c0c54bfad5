/*
 * Full-screen chooser with a camera row, an album row and a bottom text. All three route to this
 * fragment's onClick, which matches the tapped view by reference and calls one listener callback.
 * The listener also gets onShown while the dialog is being created, so it must be set beforehand.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;

/**
 * 选择照片的dialog
 */
public class FragmentDialogSelectorPic extends DialogFragment implements View.OnClickListener {
    private View contentView;
    private TextView cameraText;
    private TextView albumText;

    private RelativeLayout cameraLayout;
    private RelativeLayout albumLayout;

    private TextView bottomText;

    /**
     * Set through setListener; read at creation for onShown and again on every click.
     */
    private SelectorPicListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_selector_picture, null);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.dialog_comment_alpha_bg)
                .setView(contentView)
                .create();

        Window window = dialog.getWindow();
        //取消dialog层的边距,让contentView可以充满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        //初始化
        cameraText = (TextView) contentView.findViewById(R.id.tv_camera);
        albumText = (TextView) contentView.findViewById(R.id.tv_album);
        cameraLayout = (RelativeLayout) contentView.findViewById(R.id.camera_layout);
        albumLayout = (RelativeLayout) contentView.findViewById(R.id.rl_album_layout);
        bottomText = (TextView) contentView.findViewById(R.id.bottom_layout);

        cameraLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        bottomText.setOnClickListener(this);
        // Runs inside onCreateDialog after every view is bound and before the dialog appears, so
        // the listener can call setTexts from onShown.
        if (AppUtils.isNotNull(listener)) {
            listener.onShown();
        }
        return dialog;
    }

    public void setListener(SelectorPicListener listener) {
        this.listener = listener;
    }

    /**
     * Each label is replaced only when its string is not empty;
     * otherwise the text from the layout stays. The text views exist only after onCreateDialog has
     * run.
     */
    public void setTexts(String cameraStr, String albumStr) {
        if (StringUtils.isNotEmpty(cameraStr))
            cameraText.setText(cameraStr);

        if (StringUtils.isNotEmpty(albumStr))
            albumText.setText(albumStr);
    }

    @Override
    public void onClick(View v) {
        // Compares references against the views bound in onCreateDialog; any other view falls
        // through every branch and is ignored.
        if (v == cameraLayout) {
            listener.onCameraClick();
        } else if (v == albumLayout) {
            listener.onAlbumClick();
        } else if (v == bottomText) {
            listener.onBottomClick();
        }
    }

    /**
     * One callback for each clickable row, plus onShown, which fires once per dialog creation.
     */
    public interface SelectorPicListener {
        void onCameraClick();

        void onAlbumClick();

        void onShown();

        void onBottomClick();
    }
}
