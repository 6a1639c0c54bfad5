/*
 * Lets the user pick a star sign or a blood type from a list, then hands the pick back over
 * EventBus and closes. onCreate inflates the layout, binds views, tints the status bar, registers
 * on the default bus and reads the mode from the intent. Only after that does it set the title and
 * build the adapter, because both depend on that mode. The adapter calls onLimitChosen when a row
 * is tapped.
 */
package com.dorvodex.activity.personalinfo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.personalinfo.adapter.OneLimitAdapter;
import com.dorvodex.activity.personalinfo.profile.LimitChoice;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class ActivityToOneLimit extends Activity {

    @BindView(R.id.age_limit_listview)
    ListView ageList;

    @BindView(R.id.back_layout)
    LinearLayout backLayout;

    @BindView(R.id.title)
    TextView tvTitle;

    OneLimitAdapter adapter;
    /**
     * Read from the intent extra "type", defaulting to 0; 0 gives the star-sign title, and any
     * other value gives the blood-type title.
     */
    int type;

    private void setupViews() {
        if (type == 0) tvTitle.setText("选择星座");
        else tvTitle.setText("选择血型");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void readTypeFromIntent() {
        type = getIntent().getIntExtra("type", 0);
    }

    private void setupList() {
        adapter = new OneLimitAdapter(this, type);
        ageList.setAdapter(adapter);
    }

    /**
     * Posts the choice to the default bus's LimitChoice subscribers, then closes the screen.
     */
    public void onLimitChosen(LimitChoice choice) {
        EventBus.getDefault().post(choice);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(String message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_age_limit);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 20);
        // Paired with unregister in onDestroy, so the bus does not keep a destroyed activity.
        EventBus.getDefault().register(this);
        readTypeFromIntent();
        setupViews();
        setupList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
