package com.dorvodex.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.dorvodex.helper.ActivityStack;

/**
 * Base of the task pages. Every page is kept in ActivityStack while it lives, so finishAll can
 * close the whole app. The pages draw their own title bar, so the system ActionBar is removed.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面自带标题栏，去掉系统标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStack.getInstance().push(this);
    }

    /**
     * Closes every page in ActivityStack, this one included.
     */
    public void finishAll() {
        ActivityStack.getInstance().finishAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finishAll has already emptied the stack; removing then would also drop a newer page of
        // the same class, since remove matches by class name.
        if (ActivityStack.activities.contains(this)) {
            ActivityStack.getInstance().remove(this);
        }
    }
}
