// Stand-in for the platform's server (can't be had): the video/ endpoints. Videos submitted to a
// task are stored as the app's DetailVideoCover reads them and listed per task and per user; play
// counts, reports, the video library and re-uploads change the stored records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

final class VideoApi {

    static final String ALREADY_REPORTED = "1007";
    static final String ALREADY_PURCHASED = "1104";
    static final String NOT_OWNER = "403";

    private final Store store;
    private final TaskApi tasks;

    VideoApi(Store store, TaskApi tasks) {
        this.store = store;
        this.tasks = tasks;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put("video/listPaidInteractTasks", new Endpoint() {
            public void handle(Request r) throws Exception { listForTask(r); }
        });
        routes.put("video/listMyPaidInteractTasks", new Endpoint() {
            public void handle(Request r) throws Exception { listForUser(r); }
        });
        routes.put("video/getVideoStsToken", new Endpoint() {
            public void handle(Request r) throws Exception { stsToken(r); }
        });
        routes.put("video/saveVideo", new Endpoint() {
            public void handle(Request r) throws Exception { saveVideo(r); }
        });
        routes.put("video/submitVideo", new Endpoint() {
            public void handle(Request r) throws Exception { submitVideo(r); }
        });
        routes.put("video/updateVideo", new Endpoint() {
            public void handle(Request r) throws Exception { updateVideo(r); }
        });
        routes.put("video/getPaidInteractStatus", new Endpoint() {
            public void handle(Request r) throws Exception { interactStatus(r); }
        });
        routes.put("video/feedBack", new Endpoint() {
            public void handle(Request r) throws Exception { feedBack(r); }
        });
        routes.put("video/playVideo", new Endpoint() {
            public void handle(Request r) throws Exception { playVideo(r); }
        });
    }

    /** Fields: taskId, pageVo (encrypted {orderTime, pullType, size}). */
    private void listForTask(Request r) throws Exception {
        JsonObject pageVo = Store.parse(ServerCrypto.decrypt(r.field("pageVo")));
        String taskId = r.text("taskId");
        if (pageVo == null) {
            r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
            return;
        }
        List<JsonObject> page;
        synchronized (store) {
            if (!store.tasks.containsKey(taskId)) {
                r.json(Reply.data(UserApi.NOT_FOUND, "任务不存在", null));
                return;
            }
            page = page(tasks.videosOf(taskId), pageVo);
        }
        r.json(Reply.data(UserApi.OK, null, ServerCrypto.encrypt(Store.array(page).toString())));
    }

    /** Fields: token, requestUserId, pageVo. The videos that user submitted. */
    private void listForUser(Request r) throws Exception {
        JsonObject pageVo = Store.parse(ServerCrypto.decrypt(r.field("pageVo")));
        if (pageVo == null) {
            r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
            return;
        }
        List<JsonObject> page;
        synchronized (store) {
            String userId = r.text("requestUserId");
            if (userId.isEmpty()) {
                JsonObject user = store.userByToken(r.field("token"));
                if (user == null) {
                    r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                    return;
                }
                userId = Store.str(user, "id");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject v : store.videos.values()) {
                if (userId.equals(Store.str(v, "interacterId"))) {
                    mine.add(v);
                }
            }
            page = page(mine, pageVo);
        }
        r.json(Reply.data(UserApi.OK, null, ServerCrypto.encrypt(Store.array(page).toString())));
    }

    private static List<JsonObject> page(List<JsonObject> videos, JsonObject pageVo) {
        int size = (int) Store.num(pageVo, "size");
        return Store.page(videos, Store.str(pageVo, "pullType"), Store.str(pageVo, "orderTime"), size > 0 ? size : 10);
    }

