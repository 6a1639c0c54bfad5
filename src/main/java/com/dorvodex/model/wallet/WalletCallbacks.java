/*
 * Groups the callback interfaces WalletServiceImpl reports through: record lists, payment results
 * for withdrawal and recharge, and openId binding results.
 */
package com.dorvodex.model.wallet;

import com.dorvodex.model.entity.HomePageInfo;

import java.util.List;

public interface WalletCallbacks {

    interface RecordListCallback {
        void onSuccess(List<HomePageInfo> items);
        void onRecordsError(String error);
    }

    interface PaymentCallback {
        void onSuccess(String result);
        void onError(String error);
    }

    interface OpenIdCallback {
        void onSuccess(String result);
        void onError(String error);
    }
}
