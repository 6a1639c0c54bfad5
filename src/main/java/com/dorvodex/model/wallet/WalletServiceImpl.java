/*
 * Wallet operations against the server: listing reward records, binding an openId, withdrawing
 * money and buying coins. WalletServiceImpl is a lazily created singleton that implements
 * WalletCallbacks so the nested callback types can be named directly. Each method builds a plain
 * string map with the source tag and, when non-empty, the session token from
 * MyApplication.userInfo. It then calls one ApiService endpoint on an IO thread and reports on the
 * Android main thread. Error code "0" means success, other codes are turned into messages, and
 * transport failures pass their message to the callback's error method.
 */
package com.dorvodex.model.wallet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvodex.MyApplication;
import com.dorvodex.model.bean.RefreshNeededAllParams;
import com.dorvodex.model.entity.CryptResponseWithData;
import com.dorvodex.model.entity.HomePageInfo;
import com.dorvodex.api.ApiService;
import com.dorvodex.api.client.RetrofitFactory;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.StringUtils;
import com.dorvodex.security.CryptoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wallet service implementation
 */
public class WalletServiceImpl implements WalletCallbacks {

    private static WalletServiceImpl instance;

    private WalletServiceImpl() {}

    /**
     * Creates the instance on first use and returns the same one afterwards.
     */
    public static WalletServiceImpl getInstance() {
        if (null == instance) {
            instance = new WalletServiceImpl();
        }
        return instance;
    }

    /*
     * 钱包领取记录
     */
    public void loadRecords(RefreshNeededAllParams params, final RecordListCallback callback) {
        // Unlike the home and video lists, these record parameters are sent as plain form values,
        // not as one encrypted JSON field.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("source","android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            paramsMap.put("token",MyApplication.userInfo.getToken());
        }
        // Record type and page size are fixed strings; only pullType and the time cursor vary per
        // call.
        paramsMap.put("type","5");
        paramsMap.put("size","10");
        // A null params object sends empty pullType and createTime. Otherwise createTime is filled
        // from the params' orderTime.
        if (null == params) {
            paramsMap.put("pullType","");
            paramsMap.put("createTime","");
        } else {
            paramsMap.put("pullType",params.getPullType());
            paramsMap.put("createTime",params.getOrderTime());
        }

        RetrofitFactory.createRetrofit().create(ApiService.class)
                .listTaskBills(paramsMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData resp) throws Exception {
                        if (StringUtils.isEqual(resp.getErrorCode(),"0")) {
                            // Success with empty data yields onSuccess(null) rather than an empty
                            // list; non-empty data is decrypted and parsed in deliverRecords.
                            if (StringUtils.isNotEmpty(resp.getData())) {
                                deliverRecords(resp.getData(), callback);
                            } else {
                                callback.onSuccess(null);
                            }
                        } else {
                            // The message joins the server text and the code; for example, message
                            // "busy" with code "1" becomes "busy，错误码：1".
                            callback.onRecordsError(resp.getErrorMsg() + "，错误码：" + resp.getErrorCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onRecordsError(throwable.getMessage());
                        } catch (Exception ex){
                        }
                    }
                });
    }

    /**
     * Expects an encrypted, non-empty payload, and the decrypted text must be a JSON array of
     * HomePageInfo objects for Gson to parse it.
     */
    private void deliverRecords(String rawContent, final RecordListCallback callback) {
        String decrypt = CryptoUtils.decrypt(rawContent);
        Gson gson = new Gson();
        List<HomePageInfo> lists = gson.fromJson(decrypt
                , new TypeToken<List<HomePageInfo>>() {
                }.getType());
        callback.onSuccess(lists);
    }

    /*
     * 提交微信openId
     */
    public void bindOpenId(String openId, final OpenIdCallback callback) {
        Map<String,String> paramsMap = new HashMap<>();

        paramsMap.put("source","android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            paramsMap.put("token", MyApplication.userInfo.getToken());
        }

        // The openId is encrypted before sending, while the other fields stay plain.
        paramsMap.put("openId", CryptoUtils.encrypt(openId));

        RetrofitFactory.createRetrofit()
                .create(ApiService.class)
                .bindWx(paramsMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData resp) throws Exception {
                        if (StringUtils.isEqual(resp.getErrorCode(), "0")) {
                            // The returned data is passed on as received, without decryption.
                            callback.onSuccess(resp.getData());
                        } else {
                            // Failures are reported as code:message; for example, code "1" with
                            // message "busy" gives "1:busy".
                            callback.onError(resp.getErrorCode() + ":" + resp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception ex){
                        }
                    }
                });

    }

    /*
     * 提现
     */
    public void withdraw(String money, final PaymentCallback callback) {
        Map<String,String> paramsMap = new HashMap<>();

        paramsMap.put("source","android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            paramsMap.put("token", MyApplication.userInfo.getToken());
        }

        // The amount is forwarded as the caller's string, unparsed and unencrypted.
        paramsMap.put("money", money);
        RetrofitFactory.createRetrofit()
                .create(ApiService.class)
                .getRewardPaid(paramsMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData resp) throws Exception {
                        if (StringUtils.isEqual(resp.getErrorCode(), "0")) {
                            // A successful withdrawal returns the data field undecrypted, as
                            // bindOpenId does.
                            callback.onSuccess(resp.getData());
                        } else if (StringUtils.isEqual(resp.getErrorCode(), "3000")) {
                            callback.onError("提现数量不合法");
                        } else {
                            callback.onError( resp.getErrorCode() +":" + resp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception ex){
                        }
                    }
                });
    }

    /*
     * 充值
     */
    public void buyCoins(String price, final PaymentCallback callback){
        Map<String,String> paramsMap = new HashMap<>();

        paramsMap.put("source", "android");
        if (StringUtils.isNotEmpty(MyApplication.userInfo.getToken())) {
            paramsMap.put("token", MyApplication.userInfo.getToken());
        }
        paramsMap.put("payType", "2");
        paramsMap.put("price", price);
        // price must parse as a double; a non-numeric string makes Double.parseDouble throw
        // NumberFormatException here, before any request is sent. The point count sent as uCounts
        // is derived from that value by AppUtils.getPointsForAmount.
        paramsMap.put("uCounts", String.valueOf(AppUtils.getPointsForAmount(Double.parseDouble(price))));

        RetrofitFactory.createRetrofit()
                .create(ApiService.class)
                .recharge(paramsMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CryptResponseWithData>() {
                    @Override
                    public void accept(CryptResponseWithData resp) throws Exception {
                        if (StringUtils.isEqual(resp.getErrorCode(), "0")) {
                            // Unlike withdraw and bindOpenId, a successful recharge decrypts the
                            // data before handing it to the callback.
                            callback.onSuccess(CryptoUtils.decrypt(resp.getData()));
                        } else {
                            callback.onError(resp.getErrorCode() + ":" + resp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions thrown by onError are caught and ignored, so the subscription
                        // ends without a further error.
                        try {
                            callback.onError(throwable.getMessage());
                        } catch (Exception ex) {
                        }
                    }
                });
    }
}
