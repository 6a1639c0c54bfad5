/*
 * Hosts the upload screen. It reuses the upload fragment when one is already attached to the
 * container, or adds a new one. It then builds an UploadTaskPresenter for that fragment with the
 * video parameters passed in by the recorder. The presenter attaches itself to the fragment in its
 * constructor; the fragment's onActivityCreated calls presenter.perform(), so this wiring must
 * happen during onCreate.
 */
package com.dorvodex.aliyunuploadtask;

import android.app.FragmentManager;
import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.model.bean.UpLoadVideoParams;

/**
 * 视频上传页面
 */
public class MyAliyunUpLoadTaskActivity extends BaseImmersionActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliyun_upload_task_activity);

        FragmentManager fragmentManager = getFragmentManager();
        MyAliyunUploadTaskFragment taskFragment = (MyAliyunUploadTaskFragment)
                fragmentManager.findFragmentById(R.id.aliyun_upload_fragment);
        // After the activity is recreated, the framework has already restored the fragment, so a
        // second copy is not added.
        if (null == taskFragment) {
            taskFragment = new MyAliyunUploadTaskFragment();
            fragmentManager.beginTransaction().add(R.id.aliyun_upload_fragment, taskFragment).commit();
        }
        UpLoadVideoParams videoParams = (UpLoadVideoParams) getIntent().
                getSerializableExtra("intent_params_from_recorder");
        // A missing extra arrives as null, and setVideoParams replaces it with an empty
        // UpLoadVideoParams.
        new UploadTaskPresenter(taskFragment).setVideoParams(videoParams);
    }
}
