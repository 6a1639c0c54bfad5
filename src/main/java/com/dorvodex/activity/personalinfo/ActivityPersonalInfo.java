/*
 * Shows and edits the current user's profile. onCreate binds the views and builds three helpers
 * over userInfo: a ProfileForm draft, a Takephoto helper with cropping turned on, and a
 * ProfileSaver. It then fills the screen and wires the clicks. Dialogs, the photo picker, and
 * EventBus events (a String description, or a LimitChoice for constellation or blood type) update
 * both the visible label and the draft. Save either uploads the chosen photo file or sends the
 * draft directly. applyEdits copies non-blank draft values onto userInfo and App.currentUser and
 * posts PersonalInfoSavedEvent.
 */
package com.dorvodex.activity.personalinfo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.auth.TwoAuthActivity;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.base.delegate.Takephoto;
import com.dorvodex.activity.personalinfo.event.PersonalInfoSavedEvent;
import com.dorvodex.activity.personalinfo.photo.AvatarPickerPopup;
import com.dorvodex.activity.personalinfo.presenter.ProfileForm;
import com.dorvodex.activity.personalinfo.presenter.ProfileSaver;
import com.dorvodex.activity.personalinfo.profile.LimitChoice;
import com.dorvodex.activity.personalinfo.profile.UserInfoDraft;
import com.dorvodex.weight.BirthdayPickerDialog;
import com.dorvodex.util.DensityUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.view.CircleImageView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;

