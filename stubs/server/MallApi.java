// Stand-in for the platform's server (can't be had): the activity version's integral (score)
// records and the integral mall: webScore/scoreTrans (the user's records), mall/productList,
// mall/loadProduct, mall/exchangeProduct (pays the product's score); and the invite page's
// user/loadInviteInfo (the friends the user invited).
// Answers are {errorCode, isEncrypt, data}, data encrypted with the app key (the invite page's plain).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MallApi {

    static final String NOT_ENOUGH_SCORE = "318";   // 积分不足
    static final String NEED_REAL_NAME = "324";     // 积分兑换需要实名认证
    static final String AUTHENTICATED = "3";        // authStatus of a real-name attested user

    private final Store store;
    final Map<String, JsonObject> products = new HashMap<>();
    final Map<String, List<JsonObject>> scoreRecords = new HashMap<>();   // user id -> records
    final Map<String, List<JsonObject>> invites = new HashMap<>();        // inviter id -> {userId, createTime}

    MallApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put("webScore/scoreTrans", new Endpoint() {
            public void handle(Request r) throws Exception { scoreTrans(r); }
        });
        routes.put("mall/productList", new Endpoint() {
            public void handle(Request r) throws Exception { productList(r); }
        });
        routes.put("mall/loadProduct", new Endpoint() {
            public void handle(Request r) throws Exception { loadProduct(r); }
        });
        routes.put("mall/exchangeProduct", new Endpoint() {
            public void handle(Request r) throws Exception { exchangeProduct(r); }
        });
        routes.put("user/loadInviteInfo", new Endpoint() {
            public void handle(Request r) throws Exception { loadInviteInfo(r); }
        });
    }

    private static JsonObject data(String code, String plain) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("isEncrypt", true);
        o.addProperty("data", plain == null ? null : ServerCrypto.encrypt(plain));
        return o;
    }

    /** Adds a score record (ScoreAccountTransVo) and changes the user's score by it. */
    void addScore(JsonObject user, String title, int score) {
        JsonObject t = new JsonObject();
        t.addProperty("titleMsg", title);
        t.addProperty("actionMsg", title);
        t.addProperty("scoreMsg", score < 0 ? "-" : "+");
        t.addProperty("score", Math.abs(score));
        t.addProperty("modifyTime", MessageApi.compactNow());
        t.addProperty("orderTime", store.newOrderTime());
        String id = Store.str(user, "id");
        if (!scoreRecords.containsKey(id)) {
            scoreRecords.put(id, new ArrayList<JsonObject>());
        }
        scoreRecords.get(id).add(t);
        user.addProperty("score", (long) Store.num(user, "score") + score);
    }

    /** Fields token, condition {pullType, contentNum, lastTime}: the caller's records, newest first. */
    private void scoreTrans(Request r) throws Exception {
        JsonObject c = Store.parse(ServerCrypto.decrypt(r.field("condition")));
        JsonObject answer = new JsonObject();
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(data(UserApi.NOT_LOGGED_IN, null));
                return;
            }
            List<JsonObject> mine = scoreRecords.get(Store.str(user, "id"));
            int size = c == null || Store.num(c, "contentNum") <= 0 ? 10 : (int) Store.num(c, "contentNum");
            String lastTime = Store.str(c, "lastTime");
            boolean up = "up".equals(Store.str(c, "pullType")) && !Store.isEmpty(lastTime);
            JsonArray list = new JsonArray();
            for (int i = mine == null ? -1 : mine.size() - 1; i >= 0 && list.size() < size; i--) {
                JsonObject t = mine.get(i);
                if (!up || Store.str(t, "modifyTime").compareTo(lastTime) < 0) {
                    list.add(t.deepCopy());
                }
            }
            answer.add("scoreAccountTransVoList", list);
            answer.addProperty("totalNum", String.valueOf((long) Store.num(user, "score")));
        }
        r.json(data(UserApi.OK, Request.toJson(answer)));
    }

    /** Adds a product on sale (status "Y") for the given score; returns its id. */
    String addProduct(String name, int exchangeScore) {
        JsonObject p = new JsonObject();
        String id = store.newId();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("type", "ENTITY");
        p.addProperty("status", "Y");
        p.addProperty("exchangeScore", exchangeScore);
        p.addProperty("exchangeTotal", "0");
        p.addProperty("orderTime", store.newOrderTime());
        products.put(id, p);
        return id;
    }

    /** Field condition {contentNum, pullType, orderTime}: products on sale, newest first; "up" continues below orderTime. */
    private void productList(Request r) throws Exception {
        JsonObject c = Store.parse(ServerCrypto.decrypt(r.field("condition")));
        List<JsonObject> page;
        synchronized (store) {
            List<JsonObject> onSale = new ArrayList<>();
            for (JsonObject p : products.values()) {
                if ("Y".equals(Store.str(p, "status"))) {
                    onSale.add(p);
                }
            }
            String from = c == null || c.get("orderTime") == null || c.get("orderTime").isJsonNull() ? null
                    : String.valueOf(Store.num(c, "orderTime"));
            int size = c == null || Store.num(c, "contentNum") <= 0 ? 10 : (int) Store.num(c, "contentNum");
            page = Store.page(onSale, Store.str(c, "pullType"), from, size);
        }
        r.json(data(UserApi.OK, Request.toJson(Store.array(page))));
    }

    /** Field productId. */
    private void loadProduct(Request r) throws Exception {
        JsonObject p;
        synchronized (store) {
            p = products.get(r.text("productId"));
            p = p == null ? null : p.deepCopy();
        }
        r.json(p == null ? data(UserApi.BAD_PARAMS, null) : data(UserApi.OK, Request.toJson(p)));
    }

    /**
     * Fields token, productId, productNum: a real-name attested user with enough score gets the
     * product; the score is paid with a "-" record and the product's exchange count goes up.
     */
    private void exchangeProduct(Request r) throws Exception {
        JsonObject answer;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            JsonObject p = products.get(r.text("productId"));
            int num = Math.max(1, (int) parseLong(r.text("productNum")));
            if (user == null) {
                r.json(data(UserApi.NOT_LOGGED_IN, null));
                return;
            }
            if (p == null || !"Y".equals(Store.str(p, "status"))) {
                r.json(data(UserApi.BAD_PARAMS, null));
                return;
            }
            if (!AUTHENTICATED.equals(Store.str(user, "authStatus"))) {
                r.json(data(NEED_REAL_NAME, null));
                return;
            }
            int cost = num * (int) Store.num(p, "exchangeScore");
            if (Store.num(user, "score") < cost) {
                r.json(data(NOT_ENOUGH_SCORE, null));
                return;
            }
            addScore(user, "兑换" + Store.str(p, "name"), -cost);
            p.addProperty("exchangeTotal", String.valueOf(parseLong(Store.str(p, "exchangeTotal")) + num));
            answer = p.deepCopy();
        }
        r.json(data(UserApi.OK, Request.toJson(answer)));
    }

    /** The friend registered with the inviter's invite code. */
    void addInvite(JsonObject inviter, JsonObject friend) {
        JsonObject invite = new JsonObject();
        invite.addProperty("userId", Store.str(friend, "id"));
        invite.addProperty("createTime", Store.now());
        String id = Store.str(inviter, "id");
        if (!invites.containsKey(id)) {
            invites.put(id, new ArrayList<JsonObject>());
        }
        invites.get(id).add(invite);
    }

    /**
     * Fields token, condition (InvitePageVo {size, pullType, createTime}): the friends the caller
     * invited, newest first ("up" continues below createTime), as InviteVo {inviteCode, totalNum,
     * infos: InviteInfo}; inviteStatus is the friend's authStatus. data is plain JSON.
     */
    private void loadInviteInfo(Request r) throws Exception {
        JsonObject c = Store.parse(ServerCrypto.decrypt(r.field("condition")));
        JsonObject vo = new JsonObject();
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, null, null));
                return;
            }
            List<JsonObject> mine = invites.get(Store.str(user, "id"));
            int size = c == null || Store.num(c, "size") <= 0 ? 20 : (int) Store.num(c, "size");
            String below = "up".equals(Store.str(c, "pullType")) ? Store.str(c, "createTime") : null;
            JsonArray infos = new JsonArray();
            for (int i = mine == null ? -1 : mine.size() - 1; i >= 0 && infos.size() < size; i--) {
                JsonObject invite = mine.get(i);
                JsonObject friend = store.users.get(Store.str(invite, "userId"));
                if (friend == null || (!Store.isEmpty(below) && Store.str(invite, "createTime").compareTo(below) >= 0)) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.addProperty("userId", Store.str(friend, "id"));
                info.addProperty("nickName", Store.str(friend, "nickName"));
                info.addProperty("handImgPath", Store.str(friend, "avatarSrc"));
                info.addProperty("userType", Store.str(friend, "userType"));
                info.addProperty("inviteStatus", Store.str(friend, "authStatus"));
                info.addProperty("money", 0);
                info.addProperty("createTime", Store.str(invite, "createTime"));
                infos.add(info);
            }
            vo.addProperty("inviteCode", Store.str(user, "inviteCode"));
            vo.addProperty("totalNum", mine == null ? 0 : mine.size());
            vo.add("infos", infos);
        }
        r.json(Reply.data(UserApi.OK, null, Request.toJson(vo)));
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
