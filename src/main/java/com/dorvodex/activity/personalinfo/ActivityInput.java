/*
 * Edits the user's short personal description. onCreate binds the views, fills the field from the
 * "userdescription" intent extra, and adds a watcher that cuts input to MAX_LENGTH characters.
 * Commit sends non-blank text to an IntroSaver. submitDescription writes the text to userInfo and
 * App.currentUser, posts the plain string on EventBus, and closes the screen. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.dorvodex.activity.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.personalinfo.presenter.IntroSaver;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;

public class ActivityInput extends HttpActivity implements View.OnClickListener {

    /**
     * The toast in the watcher states the same limit as a literal, so the two must change
     * together.
     */
    public static final int MAX_LENGTH = 40;

    @BindView(R.id.back)
    ImageView imgBack;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.et_input)
    EditText etInput;

    private String description;

    IntroSaver descPresenter;

    /**
     * Whitespace-only text counts as empty. The caller passes getText() + "", which is never null.
     */
    private boolean hasText(String input) {
        return !(input.trim().isEmpty());
    }

    private void readDescription() {
        Intent intent = this.getIntent();
        description = intent.getStringExtra("userdescription");
    }

    private void fillInput() {
        // ActivityPersonalInfo sends getUserDescription() + "", so a missing description arrives
        // as the literal "null". That is why "null" is treated like a blank value.
        if(description == null || description.trim().isEmpty() || "null".equals(description)) {
            etInput.setText("");
        }else {
            etInput.setText(description);
        }
        // The presenter is created before bindListeners runs, so it exists by the time commit can
        // be clicked.
        descPresenter = new IntroSaver(this);
    }

    private void bindListeners() {
        imgBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    private void addLengthWatcher() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s + "";
                int caretNum;
                // Pasting 45 characters keeps the first 40. setText fires afterTextChanged again,
                // but with length 40 this branch is skipped, so there is no loop. setSelection
                // puts back the caret that setText reset.
                if(content.length() > MAX_LENGTH) {
                    content = content.substring(0, MAX_LENGTH);
                    etInput.setText(content);
                    caretNum = MAX_LENGTH;
                    etInput.setSelection(caretNum);
                    Toast.makeText(ActivityInput.this, "最多输入40字哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Accepts every posted event and ignores it. It gives the register call in onCreate a
     * subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object event) {
    }

    public void submitDescription() {
        String shortIntro = etInput.getText() + "";
        userInfo.setUserDescription(shortIntro);
        App.currentUser = userInfo;
        // ActivityPersonalInfo.onEvent treats any String event as the new description and shows
        // it.
        EventBus.getDefault().post(shortIntro);
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v == imgBack) {
            finish();
        }else if(v == tvCommit) {
            String shortIntro = etInput.getText() + "";
            // Blank input is not sent: the field stays as it is and a toast is shown.
            if(hasText(shortIntro)) {
                descPresenter.saveIntro(shortIntro);
            }else {
                Toast.makeText(this, "个人简介提交不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_personinfo);

        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 20);

        EventBus.getDefault().register(this);

        readDescription();
        fillInput();
        bindListeners();
        addLengthWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