public class ActivityPersonalInfo extends HttpActivity implements View.OnClickListener {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.nick_layout)
    LinearLayout nickLayout;
    @BindView(R.id.user_info_layout)
    LinearLayout userInfoLayout;
    @BindView(R.id.real_commit_layout)
    LinearLayout realCommit;
    @BindView(R.id.save_layout)
    LinearLayout saveLayout;
    @BindView(R.id.age_layout)
    LinearLayout realAgeLayout;
    @BindView(R.id.star_layout)
    LinearLayout realStarLayout;
    @BindView(R.id.blood_layout)
    LinearLayout realBloodLayout;
    @BindView(R.id.user_photo_layout)
    RelativeLayout photoLayout;
    @BindView(R.id.img_photo)
    CircleImageView imgPhoto;
    @BindView(R.id.user_nick)
    TextView userNick;
    @BindView(R.id.tv_user_info)
    TextView tvShowInfo;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.user_shenhe)
    TextView tvShenhe;
    @BindView(R.id.real_name)
    TextView tvRealName;
    @BindView(R.id.real_school_name)
    TextView tvSchoolName;
    @BindView(R.id.real_major_name)
    TextView tvRealMajorName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_boolead_type)
    TextView tvBooleadType;

    /**
     * Holds pending edits; buildProfileUpdate turns them into a UserInfoDraft.
     */
    ProfileForm profileEditor;
    /**
     * Only refreshProfile sets this, when the auth status is neither "3" nor "2". It decides
     * whether the real-name row opens TwoAuthActivity.
     */
    private boolean needAuth;
    Takephoto takePhoto;
    ProfileSaver uploader;

    /**
     * onEvent reads a LimitChoice with type 0 as a constellation and any other type as a blood
     * type, so the callers pass 0 and 1 here to match.
     */
    private void openLimitPage(int type) {
        Intent intent = new Intent(this, ActivityToOneLimit.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Must run before refreshProfile and bindClicks, because click handlers and events use all
     * three helpers.
     */
    private void initHelpers() {
        profileEditor = new ProfileForm(this, userInfo);
        takePhoto = new Takephoto(this);
        takePhoto.setCropState(true);
        uploader = new ProfileSaver(this);
    }

    private void updateNickname(String nick) {
        // Newlines from the dialog are removed before validation. An invalid name shows a toast
        // and leaves both the label and the draft unchanged.
        nick = nick.replaceAll("\n", "");
        if(!StringUtils2.isValidNickName(nick)) {
            toastForTip("用户昵称只支持汉字、字母、数字、-和_");
        }else {
            userNick.setText(nick+"");
            profileEditor.setNickName(nick);
        }
    }

    private void refreshProfile() {
        String avatarSrc = userInfo.getAvatarSrc();
        // With no avatar source, the layout's default image stays in place.
        if(avatarSrc != null && !avatarSrc.isEmpty()) {
            Glide.with(this).load(avatarSrc).into(imgPhoto);
        }

        userNick.setText(userInfo.getNickName() + "");

        String description = userInfo.getUserDescription();
        // This field and the three optional ones below show the same placeholder text when their
        // value is null or blank.
        if(description != null && !description.trim().isEmpty()) {
            tvShowInfo.setText(description);
        }else {
            tvShowInfo.setText("未填写");
        }

        String sex = userInfo.getSex();
        tvSex.setText(sex+"");

        String birthday = userInfo.getBirthday();
        if(birthday != null && !birthday.trim().isEmpty()) {
            tvBirthday.setText(birthday);
        }else {
            tvBirthday.setText("未填写");
        }

        String constellation = userInfo.getConstellation();
        if(constellation != null && !constellation.trim().isEmpty()) {
            tvStar.setText(constellation);
        }else {
            tvStar.setText("未填写");
        }

        String bloodType = userInfo.getBloodType();
        if(bloodType != null && !bloodType.trim().isEmpty()) {
            tvBooleadType.setText(bloodType);
        }else {
            tvBooleadType.setText("未填写");
        }

        // Concatenation turns a null status into "null", which falls into the last branch. "3"
        // shows the name, university, and college. "2" shows only a pending label. Any other value
        // also sets needAuth and recolours the label. In both non-"3" cases the three rows show
        // "-".
        String authStatus = userInfo.getAuthStatus() + "";
        if("3".equals(authStatus)) {
            tvShenhe.setText("已认证");
            tvRealName.setText(userInfo.getRealName() + "");
            tvSchoolName.setText(userInfo.getUniversity() + "");
            tvRealMajorName.setText(userInfo.getCollege() + "");
        }else {
            if("2".equals(authStatus)) {
                tvShenhe.setText("审核中");
            }else {
                needAuth = true;
                tvShenhe.setText("立即认证");
                tvShenhe.setTextColor(0xff107ed7);
            }
            tvRealName.setText("-");
            tvSchoolName.setText("-");
            tvRealMajorName.setText("-");
        }
    }

    /**
     * Returns true for null or non-blank text, and false only for empty or whitespace-only text.
     * For example, a birthday of "" makes the row click do nothing.
     */
    private boolean isNullOrFilled(String content) {
        return content == null || !content.trim().isEmpty();
    }

    private void bindClicks() {
        photoLayout.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        realCommit.setOnClickListener(this);
        realAgeLayout.setOnClickListener(this);
        realStarLayout.setOnClickListener(this);
        realBloodLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
    }

    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        BirthdayPickerDialog datePickerDialog = new BirthdayPickerDialog(
                this, 0,
                new BirthdayPickerDialog.DateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based and both parts are padded to two digits, so
                        // monthOfYear 2 and dayOfMonth 5 become "03" and "05", and monthOfYear 11
                        // becomes "12".
                        String date = year + "-"
                                + ((monthOfYear + 1) > 9 ? (monthOfYear + 1) : "0"
                                + (monthOfYear + 1)) + "-"
                                + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth);
                        tvBirthday.setText(date+"");
                        profileEditor.setBirthday(date+"");
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), true, 2100, 1900,
                "选择日期");
        datePickerDialog.show();
    }

    private void openIntroEditor() {
        Intent intent = new Intent(this, ActivityInput.class);
        // + "" turns a null description into "null", which ActivityInput.fillInput shows as an
        // empty field.
        intent.putExtra("userdescription", userInfo.getUserDescription() + "");
        startActivity(intent);
    }

    private void showNicknameDialog() {
        DensityUtils.getInstance().showInputDialog(this, "修改用户昵称", "确定",
                "取消", new DensityUtils.InputCallback() {
                    @Override
                    public void onInput(String nick) {
                        updateNickname(nick);
                    }
                });
    }

    private void openAuth() {
        startActivity(new Intent(this, TwoAuthActivity.class));
    }

    private void showPhotoDialog() {
        final AvatarPickerPopup popup = new AvatarPickerPopup(this);
        popup.showPopup(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both known items start a capture and close the popup; taps on other ids are
                // ignored. The results come back through onActivityResult.
                switch (v.getId()) {
                    case R.id.camera_layout:
                        takePhoto.toOpenCarama();
                        popup.dismissPopup();
                        break;
                    case R.id.picker_layout:
                        takePhoto.toOpenPicker();
                        popup.dismissPopup();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Only non-null, non-blank draft fields overwrite userInfo; fields left blank keep their old
     * values.
     */
    public void applyEdits() {
        UserInfoDraft updatedUserInfo = profileEditor.buildProfileUpdate();

        String realname = updatedUserInfo.getRealName();
        if(realname != null && !realname.trim().isEmpty()) {
            userInfo.setAvatarSrc(realname);
        }

        String nick = updatedUserInfo.getSchoolName();
        if(nick != null && !nick.trim().isEmpty()) {
            userInfo.setNickName(nick);
        }

        String birthdayDate = updatedUserInfo.getBirthday();
        if(birthdayDate != null && !birthdayDate.trim().isEmpty()) {
            userInfo.setBirthday(birthdayDate);
        }

        String constellation = updatedUserInfo.getStar();
        if(constellation != null && !constellation.trim().isEmpty()) {
            userInfo.setConstellation(constellation);
        }

        String bloodtype = updatedUserInfo.getBloodType();
        if(bloodtype != null && !bloodtype.trim().isEmpty()) {
            userInfo.setBloodType(bloodtype);
        }

        // Writes the updated object to the shared current user before the event announces the
        // save.
        App.currentUser = this.userInfo;

        EventBus.getDefault().post(new PersonalInfoSavedEvent());
    }

    public void setAvatar(final Uri uri) {
        String url = uri + "";
        if(url.contains("content:")) {
            url = getPathFromUri(uri);
            if(url == null) {
                return;
            }
        }
        if(url.contains("file://")) {
            url = uri.getPath();
        }

        Log.i("Tag123", "url" + url);

        if(!url.isEmpty()) {
            Glide.with(this).load(url).into(imgPhoto);
            profileEditor.setPhotoPath(url);
        }
    }

    /**
     * Handles a String as the new description text. For a LimitChoice, a null, empty, or "无" value
     * shows the placeholder and stores "" in the draft; any other value is shown and stored as is.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object event) {
        if(event instanceof String) {
            String userDescription = (String) event;
            tvShowInfo.setText(userDescription);
        }else if(event instanceof LimitChoice){
            LimitChoice choice = (LimitChoice) event;
            String value = choice.value;

            if(choice.type == 0) {
                // constellation
                if(value == null || value.isEmpty() || value.equals("无")) {
                    tvStar.setText("未填写");
                    profileEditor.setConstellation("");
                }else {
                    tvStar.setText(value);
                    profileEditor.setConstellation(value);
                }
            }else {
                // bloodtype
                if(value == null || value.isEmpty() || value.equals("无")) {
                    tvBooleadType.setText("未填写");
                    profileEditor.setBloodType("");
                }else {
                    tvBooleadType.setText(value);
                    profileEditor.setBloodType(value);
                }
            }
        }
    }

    /**
     * Stores the given value through setAvatarSrc and then sends the whole draft to the saver.
     */
    public void saveDescription(final String realname) {
        profileEditor.setAvatarSrc(realname);
        uploader.saveProfile(profileEditor.buildProfileUpdate());
    }

    /**
     * Reads the DATA column of the first row. Returns null when the query gives no cursor or no
     * rows, and closes the cursor when it has one. getColumnIndexOrThrow throws if the column is
     * absent.
     */
    public String getPathFromUri(final Uri uri) {
        String path = null;
        String[] projection = new String[] { MediaStore.Files.FileColumns.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to Takephoto, which continues its camera, picker, or crop flow and
        // can end in setAvatar.
        takePhoto.handleData(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if(v == photoLayout) {
            showPhotoDialog();
        }else if(v == nickLayout) {
            showNicknameDialog();
        }else if(v == userInfoLayout) {
            openIntroEditor();
        }else if(v == realCommit) {
            if(needAuth) {
                openAuth();
            }
        }else if(v == realAgeLayout) {
            if(isNullOrFilled(userInfo.getBirthday())) {
                showBirthdayPicker();
            }
        }else if(v == realStarLayout) {
            if(isNullOrFilled(userInfo.getConstellation())) {
                openLimitPage(0);
            }
        }else if(v == realBloodLayout) {
            if(isNullOrFilled(userInfo.getBloodType())) {
                openLimitPage(1);
            }
        }else if(v == backLayout) {
            finish();
        }else if(v == saveLayout) {
            // With a photo chosen, only the image upload starts here. Without one, the draft is
            // saved directly.
            if(profileEditor.hasPhotoPath()) {
                uploader.uploadImage(new File(profileEditor.getPhotoPath()));
            }else {
                uploader.saveProfile(profileEditor.buildProfileUpdate());
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);

        // Views must be bound before any helper or handler below touches them.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 20);

        // Registered before the intro or limit pages can post events back to this screen.
        EventBus.getDefault().register(this);

        initHelpers();
        refreshProfile();
        bindClicks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
