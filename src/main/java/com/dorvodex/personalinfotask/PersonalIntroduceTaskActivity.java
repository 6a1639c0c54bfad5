/*
 * Edits the user's introduction text. It pre-fills the input from MyApplication.userInfo, caps
 * input at 40 characters, and on save sends non-empty text to UserInfoRepository.updateDescription
 * with itself as the callback. On success it posts an ApiResult with code 2 and the new text,
 * which PersonalInfoTaskActivity applies to its view and local user, and then finishes. On failure
 * it stays open and shows a toast.
 */
package com.dorvodex.personalinfotask;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.MyApplication;
import com.dorvodex.R;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;
import com.dorvodex.model.bean.UserImportantInfo;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.model.user.UserInfoContract;
import com.dorvodex.model.user.UserInfoRepository;

import org.greenrobot.eventbus.EventBus;

public class PersonalIntroduceTaskActivity extends BaseImmersionActivity implements UserInfoContract.ProfileCallback {

    private LinearLayout titleBackLayout;
    private LinearLayout rightLayout;
    private TextView titleText;
    private TextView saveText;
    private EditText introduceInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_introduce_task_activity);

        introduceInput = (EditText) findViewById(R.id.introduce_task_et_input);
        titleBackLayout = (LinearLayout) findViewById(R.id.li_title_bar_back);
        rightLayout = (LinearLayout) findViewById(R.id.li_top_title_right);

        titleText = (TextView) findViewById(R.id.text_me_empty_titleBar);
        saveText = (TextView) findViewById(R.id.title_bar_tv_right_txt);
        titleText.setText("个人简介");
        saveText.setText("保存");

        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputStr = getInputText();
                // getInputText returns null for empty input after showing its own toast, so
                // nothing is submitted.
                if (inputStr != null) {
                    submitIntroduce(inputStr);
                }
            }
        });
        loadIntroduce();
        limitInputLength();
    }

    private void loadIntroduce() {
        UserImportantInfo userInfo = MyApplication.userInfo;
        String introduce = userInfo.getIntroduce();
        if (StringUtils.isNotEmpty(introduce)) {
            introduceInput.setText(introduce);
            // Puts the cursor after the pre-filled text.
            introduceInput.setSelection(introduce.length());
        }
    }

    private void limitInputLength() {
        introduceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cuts off anything past 40 characters: pasting to reach 45 keeps the first 40 and
                // moves the cursor to the end. setText runs this watcher again, but the text is
                // then exactly 40 long, so the check fails and the recursion stops.
                String newStr = String.valueOf(editable);
                int total = newStr.length();
                int limitLength = 40;
                if (total > limitLength) {
                    String maxStr = newStr.substring(0, limitLength);
                    introduceInput.setText(maxStr);
                    introduceInput.setSelection(limitLength);
                    ToastUtils.showToast(PersonalIntroduceTaskActivity.this, "简介最多为40个字符哦");
                }
            }
        });
    }

    private void submitIntroduce(String introduce) {
        // Loading stays visible until onSuccess or onError hides it.
        LoadingHelper.getInstance().show(this, "PersonalIntroduceTaskActivity");
        UserInfoRepository.getInstance().updateDescription(introduce, this);
    }

    private String getInputText() {
        Editable editable = introduceInput.getText();
        String inputStr = String.valueOf(editable);
        String returnStr = inputStr;
        // The negated isNotEmpty catches empty input, and null is returned so the caller skips
        // submission.
        if (!StringUtils.isNotEmpty(inputStr)) {
            returnStr = null;
            ToastUtils.showToast(this, "简介不能上传空哦");
        }
        return returnStr;
    }

    @Override
    public void onSuccess(String introduce) {
        LoadingHelper.getInstance().hide();
        ToastUtils.showToast(this, "修改简介成功");
        // Hides the keyboard before the event is posted and the screen finishes.
        AppUtils.hideKeyboard(this, introduceInput);
        ApiResult apiResult = new ApiResult();
        apiResult.code = 2;
        apiResult.message = introduce;
        // Posted before finish so that PersonalInfoTaskActivity, registered on EventBus, applies
        // code 2 to its introduce field and to the local user.
        EventBus.getDefault().post(apiResult);
        finish();
    }

    @Override
    public void onError(String msg) {
        LoadingHelper.getInstance().hide();
        // Shows a fixed message rather than msg, and leaves the typed text in place so the save
        // can be tried again.
        ToastUtils.showToast(this, "修改简介失败");
    }
}
