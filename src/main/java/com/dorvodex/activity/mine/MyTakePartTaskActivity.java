/*
 * Screen that hosts TakepartTaskFragment in fl_content under a fixed title, passes it userInfo,
 * and finishes when the back view is clicked.
 */
package com.dorvodex.activity.mine;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;

public class MyTakePartTaskActivity extends HttpActivity {
    @BindView(R.id.tv_base_middle)
    TextView tvBaseMiddle;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private void setupFragment() {
        tvBaseMiddle.setText("参与的互动");
        // A fragment already in the container, such as one restored by the FragmentManager after
        // recreation, is reused and given the current userInfo, instead of a second one being
        // added.
        Object existing = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (existing instanceof TakepartTaskFragment) {
            ((TakepartTaskFragment) existing).setUserInfo(userInfo);
            return;
        }
        TakepartTaskFragment fragment = TakepartTaskFragment.newInstance();
        fragment.setUserInfo(userInfo);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).show(fragment).commit();
    }

    @OnClick(R.id.iv_base_left)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_take_part_task);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        // Binding must follow setContentView so the views exist, and setupFragment must follow
        // binding because it writes to tvBaseMiddle.
        ButterKnife.bind(this);
        this.initLoginCheck();
        setupFragment();

    }
}
