/*
 * Runs the player task full screen: it reuses the fragment already in the container or adds a new
 * one, then builds a PlayerTaskPresenter around it. The presenter receives the item list and start
 * position from the launching intent. After that, the activity only resumes playback on restart
 * and pauses it on pause.
 */
package com.dorvodex.aliyunplayertask;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.dorvodex.R;
import com.dorvodex.base.BaseActivity;

import java.util.List;

/**
 * fragment-based player with rolling effect
 */
public class MyAliyunPlayerTaskActivity extends BaseActivity {

    private PlayerTaskPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.aliyun_player_task_activity);

        FragmentManager fragmentManager = getFragmentManager();

        MyAliyunPlayerTaskFragment playerTaskFragment =
                (MyAliyunPlayerTaskFragment) fragmentManager.findFragmentById(R
                        .id.aliyun_player_task_fragment);
        // After the activity is recreated, the fragment manager already holds the fragment, so a
        // new one is added only when none is found; this keeps two fragments from stacking in the
        // same container.
        if (null == playerTaskFragment) {
            playerTaskFragment = new MyAliyunPlayerTaskFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.aliyun_player_task_fragment, playerTaskFragment)
                    .commit();
        }

        // Create the presenter
        List sourceList = (List) getIntent().getSerializableExtra("from_detail_source_tag");
        // Without the extra, playback starts at item 0, the case the fragment treats as needing no
        // initial scroll.
        int position = getIntent().getIntExtra("from_detail_current_position", 0);
        presenter = new PlayerTaskPresenter(playerTaskFragment);
        presenter.setItems(sourceList, position);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This runs only when the activity returns from the stopped state; the first start comes
        // from the fragment's onActivityCreated.
        presenter.startPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pausePlayer();
    }
}
