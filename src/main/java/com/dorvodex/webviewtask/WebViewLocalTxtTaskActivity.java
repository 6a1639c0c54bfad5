/*
 * Shows a fixed screen from its layout under a title bar: onCreate inflates the layout, then
 * setTitleBar fills the title from a string resource and wires the back button to finish the
 * activity.
 */
package com.dorvodex.webviewtask;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;

public class WebViewLocalTxtTaskActivity extends BaseImmersionActivity {

    private LinearLayout backButton;

    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_task_local_txt_activity);
        setTitleBar(getResources().getString(R.string.web_view_title_bar_txt));
    }

    /**
     * Must run after setContentView, because both views are looked up by id in the inflated
     * layout.
     */
    private void setTitleBar(String title) {
        titleText = (TextView) findViewById(R.id.text_me_empty_titleBar);
        titleText.setText(title);
        backButton = (LinearLayout)findViewById(R.id.li_title_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
