/*
 * Shows a centred message asking the user to check the network, and closes itself whenever it
 * returns to the foreground with a connection available. The single TextView is built in code, so
 * no layout file is involved.
 */
package com.dorvodex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.dorvodex.App;

/**
 * 没有网络时打开的页面：提示检查网络，回到这个页面时网络已恢复就关闭
 */
public class NoNetworkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("网络连接不可用，请检查网络设置");
        setContentView(textView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cast relies on the application class extending App. Checking in onResume means the
        // page also closes when the user comes back from system settings with the network
        // restored.
        if (((App) getApplication()).isNetworkConnected()) {
            finish();
        }
    }
}
