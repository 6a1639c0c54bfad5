// Stand-in for the platform's server (can't be had): the activity version's people and my-task
// lists. security?method=attentionList answers whom a user follows (condition fansId = the user) or
// who follows them (fansId empty), from the follows HomeApi stores; web2User/* keeps each user's
// blacklist; task?method=list also answers one publisher's tasks (condition publisherId, or the
// personal center's field userId), other list requests go on to HomeApi's; task?method=function /
// removeNice with opType "3" collect and uncollect a task, task?method=listCollected lists the
// collected ones; web2Task/myExecuteTaskList and task?method=listEnrolled answer the tasks a user
// took part in, taskPaidInteract/myList their interactions (HomeApi's comments).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PeopleApi {

    private final Store store;
    private final HomeApi home;
    /** User id -> ids of the users it blocked, in the order blocked. */
    final Map<String, Set<String>> blacklists = new HashMap<>();
    /** User id -> task id -> collect time, in the order collected. */
    final Map<String, Map<String, String>> collected = new HashMap<>();

    PeopleApi(Store store, HomeApi home) {
        this.store = store;
        this.home = home;
    }

    void register(final Map<String, Endpoint> routes) {
        routes.put("security?method=attentionList", new Endpoint() {
            public void handle(Request r) throws Exception { attentionList(r); }
        });
        routes.put("web2User/blacklist", new Endpoint() {
            public void handle(Request r) throws Exception { blacklist(r); }
        });
        routes.put("web2User/addBlacklist", new Endpoint() {
            public void handle(Request r) throws Exception { block(r, true); }
        });
        routes.put("web2User/removeBlacklist", new Endpoint() {
            public void handle(Request r) throws Exception { block(r, false); }
        });
        final Endpoint homeList = routes.get("task?method=list");
        routes.put("task?method=list", new Endpoint() {
            public void handle(Request r) throws Exception {
                JsonObject condition = condition(r);
                if (Store.str(condition, "publisherId") != null || (condition == null && r.field("userId") != null)) {
                    publishedList(r, condition);
                } else if (homeList != null) {
                    homeList.handle(r);
                } else {
                    r.json(Reply.content(UserApi.BAD_PARAMS, null));
                }
            }
        });
        final Endpoint homeLoad = routes.get("task?method=load");
        if (homeLoad != null) {
            routes.put("task?method=load", new Endpoint() {
                public void handle(Request r) throws Exception {
                    synchronized (store) {   // the task answered carries whether the viewer collected it
                        JsonObject t = store.tasks.get(r.text("taskId"));
                        if (t != null) {
                            t.addProperty("isCollected", isCollected(store.userByToken(r.field("token")), t));
                        }
                        try {
                            homeLoad.handle(r);
                        } finally {
                            if (t != null) {
                                t.remove("isCollected");
                            }
                        }
                    }
                }
            });
        }
        routes.put("task?method=listCollected", new Endpoint() {
            public void handle(Request r) throws Exception { collectedList(r); }
        });
        for (final String method : new String[]{"function", "removeNice"}) {
            final Endpoint other = routes.get("task?method=" + method);   // another area's opTypes
            routes.put("task?method=" + method, new Endpoint() {
                public void handle(Request r) throws Exception {
                    if (other != null && !"3".equals(r.field("opType"))) {
                        other.handle(r);
                    } else {
                        collect(r, method.equals("function"));
                    }
                }
            });
        }
        routes.put("web2Task/myExecuteTaskList", new Endpoint() {
            public void handle(Request r) throws Exception { takenPart(r, false); }
        });
        routes.put("task?method=listEnrolled", new Endpoint() {
            public void handle(Request r) throws Exception { takenPart(r, true); }
        });
        if (!routes.containsKey("taskPaidInteract/myList")) {
            routes.put("taskPaidInteract/myList", new Endpoint() {
                public void handle(Request r) throws Exception { myInteracts(r); }
            });
        }
    }

    /** The field condition as JSON: encrypted with the app key, or plain. */
    private static JsonObject condition(Request r) {
        String text = r.field("condition");
        JsonObject c = Store.parse(ServerCrypto.decrypt(text));
        return c != null ? c : Store.parse(text);
    }

    private static int size(JsonObject condition, String key) {
        int n = (int) (condition == null ? 0 : Store.num(condition, key));
        return n > 0 ? n : 10;
    }

    /** Users newest id first; "up" continues below the given orderTime (the id of the last row). */
    private List<JsonObject> userPage(Set<String> ids, String pullType, String below, int size) {
        List<JsonObject> users = new ArrayList<>();
        for (String id : ids) {
            JsonObject u = store.users.get(id);
            if (u != null) {
                JsonObject view = Store.userView(u, false);
                view.addProperty("orderTime", Double.parseDouble(id));
                users.add(view);
            }
        }
        return Store.page(users, pullType, below, size);
    }

    /**
     * Fields token, method, condition (encrypted ConditionAttention {fansId, requestUserId,
     * contentNum, pullType, createTime}): the users fansId follows, or, with fansId empty, the
     * users who follow requestUserId. {error, content: encrypted AsopUserExt array}.
     */
    private void attentionList(Request r) throws Exception {
        JsonObject c = condition(r);
        List<JsonObject> page;
        synchronized (store) {
            if (store.userByToken(r.field("token")) == null || c == null) {
                r.json(Reply.content(UserApi.NOT_LOGGED_IN, null));
                return;
            }
            String fansId = Store.str(c, "fansId");
            Set<String> ids = new HashSet<>();
            if (!Store.isEmpty(fansId)) {
                Set<String> stars = home.follows.get(fansId);
                if (stars != null) {
                    ids.addAll(stars);
                }
            } else {
                for (Map.Entry<String, Set<String>> e : home.follows.entrySet()) {
                    if (e.getValue().contains(Store.str(c, "requestUserId"))) {
                        ids.add(e.getKey());
                    }
                }
            }
            page = userPage(ids, Store.str(c, "pullType"), Store.str(c, "createTime"), size(c, "contentNum"));
        }
        r.json(Reply.content(UserApi.OK, page.isEmpty() ? "" : ServerCrypto.encrypt(Store.array(page).toString())));
    }

    /** Fields token, condition (plain JSON, as attentionList's): the users blocked, as plain JSON in data. */
    private void blacklist(Request r) throws Exception {
        JsonObject c = condition(r);
        List<JsonObject> page;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            Set<String> ids = blacklists.get(Store.str(user, "id"));
            page = userPage(ids == null ? new HashSet<String>() : ids, Store.str(c, "pullType"),
                    Store.str(c, "createTime"), size(c, "contentNum"));
        }
        r.json(Reply.data(UserApi.OK, null, page.isEmpty() ? "" : Store.array(page).toString()));
    }

    /** Fields token, blackUserId. Data: the user blocked or let back. */
    private void block(Request r, boolean add) throws Exception {
        String other = r.text("blackUserId");
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            String id = Store.str(user, "id");
            if (!store.users.containsKey(other) || other.equals(id)) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
                return;
            }
            if (!blacklists.containsKey(id)) {
                blacklists.put(id, new LinkedHashSet<String>());
            }
            if (add) {
                blacklists.get(id).add(other);
            } else {
                blacklists.get(id).remove(other);
            }
        }
        r.json(Reply.data(UserApi.OK, null, other));
    }

    /**
     * One publisher's tasks, newest first: condition {publisherId, type, status "3|4", orderTime,
     * pullType, contentNum} (the publisher's task lists), or fields userId, orderTime, direction
     * (the personal center). {error, content: encrypted AsopTaskExt array}.
     */
    private void publishedList(Request r, JsonObject c) throws Exception {
        String publisherId = c != null ? Store.str(c, "publisherId") : r.field("userId");
        String type = c != null ? Store.str(c, "type") : r.field("type");
        String status = c != null ? Store.str(c, "status") : null;
        Set<String> statuses = Store.isEmpty(status) ? null : new HashSet<>(Arrays.asList(status.split("\\|")));
        String pullType = c != null ? Store.str(c, "pullType") : r.field("direction");
        String orderTime = c != null ? Store.str(c, "orderTime") : r.field("orderTime");
        List<JsonObject> page;
        synchronized (store) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject t : store.tasks.values()) {
                if (publisherId != null && publisherId.equals(Store.str(t, "publisherId"))
                        && (Store.isEmpty(type) || type.equals(Store.str(t, "type")))
                        && (statuses == null || statuses.contains(Store.str(t, "status")))) {
                    mine.add(t);
                }
            }
            page = Store.page(mine, pullType, orderTime, size(c, "contentNum"));
            for (JsonObject t : page) {   // an ended task may be settled, an open one given more
                t.addProperty("isDisplayTaskSettlement", "4".equals(Store.str(t, "status")) ? "1" : "0");
            }
        }
        r.json(Reply.content(UserApi.OK, page.isEmpty() ? "" : ServerCrypto.encrypt(Store.array(page).toString())));
    }

    /** "1" when the user collected the task, else "0". The caller holds the lock. */
    String isCollected(JsonObject user, JsonObject task) {
        Map<String, String> mine = user == null ? null : collected.get(Store.str(user, "id"));
        return mine != null && mine.containsKey(Store.str(task, "id")) ? "1" : "0";
    }

    /** Fields token, opType ("3" collect), taskId. Content: the task's id, encrypted. */
    private void collect(Request r, boolean add) throws Exception {
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.content(UserApi.NOT_LOGGED_IN, null));
                return;
            }
            JsonObject task = store.tasks.get(r.text("taskId"));
            if (!"3".equals(r.field("opType")) || task == null) {
                r.json(Reply.content(UserApi.BAD_PARAMS, null));
                return;
            }
            String id = Store.str(user, "id");
            if (!collected.containsKey(id)) {
                collected.put(id, new LinkedHashMap<String, String>());
            }
            Map<String, String> mine = collected.get(id);
            boolean had = mine.containsKey(Store.str(task, "id"));
            if (add && !had) {
                mine.put(Store.str(task, "id"), String.valueOf((long) store.newOrderTime()));
                task.addProperty("markSize", (int) Store.num(task, "markSize") + 1);
            } else if (!add && had) {
                mine.remove(Store.str(task, "id"));
                task.addProperty("markSize", Math.max(0, (int) Store.num(task, "markSize") - 1));
            }
        }
        r.json(Reply.content(UserApi.OK, ServerCrypto.encrypt(r.text("taskId"))));
    }

    /**
     * Fields token, condition (ConditionNice {nice {userId, type}, num, pullType, lastTime}, plain
     * or encrypted): the user's collected tasks, last collected first, each with its collectTime.
     */
    private void collectedList(Request r) throws Exception {
        JsonObject c = condition(r);
        List<JsonObject> page = new ArrayList<>();
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.content(UserApi.NOT_LOGGED_IN, null));
                return;
            }
            Map<String, String> mine = collected.get(Store.str(user, "id"));
            String below = c != null && "up".equals(Store.str(c, "pullType")) ? Store.str(c, "lastTime") : null;
            List<Map.Entry<String, String>> entries = new ArrayList<>(mine == null
                    ? Collections.<String, String>emptyMap().entrySet() : mine.entrySet());
            Collections.reverse(entries);
            for (Map.Entry<String, String> e : entries) {
                JsonObject t = store.tasks.get(e.getKey());
                if (t == null || (!Store.isEmpty(below) && e.getValue().compareTo(below) >= 0)) {
                    continue;
                }
                if (page.size() >= size(c, "num")) {
                    break;
                }
                JsonObject row = t.deepCopy();
                row.addProperty("collectTime", e.getValue());
                row.addProperty("isCollected", "1");
                page.add(row);
            }
        }
        r.json(Reply.content(UserApi.OK, page.isEmpty() ? "" : ServerCrypto.encrypt(Store.array(page).toString())));
    }

    /** The user's interactions (HomeApi's comments), newest first. The caller holds the lock. */
    private List<JsonObject> interactsOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : home.interacts.values()) {
            if (userId != null && userId.equals(Store.str(i, "interacterId"))) {
                out.add(i);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(Store.num(b, "orderTime"), Store.num(a, "orderTime"));
            }
        });
        return out;
    }

    /**
     * Fields token, userId, condition (encrypted {pullType, contentNum, enrollTime, lastId}): the
     * tasks the user took part in (commented on), latest first, enrollTime = their latest
     * interaction's orderTime. {errorCode, data: encrypted AsopTaskExt array}; enrolled (MyTaskFragment's
     * task?method=listEnrolled): the userId in the condition, {error, content}.
     */
    private void takenPart(Request r, boolean enrolled) throws Exception {
        JsonObject c = condition(r);
        List<JsonObject> page = new ArrayList<>();
        synchronized (store) {
            if (store.userByToken(r.field("token")) == null) {
                r.json(enrolled ? Reply.content(UserApi.NOT_LOGGED_IN, null) : Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            String below = c != null && "up".equals(Store.str(c, "pullType")) ? Store.str(c, "enrollTime") : null;
            Set<String> seen = new HashSet<>();
            for (JsonObject i : interactsOf(enrolled ? Store.str(c, "userId") : r.field("userId"))) {
                String taskId = Store.str(i, "paidInteractTaskId");
                JsonObject t = store.tasks.get(taskId);
                String time = String.valueOf((long) Store.num(i, "orderTime"));
                if (t == null || !seen.add(taskId) || (!Store.isEmpty(below) && time.compareTo(below) >= 0)) {
                    continue;
                }
                if (page.size() >= size(c, "contentNum")) {
                    break;
                }
                JsonObject row = t.deepCopy();
                row.addProperty("enrollTime", time);
                row.addProperty("isCollected", isCollected(store.userByToken(r.field("token")), t));
                page.add(row);
            }
        }
        String content = page.isEmpty() ? "" : ServerCrypto.encrypt(Store.array(page).toString());
        r.json(enrolled ? Reply.content(UserApi.OK, content) : Reply.data(UserApi.OK, null, content));
    }

    /**
     * Fields token and userId (the personal center: orderTime, direction) or requestUserId (pageVo):
     * the user's interactions, newest first, each with its task's title. {error, content: encrypted
     * TaskPaidInteractVo array}.
     */
    private void myInteracts(Request r) throws Exception {
        String userId = r.field("userId") != null ? r.field("userId") : r.field("requestUserId");
        JsonObject pageVo = Store.parse(ServerCrypto.decrypt(r.field("pageVo")));
        if (pageVo == null) {
            pageVo = Store.parse(r.field("pageVo"));
        }
        String pullType = pageVo != null ? Store.str(pageVo, "pullType") : r.field("direction");
        String orderTime = pageVo != null ? Store.str(pageVo, "orderTime") : r.field("orderTime");
        List<JsonObject> page;
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject i : interactsOf(userId)) {
                JsonObject row = i.deepCopy();
                JsonObject t = store.tasks.get(Store.str(i, "paidInteractTaskId"));
                if (t != null) {
                    row.addProperty("title", Store.str(t, "title"));
                    JsonElement covers = t.get("coverImgUrl");
                    if (covers != null && !covers.isJsonNull()) {
                        row.add("coverImgUrl", covers);
                    }
                }
                rows.add(row);
            }
            page = Store.page(rows, pullType, orderTime, size(pageVo, "contentNum"));
        }
        r.json(Reply.content(UserApi.OK, page.isEmpty() ? "" : ServerCrypto.encrypt(Store.array(page).toString())));
    }

    /** Stores a comment by the user on the task as taskPaidInteract/add does. The caller holds the lock. */
    String interact(JsonObject user, String taskId, String text) {
        JsonObject stored = new JsonObject();
        stored.addProperty("id", store.newId());
        stored.addProperty("paidInteractTaskId", taskId);
        stored.addProperty("interactContent", text);
        stored.addProperty("interacterId", Store.str(user, "id"));
        stored.addProperty("interacterName", Store.str(user, "nickName"));
        stored.addProperty("interacterAvatar", Store.str(user, "avatarSrc"));
        stored.addProperty("interactStatus", "0");
        stored.addProperty("niceSize", 0);
        stored.addProperty("replySize", 0);
        stored.addProperty("createTime", Store.now());
        stored.addProperty("orderTime", store.newOrderTime());
        home.interacts.put(Store.str(stored, "id"), stored);
        return Store.str(stored, "id");
    }
}
