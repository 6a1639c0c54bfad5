/*
 * Request task whose doRequest does no work and succeeds, so the outcome depends only on the
 * connectivity check. It keeps its own user field behind the getUser and setUser overrides.
 */
package com.dorvodex.activity.task;

import android.os.Message;

import com.dorvodex.bean.UserInfo;
import com.dorvodex.util.StringUtils2;

public class SimpleRequestTask extends BaseRequestTask {
	private UserInfo user4;

	public SimpleRequestTask() {

	}

	public SimpleRequestTask(UserInfo user) {
		this.user4 = user;
	}

	@Override
	public UserInfo getUser() {
		return this.user4;
	}

	protected String runRequest(Void... params) {
		return requestIfOnline();
	}

	@Override
	public void setUser(UserInfo user) {
		this.user4 = user;
	}

	/**
	 * Success here is posted as what 200, not the 1 the other tasks use, so handlers shared with
	 * those tasks must check for both.
	 */
	protected void onResult(String result) {
		super.onPostExecute(result);
		Message message = Message.obtain();
		if (StringUtils2.isEmpty(result)) {
			message.what = 600;
		} else {
			if (result.equals("200")) {
				message.what = 200;
				message.obj = result;
			} else {
				message.what = 600;
			}
		}

		this.handler.sendMessage(message);
	}

	@Override
	protected String doInBackground(Void... objects) {
		return runRequest(objects);
	}


	@Override
	protected String doRequest() {
		// Success comes back when no App is set or the App is online; an offline App yields "600"
		// from requestIfOnline.
		return "200";
	}

	@Override
	protected void onPostExecute(String o) {
		onResult(o);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
