// Stand-in for the platform's server (can't be had): the activity version's publish and recharge
// endpoints. web2Task/getAllTags answers the topic tags; web2Task/publish stores the task (an
// encrypted AsopTaskExt) among the home list's tasks and takes its walletPrice from the publisher's
// cardBalance; web2Finance/recharge makes an unpaid order and answers what the pay SDK is given:
// Alipay's order string (whose notify_url is web2Finance/alipayNotify, which Alipay calls once the
// user has paid) or WeChat's pay request (whose notice is PlatformServer.payOrder). A paid order adds
// its uCounts to cardBalance (hundredths) and leaves a recharge record (type "3", price in fen) among
// the user's account records.
// web2Task/modifyTask retitles a task; web2Finance/addTaskPay raises a task's reward, paid from its
// publisher's cardBalance; web2Finance/taskSettlement settles an ended task, its reward pool left
// going back to the publisher.
// vedio/getVedioSTSToken hands out the short-lived upload/play credentials of Aliyun VOD.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class PublishApi {

    static final String SESSION_EXPIRED = "1000";   // the app signs in again
    static final String BAD_REWARD = "428";         // 任务单次奖励金额不正确
    static final String LOW_BALANCE = "3002";       // 余额不足
    static final String NOT_SETTLEABLE = "426";     // the app shows the message

    private final Store store;
    private final TaskApi tasks;
    private final AccountApi accounts;
    /** The topic tags, {id, name}, in the order they were added. */
    final List<JsonObject> tags = new ArrayList<>();

    PublishApi(Store store, TaskApi tasks, AccountApi accounts) {
        this.store = store;
        this.tasks = tasks;
        this.accounts = accounts;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put("web2Task/getAllTags", new Endpoint() {
            public void handle(Request r) throws Exception { tags(r); }
        });
        routes.put("web2Task/publish", new Endpoint() {
            public void handle(Request r) throws Exception { publish(r); }
        });
        routes.put("vedio/getVedioSTSToken", new Endpoint() {
            public void handle(Request r) throws Exception { stsToken(r); }
        });
        routes.put("web2Finance/recharge", new Endpoint() {
            public void handle(Request r) throws Exception { recharge(r); }
        });
        routes.put("web2Finance/alipayNotify", new Endpoint() {
            public void handle(Request r) throws Exception { alipayNotify(r); }
        });
        routes.put("web2Task/modifyTask", new Endpoint() {
            public void handle(Request r) throws Exception { modifyTask(r); }
        });
        routes.put("web2Finance/addTaskPay", new Endpoint() {
            public void handle(Request r) throws Exception { addTaskPay(r); }
        });
        routes.put("web2Finance/taskSettlement", new Endpoint() {
            public void handle(Request r) throws Exception { settle(r); }
        });
    }

    private void tags(Request r) throws Exception {
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (JsonObject t : tags) {
                data.add(t.deepCopy());
            }
        }
        r.json(Reply.data(UserApi.OK, null, ServerCrypto.encrypt(data.toString())));
    }

    /** Fields token, task: encrypted AsopTaskExt. Data: the stored task, encrypted. */
    private void publish(Request r) throws Exception {
        JsonObject task = Store.parse(ServerCrypto.decrypt(r.field("task")));
        JsonObject stored;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(SESSION_EXPIRED, "未登录", null));
                return;
            }
            if (task == null) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
                return;
            }
            if (!(Store.num(task, "shareCounts") > 0) || !(Store.num(task, "allPrice") > 0)) {
                r.json(Reply.data(BAD_REWARD, "任务单次奖励金额不正确", null));
                return;
            }
            double walletPrice = Store.num(task, "walletPrice");
            double balance = Store.num(user, "cardBalance");
            if (walletPrice > balance) {
                r.json(Reply.data(LOW_BALANCE, "余额不足", null));
                return;
            }
            user.addProperty("cardBalance", balance - walletPrice);
            task.remove("id");
            stored = store.tasks.get(tasks.addTask(task, user)).deepCopy();
        }
        r.json(Reply.data(UserApi.OK, null, ServerCrypto.encrypt(stored.toString())));
    }

    /** The token's user's own task with that id; null after answering why not. The caller holds the lock. */
    private JsonObject ownTask(Request r, String taskId) throws Exception {
        JsonObject user = store.userByToken(r.field("token"));
        JsonObject task = store.tasks.get(taskId);
        if (user == null) {
            r.json(Reply.data(SESSION_EXPIRED, "未登录", null));
        } else if (task == null || !Store.str(user, "id").equals(Store.str(task, "publisherId"))) {
            r.json(Reply.data(VideoApi.NOT_OWNER, "不是您的任务", null));
        } else {
            return task;
        }
        return null;
    }

    /** Fields token, task (encrypted AsopTaskExt: id, title): the publisher retitles the task, once (isModify "1"). Data: the task, plain. */
    private void modifyTask(Request r) throws Exception {
        JsonObject sent = Store.parse(ServerCrypto.decrypt(r.field("task")));
        JsonObject task;
        synchronized (store) {
            task = ownTask(r, Store.str(sent, "id"));
            if (task == null) {
                return;
            }
            if (Store.isEmpty(Store.str(sent, "title")) || "1".equals(Store.str(task, "isModify"))) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
                return;
            }
            task.addProperty("title", Store.str(sent, "title"));
            task.addProperty("isModify", "1");
            task = task.deepCopy();
        }
        r.json(Reply.data(UserApi.OK, null, task.toString()));
    }

    /** Fields token, task (plain AsopTaskExt: id, walletPrice = the reward added): allPrice and shareLeavePrice rise by it. */
    private void addTaskPay(Request r) throws Exception {
        JsonObject sent = Store.parse(r.field("task"));
        synchronized (store) {
            JsonObject task = ownTask(r, Store.str(sent, "id"));
            if (task == null) {
                return;
            }
            JsonObject user = store.userByToken(r.field("token"));
            double added = Store.num(sent, "walletPrice");
            if (!(added > 0) || added > Store.num(user, "cardBalance")) {
                r.json(Reply.data(LOW_BALANCE, "余额不足", null));
                return;
            }
            user.addProperty("cardBalance", Store.num(user, "cardBalance") - added);
            task.addProperty("allPrice", Store.num(task, "allPrice") + added);
            task.addProperty("shareLeavePrice", Store.num(task, "shareLeavePrice") + added);
        }
        r.json(Reply.data(UserApi.OK, null, null));
    }

    /** Fields token, taskId: an ended task (status "4") is settled (paid "2"); its pool left goes back to cardBalance. */
    private void settle(Request r) throws Exception {
        synchronized (store) {
            JsonObject task = ownTask(r, r.text("taskId"));
            if (task == null) {
                return;
            }
            if (!"4".equals(Store.str(task, "status")) || "2".equals(Store.str(task, "paid"))) {
                r.json(Reply.data(NOT_SETTLEABLE, "任务尚未结束或已结算", null));
                return;
            }
            JsonObject user = store.userByToken(r.field("token"));
            user.addProperty("cardBalance", Store.num(user, "cardBalance") + Store.num(task, "shareLeavePrice"));
            task.addProperty("shareLeavePrice", 0);
            task.addProperty("paid", "2");
        }
        r.json(Reply.data(UserApi.OK, null, null));
    }

    /**
     * Fields token (absent when a guest plays), fileName, title. Data, encrypted: {accessKeyId,
     * accessKeySecret, securityToken, expiration} valid for an hour; a token nobody holds is refused.
     */
    private void stsToken(Request r) throws Exception {
        synchronized (store) {
            if (r.field("token") != null && store.userByToken(r.field("token")) == null) {
                r.json(Reply.data(SESSION_EXPIRED, "未登录", null));
                return;
            }
        }
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject sts = new JsonObject();
        sts.addProperty("accessKeyId", "STS." + ServerCrypto.randomHex(8));
        sts.addProperty("accessKeySecret", ServerCrypto.randomHex(16));
        sts.addProperty("securityToken", ServerCrypto.randomHex(32));
        sts.addProperty("expiration", utc.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        r.json(Reply.data(UserApi.OK, null, ServerCrypto.encrypt(sts.toString())));
    }

    /**
     * Fields token, payType ("1" Alipay, "2" WeChat), price (yuan), uCounts (the coins bought).
     * Data, encrypted: Alipay's order string, or WeChat's pay request (PayReq's keys).
     */
    private void recharge(Request r) throws Exception {
        double price = number(r.text("price"));
        double coins = number(r.text("uCounts"));
        String notifyUrl = "http://127.0.0.1:" + r.exchange.getLocalAddress().getPort() + "/web2Finance/alipayNotify";
        String answer;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(SESSION_EXPIRED, "未登录", null));
                return;
            }
            if (!(price > 0) || !(coins > 0)) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
                return;
            }
            JsonObject order = new JsonObject();
            String id = store.newId();
            order.addProperty("id", id);
            order.addProperty("userId", Store.str(user, "id"));
            order.addProperty("payType", r.text("payType"));
            order.addProperty("price", price);
            order.addProperty("uCounts", coins);
            order.addProperty("paid", false);
            order.addProperty("createTime", Store.now());
            order.addProperty("web2Finance", true);
            store.orders.put(id, order);
            if ("2".equals(r.text("payType"))) {
                JsonObject req = new JsonObject();
                req.addProperty("appId", WalletApi.WX_APP_ID);
                req.addProperty("partnerId", WalletApi.WX_PARTNER_ID);
                req.addProperty("prepayId", "wx" + id + ServerCrypto.randomHex(8));
                req.addProperty("nonceStr", ServerCrypto.randomHex(16));
                req.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                req.addProperty("packageValue", "Sign=WXPay");
                req.addProperty("extData", id);
                answer = req.toString();
            } else {
                JsonObject biz = new JsonObject();
                biz.addProperty("out_trade_no", id);
                biz.addProperty("total_amount", r.text("price").trim());
                biz.addProperty("subject", r.text("uCounts").trim() + "U币");
                answer = "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8"
                        + "&notify_url=" + URLEncoder.encode(notifyUrl, "UTF-8")
                        + "&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8");
            }
        }
        r.json(Reply.data(UserApi.OK, null, ServerCrypto.encrypt(answer)));
    }

    /** Alipay's notice, fields out_trade_no, trade_status: a successful trade pays the order once. */
    private void alipayNotify(Request r) throws Exception {
        String status = r.text("trade_status");
        synchronized (store) {
            JsonObject order = store.orders.get(r.text("out_trade_no"));
            if (order != null && !order.get("paid").getAsBoolean()
                    && ("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status))) {
                pay(order, "支付宝");
            }
        }
        r.send(200, "text/plain; charset=UTF-8", "success".getBytes("UTF-8"));
    }

    /** Pays an order of web2Finance/recharge, paid the way named: its uCounts are credited and recorded. */
    void pay(JsonObject order, String way) {
        order.addProperty("paid", true);
        JsonObject user = store.users.get(Store.str(order, "userId"));
        if (user != null) {
            user.addProperty("cardBalance", Store.num(user, "cardBalance") + 100 * Store.num(order, "uCounts"));
            accounts.addRecord(user, "3", way + "充值" + (long) Store.num(order, "uCounts") + "U币",
                    100 * Store.num(order, "price"), "1");
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
