package com.dorvodex.profittask;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;

/**
 * 收益页面。WXEntryActivity opens it again after a WeChat login with the user's openId
 * ("openId") and wx_type_intent_txt 1; that openId is then bound and the withdrawal goes on.
 */
public class ProfitTaskActivity extends BaseImmersionActivity {

    private ProfitTaskPresenter presenter;
    /**
     * Held until onResume, when the fragment is attached and the presenter can show its dialogs.
     */
    private String pendingOpenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profit_task_activity);

        // A fragment restored after recreation is reused, so the container never holds two.
        FragmentManager fragmentManager = getFragmentManager();
        ProfitTaskFragment fragment = (ProfitTaskFragment) fragmentManager.findFragmentById(R.id.profit_task_fragment);
        if (fragment == null) {
            fragment = new ProfitTaskFragment();
            fragmentManager.beginTransaction().add(R.id.profit_task_fragment, fragment).commit();
        }

        // The presenter hands itself to the fragment before the fragment's onActivityCreated
        // calls perform().
        presenter = new ProfitTaskPresenter(fragment);
        readWechatLogin(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readWechatLogin(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingOpenId != null) {
            String openId = pendingOpenId;
            pendingOpenId = null;
            presenter.bindWeChat(openId);
        }
    }

    private void readWechatLogin(Intent intent) {
        // 1: 微信登录返回
        if (intent.getIntExtra("wx_type_intent_txt", 0) == 1) {
            pendingOpenId = intent.getStringExtra("openId");
        }
    }
}
