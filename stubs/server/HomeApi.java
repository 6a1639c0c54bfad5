// Stand-in for the platform's server (can't be had): the activity version's home list and banners,
// search, task detail and its interactions. task?method=list pages through the same stored tasks as
// the task version's task/listTasks, each with its videos (vedioList); msg?method=listImgs answers
// the same banners; task?method=load answers one task; search/searchBykey finds tasks by a word;
// taskPaidInteract/* stores comments (interactions; a reply names the one it answers), likes and
// tips, and tells the reward pool left; vedio/submitVedio takes part with a library video (an
// interaction too); interactReply/* stores replies under an interaction; security?method=attention
// (501 when followed already) and removeAttention store who follows whom. The path "task" names its
// operation in the field method (query or body), like "security"; other files add theirs as
// "task?method=NAME".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeApi {

    static final String INTERACT_FAILED = "313";     // 添加有偿任务互动记录失败
    static final String VIDEO_SUBMITTED = "1100";    // 已经提交过视频
    static final String FOLLOWED = "501";            // 已关注
    static final String POOL_TOO_LOW = "420";        // 互动任务余额不够
    static final String OWN_INTERACT = "425";        // 自己不可打赏自己

    private final Store store;
    private final TaskApi tasks;
    /** Interactions (comments) by id, in the order they were added. */
    final Map<String, JsonObject> interacts = new LinkedHashMap<>();
    /** Replies under interactions, by id. */
    final Map<String, JsonObject> replies = new LinkedHashMap<>();
    /** Fan id -> ids of the users it follows. */
    final Map<String, Set<String>> follows = new HashMap<>();
    /** User id|interaction id of the likes. */
    final Set<String> likes = new HashSet<>();

    HomeApi(Store store, TaskApi tasks) {
        this.store = store;
        this.tasks = tasks;
    }

    void register(final Map<String, Endpoint> routes) {
        if (!routes.containsKey("task")) {
            routes.put("task", new Endpoint() {
                public void handle(Request r) throws Exception {
                    Endpoint e = routes.get("task?method=" + r.text("method"));
                    if (e == null) {
                        r.json(Reply.content(UserApi.BAD_PARAMS, null));
                    } else {
                        e.handle(r);
                    }
                }
            });
        }
        routes.put("task?method=list", new Endpoint() {
            public void handle(Request r) throws Exception { list(r); }
        });
        routes.put("task?method=load", new Endpoint() {
            public void handle(Request r) throws Exception { load(r); }
        });
        routes.put("search/searchBykey", new Endpoint() {
            public void handle(Request r) throws Exception { search(r); }
        });
        routes.put("taskPaidInteract/list", new Endpoint() {
            public void handle(Request r) throws Exception { interactList(r); }
        });
        routes.put("taskPaidInteract/add", new Endpoint() {
            public void handle(Request r) throws Exception { interactAdd(r); }
        });
        routes.put("taskPaidInteract/nice", new Endpoint() {
            public void handle(Request r) throws Exception { nice(r); }
        });
        routes.put("interactReply/list", new Endpoint() {
            public void handle(Request r) throws Exception { replyList(r); }
        });
        routes.put("interactReply/addReply", new Endpoint() {
            public void handle(Request r) throws Exception { addReply(r); }
        });
        routes.put("taskPaidInteract/reward", new Endpoint() {
            public void handle(Request r) throws Exception { reward(r); }
        });
        routes.put("taskPaidInteract/getRealMoney", new Endpoint() {
            public void handle(Request r) throws Exception { realMoney(r); }
        });
        routes.put("msg?method=listImgs", new Endpoint() {
            public void handle(Request r) throws Exception { banners(r); }
        });
        routes.put("vedio/submitVedio", new Endpoint() {
            public void handle(Request r) throws Exception { submitVideo(r); }
        });
        routes.put("security?method=attention", new Endpoint() {
            public void handle(Request r) throws Exception { attention(r, true); }
        });
        routes.put("security?method=removeAttention", new Endpoint() {
            public void handle(Request r) throws Exception { attention(r, false); }
        });
    }

    /**
     * Fields token, condition (encrypted {contentNum, orderTime, pullType, requestUserId, shopType,
     * status, type}): tasks of that type whose status is one of the "|"-separated ones, newest first,
     * contentNum at a time, as {error, content: encrypted array}.
     */
    private void list(Request r) throws Exception {
        JsonObject condition = Store.parse(ServerCrypto.decrypt(r.field("condition")));
        if (condition == null) {
            r.json(Reply.content(UserApi.BAD_PARAMS, null));
            return;
        }
        List<JsonObject> page;
        synchronized (store) {
            JsonObject viewer = store.userByToken(r.field("token"));
            page = tasks.page(condition);
            for (JsonObject t : page) {
                viewed(t, viewer);
            }
        }
        r.json(Reply.content(UserApi.OK, ServerCrypto.encrypt(Store.array(page).toString())));
    }

    /** The home banners' image addresses (the same the task version's task/listImages answers), an encrypted array. */
    private void banners(Request r) throws Exception {
        JsonArray urls = new JsonArray();
        synchronized (store) {
            for (String url : store.banners) {
                urls.add(url);
            }
        }
        // no banners: no content at all, which the app reads as nothing to show
        r.json(urls.size() == 0 ? Reply.normal(UserApi.OK) : Reply.content(UserApi.OK, ServerCrypto.encrypt(urls.toString())));
    }

    /** Fields taskId, token (optional): the task, encrypted; each load counts a read. */
    private void load(Request r) throws Exception {
        JsonObject view;
        synchronized (store) {
            JsonObject t = store.tasks.get(r.text("taskId"));
            if (t == null) {
                r.json(Reply.content(UserApi.NOT_FOUND, null));
                return;
            }
            t.addProperty("readSize", String.valueOf((int) Store.num(t, "readSize") + 1));
            view = t.deepCopy();
            viewed(view, store.userByToken(r.field("token")));
        }
        r.json(Reply.content(UserApi.OK, ServerCrypto.encrypt(view.toString())));
    }

    /** Adds to a copy of a task its videos (newest first) and whether the viewer took part or follows its publisher. */
    private void viewed(JsonObject t, JsonObject viewer) {
        String id = Store.str(t, "id");
        List<JsonObject> videos = new ArrayList<>();
        String submitted = "0";
        for (JsonObject i : interacts.values()) {
            if (id.equals(Store.str(i, "paidInteractTaskId")) && !Store.isEmpty(Store.str(i, "videoLink"))) {
                videos.add(i);
                if (viewer != null && Store.str(viewer, "id").equals(Store.str(i, "interacterId"))) {
                    submitted = "1";
                }
            }
        }
        t.add("vedioList", Store.array(Store.page(videos, "", "", videos.size())));
        t.addProperty("submittedNum", videos.size());
        t.addProperty("isSubmit", submitted);
        Set<String> stars = viewer == null ? null : follows.get(Store.str(viewer, "id"));
        t.addProperty("isAttention", stars != null && stars.contains(Store.str(t, "publisherId")) ? "1" : "0");
    }

    /**
     * Field key: the tasks whose title or detail holds the word, as {errorCode, data: plain array
     * of SearchVo} (dataMark "2" for a task). An empty word finds nothing.
     */
    private void search(Request r) throws Exception {
        String key = r.text("key").trim();
        JsonArray found = new JsonArray();
        synchronized (store) {
            for (JsonObject t : store.tasks.values()) {
                String title = Store.str(t, "title");
                String detail = Store.str(t, "detail");
                if (!key.isEmpty() && ((title != null && title.contains(key)) || (detail != null && detail.contains(key)))) {
                    JsonObject vo = new JsonObject();
                    vo.addProperty("dataMark", "2");
                    vo.addProperty("dataId", Store.str(t, "id"));
                    vo.addProperty("dataName", Store.isEmpty(title) ? detail : title);
                    vo.addProperty("taskType", Store.str(t, "type"));
                    found.add(vo);
                }
            }
        }
        r.json(Reply.data(UserApi.OK, null, found.toString()));
    }

    /**
     * Fields taskId, token, pageVo (encrypted {orderTime, pullType, size}): the task's
     * interactions newest first, encrypted, with extendData {cardCounts, realMoney} (the viewer's
     * coins, the task's reward pool).
     */
    private void interactList(Request r) throws Exception {
        JsonObject pageVo = Store.parse(ServerCrypto.decrypt(r.field("pageVo")));
        String taskId = r.text("taskId");
        List<JsonObject> page;
        JsonObject extend = new JsonObject();
        synchronized (store) {
            JsonObject task = store.tasks.get(taskId);
            JsonObject viewer = store.userByToken(r.field("token"));
            page = pageOf(interacts.values(), "paidInteractTaskId", taskId, pageVo);
            for (JsonObject i : page) {
                i.addProperty("isNice", viewer != null && likes.contains(Store.str(viewer, "id") + "|" + Store.str(i, "id")) ? "1" : "0");
            }
            extend.addProperty("cardCounts", viewer == null ? 0 : (long) Store.num(viewer, "cardCounts"));
            extend.addProperty("realMoney", task == null ? 0 : Store.num(task, "shareLeavePrice"));
        }
        JsonObject reply = Reply.data(UserApi.OK, null, ServerCrypto.encrypt(Store.array(page).toString()));
        if (page.isEmpty()) {
            reply.remove("data");   // the pages read an empty list as no data at all
        }
        reply.addProperty("extendData", ServerCrypto.encrypt(extend.toString()));
        r.json(reply);
    }

    /** Field taskId: the task's reward pool left (shareLeavePrice), encrypted. */
    private void realMoney(Request r) throws Exception {
        double left;
        synchronized (store) {
            JsonObject task = store.tasks.get(r.text("taskId"));
            if (task == null) {
                r.json(Reply.data(UserApi.NOT_FOUND, "没有这个任务", null));
                return;
            }
            left = Store.num(task, "shareLeavePrice");
        }
        r.json(Reply.data(UserApi.OK, null, ServerCrypto.encrypt(String.valueOf(left))));
    }

    /**
     * Fields token, info (encrypted TaskPaidInteractVo {id, rewardMoney}): the token's user tips the
     * interaction's author, from the task's reward pool (its publisher) or from their cardBalance;
     * the author's balance and the interaction's rewardMoney rise. Data: the interaction, and
     * extendData {realMoney: the pool left}, encrypted.
     */
    private void reward(Request r) throws Exception {
        JsonObject info = Store.parse(ServerCrypto.decrypt(r.field("info")));
        JsonObject view;
        JsonObject extend = new JsonObject();
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            JsonObject interact = interacts.get(Store.str(info, "id"));
            JsonObject task = store.tasks.get(Store.str(interact, "paidInteractTaskId"));
            double reward = info == null ? 0 : Store.num(info, "rewardMoney");
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            if (task == null || !(reward > 0)) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
                return;
            }
            if (Store.str(user, "id").equals(Store.str(interact, "interacterId"))) {
                r.json(Reply.data(OWN_INTERACT, "自己不可打赏自己", null));
                return;
            }
            JsonObject payer = Store.str(user, "id").equals(Store.str(task, "publisherId")) ? task : user;
            String fund = payer == task ? "shareLeavePrice" : "cardBalance";
            if (Store.num(payer, fund) < reward) {
                r.json(Reply.data(POOL_TOO_LOW, "互动任务余额不够", null));
                return;
            }
            payer.addProperty(fund, Store.num(payer, fund) - reward);
            interact.addProperty("rewardMoney", Store.num(interact, "rewardMoney") + reward);
            JsonObject author = store.users.get(Store.str(interact, "interacterId"));
            if (author != null) {
                author.addProperty("balance", Store.num(author, "balance") + reward);
            }
            view = interact.deepCopy();
            extend.addProperty("realMoney", Store.num(task, "shareLeavePrice"));
        }
        JsonObject reply = Reply.data(UserApi.OK, null, ServerCrypto.encrypt(view.toString()));
        reply.addProperty("extendData", ServerCrypto.encrypt(extend.toString()));
        r.json(reply);
    }

    /**
     * Fields token, info (encrypted TaskPaidInteractVo: paidInteractTaskId, interactContent, and
     * for a reply beReplyInteractId): stores it as the token's user's and answers it, encrypted.
     */
    private void interactAdd(Request r) throws Exception {
        JsonObject info = Store.parse(ServerCrypto.decrypt(r.field("info")));
        JsonObject stored;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            String taskId = Store.str(info, "paidInteractTaskId");
            if (info == null || Store.isEmpty(Store.str(info, "interactContent")) || !store.tasks.containsKey(taskId)) {
                r.json(Reply.data(INTERACT_FAILED, "添加有偿任务互动记录失败", null));
                return;
            }
            stored = newInteract(user, taskId, info);
        }
        r.json(Reply.data(UserApi.OK, null, ServerCrypto.encrypt(stored.toString())));
    }

    /**
     * Stores an interaction by the user under the task, from info's interactContent, imgSrcs and
     * beReplyInteractId (the interaction it answers, if any). The caller holds the store's lock.
     */
    JsonObject newInteract(JsonObject user, String taskId, JsonObject info) {
        JsonObject stored = new JsonObject();
        stored.addProperty("id", store.newId());
        stored.addProperty("paidInteractTaskId", taskId);
        stored.addProperty("interactContent", Store.str(info, "interactContent"));
        stored.addProperty("interacterId", Store.str(user, "id"));
        stored.addProperty("interacterName", Store.str(user, "nickName"));
        stored.addProperty("interacterAvatar", Store.str(user, "avatarSrc"));
        JsonObject answered = interacts.get(Store.str(info, "beReplyInteractId"));
        if (answered != null) {
            JsonObject to = store.users.get(Store.str(answered, "interacterId"));
            stored.addProperty("beReplyInteractId", Store.str(answered, "id"));
            stored.addProperty("beInteractContent", Store.str(answered, "interactContent"));
            stored.addProperty("beReplyUserId", Store.str(to, "id"));
            stored.addProperty("beReplyUserNickName", Store.str(to, "nickName"));
            answered.addProperty("replySize", (int) Store.num(answered, "replySize") + 1);
        }
        JsonElement imgs = info.get("imgSrcs");
        if (imgs != null && imgs.isJsonArray()) {
            stored.add("imgSrcs", imgs);
        }
        stored.addProperty("interactStatus", "0");
        stored.addProperty("niceSize", 0);
        stored.addProperty("replySize", 0);
        stored.addProperty("createTime", Store.now());
        stored.addProperty("orderTime", store.newOrderTime());
        interacts.put(Store.str(stored, "id"), stored);
        return stored;
    }

    /**
     * Fields token, info (plain TaskPaidInteractVo: paidInteractTaskId, interactContent, videoLink,
     * imgUrls, beReplyInteractId = the library video): the token's user takes part in the task with
     * that video, stored as one of its interactions (interactStatus "7"); answers its id. One video
     * per user and task (1100).
     */
    private void submitVideo(Request r) throws Exception {
        JsonObject info = Store.parse(r.field("info"));
        String id;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            String taskId = Store.str(info, "paidInteractTaskId");
            if (info == null || !store.tasks.containsKey(taskId) || Store.isEmpty(Store.str(info, "videoLink"))) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
                return;
            }
            for (JsonObject i : interacts.values()) {
                if (taskId.equals(Store.str(i, "paidInteractTaskId")) && !Store.isEmpty(Store.str(i, "videoLink"))
                        && Store.str(user, "id").equals(Store.str(i, "interacterId"))) {
                    r.json(Reply.data(VIDEO_SUBMITTED, "已经提交过视频", null));
                    return;
                }
            }
            id = Store.str(takePart(user, taskId, info), "id");
        }
        r.json(Reply.data(UserApi.OK, null, id));
    }

    /** Stores the user's video (info's interactContent, videoLink, imgUrls) under the task. The caller holds the lock. */
    JsonObject takePart(JsonObject user, String taskId, JsonObject info) {
        JsonObject content = new JsonObject();
        content.addProperty("interactContent", Store.str(info, "interactContent"));
        JsonObject stored = newInteract(user, taskId, content);
        stored.addProperty("videoLink", Store.str(info, "videoLink"));
        stored.addProperty("imgUrls", Store.str(info, "imgUrls"));
        stored.addProperty("interactStatus", "7");
        return stored;
    }

    /**
     * Fields token, info (encrypted AsopNiceExt {type, userId, byUserId, contentId}): likes the
     * interaction contentId, or takes the like back when the user liked it already.
     */
    private void nice(Request r) throws Exception {
        JsonObject info = Store.parse(ServerCrypto.decrypt(r.field("info")));
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            JsonObject interact = interacts.get(Store.str(info, "contentId"));
            if (user == null || interact == null) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "点赞失败", null));
                return;
            }
            String like = Store.str(user, "id") + "|" + Store.str(interact, "id");
            int size = (int) Store.num(interact, "niceSize");
            if (likes.remove(like)) {
                interact.addProperty("niceSize", Math.max(0, size - 1));
            } else {
                likes.add(like);
                interact.addProperty("niceSize", size + 1);
            }
        }
        r.json(Reply.data(UserApi.OK, null, null));
    }

    /**
     * Fields taskId, interactId, pageVo (plain {orderTime, pullType, size}): the replies under the
     * interaction, newest first, as a plain array.
     */
    private void replyList(Request r) throws Exception {
        JsonObject pageVo = Store.parse(r.field("pageVo"));
        String interactId = r.text("interactId");
        List<JsonObject> page;
        synchronized (store) {
            page = pageOf(replies.values(), "interactId", interactId, pageVo);
        }
        r.json(Reply.data(UserApi.OK, null, page.isEmpty() ? null : Store.array(page).toString()));
    }

    /** One page (pageVo {orderTime, pullType, size}, 10 by default) of the records whose key holds value. */
    private static List<JsonObject> pageOf(Collection<JsonObject> records, String key, String value, JsonObject pageVo) {
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject record : records) {
            if (value.equals(Store.str(record, key))) {
                of.add(record);
            }
        }
        int size = pageVo == null ? 10 : (int) Store.num(pageVo, "size");
        return Store.page(of, Store.str(pageVo, "pullType"), Store.str(pageVo, "orderTime"), size > 0 ? size : 10);
    }

    /**
     * Fields token, info (plain TaskPaidInteractReplyVo: interactId, replyContent, beReplyUserId,
     * beReplyUserNickname, beReplyId): stores the reply as the token's user's; answers its id.
     */
    private void addReply(Request r) throws Exception {
        JsonObject info = Store.parse(r.field("info"));
        String id;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            JsonObject interact = interacts.get(Store.str(info, "interactId"));
            if (interact == null || Store.isEmpty(Store.str(info, "replyContent"))) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "评论失败", null));
                return;
            }
            JsonObject reply = new JsonObject();
            id = store.newId();
            reply.addProperty("id", id);
            reply.addProperty("taskId", Store.str(interact, "paidInteractTaskId"));
            reply.addProperty("interactId", Store.str(interact, "id"));
            reply.addProperty("replyContent", Store.str(info, "replyContent"));
            reply.addProperty("userId", Store.str(user, "id"));
            reply.addProperty("userNickname", Store.str(user, "nickName"));
            reply.addProperty("userAvatar", Store.str(user, "avatarSrc"));
            for (String key : new String[]{"beReplyUserId", "beReplyUserNickname", "beReplyId"}) {
                reply.addProperty(key, Store.str(info, key));
            }
            reply.addProperty("createTime", Store.now());
            reply.addProperty("orderTime", store.newOrderTime());
            replies.put(id, reply);
            interact.addProperty("replySize", (int) Store.num(interact, "replySize") + 1);
        }
        r.json(Reply.data(UserApi.OK, null, id));
    }

    /** Fields token, fansId, starId: the token's user (the fan) follows the star, or stops. */
    private void attention(Request r, boolean follow) throws Exception {
        synchronized (store) {
            JsonObject fan = store.userByToken(r.field("token"));
            JsonObject star = store.users.get(r.text("starId"));
            if (fan == null) {
                r.json(Reply.content(UserApi.NOT_LOGGED_IN, null));
                return;
            }
            if (star == null || star == fan || !Store.str(fan, "id").equals(r.text("fansId"))) {
                r.json(Reply.content(UserApi.BAD_PARAMS, null));
                return;
            }
            String fanId = Store.str(fan, "id");
            if (!follows.containsKey(fanId)) {
                follows.put(fanId, new HashSet<String>());
            }
            if (follow && !follows.get(fanId).add(Store.str(star, "id"))) {
                r.json(Reply.content(FOLLOWED, null));
                return;
            } else if (!follow) {
                follows.get(fanId).remove(Store.str(star, "id"));
            }
        }
        r.json(Reply.content(UserApi.OK, r.text("starId")));   // RelationActionHelper reads content
    }
}
