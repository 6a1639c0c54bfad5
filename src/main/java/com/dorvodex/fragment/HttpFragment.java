/*
 * Builds and posts form requests to the app server and returns the replies to subclasses through
 * onResponse or onError, keyed by a caller tag. sendRequest reads the URL, condition, files, extra
 * params and method from an HttpRequestBean. It sets the static CryptUtils key from the login
 * state, encrypts the condition, adds timestamp, source, version and token fields, and posts with
 * a 30-second timeout. The fragment also applies the zoom transition whenever an activity is
 * started or returns a result.
 */
package com.dorvodex.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.AppConstants;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class HttpFragment extends Fragment {
	private String getAppVersionName() {
		// Returns null if the package lookup fails.
		String versionName = null;
		PackageManager packageManager = getActivity().getPackageManager();

		try {
			PackageInfo info = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * @param httpRequestBean 发送请求需要的基本数据
	 * @param tag 各调用方的标识
	 * @Title: sendRequest
	 * @Description: 发送请求
	 */
	protected void sendRequest(HttpRequestBean httpRequestBean, final String tag) {
		String url = httpRequestBean.getHttpUrl();
		RequestParams params = new RequestParams();
		String paramName = httpRequestBean.getConditionName();
		String param = httpRequestBean.getCondition();
		String method = httpRequestBean.getMethod();
		String taskId = httpRequestBean.getTaskId();
		boolean isLogin = isLoggedIn();
		Map<String, String> paramMap = httpRequestBean.getParamMap();
		Map<String, File> fileParams = httpRequestBean.getParamFileMap();

		// Must run before encrypt, because the key is the static CryptUtils.cryptPassword; it is
		// chosen here from the login state and is also changed by BaseFragment's login.
		updateEncryptKey();
		if (!StringUtils.isEmpty(taskId)) {
			params.addBodyParameter("taskId", taskId);
		}
		// The condition is encrypted and sent only when both the value and its field name are
		// non-empty.
		if (!StringUtils.isEmpty(param) && !StringUtils.isEmpty(paramName)) {
			param = CryptUtils.encrypt(param);
		}
		if (!StringUtils.isEmpty(param) && !StringUtils.isEmpty(paramName)) {
			params.addBodyParameter(paramName, param);
		}

		if (fileParams != null && fileParams.size() > 0) {
			Iterator iterator = fileParams.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				// Each file is added as a body part under its map key.
				params.addBodyParameter((String) entry.getKey(), (File) entry.getValue());
			}
		}

		if (paramMap != null && paramMap.size() > 0) {
			Iterator iterator = paramMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				// isBodyParams decides for the whole map whether entries go into the body or the
				// query string.
				if (httpRequestBean.isBodyParams()) {
					params.addBodyParameter((String) entry.getKey(),
							(String) entry.getValue());
				} else {
					params.addQueryStringParameter((String) entry.getKey(),
							(String) entry.getValue());
				}
			}
		}
		// The millisecond timestamp makes every request URL differ from the previous one.
		params.addQueryStringParameter("t", System.currentTimeMillis() + "");
		params.addBodyParameter("source", "android");

		params.addBodyParameter("ver", getAppVersionName());
		if (!StringUtils2.isEmpty(method)) {
			params.addQueryStringParameter("method", method);
		}
		// The requests use a 30000 ms (30-second) timeout.
		HttpUtils httpUtils = new HttpUtils(30000);

		// The token is added only if isLoggedIn held at the start, which guarantees
		// App.currentUser is non-null here.
		if (isLogin) {
			params.addBodyParameter("token", App.currentUser.getToken());
		}
		params.addBodyParameter("ver", "2.3.0");

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The caller's tag is passed back unchanged, so a subclass with several requests
				// can tell the replies apart.
				onResponse(responseInfo.result, tag);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				onError(tag);
			}
		});
	}

	/**
	 * @param responseStr 服务器返回的数据
	 * @Title: onResponse
	 * @Description: get the response of server
	 */
	protected void onResponse(String responseStr, final String tag) {

	}

	/**
	 * @Title: onError
	 * @Description: error process
	 */
	protected void onError(String tag) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intentData) {
		super.onActivityResult(requestCode, resultCode, intentData);
		// Applies the zoom transition when returning from an activity that was started for a
		// result.
		this.getActivity().overridePendingTransition(R.anim.zoomin,
				R.anim.zoomout);// 页面切换动画
	}

	/**
	 * * 判断是否已登录
	 */
	protected boolean isLoggedIn() {
		// Requires both a user object and its login flag.
		boolean isLoggedIn = com.dorvodex.App.currentUser != null && com.dorvodex.App.currentUser.isLogin();
		return isLoggedIn;
	}

	protected void updateEncryptKey() {
		// When logged in, payloads use the device key; otherwise the constant below is installed.
		if (isLoggedIn()) {
			com.dorvodex.util.CryptUtils.cryptPassword = AppConstants.deviceKey;
		} else {
			com.dorvodex.util.CryptUtils.cryptPassword = "CRYPT_KEY_PLACEHOLDER";
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// Every startActivity call from this fragment or its subclasses gets the zoom transition.
		super.startActivity(intent);
		this.getActivity().overridePendingTransition(R.anim.zoomin,
				R.anim.zoomout);
	}

}
