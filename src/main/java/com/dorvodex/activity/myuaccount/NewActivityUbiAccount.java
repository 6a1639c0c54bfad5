/*
 * A type "2" account screen that shows the card balance both in the list header and in the
 * empty-state layout, with pay buttons that start ActivityPay. It listens on the default EventBus
 * for BalanceChangedEvent to update both balance texts. It registers after the base onCreate,
 * which has already filled the header, and unregisters in onDestroy.
 */
package com.dorvodex.activity.myuaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.activity.event.EventIgnored;
import com.dorvodex.activity.event.BalanceChangedEvent;
import com.dorvodex.activity.pay.ActivityPay;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class NewActivityUbiAccount extends NewActivityAccountBase {
    private TextView headerBalanceText;
    private TextView headerPayText;

    /**
     * The stored balance is in hundredths: it is truncated to an int and divided by 100, so
     * 12345.7 becomes 12345 and shows 123.45, and a null balance shows 0.00.
     */
    private void showHeaderBalance() {
        int balance = 0;
        if (userInfo.getCardBalance() != null) {
            balance = (int) userInfo.getCardBalance().doubleValue();
        }
        headerBalanceText.setText(String.format("%.2f", balance / 100.0));
    }

    private void initPayClick() {
        headerPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewActivityUbiAccount.this, ActivityPay.class);
                startActivity(intent);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBalanceEvent(BalanceChangedEvent event) {
        // Updates are skipped once the activity is finishing. The balance string is parsed as a
        // float, so "2500" shows 25.00, and a non-numeric string throws NumberFormatException.
        if (!isFinishing()) {
            if (event != null) {
                headerBalanceText.setText(String.format("%.2f", Float.parseFloat(event.balance) / 100.0));
                ubBalanceText.setText(String.format("%.2f", Float.parseFloat(event.balance) / 100.0));
                EventBus.getDefault().post(new EventIgnored());
            }
        }

    }


    @Override
    protected void setupTitle() {
        titleText.setText("充值");
    }

    @Override
    protected String getType() {
        return "2";
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.activity_account_ubi;
    }

    @Override
    protected void initHeaderViews() {
        // These views are found in the header view, not the activity layout, so this
        // user_balance_ub is a different view from ubBalanceText in the empty layout.
        headerBalanceText = (TextView) headerView.findViewById(R.id.user_balance_ub);
        headerPayText = (TextView) headerView.findViewById(R.id.tv_pay);
        showHeaderBalance();
        initPayClick();
    }

    @Override
    protected void initUbHeader() {
        // Runs when a load returns no data while the list is empty, and fills the empty layout's
        // balance the same way as the header.
        int balance = 0;
        if (userInfo.getCardBalance() != null) {
            balance = (int) userInfo.getCardBalance().doubleValue();
        }
        ubBalanceText.setText(String.format("%.2f", balance / 100.0));
        payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewActivityUbiAccount.this, ActivityPay.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
