/*
 * Shows the user agreement screen: it inflates a layout holding the agreement text, sets the title
 * bar caption from a string resource, and closes itself when the title bar's back area is tapped.
 */
package com.dorvodex.activity.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;

/**
 * 用户协议页面：标题栏和协议全文
 */
public class UserProtocolActivity extends HttpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_task_local_txt_activity);
        TextView titleText = (TextView) findViewById(R.id.text_me_empty_titleBar);
        titleText.setText(getResources().getString(R.string.web_view_title_bar_txt));
        // The back area is a LinearLayout, not a button, so the cast must match the layout;
        // finishing simply pops this screen.
        LinearLayout backButton = (LinearLayout) findViewById(R.id.li_title_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
