/*
 * Abstract base for screens: it wraps a subclass's content view inside a shared title-bar layout,
 * prepares shared state (current user, loading dialog, image loader, device id) and provides
 * navigation and re-login helpers. onCreateView inflates the base layout and binds the title-bar
 * views. It then calls initImageLoader, initListeners and initState before asking the subclass for
 * createContentView and adding that view under fl_head_content. autoLogin reads stored credentials
 * and drives login, which posts an encrypted request and stores the returned user in
 * App.currentUser, prefs and the shared cookie store. login then hands the caller's extras to
 * handleModifyUser, handleClassAction or onLoginDone. The activity field is set in onAttach and is
 * needed by openActivity, checkNetwork and initState.
 */
package com.dorvodex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionAttention;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.NoNetworkActivity;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.util.CookieStoreHolder;
import com.dorvodex.bean.AsopUserExt;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.config.AppConstants;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.image.BitmapUtilsFactory;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.CacheManager;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.FileUtils;
import com.dorvodex.util.PasswordEncoder;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.UserInfoMapper;
import com.dorvodex.view.CacheConfig;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基础类
 */
public abstract class BaseFragment extends HttpFragment implements
		EasyPermissions.PermissionCallbacks {

	// 用来获取设备id
	protected FileUtils deviceIdProvider;
	protected TextView titleLeftView;
	/**
	 * Host activity, assigned in onAttach; openActivity, checkNetwork and initState read it, so
	 * they work only after the fragment is attached.
	 */
	protected Activity activity;
	/**
	 * 公共标题栏布局
	 */
	protected RelativeLayout toolbar;
	/**
	 * 主布局
	 */
	protected LinearLayout baseLayout;
	/**
	 * 标题栏背景布局
	 */
	private RelativeLayout actionBarLayout;
	/**
	 * 标题栏的search icon
	 */
	protected ImageView searchIcon;

	/**
	 * 加载对话框
	 */
	protected LoadingDialog loadingDialog;

	/**
	 * 返回图标
	 */
	protected ImageView backIcon;
	/**
	 * 标题
	 */
	protected TextView titleView;
	/**
	 * 设置
	 */
	public ImageView settingIcon;
	/**
	 * 帮助
	 */
	public ImageView helpIcon;
	/**
	 * 视图
	 */
	protected View rootView;
	/**
	 * Application context, set only by autoLogin; login reads it for every prefs access, and login
	 * is reached only through autoLogin or its own retries.
	 */
	private Context appContext;
	/**
	 * 刷新列表控件
	 */
	protected PullToRefreshListView pullListView;

	/* 记录当前用户信息 */
	protected UserInfo userInfo;
	/* 记录当前用户角色 */
	protected int userRole;
	
	/* 图片加载工具 */
	protected static BitmapUtils bitmapUtils;
	
	
	
	/**
	 * Shared CacheManager instance, assigned in onCreateView.
	 */
	protected CacheManager appHelper;
	
    /** 最后点击的时间 */
    private long lastClickTime;
	/* 头部显示内容 */
	protected FrameLayout headContent;
	/**
	 * @Title: createContentView
	 * @Description: 供子类实现，返回内容视图
	 */
	protected abstract View createContentView();

	/**
	 * 打开一个新界面
	 * 
	 * @param activityClass
	 */
	public void openActivity(Class<?> activityClass) {
		// Uses the activity field, so onAttach must have run; the overridden startActivity in
		// HttpFragment applies the same zoom transition.
		Intent intent = new Intent(activity, activityClass);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * 打开一个新界面并传递匹配的内容
	 * 
	 * @param activityClass
	 * @param extra
	 */
	public void openActivityWithObject(Class<?> activityClass,
			Serializable extra) {
		Intent intent = new Intent(getActivity(), activityClass);
		// The receiving screen must read the extra back under the fixed key intentTranslateObject.
		intent.putExtra("intentTranslateObject", extra);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

    /**
     * 打开一个新界面并传递匹配的内容
     *
     * @param activityClass
     * @param extra
     */
    public void openActivityWithKey(Class<?> activityClass,
                                    Serializable extra,String key) {
        Intent intent = new Intent(getActivity(), activityClass);
        // Same as openActivityWithObject, except the caller chooses the extra key.
        intent.putExtra(key, extra);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
	/**
	 * 自动登录
	 * 
	 * @param param
	 */
	protected void autoLogin(Map<String, Object> param) {

		// Stored here because login uses appContext for all of its prefs reads and writes.
		appContext = activity.getApplicationContext();
		final String phone = PrefsUtils
				.getString(appContext, "loginName");

		final String dPassword = PrefsUtils
				.getString(appContext,
						"password");

		// Both stored values are required; if either is missing or empty, the user is sent to
		// LoginActivity and param is never delivered to the handlers.
		if (!StringUtils2.isEmpty(phone)
				&& !StringUtils2.isEmpty(dPassword)) {
			 login(phone, dPassword, param);

		} else {
			openActivity(LoginActivity.class);
		}
	}


	/**
	 * 处理修改用户信息返回的数据
	 */
	protected void handleModifyUser(Map<String, Object> param) {

		// 用户信息
		AsopUser user = null;
		// 要执行的操作类型
		String type = "";
		String newPwd = "";
		// Every key is optional, and absent keys keep the defaults above (null user, empty
		// strings). A present value of another type throws ClassCastException. login calls this
		// when its extras contain modifyUser, and subclasses override it to act on the values.
		if (param.containsKey("user")) {
			user = (AsopUser) param.get("user");
		}

		if (param.containsKey("type")) {
			type = (String) param.get("type");
		}

		if (param.containsKey("newPwd")) {
			newPwd = (String) param.get("newPwd");
		}

	}

	/**
	 * Hook called by login after success when the extras hold neither modifyUser nor class; param
	 * is null if autoLogin was given null.
	 */
	protected void onLoginDone(Map<String, Object> param) {
		// For Override
	}

	public void onRefresh() {
		// For Override
	};

	/**
	 * 读取 param 中传递的操作参数，供子类重写处理
	 */
	protected void handleClassAction(Map<String, Object> param) {
		// Called by login when the extras contain class. Each key is optional and falls back to
		// the empty string or null declared here, while a value of another type throws
		// ClassCastException.
		String id = "";
		ConditionAttention condition = null;
		View v = null;
		String operation = "";
		String opType = "";
		String taskExecuteId = "";
		UserInfo uInfo = null;
		String type = "";

		if (param.containsKey("id")) {
			id = (String) param.get("id");
		}

		if (param.containsKey("condition")) {
			condition = (ConditionAttention) param.get("condition");
		}

		if (param.containsKey("v")) {
			v = (View) param.get("v");
		}

		if (param.containsKey("operation")) {
			operation = (String) param.get("operation");
		}
		if (param.containsKey("opType")) {
			opType = (String) param.get("opType");
		}
		if (param.containsKey("taskExecuteId")) {
			taskExecuteId = (String) param.get("taskExecuteId");
		}

		if (param.containsKey("uInfo")) {
			uInfo = (UserInfo) param.get("uInfo");
		}

		if (param.containsKey("type")) {
			type = (String) param.get("type");
		}
	}

	protected void initImageLoader() {
		// Reuses the application-wide loader when one exists, so all fragments share one cache;
		// the static field is refreshed from App on every call.
		bitmapUtils = App.bitmapUtils;
		if (bitmapUtils == null) {
			bitmapUtils = BitmapUtilsFactory
					.create(getActivity().getApplicationContext());
			bitmapUtils.configDefaultLoadingImage(R.drawable.default_img);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_img);
			// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, halving bitmap
			// memory at the cost of transparency.
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			// Publishing the loader to App lets later fragments skip this setup.
			App.bitmapUtils = bitmapUtils;
		}
		return;
	}

	/**
	 * Runs in onCreateView before initState and createContentView, so only the base layout's views
	 * exist when it runs.
	 */
	protected void initListeners() {
	}

    /**
     * Counts consecutive failed login attempts; it is reset to 0 on any HTTP success and after
     * giving up.
     */
    private int retryCount = 0;
    private boolean pendingFlag = false ;

    // 登录身份验证
    private void login(final String phone, final String password,
                       final Map<String, Object> extras) {

        // Sends the stored credentials to ApiConfig.SECURITY_URL. The phone, password and device
        // key are JSON-encoded, encrypted with a public key read from the raw resource,
        // URL-encoded and sent as the param query value alongside method=login.
        final RequestParams params = new RequestParams();
        // Cleared first, so isLoggedIn() reports false in every fragment until a successful reply
        // sets the user again.
        App.currentUser = null;
        // 读取公钥
        Key publicKey = null;
        // The key is read as a serialized Java object; any read failure is only printed, which
        // leaves publicKey null for the encryption step.
        try {
            final Resources resources = getResources();
            InputStream raw = resources.openRawResource(R.raw.publickey);

            try {
                ObjectInputStream oin = new ObjectInputStream(raw);
                publicKey = (Key) oin.readObject();
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } finally {
                raw.close();
            }
        } catch (StreamCorruptedException e) {

            e.printStackTrace();

        } catch (Resources.NotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();
        }
        String pdkeyString = phone + password
                + (new SimpleDateFormat("yyyyMMdd-HHmmss")).format(new Date());

        PasswordEncoder.encode(pdkeyString);
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        // cryptPd carries AppConstants.deviceKey, the same value later installed as the key for
        // decrypting the reply content.
        paramMap.put("cryptPd", AppConstants.deviceKey);
        paramMap.put("phone", phone);
        paramMap.put("password", password);
        String cryptograph = null;
        try {
            cryptograph = CryptUtils.encryptWithKey(publicKey, JSON.toJSONString(paramMap));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String encodedParam = cryptograph;
        try {
            // URL encoding keeps any reserved characters in the encrypted text intact inside the
            // query string.
            encodedParam = java.net.URLEncoder.encode(cryptograph, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The device id is taken from prefs under the key diviceId.
        params.addBodyParameter(
                "deviceId",PrefsUtils
                        .getString(appContext,
                                "diviceId"));

        params.addQueryStringParameter("param", encodedParam);
        params.addQueryStringParameter("method", "login");

        // A fresh HttpUtils is created for each attempt; on success, the cookie store of its
        // HttpClient is captured for later requests.
        final HttpUtils httpUtils = new HttpUtils();

        params.addBodyParameter("ver", "2.3.0");

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_URL, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        // Any server reply ends the retry sequence, even when the server rejects
                        // the login.
                        retryCount = 0;
                        Map responseMap = JSON.parseObject(responseInfo.result);

                        boolean isSuccess = false;
                        // Only an error value whose string form is 0 counts as success; a missing
                        // error key yields an empty string, and the user is sent to LoginActivity.
                        String errorCode = responseMap.containsKey("error") ? responseMap
                                .get("error").toString() : "";
                        if ("0".equals(errorCode)) {
                            isSuccess = true;
                        }

                        if (isSuccess) {

                            String content = responseMap.containsKey("content") ? responseMap
                                    .get("content").toString() : "";
                            // With empty content, userInfo is left unchanged but is still
                            // published as App.currentUser, and the empty string is saved to
                            // prefs.
                            if (!StringUtils2.isEmpty(content)) {
                                // The reply is decrypted with the device key, so the static
                                // CryptUtils key is switched first; every other request reads the
                                // same static field.
                                CryptUtils.cryptPassword = AppConstants.deviceKey;
                                content = CryptUtils.decrypt(content);
                                AsopUserExt target = JSON.parseObject(
                                        content, AsopUserExt.class);

                                // Copies the server fields into this fragment's existing userInfo
                                // object, which then becomes App.currentUser.
                                UserInfoMapper.copy(target, userInfo);
                                // For userType 3, the real name, when present, replaces the
                                // nickname.
                                if ("3".equals(userInfo.getUserType())) {
                                    if (!StringUtils2
                                            .isEmpty(userInfo.getRealName())) {
                                        userInfo.setNickName(userInfo
                                                .getRealName());
                                    }
                                }

                            }

                            App.currentUser = userInfo;
                            // The decrypted JSON is saved under userInfo, and the credentials are
                            // saved again so autoLogin can repeat this login later.
                            PrefsUtils
                                    .putString(appContext, "userInfo",
                                            content);
                            // 存储cookie信息
                            CookieStoreHolder.cookieStore = ((DefaultHttpClient) httpUtils
                                                                                         .getHttpClient())
                                                                    .getCookieStore();
                            PrefsUtils
                                    .putString(appContext, "loginName", phone);
                            PrefsUtils
                                    .putString(appContext, "password", password);

                            PrefsUtils.getString(appContext, "diviceId");
                            // modifyUser takes precedence over class; when neither key is present,
                            // onLoginDone receives the extras, which may be null.
                            if(extras != null && extras.containsKey("modifyUser")) {
                                handleModifyUser(extras);
                            } else if(extras != null && extras.containsKey("class")) {
                                handleClassAction(extras);
                            }  else {
                                onLoginDone(extras);
                            }
                        } else {
                            // A rejection by the server goes straight to LoginActivity with no
                            // retry.
                            openActivity(LoginActivity.class);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        // Network failures retry with the same arguments. Failures of attempts 1
                        // to 3 raise retryCount to 1, 2 and 3, and a fourth failure resets it and
                        // opens LoginActivity, so at most four requests are sent.
                        if(retryCount < 3) {
                            retryCount++;
                            login(phone, password, extras);
                        } else {
                            retryCount = 0;
                            openActivity(LoginActivity.class);
                        }
                    }
                });
    }
	
	
	
	
	/**
	 * Hook called from onActivityCreated, after onCreateView has built rootView.
	 */
	protected void onFragmentReady() {
		// For override
	}

	@Override
	public View getView() {
		// Returns the view built in onCreateView, or null before that.
		return rootView;
	}

	public void checkNetwork() {
		// Only opens NoNetworkActivity; the caller's setup continues either way.
		if (!((App) activity.getApplication()).isNetworkConnected())
			openActivity(NoNetworkActivity.class);
	}

	public void initState() {
		// Called from onCreateView before createContentView, so subclass content can rely on
		// userInfo, loadingDialog and the cached device id being set.
		checkNetwork();
		userInfo = App.currentUser;
		// If no user is held in memory, App reloads one and the field is read again; if it is
		// still null, an empty UserInfo is used, so userInfo is non-null after this method.
		if(userInfo == null) {
			((App) activity.getApplication()).loadUserInfo();
			userInfo = App.currentUser;
		}
		userInfo = userInfo != null ? userInfo : new UserInfo();
		deviceIdProvider = deviceIdProvider != null ? deviceIdProvider : new FileUtils(activity);
		// A new dialog is created on every call and replaces any earlier one.
		loadingDialog = new LoadingDialog(activity, "正在加载中",
				com.dorvodex.R.drawable.frame_daydayup);
		// The device id is computed only while the static CacheConfig value is empty, then reused
		// by later fragments.
		CacheConfig.cachedDeviceId = StringUtils2
				.isEmpty(CacheConfig.cachedDeviceId) ? deviceIdProvider
				.getDeviceId() : CacheConfig.cachedDeviceId;

	}
	
	public void checkLogin() {
		boolean loginStatus =  userInfo != null && userInfo.isLogin();
		if(!loginStatus) {
			openActivity(LoginActivity.class);
		}
	}

	protected int getRole() {
		if (userInfo != null && userInfo.isLogin()) {
			// Maps userType 3 to role 0 and types 1 or 2 to role 1. Any other numeric type leaves
			// userRole at its previous value (0 initially), and a non-numeric type throws
			// NumberFormatException. Logged-out users get role 2.
			switch (Integer.parseInt(userInfo.getUserType())) {
			case 3:
				userRole = 0;
				break;
			case 1:
			case 2:
				userRole = 1;
				break;
			}
		} else {
			userRole = 2;
		}

		return userRole;
	}

	protected void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	protected void hideLoading() {
		// dismiss can throw if the dialog's window is already gone; the exception is swallowed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
				return;
			}

		}
	}

	/**
	 * @Title: updateLastUpdatedLabel
	 * @Description: 更新刷新时间
	 */
	protected void updateLastUpdatedLabel() {
		// Does nothing until a subclass assigns pullListView.
		if (pullListView != null) {

			pullListView.setBackgroundColor(getResources().getColor(
					R.color.home_background));
			// A proxy of (true, false) targets the pull-down header and one of (false, true)
			// targets the pull-up footer, so both show the same date-time and weekday label.
			ILoadingLayout proxy = pullListView
					.getLoadingLayoutProxy(true, false);

			String label = DateUtils.currentDateTime() + " " + DateUtils.currentWeekdayName();
			proxy.setLastUpdatedLabel(label);

			proxy = pullListView.getLoadingLayoutProxy(false, true);
			proxy.setLastUpdatedLabel(label);

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Lets subclasses start work once the host activity is created and rootView exists.
		onFragmentReady();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context is cast to Activity, so attaching to any other context throws
		// ClassCastException.
		this.activity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Every subclass is placed inside the shared fragment_base layout, so all screens get the
		// same title bar; container is not used as a parent.
		rootView = View.inflate(activity, R.layout.fragment_base, null);
		toolbar = (RelativeLayout) rootView.findViewById(R.id.tb_home);
		this.appHelper = CacheManager.getInstance(activity);
		actionBarLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_action_bg);
		backIcon = (ImageView) rootView.findViewById(R.id.iv_head_back);
		titleView = (TextView) rootView.findViewById(R.id.tv_head_base);
		titleLeftView = (TextView) rootView.findViewById(R.id.tv_base_head_left);
		baseLayout = (LinearLayout) rootView.findViewById(R.id.ll_home_base);
		searchIcon = (ImageView) rootView.findViewById(R.id.iv_search);
		settingIcon = (ImageView) rootView.findViewById(R.id.iv_head_setting);
		helpIcon = (ImageView) rootView.findViewById(R.id.iv_head_help);
		// 初始化图片加载
		initImageLoader();
		// 初始化监听
		initListeners();
		initState();
		// The subclass view is added under fl_head_content; it must not already have a parent, or
		// addView throws IllegalStateException.
		View contentView = createContentView();
		headContent = (FrameLayout) rootView.findViewById(R.id.fl_head_content);
		headContent.addView(contentView);

		return rootView;
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions routes the result back to onPermissionsGranted or onPermissionsDenied on
		// this fragment, both of which are empty here.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
				this);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
