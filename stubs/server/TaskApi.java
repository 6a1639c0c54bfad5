// Stand-in for the platform's server (can't be had): the task/ endpoints. Tasks are stored as the
// app's HomePageInfo reads them; the home list pages through them by orderTime; published tasks are
// paid from the publisher's balance; uploaded images are kept and served back under files/.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TaskApi {

    /**
     * The list type the app's home page asks for (HomePagerTaskHomePresenter: type "7"); the
     * platform puts the tasks published from the app on that list.
     */
    static final String HOME_LIST_TYPE = "7";
    /** A task open on the home list, which asks for status "3|4". */
    static final String STATUS_OPEN = "3";
    static final String BALANCE_TOO_LOW = "2001";

    private final Store store;
    private final PlatformServer server;

    TaskApi(Store store, PlatformServer server) {
        this.store = store;
        this.server = server;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put("task/listImages", new Endpoint() {
            public void handle(Request r) throws Exception { listImages(r); }
        });
        routes.put("task/listTasks", new Endpoint() {
            public void handle(Request r) throws Exception { listTasks(r); }
        });
        routes.put("task/publishTask", new Endpoint() {
            public void handle(Request r) throws Exception { publishTask(r); }
        });
        routes.put("task/publishTaskImage", new Endpoint() {
            public void handle(Request r) throws Exception { publishTaskImage(r); }
        });
    }

    /** Banners as [{imgUrl}], encrypted; no data when there are none. */
    private void listImages(Request r) throws Exception {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (String url : store.banners) {
                JsonObject b = new JsonObject();
                b.addProperty("imgUrl", url);
                list.add(b);
            }
        }
        r.json(Reply.data(UserApi.OK, null, list.size() == 0 ? null : ServerCrypto.encrypt(list.toString())));
    }

    /**
     * Fields: token (optional), condition (encrypted {contentNum, orderTime, pullType,
     * requestUserId, shopType, status, type}). Tasks of that type whose status is one of the
     * "|"-separated statuses, newest first, contentNum at a time; isSubmit tells whether the
     * token's user has submitted a video to the task.
     */
    private void listTasks(Request r) throws Exception {
        JsonObject condition = Store.parse(ServerCrypto.decrypt(r.field("condition")));
        if (condition == null) {
            r.json(Reply.content(UserApi.BAD_PARAMS, null));
            return;
        }
        List<JsonObject> page;
        synchronized (store) {
            JsonObject viewer = store.userByToken(r.field("token"));
            page = page(condition);
            for (JsonObject t : page) {
                List<JsonObject> videos = videosOf(Store.str(t, "id"));
                t.add("vedioList", Store.array(Store.page(videos, "", "", videos.size())));
                t.addProperty("submittedNum", videos.size());
                // whether the asking user has already taken part ("1") or not ("0")
                String submitted = "0";
                for (JsonObject v : videos) {
                    if (viewer != null && Store.str(viewer, "id").equals(Store.str(v, "interacterId"))) {
                        submitted = "1";
                    }
                }
                t.addProperty("isSubmit", submitted);
            }
        }
        r.json(Reply.content(UserApi.OK, page.isEmpty() ? null : ServerCrypto.encrypt(Store.array(page).toString())));
    }

    /** The condition's page of its matching tasks: newest first, contentNum at a time (10 if unset); under the store's lock. */
    List<JsonObject> page(JsonObject condition) {
        int size = (int) Store.num(condition, "contentNum");
        return Store.page(matching(condition), Store.str(condition, "pullType"), Store.str(condition, "orderTime"),
                size > 0 ? size : 10);
    }

    /** The stored tasks of the condition's type whose status is one of its "|"-separated ones (under the store's lock). */
    List<JsonObject> matching(JsonObject condition) {
        String type = Store.str(condition, "type");
        String status = Store.str(condition, "status");
        Set<String> statuses = Store.isEmpty(status) ? null : new HashSet<>(Arrays.asList(status.split("\\|")));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject t : store.tasks.values()) {
            if ((Store.isEmpty(type) || type.equals(Store.str(t, "type")))
                    && (statuses == null || statuses.contains(Store.str(t, "status")))) {
                matching.add(t);
            }
        }
        return matching;
    }

    List<JsonObject> videosOf(String taskId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : store.videos.values()) {
            if (taskId != null && taskId.equals(Store.str(v, "paidInteractTaskId"))
                    && !"1".equals(Store.str(v, "isHide"))) {
                out.add(v);
            }
        }
        return out;
    }

    /**
     * Fields: token, task (encrypted PublishTaskParams; amounts in hundredths). The wallet part is
     * taken from the publisher's cardBalance; the answer is the new task's id, encrypted.
     */
    private void publishTask(Request r) throws Exception {
        JsonObject params = Store.parse(ServerCrypto.decrypt(r.field("task")));
        String id;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            String publisherId = Store.str(params, "publisherId");
            if (params == null || Store.isEmpty(Store.str(params, "title"))
                    || Store.num(params, "allPrice") <= 0 || Store.num(params, "walletPrice") < 0
                    || (!Store.isEmpty(publisherId) && !publisherId.equals(Store.str(user, "id")))) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
                return;
            }
            double walletPrice = Store.num(params, "walletPrice");
            double balance = Store.num(user, "cardBalance");
            if (balance < walletPrice) {
                r.json(Reply.data(BALANCE_TOO_LOW, "余额不足", null));
                return;
            }
            user.addProperty("cardBalance", balance - walletPrice);
            user.addProperty("publishTaskNumbers", (int) Store.num(user, "publishTaskNumbers") + 1);
            id = addTask(params, user);
        }
        r.json(Reply.data(UserApi.OK, null, ServerCrypto.encrypt(id)));
    }

    /**
     * Stores a task from the given fields (a copy), filling what the platform sets itself; the
     * publisher may be null for a task seeded by a test. Returns its id.
     */
    String addTask(JsonObject fields, JsonObject publisher) {
        JsonObject t = fields.deepCopy();
        String now = Store.now();
        String id = store.newId();
        t.addProperty("id", id);
        if (publisher != null) {
            t.addProperty("publisherId", Store.str(publisher, "id"));
            t.addProperty("publisher", Store.str(publisher, "nickName"));
            t.addProperty("publisherAvatar", Store.str(publisher, "avatarSrc"));
            t.addProperty("publisherType", Store.str(publisher, "userType"));
            t.addProperty("publisherVip", Store.str(publisher, "vip"));
        }
        setDefault(t, "type", HOME_LIST_TYPE);
        setDefault(t, "status", STATUS_OPEN);
        setDefault(t, "createTime", now);
        t.addProperty("modifyTime", now);
        if (!t.has("orderTime")) {
            t.addProperty("orderTime", store.newOrderTime());
        }
        JsonElement covers = t.get("titleImgUrls");
        if (!t.has("coverImgUrl") && covers != null && covers.isJsonArray() && covers.getAsJsonArray().size() > 0) {
            t.add("coverImgUrl", covers.getAsJsonArray().get(0));
            // the app sends the cover's width in rule and its height in description
            t.addProperty("coverImgWidth", parse(Store.str(t, "rule")));
            t.addProperty("coverImgHeight", parse(Store.str(t, "description")));
        }
        if (!t.has("personNum") && t.has("shareCounts")) {
            t.addProperty("personNum", (int) Store.num(t, "shareCounts"));
        }
        if (!t.has("shareLeavePrice") && t.has("allPrice")) {
            t.addProperty("shareLeavePrice", Store.num(t, "allPrice"));
        }
        for (String counter : new String[]{"niceSize", "commentSize", "shareSize", "markSize", "buys"}) {
            if (!t.has(counter)) {
                t.addProperty(counter, 0);
            }
        }
        store.tasks.put(id, t);
        return id;
    }

    private static void setDefault(JsonObject o, String key, String value) {
        if (Store.isEmpty(Store.str(o, key))) {
            o.addProperty(key, value);
        }
    }

    private static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Multipart: one file part (taskImg, codeImg or avatarImg) and source. The file is kept and
     * its address answered as plain data.
     */
    private void publishTaskImage(Request r) throws Exception {
        Request.Part part = null;
        for (String name : new String[]{"taskImg", "codeImg", "avatarImg"}) {
            if (r.files.containsKey(name)) {
                part = r.files.get(name);
                break;
            }
        }
        for (String name : r.files.keySet()) {
            if (part == null && name.matches("codeImg-?\\d+")) {   // HttpActivity.uploadTaskImg: codeImg<index>
                part = r.files.get(name);
            }
        }
        if (part == null || part.bytes.length == 0) {
            r.json(Reply.data(UserApi.BAD_PARAMS, "没有图片", null));
            return;
        }
        String name = Store.isEmpty(part.fileName) ? "image" : part.fileName.replaceAll("[/\\\\]", "_");
        String id;
        synchronized (store) {
            id = store.newId();
            store.uploads.put(id, new Store.Upload(name, contentType(name, part.contentType), part.bytes));
        }
        String url = server.baseUrl() + "files/" + id + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        r.json(Reply.data(UserApi.OK, null, url));
    }

    /** GET files/{id}/{name}: an uploaded file's bytes. */
    void serveFile(Request r) throws Exception {
        String[] parts = r.path.split("/");
        Store.Upload upload;
        synchronized (store) {
            upload = parts.length >= 2 ? store.uploads.get(parts[1]) : null;
        }
        if (upload == null) {
            r.send(404, "text/plain; charset=UTF-8", "not found".getBytes("UTF-8"));
        } else {
            r.send(200, upload.contentType, upload.bytes);
        }
    }

    private static String contentType(String name, String sent) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".webp")) {
            return "image/webp";
        }
        return sent == null || sent.startsWith("multipart/") ? "application/octet-stream" : sent;
    }
}
