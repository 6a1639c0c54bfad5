// Stand-in for the platform's server (can't be had): the activity version's messages, on the
// "msg" endpoint (method in the query): private letters (addInbox, listInbox, readMsg), notices
// and comments (listNotice), the unread counts (loadMsgCount), feedback (feedBack), the income
// rank (rankList) and shares (share); the helper chat (message/list: the letters a user wrote to
// the helper, i.e. to themselves); and security's logout and modifyPassword. Conditions come
// encrypted with the app key (plain JSON is taken too, as the helper page sends it), lists go back
// encrypted.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MessageApi {

    private final Store store;
    final List<JsonObject> inbox = new ArrayList<>();       // private letters
    final List<JsonObject> notices = new ArrayList<>();     // notices and comments, by receiver userId
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> shares = new ArrayList<>();

    MessageApi(Store store) {
        this.store = store;
    }

    void register(final Map<String, Endpoint> routes) {
        routes.put("msg?method=addInbox", new Endpoint() {
            public void handle(Request r) throws Exception { addInbox(r); }
        });
        routes.put("msg?method=listInbox", new Endpoint() {
            public void handle(Request r) throws Exception { listInbox(r); }
        });
        routes.put("msg?method=readMsg", new Endpoint() {
            public void handle(Request r) throws Exception { readMsg(r); }
        });
        routes.put("msg?method=listNotice", new Endpoint() {
            public void handle(Request r) throws Exception { listNotice(r); }
        });
        routes.put("msg?method=loadMsgCount", new Endpoint() {
            public void handle(Request r) throws Exception { loadMsgCount(r); }
        });
        routes.put("msg?method=feedBack", new Endpoint() {
            public void handle(Request r) throws Exception { feedBack(r); }
        });
        routes.put("msg?method=rankList", new Endpoint() {
            public void handle(Request r) throws Exception { rankList(r); }
        });
        routes.put("msg?method=share", new Endpoint() {
            public void handle(Request r) throws Exception { share(r); }
        });
        routes.put("message/list", new Endpoint() {
            public void handle(Request r) throws Exception { helperList(r); }
        });
        routes.put("security?method=modifyPassword", routes.get("user/modifyPassword"));   // userInfo, newPwd
        routes.put("security?method=logout", new Endpoint() {
            public void handle(Request r) throws Exception { logout(r); }
        });
    }

    /** yyyyMMddHHmmss, the form the message screens parse. */
    static String compactNow() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** The field's JSON: encrypted with the app key, or plain. */
    private static JsonObject json(Request r, String name) {
        String text = r.field(name);
        String plain = ServerCrypto.decrypt(text);
        return Store.parse(plain != null ? plain : text);
    }

    private JsonObject caller(Request r) throws Exception {
        JsonObject user = store.userByToken(r.field("token"));
        if (user == null) {
            r.json(Reply.content(UserApi.NOT_LOGGED_IN, null));
        }
        return user;
    }

    /** A letter or notice as its receiver sees it: who sent it, with their name and avatar. */
    private JsonObject fromUser(JsonObject record, JsonObject sender) {
        record.addProperty("userNickName", Store.str(sender, "nickName"));
        record.addProperty("userAvatar", Store.str(sender, "avatarSrc"));
        record.addProperty("userType", Store.str(sender, "userType"));
        record.addProperty("userVip", Store.str(sender, "vip"));
        return record;
    }

    /** Stores a letter from publisherId to receiverId, unread. */
    JsonObject newLetter(JsonObject sender, String receiverId, String content) {
        JsonObject letter = new JsonObject();
        letter.addProperty("id", store.newId());
        letter.addProperty("content", content);
        letter.addProperty("publisherId", Store.str(sender, "id"));
        letter.addProperty("userId", Store.str(sender, "id"));
        letter.addProperty("receiverId", receiverId);
        letter.addProperty("readed", "0");
        letter.addProperty("createTime", compactNow());
        letter.addProperty("orderTime", store.newOrderTime());
        inbox.add(letter);
        return letter;
    }

    /** Field inboxInfo: AsopInbox {content, publisherId, receiverId}; the sender is the token's owner. */
    private void addInbox(Request r) throws Exception {
        JsonObject info = json(r, "inboxInfo");
        JsonObject letter;
        synchronized (store) {
            JsonObject user = caller(r);
            if (user == null) {
                return;
            }
            String content = Store.str(info, "content");
            String receiverId = Store.str(info, "receiverId");
            if (Store.isEmpty(content) || receiverId == null || !store.users.containsKey(receiverId)) {
                r.json(Reply.content(UserApi.BAD_PARAMS, null));
                return;
            }
            letter = fromUser(newLetter(user, receiverId, content), user).deepCopy();
        }
        r.json(Reply.content(UserApi.OK, ServerCrypto.encrypt(Request.toJson(letter))));
    }

    /** Field condition: ConditionInbox {receiverId, pullType, createTime, lastId, contentNum}; newest first. */
    private void listInbox(Request r) throws Exception {
        JsonObject c = json(r, "condition");
        List<JsonObject> page;
        synchronized (store) {
            JsonObject user = caller(r);
            if (user == null) {
                return;
            }
            String receiverId = Store.isEmpty(Store.str(c, "receiverId")) ? Store.str(user, "id") : Store.str(c, "receiverId");
            page = after(letters(receiverId, null), c);
        }
        r.json(Reply.content(UserApi.OK, ServerCrypto.encrypt(Request.toJson(Store.array(page)))));
    }

    /** Copies of the letters to receiverId (from publisherId only, unless null) as their receiver sees them. */
    private List<JsonObject> letters(String receiverId, String publisherId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject l : inbox) {
            if (receiverId.equals(Store.str(l, "receiverId")) && (publisherId == null || publisherId.equals(Store.str(l, "publisherId")))) {
                mine.add(fromUser(l.deepCopy(), store.users.get(Store.str(l, "publisherId"))));
            }
        }
        return mine;
    }

    /** Field pageVo (plain {orderTime, pullType, size}): the letters the caller wrote to the helper, newest first. */
    private void helperList(Request r) throws Exception {
        JsonObject pageVo = json(r, "pageVo");
        List<JsonObject> page;
        synchronized (store) {
            JsonObject user = caller(r);
            if (user == null) {
                return;
            }
            int size = pageVo == null || Store.num(pageVo, "size") <= 0 ? 10 : (int) Store.num(pageVo, "size");
            page = Store.page(letters(Store.str(user, "id"), Store.str(user, "id")), Store.str(pageVo, "pullType"),
                    Store.str(pageVo, "orderTime"), size);
        }
        r.json(Reply.content(UserApi.OK, ServerCrypto.encrypt(Request.toJson(Store.array(page)))));
    }

    /**
     * Newest first; pullType "up" continues after the row lastId names, or without a lastId with the
     * rows older than createTime. contentNum rows at most.
     */
    private static List<JsonObject> after(List<JsonObject> rows, JsonObject c) {
        String lastId = Store.str(c, "lastId");
        boolean up = "up".equals(Store.str(c, "pullType")) && !Store.isEmpty(lastId);
        String before = "up".equals(Store.str(c, "pullType")) && !up ? Store.str(c, "createTime") : null;
        int size = c == null || Store.num(c, "contentNum") <= 0 ? 10 : (int) Store.num(c, "contentNum");
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(Store.num(b, "orderTime"), Store.num(a, "orderTime"));
            }
        });
        List<JsonObject> out = new ArrayList<>();
        boolean passed = !up;
        for (JsonObject row : sorted) {
            if (!passed) {
                passed = lastId.equals(Store.str(row, "id"));
                continue;
            }
            if (out.size() >= size) {
                break;
            }
            if (!Store.isEmpty(before) && Store.str(row, "createTime").compareTo(before) >= 0) {
                continue;
            }
            out.add(row);
        }
        return out;
    }

    /** Fields msgId, msgType ("inbox"): the receiver has read the letter. */
    private void readMsg(Request r) throws Exception {
        synchronized (store) {
            JsonObject user = caller(r);
            if (user == null) {
                return;
            }
            for (JsonObject l : inbox) {
                if (r.text("msgId").equals(Store.str(l, "id")) && Store.str(user, "id").equals(Store.str(l, "receiverId"))) {
                    l.addProperty("readed", "1");
                    r.json(Reply.normal(UserApi.OK));
                    return;
                }
            }
        }
        r.json(Reply.normal(UserApi.BAD_PARAMS));
    }

    /** Stores a notice for the receiver, unread; action "4" comment, "9" reply (the comment page's). */
    JsonObject newNotice(JsonObject receiver, JsonObject sender, String type, String action, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", store.newId());
        n.addProperty("userId", Store.str(receiver, "id"));
        n.addProperty("inviterId", sender == null ? null : Store.str(sender, "id"));
        n.addProperty("type", type);
        n.addProperty("action", action);
        n.addProperty("content", content);
        n.addProperty("readed", "0");
        n.addProperty("createTime", compactNow());
        n.addProperty("orderTime", store.newOrderTime());
        if (sender != null) {
            fromUser(n, sender);
            if ("3".equals(type)) {
                n.add("object", Store.userView(sender, false));   // a follow notice carries the follower
            }
        }
        notices.add(n);
        return n;
    }

    private static boolean matches(String wanted, String value) {
        if (Store.isEmpty(wanted) || "0".equals(wanted)) {
            return true;   // type "0": every kind
        }
        for (String w : wanted.split("\\|")) {
            if (w.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Field condition: ConditionNotice {userId, type ("0" all, or "1|2"), action ("4|9"), pullType,
     * lastId, contentNum}. The notices answered count as read.
     */
    private void listNotice(Request r) throws Exception {
        JsonObject c = json(r, "condition");
        List<JsonObject> page = new ArrayList<>();
        synchronized (store) {
            JsonObject user = caller(r);
            if (user == null) {
                return;
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : notices) {
                if (Store.str(user, "id").equals(Store.str(n, "userId")) && matches(Store.str(c, "type"), Store.str(n, "type"))
                        && matches(Store.str(c, "action"), Store.str(n, "action"))) {
                    mine.add(n);
                }
            }
            for (JsonObject n : after(mine, c)) {
                page.add(n.deepCopy());
                n.addProperty("readed", "1");
            }
        }
        r.json(Reply.content(UserApi.OK, ServerCrypto.encrypt(Request.toJson(Store.array(page)))));
    }

    private static boolean isComment(JsonObject n) {
        return "4".equals(Store.str(n, "action")) || "9".equals(Store.str(n, "action"));
    }

    /** Field requestUserId: AsopMsgCount of what is unread, plain JSON. */
    private void loadMsgCount(Request r) throws Exception {
        JsonObject count = new JsonObject();
        synchronized (store) {
            JsonObject user = caller(r);
            if (user == null) {
                return;
            }
            String id = Store.str(user, "id");
            int noticeCount = 0;
            int commentCount = 0;
            int inboxCount = 0;
            for (JsonObject n : notices) {
                if (id.equals(Store.str(n, "userId")) && "0".equals(Store.str(n, "readed"))) {
                    if (isComment(n)) {
                        commentCount++;
                    } else {
                        noticeCount++;
                    }
                }
            }
            for (JsonObject l : inbox) {
                if (id.equals(Store.str(l, "receiverId")) && "0".equals(Store.str(l, "readed"))) {
                    inboxCount++;
                }
            }
            count.addProperty("noticeCount", noticeCount);
            count.addProperty("commentCount", commentCount);
            count.addProperty("inboxCount", inboxCount);
            count.addProperty("allCount", noticeCount + commentCount + inboxCount);
        }
        r.json(Reply.content(UserApi.OK, Request.toJson(count)));
    }

    /** Field feedBackInfo: AsopFeedback {type, content, userId}; empty content is refused, an unknown token answered 1000. */
    private void feedBack(Request r) throws Exception {
        JsonObject info = json(r, "feedBackInfo");
        if (info == null || Store.isEmpty(Store.str(info, "content"))) {
            r.json(Reply.normal(UserApi.BAD_PARAMS));
            return;
        }
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null && !Store.isEmpty(r.field("token"))) {
                r.json(Reply.normal(PublishApi.SESSION_EXPIRED));   // a token the server no longer knows
                return;
            }
            info.addProperty("id", store.newId());
            info.addProperty("userId", user == null ? null : Store.str(user, "id"));
            info.addProperty("createTime", Store.now());
            feedbacks.add(info);
        }
        r.json(Reply.normal(UserApi.OK));
    }

    /** Field shareInfo: AsopShare {type, typeId, destApp, content}; stored as the caller's and answered, encrypted. */
    private void share(Request r) throws Exception {
        JsonObject info = json(r, "shareInfo");
        synchronized (store) {
            JsonObject user = caller(r);
            if (user == null) {
                return;
            }
            if (info == null) {
                r.json(Reply.content(UserApi.BAD_PARAMS, null));
                return;
            }
            info.addProperty("id", store.newId());
            info.addProperty("userId", Store.str(user, "id"));
            info.addProperty("createTime", compactNow());
            shares.add(fromUser(info, user));
        }
        r.json(Reply.content(UserApi.OK, ServerCrypto.encrypt(Request.toJson(info))));
    }

    /**
     * Field rank: AsopRank {type, contentNum}. Users by the income they were paid (their type "5"
     * bills): type "1" today, "2" the last 7 days, "3" all; highest first, as AsopUser with allMoney.
     */
    private void rankList(Request r) throws Exception {
        JsonObject rank = json(r, "rank");
        String type = Store.str(rank, "type");
        int size = rank == null || Store.num(rank, "contentNum") <= 0 ? 10 : (int) Store.num(rank, "contentNum");
        long now = System.currentTimeMillis();
        long from = "1".equals(type) ? startOfToday() : "2".equals(type) ? now - 7L * 24 * 3600 * 1000 : Long.MIN_VALUE;
        final Map<String, Double> income = new HashMap<>();
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (Map.Entry<String, List<JsonObject>> e : store.bills.entrySet()) {
                for (JsonObject bill : e.getValue()) {
                    if ("5".equals(Store.str(bill, "type")) && time(Store.str(bill, "createTime")) >= from) {
                        Double sum = income.get(e.getKey());
                        income.put(e.getKey(), (sum == null ? 0 : sum) + Store.num(bill, "price"));
                    }
                }
            }
            List<String> ids = new ArrayList<>(income.keySet());
            Collections.sort(ids, new Comparator<String>() {
                public int compare(String a, String b) {
                    return Double.compare(income.get(b), income.get(a));
                }
            });
            for (String id : ids) {
                JsonObject u = store.users.get(id);
                if (u == null || out.size() >= size) {
                    continue;
                }
                JsonObject view = Store.userView(u, false);
                view.addProperty("allMoney", income.get(id));
                out.add(view);
            }
        }
        r.json(Reply.content(UserApi.OK, ServerCrypto.encrypt(Request.toJson(out))));
    }

    private static long startOfToday() {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            return day.parse(day.format(new Date())).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Milliseconds of a bill's "yyyyMMddHHmmss" time; 0 when absent. */
    private static long time(String text) {
        try {
            return text == null ? 0 : new SimpleDateFormat("yyyyMMddHHmmss").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Fields token, deviceId: the token stops working. */
    private void logout(Request r) throws Exception {
        synchronized (store) {
            JsonObject user = caller(r);
            if (user == null) {
                return;
            }
            store.tokens.remove(Store.str(user, "token"));
            user.remove("token");
        }
        r.json(Reply.normal(UserApi.OK));
    }
}
