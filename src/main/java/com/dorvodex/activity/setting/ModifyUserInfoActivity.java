/*
 * Shows the signed-in user's profile and lets the user edit it: nickname, blood type,
 * constellation, birthday and avatar, plus links to identity and school details. onCreate binds
 * the views, fills them from the shared userInfo object and attaches pickers; onResume refreshes
 * the identity labels again. Picking an avatar needs camera and storage permission, then goes
 * through the image chooser and a fixed-ratio crop. The cropped file is compressed on a worker
 * thread and handed back through the Handler to be shown and uploaded; a successful upload stores
 * the returned URL in avatarSrc. Pressing save reads the views into a fresh editingUser and passes
 * it to saveUserInfo, and processReusltByCallBack copies the server's answer back into userInfo
 * and App.currentUser.
 */
package com.dorvodex.activity.setting;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.auth.NewAuthActivity;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.bean.College;
import com.dorvodex.bean.University;
import com.dorvodex.weight.BirthdayPickerDialog;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.DateUtils;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.ImageFileUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 用户信息编辑
 */
public class ModifyUserInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    @ViewInject(R.id.id_btn_me_back)
	ImageView backButton;

    @ViewInject(R.id.text_me_empty_titleBar)
	TextView titleView;
	@ViewInject(R.id.userAvatar)
	CircleImageView avatarView;
	@ViewInject(R.id.nickName)
	TextView nickNameView;
	@ViewInject(R.id.sex)
	TextView sexView;

    @BindView(R.id.ll_unviersity)
    LinearLayout mLlcollege;
    @BindView(R.id.tv_org_des)
    TextView mTvOrgDes;
    @BindView(R.id.tv_org_name)
    TextView mTvOrgName;

    @ViewInject(R.id.university)
    TextView universityView;

    @ViewInject(R.id.college)
    TextView collegeView;

	@ViewInject(R.id.birthday)
	TextView birthdayView;
	@ViewInject(R.id.blodType)
	TextView bloodTypeView;
	@ViewInject(R.id.constellation)
	TextView constellationView;
	@ViewInject(R.id.userRealName)
	TextView userRealNameView;
	@ViewInject(R.id.userAuth)
	TextView authStatusView;
	@ViewInject(R.id.payBind)
	TextView payBindView;
	@ViewInject(R.id.blodTypeLayout)
	LinearLayout bloodTypeLayout;
	@ViewInject(R.id.sexLayout)
	LinearLayout sexLayout;
	@ViewInject(R.id.constellationLayout)
	LinearLayout constellationLayout;
    @ViewInject(R.id.birthdayLayout)
    LinearLayout birthdayLayout;
    @ViewInject(R.id.right_text)
    TextView rightTextView;

    /**
     * Loaded from string-array resources in setupPickers; each array feeds one
     * OptionPickerListener.
     */
    String [] sexOptions, bloodTypeOptions, constellationOptions;

	/**
	 * Rebuilt from scratch on each call to validateAndCollectInput, so no value from an earlier
	 * save carries over.
	 */
	AsopUser editingUser;

	/**
	 * Changes only when an avatar upload returns a non-empty data field; validateAndCollectInput
	 * copies whatever it holds into editingUser, even when no upload was done.
	 */
	String avatarSrc = "";

	private TextView realNameView,
			identityDescView;

	/**
	 * Passed to EasyPermissions and matched again in onPermissionsGranted and onPermissionsDenied.
	 */
	private final static int REQUEST_CAMERA_PERMISSION = 105;
	private static final int MSG_AVATAR_UPLOADED = 107;

    /**
     * 重新设置权限回调码
     */
    private static final int REQUEST_SETTINGS_PERMISSION = 102;

    /**
     * onActivityResult compares RESULT_CROP_ERROR, REQUEST_UNIVERSITY and REQUEST_COLLEGE against
     * the result code, not the request code.
     */
    public static final int REQUEST_AVATAR = 202;
    public static final int RESULT_CROP_ERROR = 204;
    public static final int REQUEST_UNIVERSITY = 301;
    public static final int REQUEST_COLLEGE = 302;

	//选择项绑定
	class OptionPickerListener implements View.OnClickListener
    {
        /**
         * The option list and the view that shows the choice; the view's id decides which userInfo
         * field is written.
         */
        private String [] options;
        private TextView targetView;

        public OptionPickerListener(String [] options, TextView targetView)
        {
            this.options = options;
            this.targetView = targetView;
        }

        @Override
        public void onClick(View view)
        {
            // Stays empty when the target view is none of the three known ids, and the dialog then
            // has no title.
            String title = "";
            if(R.id.blodType == targetView.getId())
            {
                title = "选择血型";

            }
            else if(R.id.sex == targetView.getId())
            {
                // For the sex view the listener shows a toast and returns before any dialog is
                // built, so sexOptions is never offered.
                Toast.makeText(ModifyUserInfoActivity.this, "注册成功后，性别不可更改", Toast.LENGTH_SHORT).show();
                return;
            }
            else if(R.id.constellation == targetView.getId())
            {
                title = "选择星座";
            }

            // Each item tap writes the option text into the view and into the matching field of
            // userInfo, the shared user object, and not into editingUser.
            final AlertDialog dialog=new AlertDialog.Builder(ModifyUserInfoActivity.this)
                .setTitle(title)
                .setItems(options, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    String seloptions = options[which];
                    targetView.setText(seloptions);
                    if(R.id.blodType == targetView.getId())
                    {
                        userInfo.setBloodType(seloptions);
                    }
                    else if(R.id.sex == targetView.getId())
                    {
                        userInfo.setSex(seloptions);
                    }
                    else if(R.id.constellation == targetView.getId())
                    {
                        userInfo.setConstellation(seloptions);
                    }

                    dialog.dismiss();
                }
                }).show();

            // The dialog window exists once show() has run, so the height is changed afterwards
            // and fixed at 350dp, converted to pixels.
            WindowManager.LayoutParams params=dialog.getWindow().getAttributes();
            params.height = DensityUtils.dp2px(ModifyUserInfoActivity.this,350f);
            dialog.getWindow().setAttributes(params);
        }

    }

    /**
     * Reads maxYear and minYear only when the birthday row is clicked, so fillUserInfo must set
     * them before the user can tap.
     */
    private void setupPickers()
    {
        sexOptions = getResources().getStringArray(R.array.sexs);
        sexLayout.setOnClickListener(new OptionPickerListener(sexOptions, sexView));

        bloodTypeOptions = getResources().getStringArray(R.array.blodTypes);
        bloodTypeLayout.setOnClickListener(new OptionPickerListener(bloodTypeOptions, bloodTypeView));

        constellationOptions = getResources().getStringArray(R.array.constellations);
        constellationLayout.setOnClickListener(new OptionPickerListener(constellationOptions, constellationView));

        //出生日默认选当前
        birthdayLayout.setOnClickListener(new View.OnClickListener()
        {
            // Taken once, when the listener is created; it supplies the default year and, on every
            // open, the month and day.
            private  Calendar calendar = Calendar.getInstance();

            @Override
            public void onClick(View view)
            {
                String birthday = birthdayView.getText().toString();
                // For "1990-05-12" the first four characters give 1990; an empty view falls back
                // to the calendar's year, and the month and day come from the calendar in both
                // cases.
                int iYear = StringUtils.isEmpty(birthday) ? calendar.get(Calendar.YEAR) : StringUtils.toInt(birthday.substring(0, 4));
                BirthdayPickerDialog pickerDialog = new BirthdayPickerDialog(context,0,new BirthdayPickerDialog.DateSetListener()
                {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                  int dayOfMonth)
                    {
                        // DatePicker months start at 0. For example, month 4 and day 9 become
                        // "1990-05-09", with each part padded to two digits.
                        monthOfYear += 1;
                        birthdayView.setText(year + "-" + (monthOfYear > 9 ? monthOfYear : "0" + monthOfYear) + "-" +  (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth));
                    }
                }, iYear, calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), true, maxYear, minYear, getResources().getString(R.string.selectDate));

                pickerDialog.show();


            }

        });
    }

	/**
	 * The crop result comes back in onActivityResult under
	 * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
	 */
	private void startImageCrop(Uri imageUri) {
		CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(true).start(this);
	}


	@OnClick(R.id.id_btn_me_back)
	private void onBackClick(View view) {
		gotoBack();
	}

	/**
	 * A null URL is ignored, so the last good avatar URL is kept.
	 */
	private void setAvatarSrc(String phtotUrl) {
		if (null != phtotUrl) {
			avatarSrc = phtotUrl;
		}
	}

	/**
	 * Written by handleCroppedImage before the worker thread starts, and read by the Handler when
	 * the compression is done.
	 */
	private String pendingAvatarPath;

	/**
	 * count is the attempt number and starts at 1; each network failure calls this method again
	 * with count + 1.
	 */
	private void uploadAvatarFile(final String phtotFile, final int count) {
		try {
			RequestParams params = new RequestParams();
			params.addBodyParameter("codeImg",
					new File(phtotFile));
			params.addQueryStringParameter("method", "publishTaskImg");
			// The 30-second timeout is passed to the constructor and set again with configTimeout.
			HttpUtils httpUtils = new HttpUtils(30 * 1000); // 设置30s超时
			httpUtils.configTimeout(30 * 1000);
			// Runs on every attempt, retries included; the success branch and the last failure are
			// the places that close the dialog.
			showDialog();
			// The token is attached only when isLogin() is true, so an upload without a login goes
			// out without one.
			if (isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}
			params.addBodyParameter("ver", "2.3.0");
			httpUtils.send(
					HttpRequest.HttpMethod.POST,
					com.dorvodex.config.ApiConfig.IMAGE_UPLOAD_URL + "avatarImg",
					params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> info) {
							// The JSON body is read as a map; a missing errorCode stays empty and
							// ends in the generic code500 toast.
							Map<String, Object> resultMap = JSON.parseObject(info.result);
							String errorCode = "", data = "";
							if (resultMap.containsKey("errorCode")) {
								errorCode = resultMap.get(
										"errorCode")
										.toString();
							}

							// Only errorCode "0" counts as success; its non-empty data string
							// becomes avatarSrc for the next save.
							if (!StringUtils.isEmpty(errorCode)
									&& "0"
											.equals(errorCode)) {
								if (resultMap.containsKey("data")) {
									data = resultMap.get("data").toString();
								}
								if (!StringUtils.isEmpty(data)) {
									setAvatarSrc(data);
								}
							} else if ("403"
									.equals(errorCode))
							{
								toastForTip(getResources().getString(
										R.string.code403));
							} else if (1000 == StringUtils
									.toInt(errorCode)) {
								HashMap params = new HashMap<>();
								autoLoginForCheckSession(params);
							} else {
								toastForTip(getResources().getString(
										R.string.code500));
							}

							// Reached after every errorCode branch, so the loading dialog closes
							// whatever the server answered.
							dismissDialog();
						}

						@Override
						public void onFailure(HttpException error,
								String msg) {
							// Starting from count 1, failures at attempts 1 and 2 retry, and a
							// failure at attempt 3 stops with a toast, so there are at most three
							// attempts.
							if (count < 3)
								uploadAvatarFile(phtotFile, count + 1);// 当上传失败时，重新发送请求
							else {
								dismissDialog();
								toastForTip(getResources().getString(
										R.string.code500));
							}
						}
					});

		} catch (Exception e) {
		}
	}

	/**
	 * Shows the settings dialog only when some permission was permanently denied; in any other
	 * case nothing happens and the request is simply dropped.
	 */
	private void showPermissionRationale(final List<String> perms, final String rationale)
	{
		if(EasyPermissions.somePermissionPermanentlyDenied(ModifyUserInfoActivity.this, perms))
		{
			new AppSettingsDialog.Builder(ModifyUserInfoActivity.this, rationale)
					.setTitle("权限申请")
					.setPositiveButton("设置")
					.setNegativeButton("取消", null /* click listener */)
					.setRequestCode(REQUEST_SETTINGS_PERMISSION)
					.build().show();
		}
	}

	/**
	 * Fills the views from userInfo and sets the birthday year range; only non-empty values
	 * overwrite the layout defaults, except sex.
	 */
	private void fillUserInfo() {

        findViewById(R.id.ll_indentity_des)
                .setOnClickListener(this);
        realNameView = (TextView) findViewById(R.id.tv_real_name);
		identityDescView =( TextView) findViewById(R.id.tv_mu_identity_des);

		//所有可选择最大、最小年份，当前年至前100年
		maxYear = DateUtils.currentYear();
		// The birthday picker allows years from the current year back to 100 years before it.
		minYear = maxYear - 100;

		titleView.setText(getResources().getString(R.string.userInfoDesc));
		rightTextView.setText(getResources().getString(R.string.saveName));

		//数据加载
		String avatarUrl = userInfo.getAvatarSrc();
		if (!StringUtils.isEmpty(avatarUrl)) {
			ImageUtil.loadImageScaled(avatarUrl, avatarView, bitmapUtils, false);
		}
		String nickName = userInfo.getNickName();
		if (!StringUtils.isEmpty(nickName)) {
			nickNameView.setText(nickName);
		}

		String sex = userInfo.getSex();
		// Sex is always written, as empty text when missing, so the view never keeps a layout
		// default.
		if (StringUtils.isEmpty(sex)) sex = "";
		sexView.setText(sex);
		String university = userInfo.getUniversity();
		if (!StringUtils.isEmpty(university)) {
			universityView.setText(university);
		}
		String college = userInfo.getCollege();
		if (!StringUtils.isEmpty(college)) {
			collegeView.setText(college);
		}
		String birthday = userInfo.getBirthday();
		// A stored 8-digit value such as "19900512" is shown as "1990-05-12"; any other length
		// leaves the view unchanged.
		if (!StringUtils.isEmpty(birthday) && birthday.length() == 8) { //生日格式转为yyyy-MM-dd形式
			birthday = birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6, 8);
			birthdayView.setText(birthday);
		}
		String bloodType = userInfo.getBloodType();
		if (!StringUtils.isEmpty(bloodType)) {
			bloodTypeView.setText(bloodType);
		}
		String constellation = userInfo.getConstellation();
		if (!StringUtils.isEmpty(constellation)) {
			constellationView.setText(constellation);
		}
		// authStatus "3" shows hasAuth, "1" or "4" shows noAuth, "2" shows checking; any other
		// value keeps the current text.
		String authStatus = userInfo.getAuthStatus();
		if (!StringUtils.isEmpty(authStatus)) {
			if ("3".equals(authStatus)) {
				realNameView.setText(getResources().getString(R.string.hasAuth));
			} else if ("1".equals(authStatus) || "4".equals(authStatus)) {
				realNameView.setText(getResources().getString(R.string.noAuth));
			} else if ("2".equals(authStatus)) {
				realNameView.setText(getResources().getString(R.string.checking));
			}
		}
		// perfectStatus uses the same mapping for authStatusView; refreshUserView repeats it on
		// each resume.
		String perfectStatus = userInfo.getPerfectStatus();
		if ("3".equals(perfectStatus)) {
			authStatusView.setText(getResources().getString(R.string.hasAuth));
		} else if ("1".equals(perfectStatus) || "4".equals(perfectStatus)) {
			authStatusView.setText(getResources().getString(R.string.noAuth));
		} else if ("2".equals(perfectStatus)) {
			authStatusView.setText(getResources().getString(R.string.checking));
		}

		// Any non-empty pay count is shown as bound.
		if (!StringUtils.isEmpty(userInfo.getPayCount())) {
			payBindView.setText(getResources().getString(R.string.hasBind));
		} else {
			payBindView.setText(getResources().getString(R.string.noBind));
		}


	}

	/**
	 * 完善身份
	 */
	@OnClick(R.id.userAuth)
	private void onAuthClick(View v) {
		// Opens NewAuthActivity only for perfectStatus "1" or "4", with an extra marking the
		// caller as the user-info screen, and then finishes this screen.
		if (userInfo != null) {
			if ("1".equals(userInfo.getPerfectStatus()) || "4".equals(userInfo.getPerfectStatus())) {
				Intent intent = new Intent();
				intent.setClass(this, NewAuthActivity.class);
				intent.putExtra("isUserInfo", "userInfo");
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * The compression runs off the main thread; the message sent afterwards brings the display and
	 * upload back onto the Handler's thread.
	 */
	private void handleCroppedImage(final String imgPath)
	{
        pendingAvatarPath = imgPath;
		showDialog();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				//压缩后覆盖保存，再通知上传
				ImageFileUtils.compressToFile(ImageFileUtils.loadBitmap(imgPath), imgPath);
				handler.sendEmptyMessage(MSG_AVATAR_UPLOADED);
			}
		}).start();
	}

    @OnClick(R.id.docEditLayout)
    private void onBlankClick(View v) {

    }

    @OnClick(R.id.userInfoEmptyLayout)
    private void onEmptyClick(View v) {

    }
	@OnClick(R.id.saveBtn)
	private void onSaveClick(View v)
	{
		// Presses closer together than 2000 ms are ignored, so one tap cannot trigger two saves.
		if (ImageUtil.isThrottled(2000))
		{
			return;
		}
		if(validateAndCollectInput())
		{
            // The "1" argument is passed on as given to saveUserInfo.
            saveUserInfo(editingUser, "1");
		}


	}

	/**
	 * 检验输入数据是否合法，若合法则收集数据到editingUser对象中
	 */
	private boolean validateAndCollectInput()
	{
		// Each check that fails shows a toast, focuses the nickname and returns false before any
		// later field is read.
		editingUser = new AsopUser();
		String nickName = nickNameView.getText().toString();
        if (StringUtils.isEmpty(nickName))
        {
            toastForTip("用户昵称不能为空！");
            nickNameView.requestFocus();
			return false;
        }
        // Nicknames are limited by StringUtils.getCharLength to 12, while the edit dialog only
        // limits raw input to 12 characters.
        if (StringUtils.getCharLength(nickName) > 12)
        {
            toastForTip("用户昵称最多12字符（或6个汉字）！");
            nickNameView.requestFocus();
			return false;
        }
        if (!StringUtils.isValidNickName(nickName))
        {
            toastForTip("用户昵称只支持汉字、字母、数字、-和_");
            nickNameView.requestFocus();
			return false;
        }

        // Newlines are removed after the checks, so the checks see the raw text.
        nickName = nickName.replaceAll("\n", "");
        editingUser.setNickName(nickName);

        String birthday = birthdayView.getText().toString();
		if(StringUtils.isEmpty(birthday)){
			birthday="";
		}
		String constellation = constellationView.getText().toString();
		constellation = StringUtils.isEmpty(constellation) ? "" : constellation;

		String bloodType = bloodTypeView.getText()
				.toString();
		bloodType = StringUtils.isEmpty(bloodType) ? "" : bloodType;

		editingUser.setConstellation(constellation);
		if (!StringUtils.isEmpty(birthday))
		{
			// The shown form "1990-05-12" is sent as "19900512", the same 8-digit form
			// fillUserInfo expects.
			birthday = birthday.replaceAll("-", "");
		}
        editingUser.setBirthday(birthday);
        editingUser.setBloodType(bloodType);

		//从本地获取值
		editingUser.setId(userInfo.getId());

		// Sex, user type and id come from the stored userInfo and not from the views, so the sex
		// picker has no effect here.
		editingUser.setSex(userInfo.getSex());
		editingUser.setUserType(userInfo.getUserType());
		editingUser.setAvatarSrc(avatarSrc);
		return true;
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms)
	{
		// Only the camera request code is handled; other request codes are ignored.
		switch (requestCode)
		{
			case REQUEST_CAMERA_PERMISSION:
				showPermissionRationale(perms, "申请手机拍照功能");
				break;
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms)
    {
		switch (requestCode)
        {
			case REQUEST_CAMERA_PERMISSION:
				// Permission just granted, so the image chooser opens right away.
				CropImage.startPickImageActivity(this);
				break;
		}
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		// handle result of pick image chooser
		if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK)
		{
			startImageCrop(CropImage.getPickImageResultUri(this, data));
		}

		// handle result of CropImageActivity
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
		{

			// getActivityResult reads the crop result out of data; it is read before the result
			// code is checked.
			CropImage.ActivityResult result = CropImage.getActivityResult(data);

			if (resultCode == Activity.RESULT_OK)
			{
				// The local file path of the cropped image starts compression and upload.
				handleCroppedImage(result.getUri().getPath());
			}
			else if (resultCode == RESULT_CROP_ERROR)
			{
				ToastUtils.showShortToast(this, "Cropping failed: " + result.getError());
			}
		}

        //university return
        if (resultCode == REQUEST_UNIVERSITY)
        {
            // The chosen university arrives as JSON in the "intentTranslateObject" extra.
            String jsonStr = data.getStringExtra("intentTranslateObject");
            if (!StringUtils.isEmpty(jsonStr))
            {
                selectedUniversity = JSON.parseObject(jsonStr, University.class);
                // A JSON body that parses to null returns here, which also skips the college check
                // below.
                if (selectedUniversity == null)
                    return;

                universityView.setText(selectedUniversity.getName());
                // The university's city is stored along with its name.
                userInfo.setCity(selectedUniversity.getCity());
                userInfo.setUniversity(selectedUniversity.getName());
            }
        }
        //college return
        if (resultCode == REQUEST_COLLEGE)
        {
            String jsonStr = data.getStringExtra("intentTranslateObject");
            if (!StringUtils.isEmpty(jsonStr))
            {
                selectedCollege = JSON.parseObject(jsonStr, College.class);
                // Name and id are written to userInfo; the id is stored as text.
                if (selectedCollege != null)
                {
                    collegeView.setText(selectedCollege.getName());
                    userInfo.setCollege(selectedCollege.getName());
                    userInfo.setCollegeId(selectedCollege.getId() + "");
                }
            }
        }
	}

    /**
     * 昵称编辑
     */
    @OnClick(R.id.nicknameEditLayout)
    private void onNicknameEditClick(View paramView)
    {
        // Confirming only changes the text view; nothing is stored until the save button passes
        // validation.
        final EditText editText = new EditText(this);
        editText.setBackgroundColor(getResources().getColor(R.color.white));
        String nickName = nickNameView.getText().toString();
        editText.setText(nickName);
        editText.setFilters(new InputFilter[]
        {
                new InputFilter.LengthFilter(12)
        });
        AlertDialog.Builder editDialog = new AlertDialog.Builder(this, 0X05);
        editDialog.setTitle("修改用户昵称").setView(editText).setNegativeButton("取消", null);
        editDialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                nickNameView.setText(editText.getText().toString());
            }
        });
        editDialog.show();
    }

	// 点击跳转界面，进行相应逻辑处理
	@Override
	public void onClick(View paramView) {
		// Only the identity-description row is handled; it opens IndentityDesActivity.
		switch (paramView.getId()) {
			case R.id.ll_indentity_des: { //修改身份说明
				jump2Page(IndentityDesActivity.class);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_userinfo);
		StatusBarUtil.setColor(this,ContextCompat.getColor(getApplicationContext(),R.color.status_bar_color),20);
		// context holds the application context, which the birthday picker dialog is later built
		// with.
		context = getApplicationContext();
		// Both injections must run before fillUserInfo and setupPickers, which use the injected
		// fields.
		ViewUtils.inject(this);//注解view（由于使用了xutils，需要设置注解才可以一键findview）
        ButterKnife.bind(this);
		initInfo();
		initLoginCheck();
		initBitmap();

		fillUserInfo();
		setupPickers(); //选择项绑定

		// The loading dialog is created after fillUserInfo, before any upload or save can show it.
		dialog = new LoadingDialog(this, "正在加载中", R.drawable.frame_daydayup);
		// Also run from onResume, so on first start the identity labels are filled twice.
		refreshUserView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears messages already in the queue, so a finished compression waiting in the queue
		// does not start an upload.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_AVATAR_UPLOADED:
					bitmapUtils.display(avatarView, pendingAvatarPath);
					// Uploads start at attempt 1, which allows the three attempts counted in
					// uploadAvatarFile.
					uploadAvatarFile(pendingAvatarPath, 1);// 开始上传图片
					break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the identity labels each time the screen comes back, for example after another
		// screen changes userInfo.
		refreshUserView();
	}

	/**
	 * Filled from the JSON sent back by the university and college pickers in onActivityResult.
	 */
	University selectedUniversity = null;
	College selectedCollege = null;
	/**
	 * Set in fillUserInfo and read by the birthday picker on each click.
	 */
	int maxYear, minYear;

	@Override
	protected void processReusltByCallBack(AsopUser result)
    {
		// Copies the server's nickname, blood type, birthday, sex, constellation and avatar into
		// userInfo, then makes it App.currentUser.
		dismissDialog();

		userInfo.setNickName(result.getNickName());
		userInfo.setBloodType(result.getBloodType());
		userInfo.setBirthday(result.getBirthday());
		userInfo.setSex(result.getSex());
		userInfo.setConstellation(result.getConstellation());

        userInfo.setAvatarSrc(result.getAvatarSrc());
        App.currentUser = userInfo;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	//调用 相机/相册
	// 绑定到页面
	@OnClick({R.id.uploadImg})
	public void uploadAvatar(View view)
	{
        // Both permissions are needed; a missing one sends the request with this rationale text
        // and REQUEST_CAMERA_PERMISSION.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if(EasyPermissions.hasPermissions(ModifyUserInfoActivity.this, perms))
            CropImage.startPickImageActivity(this);
        else
            EasyPermissions.requestPermissions(ModifyUserInfoActivity.this, "需要使用相机权限和SD读写权限,拍照并保存图片", REQUEST_CAMERA_PERMISSION, perms);
	}

	/**
	 * Sets the identity status text and the name and description labels from userInfo according to
	 * userType.
	 */
	private void refreshUserView()
	{

		String perfectStatus = userInfo.getPerfectStatus();
		if ("3".equals(perfectStatus))
		{
			authStatusView.setText(getResources().getString(R.string.hasAuth));
		}
		else if ("1".equals(perfectStatus) || "4".equals(perfectStatus))
		{
			authStatusView.setText(getResources().getString(R.string.noAuth));
		}
		else if ("2".equals(perfectStatus))
		{
			authStatusView.setText(getResources().getString(R.string.checking));
		}

		final String userType = userInfo.getUserType();
		String orgIntro = userInfo.getOrgIntro();
		if(TextUtils.isEmpty(orgIntro)){
			orgIntro = "";
		}
		String userDescription = userInfo.getUserDescription();
		if(TextUtils.isEmpty(userDescription)){
			userDescription = "";
		}
		String realName = userInfo.getRealName();
		if(TextUtils.isEmpty(realName)){
			realName = "";
		}
		String companyName = userInfo.getCompanyName();
		if(TextUtils.isEmpty(companyName)){
			companyName = "";
		}
		// userType must not be null, since a switch on a null String throws; a type other than
		// "1", "2" or "3" leaves these views unchanged.
		switch (userType)
		{
			case "1":
			case "2":
				identityDescView.setText(userDescription);
				userRealNameView.setText(realName);
				break;
			case "3":
				identityDescView.setText(orgIntro);
				userRealNameView.setText(companyName);
				break;
		}

		// Type "3" hides the school row and relabels the fields for an organization; "1" and "2"
		// show the school row with personal labels.
		switch (userType)
		{
            case "1":
            case "2":
                mTvOrgName.setText("真实姓名");
                mTvOrgDes.setText("个人简介");
                mLlcollege.setVisibility(View.VISIBLE);
                break;
            case "3":
                mTvOrgDes.setText("机构简介");
                mTvOrgName.setText("机构名称");
                mLlcollege.setVisibility(View.GONE);
                break;
        }

    }

}
