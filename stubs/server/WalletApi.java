// Stand-in for the platform's server (can't be had): the wallet/ and app/ endpoints, and the
// WeChat code exchange the app makes through createWxRetrofit. A recharge makes an order that
// stays unpaid until a test pays it (PlatformServer.payOrder); earnings (cardCounts, in yuan) are
// withdrawn to a bound WeChat account; cardBalance is kept in hundredths, as the app shows it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class WalletApi {

    static final String BAD_AMOUNT = "3000";     // 提现数量不合法
    static final String WX_NOT_BOUND = "3001";
    /** The WeChat app id the platform's pay orders name. */
    static final String WX_APP_ID = "wx0dorvodex0standin";
    static final String WX_PARTNER_ID = "1900000109";

    private final Store store;

    WalletApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put("wallet/listTaskBills", new Endpoint() {
            public void handle(Request r) throws Exception { listBills(r); }
        });
        routes.put("wallet/bindWx", new Endpoint() {
            public void handle(Request r) throws Exception { bindWx(r); }
        });
        routes.put("wallet/getRewardPaid", new Endpoint() {
            public void handle(Request r) throws Exception { withdraw(r); }
        });
        routes.put("wallet/recharge", new Endpoint() {
            public void handle(Request r) throws Exception { recharge(r); }
        });
        routes.put("app/getAds", new Endpoint() {
            public void handle(Request r) throws Exception { ads(r); }
        });
        routes.put("app/updateWebState", new Endpoint() {
            public void handle(Request r) throws Exception { version(r); }
        });
        routes.put("sns/oauth2/access_token", new Endpoint() {
            public void handle(Request r) throws Exception { wxAccessToken(r); }
        });
    }

    /** Fields: token, type, size, pullType, createTime (the last row's orderTime when paging). */
    private void listBills(Request r) throws Exception {
        List<JsonObject> page;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            String type = r.text("type");
            List<JsonObject> bills = new ArrayList<>();
            List<JsonObject> all = store.bills.get(Store.str(user, "id"));
            if (all != null) {
                for (JsonObject b : all) {
                    if (type.isEmpty() || type.equals(Store.str(b, "type"))) {
                        bills.add(b);
                    }
                }
            }
            int size = 10;
            try {
                size = Integer.parseInt(r.text("size").trim());
            } catch (NumberFormatException e) {
                size = 10;
            }
            page = Store.page(bills, r.field("pullType"), r.field("createTime"), size > 0 ? size : 10);
        }
        r.json(Reply.data(UserApi.OK, null, ServerCrypto.encrypt(Store.array(page).toString())));
    }

    /** Fields: token, openId (encrypted). */
    private void bindWx(Request r) throws Exception {
        String openId = ServerCrypto.decrypt(r.field("openId"));
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            if (Store.isEmpty(openId)) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
                return;
            }
            user.addProperty("openId", openId.trim());
            user.addProperty("isBindWeixin", "1");
        }
        r.json(Reply.data(UserApi.OK, null, null));
    }

    /** Fields: token, money (yuan, at most the user's earnings). Data: the earnings left. */
    private void withdraw(Request r) throws Exception {
        double money;
        try {
            money = Double.parseDouble(r.text("money").trim());
        } catch (NumberFormatException e) {
            money = -1;
        }
        double left;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            double earnings = Store.num(user, "cardCounts");
            if (!(money > 0) || money > earnings) {
                r.json(Reply.data(BAD_AMOUNT, "提现数量不合法", null));
                return;
            }
            if (!"1".equals(Store.str(user, "isBindWeixin"))) {
                r.json(Reply.data(WX_NOT_BOUND, "未绑定微信", null));
                return;
            }
            left = earnings - money;
            user.addProperty("cardCounts", left);
        }
        r.json(Reply.data(UserApi.OK, null, String.valueOf(left)));
    }

    /**
     * Fields: token, payType, price (yuan), uCounts. Makes an unpaid order and answers the WeChat
     * pay request for it (PayReq's keys), encrypted.
     */
    private void recharge(Request r) throws Exception {
        double price;
        try {
            price = Double.parseDouble(r.text("price").trim());
        } catch (NumberFormatException e) {
            price = -1;
        }
        JsonObject payReq = new JsonObject();
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            if (!(price > 0)) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
                return;
            }
            JsonObject order = new JsonObject();
            String id = store.newId();
            order.addProperty("id", id);
            order.addProperty("userId", Store.str(user, "id"));
            order.addProperty("payType", r.text("payType"));
            order.addProperty("price", price);
            order.addProperty("uCounts", r.text("uCounts"));
            order.addProperty("paid", false);
            order.addProperty("createTime", Store.now());
            store.orders.put(id, order);

            TreeMap<String, String> req = new TreeMap<>();
            req.put("appid", WX_APP_ID);
            req.put("partnerid", WX_PARTNER_ID);
            req.put("prepayid", "wx" + id + ServerCrypto.randomHex(8));
            req.put("noncestr", ServerCrypto.randomHex(16));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("package", "Sign=WXPay");
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> e : req.entrySet()) {
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            signed.append("key=").append(ServerCrypto.CRYPT_KEY);
            payReq.addProperty("appId", req.get("appid"));
            payReq.addProperty("partnerId", req.get("partnerid"));
            payReq.addProperty("prepayId", req.get("prepayid"));
            payReq.addProperty("nonceStr", req.get("noncestr"));
            payReq.addProperty("timeStamp", req.get("timestamp"));
            payReq.addProperty("packageValue", req.get("package"));
            payReq.addProperty("sign", ServerCrypto.md5(signed.toString()));
            payReq.addProperty("extData", id);
            order.addProperty("prepayId", req.get("prepayid"));
        }
        r.json(Reply.data(UserApi.OK, null, ServerCrypto.encrypt(payReq.toString())));
    }

    /** Field: source. Each ad image as Base64 text. */
    private void ads(Request r) throws Exception {
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (byte[] image : store.ads) {
                data.add(Base64.getEncoder().encodeToString(image));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", UserApi.OK);
        reply.add("data", data);
        r.json(reply);
    }

    /** GET: the latest version (VersionUpdate's keys). */
    private void version(Request r) throws Exception {
        JsonObject v;
        synchronized (store) {
            v = store.version.deepCopy();
        }
        r.json(v);
    }

    /** GET app/download/...: the update package a test set. */
    void download(Request r) throws Exception {
        byte[] apk;
        synchronized (store) {
            apk = store.updateApk;
        }
        if (apk == null) {
            r.send(404, "text/plain; charset=UTF-8", "not found".getBytes("UTF-8"));
        } else {
            r.send(200, "application/vnd.android.package-archive", apk);
        }
    }

    /**
     * Query: appid, secret, code. Each code gives one openid once, as WeChat's exchange does; a
     * code used again is refused.
     */
    private void wxAccessToken(Request r) throws Exception {
        String code = r.text("code").trim();
        JsonObject reply = new JsonObject();
        synchronized (store) {
            // The exchange here only checks that code and appid are non-empty, so any appid is
            // accepted and the secret query field is never read. WeChat's real exchange, by
            // contrast, rejects an unknown appid or a wrong secret.
            if (code.isEmpty() || r.text("appid").isEmpty()) {
                reply.addProperty("errcode", 41008);
                reply.addProperty("errmsg", "missing code or appid");
            } else if (store.wxCodes.containsKey(code)) {
                reply.addProperty("errcode", 40163);
                reply.addProperty("errmsg", "code been used");
            } else {
                // A code stays usable here until its first exchange, with no time limit. WeChat's
                // real authorization codes, by contrast, expire a few minutes after they are
                // issued.
                String openid = "o" + ServerCrypto.randomHex(14);
                store.wxCodes.put(code, openid);
                reply.addProperty("access_token", ServerCrypto.randomHex(24));
                reply.addProperty("expires_in", 7200);
                reply.addProperty("refresh_token", ServerCrypto.randomHex(24));
                reply.addProperty("openid", openid);
                reply.addProperty("scope", "snsapi_userinfo");
            }
        }
        r.json(reply);
    }
}
