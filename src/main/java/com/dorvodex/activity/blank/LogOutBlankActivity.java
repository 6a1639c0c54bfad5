/*
 * Shows the same sign-out notice dialog as DenyBlankActivity, with the "msg" extra as its text.
 * Confirming returns the user to login.
 */
package com.dorvodex.activity.blank;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorvodex.App;
import com.dorvodex.activity.login.LoginActivity;

public class LogOutBlankActivity extends BlankActivity {

	@Override
	public void setup() {
		String msg = this.getIntent().getStringExtra("msg");
		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("通知");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// This is the same order as DenyBlankActivity: clear the user, open login, close
            	// the dialog, and drop this blank screen from the back stack.
            	App.currentUser = null;
            	launch(LoginActivity.class);
            	dialog.dismiss();
            	finish();
            }
        });
        builder.show();
		
	}

}
