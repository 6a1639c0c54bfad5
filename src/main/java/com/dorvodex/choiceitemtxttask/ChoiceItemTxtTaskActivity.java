/*
 * Shows a single-choice list of either zodiac signs or blood types, chosen by the int extra
 * "intent_type_flag" (0 or 1). The title, the option list and the save call all switch on
 * intentType. A row tap arrives through onContentSelected from ChoiceItemTxtTaskAdapter, shows the
 * loading dialog and sends the value to UserInfoRepository. On success the chosen text is posted
 * on EventBus as an ApiResult whose code is intentType, and the screen closes; on failure only a
 * toast is shown and the screen stays open.
 */
package com.dorvodex.choiceitemtxttask;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.model.user.UserInfoContract;
import com.dorvodex.model.user.UserInfoRepository;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ChoiceItemTxtTaskActivity extends BaseImmersionActivity implements ChoiceItemTxtTaskAdapter.ContentSelectListener{
    private RecyclerView recyclerView;//列表
    /**
     * Set once in onCreate: 0 selects the constellation options and save call, and 1 the blood
     * type ones. It is 0 when the extra is missing.
     */
    private int intentType;//来源于哪里

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_item_txt_task_activity);
        recyclerView = (RecyclerView) findViewById(R.id.personal_choice_task_recycler);
        // Must run before initTitleBar and getOptions, since both read intentType.
        intentType = getIntent().getIntExtra("intent_type_flag",0);
        initTitleBar();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ChoiceItemTxtTaskAdapter adapter = new ChoiceItemTxtTaskAdapter(this);
        // For a flag other than 0 or 1, getOptions returns null, so no adapter is attached and the
        // list stays empty.
        if(AppUtils.isNotNull(getOptions())){
            adapter.setItems(getOptions());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onContentSelected(final String content) {
        // The dialog opened here is hidden in both the success and the error callbacks below.
        LoadingHelper.getInstance().show(this,"PersonalChoiceItemTaskActivity");
        switch (intentType){
            case 0:
                saveConstellation(content);
                break;
            case 1:
                saveBloodType(content);
                break;
        }
    }

    private void saveConstellation(final String constellation) {
        UserInfoRepository.getInstance().updateConstellation(constellation, new UserInfoContract.ProfileCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingHelper.getInstance().hide();
                ToastUtils.showToast(ChoiceItemTxtTaskActivity.this,"保存星座成功");
                // Only the success path posts and finishes, so a failed save leaves the user on
                // this screen to try again.
                postResultAndFinish(constellation);
            }

            @Override
            public void onError(String error) {
                LoadingHelper.getInstance().hide();
                ToastUtils.showToast(ChoiceItemTxtTaskActivity.this,"保存星座失败");
            }
        });
    }

    private void saveBloodType(final String bloodType) {
        UserInfoRepository.getInstance().updateBloodType(bloodType, new UserInfoContract.ProfileCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingHelper.getInstance().hide();
                ToastUtils.showToast(ChoiceItemTxtTaskActivity.this,"保存血型成功");
                postResultAndFinish(bloodType);
            }

            @Override
            public void onError(String error) {
                LoadingHelper.getInstance().hide();
                ToastUtils.showToast(ChoiceItemTxtTaskActivity.this,"保存血型失败");
            }
        });
    }

    private void postResultAndFinish(String content){
        ApiResult event = new ApiResult();
        // code carries intentType, so one ApiResult type can report either field; for example,
        // code 0 with message "白羊座".
        event.code = intentType;
        event.message = content;
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        LinearLayout lay_back = (LinearLayout) findViewById(R.id.li_title_bar_back);
        TextView title = (TextView) findViewById(R.id.text_me_empty_titleBar);
        title.setText(getTitleText());
        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private String getTitleText(){
        String titleText = "";
        switch (intentType){
            case 0:
                 titleText = "星座";
                 break;
            case 1:
                titleText = "血型";
                break;
        }
        return titleText;
    }

    /**
     * Builds a new array on each call. The first entry "无" is offered in both lists as a choice of
     * its own and is saved like any other value.
     */
    private String[] getOptions(){
        String[] options = null;
        switch (intentType){
            case 0:
                options = new String[]{"无","白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座","摩羯座","水瓶座","双鱼座"};
                break;
            case 1:
                options = new String[]{"无","A型","B型","AB型","O型","其他型"};
                break;
        }
        return options;
    }

}