    /**
     * Fields: token, vedio (plain VideoPlayerParams). Issues short-lived upload/play credentials
     * (AliYunPlayerSecret), encrypted, valid for one hour.
     */
    private void stsToken(Request r) throws Exception {
        if (Store.parse(r.field("vedio")) == null) {
            r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
            return;
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject secret = new JsonObject();
        // The access key id, secret and security token are random hex strings made fresh on each
        // call, so they authorise nothing with a cloud upload or player service, unlike
        // credentials from a real STS issuer; only the one-hour expiration is actually computed.
        secret.addProperty("accessKeyId", "STS." + ServerCrypto.randomHex(10));
        secret.addProperty("accessKeySecret", ServerCrypto.randomHex(16));
        secret.addProperty("securityToken", ServerCrypto.randomHex(48));
        secret.addProperty("expiration", iso.format(new Date(System.currentTimeMillis() + 3600000L)));
        r.json(Reply.data(UserApi.OK, null, ServerCrypto.encrypt(secret.toString())));
    }

    /** Fields: token, vedio (plain ToVideoMyLibrary). Answers {errorCode, errorMsg, data: {id}}. */
    private void saveVideo(Request r) throws Exception {
        JsonObject entry = Store.parse(r.field("vedio"));
        JsonObject reply = new JsonObject();
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                reply.addProperty("errorCode", UserApi.NOT_LOGGED_IN);
                reply.addProperty("errorMsg", "未登录");
            } else if (entry == null || Store.isEmpty(Store.str(entry, "vedioLink"))) {
                reply.addProperty("errorCode", UserApi.BAD_PARAMS);
                reply.addProperty("errorMsg", "非法参数");
            } else {
                String id = store.newId();
                entry.addProperty("id", id);
                entry.addProperty("userId", Store.str(user, "id"));
                entry.addProperty("status", "0");
                entry.addProperty("modifyTime", Store.now());
                store.library.put(id, entry);
                JsonObject data = new JsonObject();
                data.addProperty("id", id);
                reply.addProperty("errorCode", UserApi.OK);
                reply.add("errorMsg", null);
                reply.add("data", data);
            }
        }
        r.json(reply);
    }

    /**
     * Fields: token, info (plain UpLoadVideoParams). Stores the video under its task and answers
     * it as ReponseWithData.
     */
    private void submitVideo(Request r) throws Exception {
        JsonObject info = Store.parse(r.field("info"));
        JsonObject reply = new JsonObject();
        reply.addProperty("encrypt", false);
        reply.addProperty("isEncrypt", false);
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            String taskId = Store.str(info, "paidInteractTaskId");
            String link = first(Store.str(info, "videoLink"), Store.str(info, "vedioLink"));
            if (user == null) {
                reply.addProperty("errorCode", UserApi.NOT_LOGGED_IN);
                reply.addProperty("errorMsg", "未登录");
            } else if (info == null || Store.isEmpty(link)) {
                reply.addProperty("errorCode", UserApi.BAD_PARAMS);
                reply.addProperty("errorMsg", "非法参数");
            } else if (!store.tasks.containsKey(taskId)) {
                reply.addProperty("errorCode", UserApi.NOT_FOUND);
                reply.addProperty("errorMsg", "任务不存在");
            } else {
                JsonObject video = newVideo(user, store.tasks.get(taskId), link,
                        first(Store.str(info, "imgUrls"), Store.str(info, "imgSrc")), info);
                reply.addProperty("errorCode", UserApi.OK);
                reply.add("errorMsg", null);
                reply.add("data", video.deepCopy());
            }
        }
        r.json(reply);
    }

    /** Stores a video a user submitted to a task; info may carry duration, content and status. */
    JsonObject newVideo(JsonObject user, JsonObject task, String link, String imgUrls, JsonObject info) {
        JsonObject v = new JsonObject();
        String id = store.newId();
        v.addProperty("id", id);
        v.addProperty("paidInteractTaskId", Store.str(task, "id"));
        v.addProperty("title", Store.str(task, "title"));
        v.addProperty("interacterId", Store.str(user, "id"));
        v.addProperty("interacterName", Store.str(user, "nickName"));
        v.addProperty("interacterAvatar", Store.str(user, "avatarSrc"));
        v.addProperty("userType", Store.str(user, "userType"));
        v.addProperty("isVip", Store.str(user, "vip"));
        v.addProperty("videoLink", link);
        setImages(v, imgUrls);
        v.addProperty("duration", info == null ? 0 : (int) Store.num(info, "duration"));
        v.addProperty("interactContent", info == null ? "" : first(Store.str(info, "interactContent"), ""));
        v.addProperty("interactStatus", info == null ? "7" : first(Store.str(info, "interactStatus"), "7"));
        v.addProperty("beReplyInteractId", info == null ? null : Store.str(info, "beReplyInteractId"));
        v.addProperty("createTime", Store.now());
        v.addProperty("orderTime", store.newOrderTime());
        for (String counter : new String[]{"playCounts", "niceSize", "replySize", "replyNiceSize"}) {
            v.addProperty(counter, 0);
        }
        for (String flag : new String[]{"isReported", "isReward", "isNice", "isTop", "isHide", "isBottom", "isNoSpeak", "isAttention"}) {
            v.addProperty(flag, "0");
        }
        v.addProperty("interactMoney", 0);
        v.addProperty("rewardMoney", 0);
        store.videos.put(id, v);
        user.addProperty("taskSubmitNum", (int) Store.num(user, "taskSubmitNum") + 1);
        return v;
    }

    private static void setImages(JsonObject v, String imgUrls) {
        v.addProperty("imgUrls", imgUrls);
        JsonArray list = new JsonArray();
        if (!Store.isEmpty(imgUrls)) {
            for (String s : imgUrls.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        v.add("imgSrcs", list);
        v.add("smallImgSrcs", list.deepCopy());
        v.add("imgSrc", list.size() > 0 ? list.get(0).deepCopy() : null);
    }

    /**
     * The video named by taskId and interactId that the token's user may change; null after
     * answering why not. A purchased video stays as it is.
     */
    private JsonObject ownVideo(Request r) throws Exception {
        JsonObject user = store.userByToken(r.field("token"));
        if (user == null) {
            r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
            return null;
        }
        JsonObject v = store.videos.get(r.text("interactId"));
        if (v == null || !r.text("taskId").equals(Store.str(v, "paidInteractTaskId"))) {
            r.json(Reply.data(UserApi.NOT_FOUND, "视频不存在", null));
            return null;
        }
        if (!Store.str(user, "id").equals(Store.str(v, "interacterId"))) {
            r.json(Reply.data(NOT_OWNER, "不是您的视频", null));
            return null;
        }
        if ("1".equals(Store.str(v, "isReward"))) {
            r.json(Reply.data(ALREADY_PURCHASED, "视频已被采购", null));
            return null;
        }
        return v;
    }

    /** Fields: token, taskId, interactId. "0" when the user may upload the video again. */
    private void interactStatus(Request r) throws Exception {
        synchronized (store) {
            if (ownVideo(r) == null) {
                return;
            }
        }
        r.json(Reply.data(UserApi.OK, null, null));
    }

    /** Fields: token, taskId, interactId, vedioLink, imgUrls. Replaces the video's files. */
    private void updateVideo(Request r) throws Exception {
        synchronized (store) {
            if (Store.isEmpty(r.field("vedioLink"))) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
                return;
            }
            JsonObject v = ownVideo(r);
            if (v == null) {
                return;
            }
            v.addProperty("videoLink", r.field("vedioLink"));
            setImages(v, r.field("imgUrls"));
            v.addProperty("modifyTime", Store.now());
        }
        r.json(Reply.data(UserApi.OK, null, null));
    }

    /**
     * Fields: token, feedBackInfo (encrypted {userId: the video's author, type, objId: its task}).
     * One report per reporter, task and author; the author's videos in the task are marked reported.
     */
    private void feedBack(Request r) throws Exception {
        JsonObject report = Store.parse(ServerCrypto.decrypt(r.field("feedBackInfo")));
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.content(UserApi.NOT_LOGGED_IN, "未登录"));
                return;
            }
            String objId = Store.str(report, "objId");
            if (report == null || Store.isEmpty(objId)) {
                r.json(Reply.content(UserApi.BAD_PARAMS, "非法参数"));
                return;
            }
            String reporterId = Store.str(user, "id");
            String author = Store.str(report, "userId");
            for (JsonObject old : store.reports) {
                if (reporterId.equals(Store.str(old, "reporterId")) && objId.equals(Store.str(old, "objId"))
                        && Objects.equals(author, Store.str(old, "userId"))) {
                    r.json(Reply.content(ALREADY_REPORTED, "已举报"));
                    return;
                }
            }
            JsonObject stored = report.deepCopy();
            stored.addProperty("id", store.newId());
            stored.addProperty("reporterId", reporterId);
            stored.addProperty("createTime", Store.now());
            store.reports.add(stored);
            for (JsonObject v : tasks.videosOf(objId)) {
                if (Objects.equals(author, Store.str(v, "interacterId"))) {
                    v.addProperty("isReported", "1");
                }
            }
        }
        r.json(Reply.content(UserApi.OK, null));
    }

    /**
     * Field: vedioId, the video's library id (the app sends a cover's beReplyInteractId, the id
     * video/saveVideo gave before the video was submitted). Counts one play on every submitted
     * video made from it; data is the new count.
     */
    private void playVideo(Request r) throws Exception {
        int count = 0;
        synchronized (store) {
            String libraryId = r.text("vedioId");
            List<JsonObject> played = new ArrayList<>();
            for (JsonObject v : store.videos.values()) {
                if (!libraryId.isEmpty() && libraryId.equals(Store.str(v, "beReplyInteractId"))) {
                    played.add(v);
                }
            }
            if (played.isEmpty()) {
                r.json(Reply.data(UserApi.NOT_FOUND, "视频不存在", null));
                return;
            }
            for (JsonObject v : played) {
                count = (int) Store.num(v, "playCounts") + 1;
                v.addProperty("playCounts", count);
            }
        }
        r.json(Reply.data(UserApi.OK, null, String.valueOf(count)));
    }

    private static String first(String a, String b) {
        return Store.isEmpty(a) ? b : a;
    }
}
