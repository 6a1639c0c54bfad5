/*
 * Collects the old and new password, sends them to the user repository, and on success updates the
 * stored password in two places before closing. A tap on the confirm text runs submit, which hands
 * both raw passwords to the repository with this fragment as the callback. onSuccess then writes
 * the encoded new password into the in-memory user, refreshLocalUser loads the locally cached
 * user, and saveUserInfo overwrites it. After a successful change the activity finishes only once
 * that save reports done. The eye toggle flips whether the new password field shows its text.
 */
package com.dorvodex.changepasswordtask;

import android.app.Fragment;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.MyApplication;
import com.dorvodex.R;
import com.dorvodex.model.bean.ChangeUserInfoParams;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.logintaskdata.LoginTaskDataModel;
import com.dorvodex.model.logintaskdata.local.LocalUserRepository;
import com.dorvodex.model.user.UserInfoContract;
import com.dorvodex.model.user.UserInfoRepository;
import com.dorvodex.security.PasswordEncoder;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

/**
 * "修改密码" 页
 * 
 */
public class ChangePasswordTaskFragment extends Fragment implements
		UserInfoContract.PasswordCallback {

	/**
	 * Set by the hosting activity; submit dereferences it, so it must be attached before the
	 * confirm tap.
	 */
	private UserInfoRepository presenter;
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private ImageView eyeImage;
	private LinearLayout eyeLayout;
	private TextView confirmText;
	private View rootView;
	/**
	 * Static, so its value is shared by every instance and outlives this one; onActivityCreated
	 * resets it.
	 */
	public static boolean showPassword = false; // 是否显示新密码
	
	public void setPresenter(final UserInfoRepository userApi) {
		this.presenter = userApi;
	}

	/**
	 * 根据布局文件生成视图rootView
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.change_password_task_fragment,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		oldPasswordEdit = (EditText) rootView
				.findViewById(R.id.text_change_password_old);
		newPasswordEdit = (EditText) rootView
				.findViewById(R.id.text_change_password_new);
		confirmText = (TextView) rootView
				.findViewById(R.id.tv_change_password_ok);
		eyeLayout = (LinearLayout) rootView
				.findViewById(R.id.change_psw_task_eys_layout);
		eyeImage = (ImageView) rootView
				.findViewById(R.id.img_eye);
		initTitleBar();
		// Resets the shared flag so the first eye tap on a new view turns showing on.
		showPassword = false;
		confirmText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				submit();
			}
		});
		eyeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPassword = !showPassword;
				setPasswordVisible(showPassword);
			}
		});
	}

	@Override
	public void onSuccess(final String msg) {
		ToastUtils.showToast(getActivity(), "修改密码成功");
		// The new password is read from the field at callback time and encoded before it is
		// stored.
		MyApplication.userInfo.setPassword(PasswordEncoder.encode(String.valueOf(newPasswordEdit.getText())));
		refreshLocalUser();
	}

	@Override
	public void onError(final String error) {
		ToastUtils.showToast(getActivity(), "修改密码失败:" + error);
	}

	private void submit() {
		// Checks run in order: an empty old password stops before the new one is looked at, so
		// only one toast shows.
		if(!StringUtils.isNotEmpty(String.valueOf(oldPasswordEdit.getText()))){
			ToastUtils.showToast(getActivity(), "请输入原密码");
			return;
		}
		if(!StringUtils.isNotEmpty(String.valueOf(newPasswordEdit.getText()))){
			ToastUtils.showToast(getActivity(), "请设置新密码");
			return;
		}
		
		ChangeUserInfoParams changeUserInfoParams = new ChangeUserInfoParams();
		changeUserInfoParams.setNewPassword(String.valueOf(newPasswordEdit.getText()));
		changeUserInfoParams.setOldPassword(String.valueOf(oldPasswordEdit.getText()));
		// The repository reports back through onSuccess or onError on this fragment.
		presenter.changePassword(changeUserInfoParams, this);
	}

	/**
	 * 刷新覆盖本地用户信息缓存
	 */
	private void refreshLocalUser() {
		LocalUserRepository.getInstance().fetchUserInfo(getActivity(),
				new LoginTaskDataModel.UserInfoCallback() {

					@Override
					public void onUserInfo(UserInfo userInfo) {
						// The cached user gets the same encoded value as the in-memory user, so
						// the two agree.
						userInfo.setPassword(PasswordEncoder.encode(String.valueOf(newPasswordEdit.getText())));
						saveUserInfo(userInfo);
					}

					// Not-logged-in and error results are ignored, so the activity stays open and
					// the cache keeps its old password.
					@Override
					public void onNotLogin() {
					}

					@Override
					public void onError(String error) {
					}
				});
	}

	/**
	 * 覆盖保存新的用户信息
	 * 
	 * @param user
	 */
	private void saveUserInfo(UserInfo user) {
		LocalUserRepository.getInstance().saveUserInfo(getActivity(), user,
				new LoginTaskDataModel.LoginTaskDoneCallback() {

					@Override
					public void onDone() {
						// Closing waits for the save, so leaving the screen this way means the
						// cache already holds the new password.
						getActivity().finish();
					}

				});
	}
	private void initTitleBar() {
		LinearLayout backLayout = (LinearLayout) rootView
				.findViewById(R.id.li_title_bar_back);
		TextView titleText = (TextView) rootView
				.findViewById(R.id.text_me_empty_titleBar);
		titleText.setText("修改密码");
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				getActivity().finish();
			}
		});
	}

	private void setPasswordVisible(boolean visible) {
		if (visible == false) {// 隐藏密码
			newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			eyeImage.setImageResource(R.drawable.login_tasks_eye_no_icon);
		}else {// 显示密码
			newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			eyeImage.setImageResource(R.drawable.login_task_eye_open_icon);
		}
		// Puts the cursor back at the end of the text after the transformation is swapped.
		newPasswordEdit.setSelection(String.valueOf(newPasswordEdit.getText())
				.length());
	}
}
