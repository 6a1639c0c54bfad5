// Stand-in for the platform's server (can't be had): the activity version's coin accounts. Each user
// has account records (AsopTaskExt keys: type, title, detail, price, subOrAdd "0" for money out,
// createTime yyyyMMddHHmmssSSS, newest first); type "2" is the U-coin account (price in fen), "1"
// the U-bean account, "5" earnings and their withdrawals (price in yuan). Earnings (cardCounts,
// yuan) are withdrawn to the bound WeChat account, which leaves a type "5" record; the work card's
// claim (web2Finance/getPaid, the card being the earnings) is such a withdrawal. The U-bean
// balance (balance, fen) is withdrawn to Alipay or WeChat by security?method=withdraw, listed by
// finance/findAllWithdrawForUser (AccountTransVo keys).
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AccountApi {

    static final String BAD_AMOUNT = "3000";     // 提现数量不合法

    private final Store store;
    /** user id -> withdrawals of the U-bean balance, oldest first. */
    final Map<String, List<JsonObject>> withdrawals = new HashMap<>();
    /** user id -> account records, oldest first. */
    final Map<String, List<JsonObject>> records = new HashMap<>();
    private long lastTime;
    private Map<String, Endpoint> routes;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(final Map<String, Endpoint> routes) {
        this.routes = routes;
        routes.put("webTask/findAllTaskBills", new Endpoint() {
            public void handle(Request r) throws Exception { list(r); }
        });
        routes.put("web2Finance/wxBind", new Endpoint() {
            public void handle(Request r) throws Exception { routes.get("wallet/bindWx").handle(r); }
        });
        routes.put("web2Finance/getRewardPaid", new Endpoint() {
            public void handle(Request r) throws Exception { withdraw(r); }
        });
        routes.put("web2Finance/getPaid", new Endpoint() {
            public void handle(Request r) throws Exception {
                r.fields.put("money", r.text("cardCounts"));   // the card's amount
                withdraw(r);
            }
        });
        routes.put("security?method=withdraw", new Endpoint() {
            public void handle(Request r) throws Exception { withdrawBalance(r); }
        });
        routes.put("finance/findAllWithdrawForUser", new Endpoint() {
            public void handle(Request r) throws Exception { withdrawList(r); }
        });
    }

    /** Adds a record for the user; the caller holds the store's lock. */
    JsonObject addRecord(JsonObject user, String type, String text, double price, String subOrAdd) {
        JsonObject rec = new JsonObject();
        rec.addProperty("id", store.newId());
        rec.addProperty("type", type);
        rec.addProperty("title", text);
        rec.addProperty("detail", text);
        rec.addProperty("price", price);
        rec.addProperty("subOrAdd", subOrAdd);
        rec.addProperty("createTime", newTime());
        String userId = Store.str(user, "id");
        if (!records.containsKey(userId)) {
            records.put(userId, new ArrayList<JsonObject>());
        }
        records.get(userId).add(rec);
        return rec;
    }

    /** yyyyMMddHHmmssSSS, strictly increasing, so each record has its own place in a page. */
    private String newTime() {
        long now = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = now;
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(now));
    }

    /** Fields: token, type, size, pullType ("up" continues below createTime), createTime. */
    private void list(Request r) throws Exception {
        List<JsonObject> page = new ArrayList<>();
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            int size = 10;
            try {
                size = Integer.parseInt(r.text("size").trim());
            } catch (NumberFormatException e) {
                size = 10;
            }
            String type = r.text("type");
            String below = "up".equals(r.field("pullType")) ? r.text("createTime") : "";
            List<JsonObject> all = records.get(Store.str(user, "id"));
            for (int i = all == null ? -1 : all.size() - 1; i >= 0 && page.size() < size; i--) {
                JsonObject rec = all.get(i);
                if (!type.isEmpty() && !type.equals(Store.str(rec, "type"))) {
                    continue;
                }
                if (!below.isEmpty() && Store.str(rec, "createTime").compareTo(below) >= 0) {
                    continue;
                }
                page.add(rec.deepCopy());
            }
        }
        r.json(Reply.data(UserApi.OK, null, page.isEmpty() ? "" : ServerCrypto.encrypt(Store.array(page).toString())));
    }

    /**
     * Earnings withdrawn to WeChat: the same work as the task version's wallet/getRewardPaid (handed
     * to it), which leaves a type "5" record here when the earnings fell.
     */
    private void withdraw(Request r) throws Exception {
        JsonObject user;
        double before;
        synchronized (store) {
            user = store.userByToken(r.field("token"));
            before = user == null ? 0 : Store.num(user, "cardCounts");
        }
        routes.get("wallet/getRewardPaid").handle(r);
        synchronized (store) {
            if (user != null && Store.num(user, "cardCounts") < before) {
                addRecord(user, "5", "提现", before - Store.num(user, "cardCounts"), "0");
            }
        }
    }

    /**
     * Fields token, application (encrypted AsopWithdrawApplication {money (yuan), payCount,
     * realName, systemAccountType}): takes money from the balance (fen) and records the withdrawal.
     */
    private void withdrawBalance(Request r) throws Exception {
        JsonObject application = Store.parse(ServerCrypto.decrypt(r.field("application")));
        double money;
        try {
            money = Double.parseDouble(Store.str(application, "money").trim());
        } catch (RuntimeException e) {
            money = -1;
        }
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.content(UserApi.NOT_LOGGED_IN, null));
                return;
            }
            double balance = Store.num(user, "balance");
            if (!(money > 0) || money * 100 > balance || Store.isEmpty(Store.str(application, "payCount"))) {
                r.json(Reply.content(BAD_AMOUNT, null));
                return;
            }
            user.addProperty("balance", balance - money * 100);
            JsonObject w = new JsonObject();
            w.addProperty("id", store.newId());
            w.addProperty("accountId", Store.str(user, "id"));
            w.addProperty("amount", money);
            w.addProperty("transStatus", "1");   // 处理中
            w.addProperty("transType", Store.str(application, "systemAccountType"));
            w.addProperty("payAcount", Store.str(application, "payCount"));
            w.addProperty("createTime", newTime().substring(0, 14));
            String userId = Store.str(user, "id");
            if (!withdrawals.containsKey(userId)) {
                withdrawals.put(userId, new ArrayList<JsonObject>());
            }
            withdrawals.get(userId).add(w);
        }
        r.json(Reply.content(UserApi.OK, null));
    }

    /** Fields token, size, pullType ("up" continues below createTime), createTime: the user's withdrawals, newest first. */
    private void withdrawList(Request r) throws Exception {
        List<JsonObject> page = new ArrayList<>();
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            String below = "up".equals(r.field("pullType")) ? r.text("createTime") : "";
            List<JsonObject> all = withdrawals.get(Store.str(user, "id"));
            for (int i = all == null ? -1 : all.size() - 1; i >= 0 && page.size() < 10; i--) {
                if (below.isEmpty() || Store.str(all.get(i), "createTime").compareTo(below) < 0) {
                    page.add(all.get(i).deepCopy());
                }
            }
        }
        r.json(Reply.data(UserApi.OK, null, page.isEmpty() ? "" : ServerCrypto.encrypt(Store.array(page).toString())));
    }
}
