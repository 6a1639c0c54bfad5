/*
 * Lets the user pick a gender restriction for a post and hands the choice back over EventBus.
 * onCreate binds the views, registers on the default bus, reads any incoming SexLimit extra and
 * wires the three option rows plus the back row. Tapping an option row builds a new SexLimit in
 * sendSexLimit, posts it and finishes, while back finishes without posting anything. Registration
 * in onCreate is paired with unregistration in onDestroy.
 */
package com.dorvodex.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.publish.event.SexLimit;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 发帖 -- 性别限制
 */
public class ActivitySexLimit extends HttpActivity implements View.OnClickListener {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;//返回
    @BindView(R.id.wu_layout)
    RelativeLayout wuLayout;//性别 无
    @BindView(R.id.girl_layout)
    RelativeLayout girlLayout;//性别  女生
    @BindView(R.id.boy_layout)
    RelativeLayout boyLayout;//性别 男生

    /**
     * Incoming value from the starting Intent, or null when the extra is absent; option taps build
     * a fresh SexLimit rather than changing this one.
     */
    SexLimit sexLimit;

    /**
     * 获取intent中的参数
     */
    private void readSexLimitFromIntent(){
        Intent intent = getIntent();
        sexLimit = (SexLimit) intent.getSerializableExtra("sexLimit");
    }

    /**
     * 发送性别限制事件
     * @param sexType 0 无  1 女生  2 男生
     */
    private void sendSexLimit(int sexType){
        // The choice index maps to the posted fields this way: 0 gives isOpen true, sexType 0,
        // content 无; 1 gives isOpen false, sexType 2, content 女生; 2 gives isOpen false, sexType 1,
        // content 男生. Any other index posts a SexLimit with whatever values new SexLimit() leaves.
        SexLimit sexLimit = new SexLimit();
        if (sexType == 0){
            sexLimit.isOpen = true;
            sexLimit.sexType =0;
            sexLimit.content = "无";
        }else if (sexType == 1){
            sexLimit.isOpen = false;
            sexLimit.sexType =2;
            sexLimit.content = "女生";
        }else if (sexType == 2){
            sexLimit.isOpen = false;
            sexLimit.sexType =1;
            sexLimit.content = "男生";
        }

        // The event is posted before finish, so it is already on the bus when the activity closes;
        // no result Intent is set, and the event is the only way the choice leaves.
        EventBus.getDefault().post(sexLimit);
        finish();

    }

    //**************************************************** view click ******************************
    /**
     * set view listener
     */
    private void setClickListeners() {
        backLayout.setOnClickListener(this);
        wuLayout.setOnClickListener(this);
        girlLayout.setOnClickListener(this);
        boyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields, so each branch relies on the
        // instances that ButterKnife assigned in onCreate.
        if (v == wuLayout){
            sendSexLimit(0);
        }else if (v == girlLayout){
            sendSexLimit(1);
        }else if (v == boyLayout){
            sendSexLimit(2);
        }else if (v == backLayout){
            finish();
        }
    }

    //*********************************************** activity life ******************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_sex_limit);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 20);
        // Registration happens after binding and is undone in onDestroy, so the activity is
        // subscribed only while it exists.
        EventBus.getDefault().register(this);
        readSexLimitFromIntent();
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    //**************************************************** EventBus ******************************
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStringEvent(String str) {

    }
}
