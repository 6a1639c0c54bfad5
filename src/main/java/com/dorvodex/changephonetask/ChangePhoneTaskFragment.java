/*
 * Shows the change-phone form and forwards its taps to the presenter, which calls back for input
 * and countdown display. getPhone and getCode validate the fields and show a toast instead of
 * returning text when a field is empty or the phone has the wrong length. onStart and onStop pass
 * the lifecycle to the presenter so it can resume or save the countdown. showCountdown switches
 * the code button between a disabled countdown label and its normal clickable state.
 */
package com.dorvodex.changephonetask;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

/**
 * "更改手机" 页
 * 
 */
public class ChangePhoneTaskFragment extends Fragment implements
		ChangePhoneContract.ChangePhoneView {
	private TextView getCodeText;
	private LinearLayout getCodeLayout;
	private TextView confirmText;
	private EditText phoneEdit;
	private EditText codeEdit;

	/**
	 * Set only through setPresenter. The click handlers and onStop dereference it, so it must be
	 * attached before they run.
	 */
	private ChangePhoneContract.Presenter presenter;

	private View rootView;


	/**
	 * 根据布局文件生成视图rootView
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.change_phone_task_fragment,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		phoneEdit = (EditText) rootView.findViewById(R.id.change_phone_txt);
		codeEdit = (EditText) rootView.findViewById(R.id.text_change_phone_code);
		getCodeLayout = (LinearLayout) rootView
				.findViewById(R.id.li_obtain_verification_code);
		getCodeText = (TextView) rootView.findViewById(R.id.tv_verification_code);
		confirmText = (TextView) rootView.findViewById(R.id.tv_change_phone_ok);
		
		initTitleBar();

		// Each tap is passed through as is; the presenter decides whether to request a code.
		getCodeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onGetCodeClick();
			}
		});

		confirmText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onConfirmClick();
			}
		});
	}

	@Override
	public void setPresenter(ChangePhoneContract.Presenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Lets the presenter start again a countdown that onStop stopped.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Called on every start, including the first, where the presenter finds no countdown to
		// resume.
		presenter.perform();
	}

	@Override
	public void onStop() {
		super.onStop();
		presenter.stop();
	}

	@Override
	public void showCountdown(int second) {
		// Any value other than NOT_STARTED is a live count: 42 shows the resend label with 42s and
		// blocks taps until a reset.
		if (ChangePhonePresenter.NOT_STARTED != second)// 倒计时有效
		{
			getCodeText.setText("重新获取（" + String.valueOf(second) + "s)");
			getCodeLayout.setClickable(false);
			getCodeText.setTextColor(ContextCompat.getColor(getCodeText.getContext(),
									R.color.register_task_input_hint_color));
		} else {
			getCodeText.setText(R.string.register_task_code);
			getCodeLayout.setClickable(true);
			getCodeText.setTextColor(ContextCompat.getColor(getCodeText.getContext(),
									R.color.login_tasks_protocol_color));
		}
	}

	@Override
	public String getPhone() {
		String phone = String.valueOf(phoneEdit.getText());
		// Returns null after a toast when the field is empty or not exactly 11 characters, e.g. a
		// 10-digit entry.
		if(!StringUtils.isNotEmpty(phone)){
			ToastUtils.showToast(getActivity(), "请设置手机号");
			return null;
		}else if(phone.length() != 11){
			ToastUtils.showToast(getActivity(), "请设置正确手机号");
			return null;
		}
		return phone;
	}

	@Override
	public String getCode() {
		String code = String.valueOf(codeEdit.getText());
		// Only emptiness is checked; any non-empty code is passed on.
		if(!StringUtils.isNotEmpty(code)){
			ToastUtils.showToast(getActivity(), "请填写验证码");
			return null;
		}
		return code;
	}

	@Override
	public Context getViewContext() {
		// The presenter casts this to Activity to finish the screen, so it must stay the hosting
		// activity.
		return getActivity();
	}

	private void initTitleBar() {
		LinearLayout backLayout = (LinearLayout) rootView
				.findViewById(R.id.li_title_bar_back);
		TextView titleText = (TextView) rootView
				.findViewById(R.id.text_me_empty_titleBar);
		titleText.setText("更换手机");
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				getActivity().finish();
			}
		});
	}

}
