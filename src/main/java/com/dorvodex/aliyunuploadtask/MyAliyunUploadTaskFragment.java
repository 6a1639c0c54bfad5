/*
 * Upload-screen view: it shows the video cover, a title field and a re-record button, and passes
 * every user action to the presenter. Views are looked up in onActivityCreated, and
 * presenter.perform() runs at the end of it, so setPresenter must have been called by then. The
 * presenter in turn calls back into showCover, hideReRecordButton, getTitle and getViewContext.
 */
package com.dorvodex.aliyunuploadtask;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.util.AppUtils;

/**
 * 上传视频视图
 */
public class MyAliyunUploadTaskFragment extends Fragment implements UploadTaskContract.UploadView
{
    private EditText titleEdit;
    private ImageView coverImage, reRecordButton;
    private View rootView;
    private LinearLayout videoLayout;

    /**
     * Set only through setPresenter; every click handler and perform() use it without a null
     * check.
     */
    private UploadTaskContract.Presenter presenter;

    public MyAliyunUploadTaskFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aliyun_upload_task_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lookups happen here rather than in onCreateView, so the showCover and hideReRecordButton
        // callbacks that perform() triggers find the views already set.
        titleEdit = (EditText) rootView.findViewById(R.id.aliyun_upload_task_et_title);
        coverImage = (ImageView) rootView.findViewById(R.id.img_show_video);
        reRecordButton = (ImageView) rootView.findViewById(R.id.img_again_record);
        videoLayout = (LinearLayout) rootView.findViewById(R.id.show_video_layout);
        initTitleBar();
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPreviewVideo();
            }
        });
        reRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onReRecord();
            }
        });
        // Called last, after all listeners are attached, so the cover and button state show up on
        // the screen that is ready.
        presenter.perform();
    }

    @Override
    public void setPresenter(UploadTaskContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCover(Bitmap bitmap) {
        // A null bitmap leaves whatever image the layout gave the view.
        if (AppUtils.isNotNull(bitmap))
            coverImage.setImageBitmap(bitmap);
    }

    @Override
    public void hideReRecordButton() {
        reRecordButton.setVisibility(View.GONE);
    }

    @Override
    public Context getViewContext() {
        // Returns the hosting Activity, or null once the fragment is detached; the presenter casts
        // this value to Activity.
        return getActivity();
    }

    @Override
    public String getTitle() {
        // Reads the title each time it is called, so the presenter gets the text as it stands when
        // it builds the library entry.
        return String.valueOf(titleEdit.getText());
    }

    private void initTitleBar() {
        LinearLayout back = (LinearLayout) rootView.findViewById(R.id.li_title_bar_back);
        LinearLayout right = (LinearLayout) rootView.findViewById(R.id.li_top_title_right);
        TextView rightText = (TextView) rootView.findViewById(R.id.title_bar_tv_right_txt);
        rightText.setText("提交");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's right button submits the upload.
                presenter.onSubmit();
            }
        });
    }

}
