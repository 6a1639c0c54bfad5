package com.dorvodex.activity.blank;

import android.app.AlertDialog;
import android.content.DialogInterface;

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
            	// Confirming only closes the dialog and this screen. The current user is kept and
            	// no other screen is started.
            	dialog.dismiss();
            	finish();
            }
        });
        builder.show();
		
	}

}
