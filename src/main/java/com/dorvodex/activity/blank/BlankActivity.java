/*
 * Base for screens that show a plain layout with a tinted status bar and then run a
 * subclass-defined setup step.
 */
package com.dorvodex.activity.blank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;

/** 进行过场的一个空白Activity。
 *
 */
public abstract class BlankActivity extends Activity {
	public abstract void setup();

	public void launch(Class<? extends Activity> cls) {
		startActivity(new Intent(this, cls));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color),30);
		// setup runs last, after the layout and status-bar colour are applied, so subclasses can
		// show dialogs over the finished blank screen.
		setup();
	}
}
