/*
 * Fragment base that turns an HttpRequestBean into an xUtils POST and routes the outcome to
 * overridable hooks, tagged with the caller's HttpType. httpRequest sets the shared CryptUtils key
 * through setCryptPassword, encrypts the condition, then adds the file, map and fixed parameters
 * and sends the request. Success goes to processHttpResponse, and every failure, including
 * exceptions while the request is built, goes to processOnFailure. Login state comes from
 * App.currentUser and decides both the token parameter and the key.
 */
package com.dorvodex.activity.base;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.bean.http.HttpRequestBean;
import com.dorvodex.config.AppConstants;
import com.dorvodex.util.CryptUtils;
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

public class HttpFragment extends Fragment{
	/**
	 * Counts as logged in only when a current user exists and reports itself logged in.
	 */
	public boolean isLogin(){
		return App.currentUser!=null&&App.currentUser.isLogin();
	}
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	/**
	 * 获取当前APK的版本号
	 * 
	 * @return 版本号
	 */
	private String getVersionName() throws PackageManager.NameNotFoundException {
		// Reads the installed package's versionName; if the package info is unavailable it throws,
		// and httpRequest turns that into a failure callback.
		PackageInfo info = getActivity().getPackageManager().getPackageInfo(
				getActivity().getPackageName(), 0);

		return info.versionName;
	
	}
	/**
	 * 执行http请求
	 * 
	 * @param bean
	 *            请求参数
	 * @param HttpType 
	 *            请求类型参数
	 */
	protected void httpRequest(HttpRequestBean bean,String HttpType) {
		// Any exception while building or sending the request is passed to the failure hook.
		try {
			// 设置请求参数
			RequestParams params = new RequestParams();
			String url = bean.getHttpUrl();
			String condName = bean.getConditionName();
			String condition = bean.getCondition();
			String method = bean.getMethod();
			String taskId = bean.getTaskId();
			boolean isLogin = isLogin();
			Map<String, String> paramMap = bean.getParamMap();
			Map<String, File> paramFileMap = bean.getParamFileMap();
			// Sets the static key before encrypting, so the condition is encrypted with the device
			// key when logged in and with the other key otherwise.
			setCryptPassword();
			if(!StringUtils2.isEmpty(taskId)){
				params.addBodyParameter("taskId", taskId);
			}
			// The condition is encrypted and sent only when both it and its parameter name are
			// non-empty.
			if(!StringUtils2.isEmpty(condition)&&!StringUtils2.isEmpty(condName)){
				condition = CryptUtils.encrypt(condition);
			}
			// 参数拼接
			if(!StringUtils2.isEmpty(condition)&&!StringUtils2.isEmpty(condName)){
				params.addBodyParameter(condName, condition);
			}
			if (paramFileMap!= null && paramFileMap.size() > 0) {
				// 获取参数
				Iterator<Map.Entry<String, File>> iter = paramFileMap
						.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, File> entry = iter.next();
					params.addBodyParameter(entry.getKey(),
							entry.getValue());
				}
			}
			if (paramMap != null && paramMap.size() > 0) {
				// 获取参数
				Iterator<Map.Entry<String, String>> iter = paramMap
						.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> item = iter.next();
					// bean.isBodyParams() decides whether plain parameters go into the POST body
					// or the query string; files always go into the body.
					if(bean.isBodyParams()){
						params.addBodyParameter(item.getKey(),item.getValue());
					}else{
						params.addQueryStringParameter(item.getKey(),item.getValue());
					}
				}
			}
			// The millisecond timestamp gives each URL a different t value; method travels in the
			// query string, while source and ver go in the body.
			params.addQueryStringParameter("t",System.currentTimeMillis()+"");
			params.addBodyParameter("source", "android");
			params.addBodyParameter("ver", getVersionName());
			params.addQueryStringParameter("method", method);
			// 创建核心类
			HttpUtils http = new HttpUtils(30 * 1000);
			if (isLogin) {
				// The token is added only for a logged-in user.
				params.addBodyParameter("token", App.currentUser.getToken());
			}
			params.addBodyParameter("ver", "2.3.0");
			// 发送请求
			http.send(HttpRequest.HttpMethod.POST,url,params,new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							processHttpResponse(responseInfo,HttpType);
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							processOnFailure(arg0,arg1,HttpType);
						}

						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

					});
		} catch (Exception e) {
			// Errors while building the request are wrapped in an HttpException with the
			// exception's message, so subclasses handle them like network failures.
			processOnFailure(new HttpException(e), e.getMessage(), HttpType);
		}
	}
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String HttpType) {
		//处理响应
	}
	protected void processOnFailure(HttpException arg0, String arg1, String HttpType) {
		//处理失败
	}
	/**
	 * CryptUtils.cryptPassword is static, so each encrypt or decrypt must follow this call to
	 * match the current login state.
	 */
	protected void setCryptPassword() {
		if (isLogin()) {
			//设置加密密钥
			CryptUtils.cryptPassword = AppConstants.deviceKey;
		} else {
			CryptUtils.cryptPassword = "YOUR_CRYPT_KEY16";
		}
	}
	
}
