// Stand-in for the platform's server (can't be had): a small working replacement on the JDK's HTTP
// server, with in-memory state, answering the app's ApiService paths (user/, task/, video/,
// wallet/, app/) from what the requests carry. It listens on 127.0.0.1 only; point the app at it
// with the system property dorvodex.baseUrl = baseUrl(). Tests seed and read its state through the
// plain methods below.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class PlatformServer {

    /** Where the login key is read from: this property, else stubs/server/privatekey under the working directory. */
    public static final String KEY_PROPERTY = "dorvodex.serverKey";
    public static final String DEFAULT_KEY_FILE = "stubs/server/privatekey";

    private final Store store = new Store();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final UserApi users;
    private final TaskApi tasks;
    private final VideoApi videos;
    private final SecurityApi security;
    private final WalletApi wallet;
    private final HomeApi home;
    private final PeopleApi people;
    private final AccountApi accounts = new AccountApi(store);
    private final PublishApi publish;
    private final MessageApi messages = new MessageApi(store);
    private final MallApi mall = new MallApi(store);
    private HttpServer http;
    private ExecutorService executor;

    private PlatformServer(PrivateKey key) {
        users = new UserApi(store, key);
        tasks = new TaskApi(store, this);
        videos = new VideoApi(store, tasks);
        wallet = new WalletApi(store);
        users.register(routes);
        tasks.register(routes);
        videos.register(routes);
        wallet.register(routes);
        security = new SecurityApi(store, key);
        security.register(routes);
        new PlayApi().register(routes);
        new ProfileApi(store, this).register(routes);
        home = new HomeApi(store, tasks);
        home.register(routes);
        people = new PeopleApi(store, home);
        people.register(routes);
        accounts.register(routes);
        publish = new PublishApi(store, tasks, accounts);
        publish.register(routes);
        messages.register(routes);
        mall.register(routes);
    }

    /** Starts a server on 127.0.0.1:port; 0 takes any free port. */
    public static PlatformServer start(int port) throws IOException {
        File keyFile = new File(System.getProperty(KEY_PROPERTY, DEFAULT_KEY_FILE));
        if (!keyFile.isFile()) {
            throw new IOException("server key not found: " + keyFile.getAbsolutePath()
                    + " (run from the project root or set -D" + KEY_PROPERTY + "=...)");
        }
        PlatformServer server = new PlatformServer(ServerCrypto.loadPrivateKey(keyFile));
        server.listen(port);
        return server;
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "platform-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        http.start();
        setVersion("0", "1", baseUrl() + "app/download/dorvodex.apk");
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Endpoint endpoint = routes.get(request.path);
            if (endpoint != null) {
                endpoint.handle(request);
            } else if (request.path.startsWith("files/")) {
                tasks.serveFile(request);
            } else if (request.path.startsWith("app/download/")) {
                wallet.download(request);
            } else {
                request.send(404, "text/plain; charset=UTF-8",
                        ("no such endpoint: " + request.path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            try {
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
                exchange.sendResponseHeaders(500, msg.length);
                exchange.getResponseBody().write(msg);
            } catch (IOException ignored) {
                // headers were already sent
            }
        } finally {
            exchange.close();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- seeding and reading state

    /** Adds a start-page ad image; app/getAds answers the images in the order they were added. */
    public void addAd(byte[] image) {
        synchronized (store) {
            store.ads.add(image.clone());
        }
    }

    /** Adds a home banner (task/listImages). */
    public void addBanner(String imgUrl) {
        synchronized (store) {
            store.banners.add(imgUrl);
        }
    }

    /**
     * Sets what app/updateWebState answers. androidState "1" forces the update; versionCode is
     * compared with the app's. The default is "0", "1" and this server's app/download address.
     */
    public void setVersion(String androidState, String versionCode, String updateUrl) {
        synchronized (store) {
            store.version.addProperty("AndroidState", androidState);
            store.version.addProperty("IosState", "0");
            store.version.addProperty("VersionCode", versionCode);
            store.version.addProperty("getUpdateUrl", updateUrl);
        }
    }

    /** The package served at app/download/... */
    public void setUpdateApk(byte[] apk) {
        synchronized (store) {
            store.updateApk = apk == null ? null : apk.clone();
        }
    }

    /** The last SMS code issued for the phone (any purpose), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSmsCode.get(phone);
        }
    }

    /**
     * Registers a user directly, as user/register would, with the typed password (stored encoded
     * like the app sends it). Returns the user as its owner sees it, token included.
     */
    public JsonObject addUser(String phone, String password, String nickName) {
        synchronized (store) {
            if (store.userByPhone(phone) != null) {
                throw new IllegalArgumentException("phone already registered: " + phone);
            }
            JsonObject user = users.newUser(phone, ServerCrypto.md5(password), nickName, null, null);
            store.issueToken(user);
            return Store.userView(user, true);
        }
    }

    /** A copy of the stored user with that phone (password encoded, token included), or null. */
    public JsonObject user(String phone) {
        synchronized (store) {
            JsonObject u = store.userByPhone(phone);
            return u == null ? null : u.deepCopy();
        }
    }

    /** Sets a stored user's field, e.g. cardBalance (hundredths) or status ("1" disables login). */
    public void setUserField(String phone, String key, Object value) {
        synchronized (store) {
            JsonObject u = store.userByPhone(phone);
            if (u == null) {
                throw new IllegalArgumentException("no user with phone " + phone);
            }
            if (value == null) {
                u.add(key, null);
            } else if (value instanceof Number) {
                u.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                u.addProperty(key, (Boolean) value);
            } else {
                u.addProperty(key, value.toString());
            }
        }
    }

    /** Adds an open home-list task with this title; returns its id. */
    public String addTask(String title) {
        JsonObject fields = new JsonObject();
        fields.addProperty("title", title);
        return addTask(fields);
    }

    /**
     * Adds a task from HomePageInfo's keys; type, status, orderTime, createTime and id are filled
     * when absent (type "7", status "3", now). Returns its id.
     */
    public String addTask(JsonObject fields) {
        synchronized (store) {
            return tasks.addTask(fields, null);
        }
    }

    /** A copy of the stored task, or null. */
    public JsonObject task(String id) {
        synchronized (store) {
            JsonObject t = store.tasks.get(id);
            return t == null ? null : t.deepCopy();
        }
    }

    /** Copies of all stored tasks, in the order they were added. */
    public List<JsonObject> tasks() {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject t : store.tasks.values()) {
                out.add(t.deepCopy());
            }
        }
        return out;
    }

    /**
     * Stores a video by the user with that phone under the task, as the app's upload does: saved
     * to the user's library (video/saveVideo), then submitted with that library id as its
     * beReplyInteractId (video/submitVideo). Returns the submitted video's id.
     */
    public String addVideo(String taskId, String phone, String videoLink, String imgUrl) {
        synchronized (store) {
            JsonObject user = store.userByPhone(phone);
            JsonObject task = store.tasks.get(taskId);
            if (user == null || task == null) {
                throw new IllegalArgumentException("unknown user or task");
            }
            JsonObject entry = new JsonObject();
            String libraryId = store.newId();
            entry.addProperty("id", libraryId);
            entry.addProperty("userId", Store.str(user, "id"));
            entry.addProperty("imgSrc", imgUrl);
            entry.addProperty("vedioLink", videoLink);
            entry.addProperty("status", "0");
            entry.addProperty("modifyTime", Store.now());
            store.library.put(libraryId, entry);
            JsonObject info = new JsonObject();
            info.addProperty("beReplyInteractId", libraryId);
            return Store.str(videos.newVideo(user, task, videoLink, imgUrl, info), "id");
        }
    }

    /** Copies of the videos submitted to the task, oldest first. */
    public List<JsonObject> videosOf(String taskId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject v : tasks.videosOf(taskId)) {
                out.add(v.deepCopy());
            }
        }
        return out;
    }

    /**
     * The task's publisher buys a video: it is marked purchased (no re-upload), its maker earns
     * money (yuan, added to cardCounts) and gets a reward bill (type "5", the record list the app
     * shows on the profit page).
     */
    public void rewardVideo(String videoId, double money) {
        synchronized (store) {
            JsonObject v = store.videos.get(videoId);
            if (v == null) {
                throw new IllegalArgumentException("no video " + videoId);
            }
            v.addProperty("isReward", "1");
            v.addProperty("rewardMoney", money);
            JsonObject maker = store.users.get(Store.str(v, "interacterId"));
            JsonObject task = store.tasks.get(Store.str(v, "paidInteractTaskId"));
            if (maker == null) {
                return;
            }
            maker.addProperty("cardCounts", Store.num(maker, "cardCounts") + money);
            JsonObject bill = task == null ? new JsonObject() : task.deepCopy();
            bill.remove("vedioList");
            bill.addProperty("id", store.newId());
            bill.addProperty("type", "5");
            bill.addProperty("price", money);
            bill.addProperty("vedioLink", Store.str(v, "videoLink"));
            bill.addProperty("createTime", MessageApi.compactNow());   // ProfitTaskAdapter reads yyyyMMddHHmm
            bill.addProperty("orderTime", store.newOrderTime());
            String makerId = Store.str(maker, "id");
            if (!store.bills.containsKey(makerId)) {
                store.bills.put(makerId, new ArrayList<JsonObject>());
            }
            store.bills.get(makerId).add(bill);
        }
    }

    /** The id of the newest recharge order of the user with that phone, or null. */
    public String lastOrderId(String phone) {
        synchronized (store) {
            JsonObject u = store.userByPhone(phone);
            String found = null;
            for (JsonObject o : store.orders.values()) {
                if (u != null && Store.str(u, "id").equals(Store.str(o, "userId"))) {
                    found = Store.str(o, "id");
                }
            }
            return found;
        }
    }

    /**
     * WeChat's notice that a recharge order is paid. An order of the activity version's web2Finance/recharge
     * credits its uCounts with a recharge record; one of the task version's wallet/recharge credits its price
     * (yuan) to the user's cardBalance in hundredths.
     */
    public void payOrder(String orderId) {
        synchronized (store) {
            JsonObject o = store.orders.get(orderId);
            if (o == null || o.get("paid").getAsBoolean()) {
                throw new IllegalArgumentException("no unpaid order " + orderId);
            }
            if (o.has("web2Finance")) {
                publish.pay(o, "微信");
                return;
            }
            o.addProperty("paid", true);
            JsonObject u = store.users.get(Store.str(o, "userId"));
            if (u != null) {
                u.addProperty("cardBalance", Store.num(u, "cardBalance") + 100 * Store.num(o, "price"));
            }
        }
    }

    /** The bytes of a file uploaded to task/publishTaskImage, by the address it answered; or null. */
    public byte[] uploadedFile(String url) {
        String rest = url.startsWith(baseUrl()) ? url.substring(baseUrl().length()) : url;
        String[] parts = rest.split("/");
        synchronized (store) {
            Store.Upload u = parts.length >= 2 && parts[0].equals("files") ? store.uploads.get(parts[1]) : null;
            return u == null ? null : u.bytes.clone();
        }
    }

    /** Copies of the reports received (video/feedBack). */
    public List<JsonObject> reports() {
        return copies(store.reports);
    }

    /** Adds a video to the library of the user with that phone (vedio/list); status "5" 交易中, "6" 已交易, "7" 未交易. */
    public void addLibraryVideo(String phone, String vedioLink, String imgSrc, int duration, String status) {
        synchronized (store) {
            JsonObject entry = new JsonObject();
            String id = store.newId();
            entry.addProperty("id", id);
            entry.addProperty("userId", Store.str(store.userByPhone(phone), "id"));
            entry.addProperty("vedioLink", vedioLink);
            entry.addProperty("imgSrc", imgSrc);
            entry.addProperty("duration", duration);
            entry.addProperty("status", status);
            entry.addProperty("modifyTime", Store.now());
            store.library.put(id, entry);
        }
    }

    /** Adds a topic tag (web2Task/getAllTags answers them in the order they were added). */
    public void addTag(String name) {
        synchronized (store) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", store.newId());
            tag.addProperty("name", name);
            publish.tags.add(tag);
        }
    }

    /** Adds a comment (interaction) by the user with that phone under the task, with these images; returns its id. */
    public String addComment(String taskId, String phone, String content, String... imageUrls) {
        synchronized (store) {
            JsonObject user = store.userByPhone(phone);
            if (user == null || !store.tasks.containsKey(taskId)) {
                throw new IllegalArgumentException("unknown user or task");
            }
            JsonObject info = new JsonObject();
            info.addProperty("interactContent", content);
            if (imageUrls.length > 0) {
                com.google.gson.JsonArray images = new com.google.gson.JsonArray();
                for (String url : imageUrls) {
                    images.add(url);
                }
                info.add("imgSrcs", images);
            }
            return Store.str(home.newInteract(user, taskId, info), "id");
        }
    }

    /** The user with that phone takes part in the task with a video, as vedio/submitVedio stores it; returns its id. */
    public String addTaskVideo(String taskId, String phone, String videoLink, String imgUrls) {
        JsonObject info = new JsonObject();
        info.addProperty("videoLink", videoLink);
        info.addProperty("imgUrls", imgUrls);
        synchronized (store) {
            return Store.str(home.takePart(store.userByPhone(phone), taskId, info), "id");
        }
    }

    /** Copies of the task's interactions (comments; a reply names the one it answers), oldest first. */
    public List<JsonObject> comments(String taskId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject i : home.interacts.values()) {
                if (taskId.equals(Store.str(i, "paidInteractTaskId"))) {
                    out.add(i.deepCopy());
                }
            }
        }
        return out;
    }

    /** Copies of the replies under the interaction, oldest first. */
    public List<JsonObject> replies(String interactId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject reply : home.replies.values()) {
                if (interactId.equals(Store.str(reply, "interactId"))) {
                    out.add(reply.deepCopy());
                }
            }
        }
        return out;
    }

    /** Whether the user with the first phone follows the user with the second. */
    public boolean follows(String fanPhone, String starPhone) {
        synchronized (store) {
            JsonObject fan = store.userByPhone(fanPhone);
            JsonObject star = store.userByPhone(starPhone);
            java.util.Set<String> stars = fan == null ? null : home.follows.get(Store.str(fan, "id"));
            return star != null && stars != null && stars.contains(Store.str(star, "id"));
        }
    }

    /** Adds an activity-version account record (AccountApi) for the user with that phone. */
    public void addAccountRecord(String phone, String type, String text, double price, String subOrAdd) {
        synchronized (store) {
            accounts.addRecord(store.userByPhone(phone), type, text, price, subOrAdd);
        }
    }

    /** Copies of the user's account records of that type, oldest first. */
    public List<JsonObject> accountRecords(String phone, String type) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            List<JsonObject> all = accounts.records.get(Store.str(store.userByPhone(phone), "id"));
            for (int i = 0; all != null && i < all.size(); i++) {
                if (type.equals(Store.str(all.get(i), "type"))) {
                    out.add(all.get(i).deepCopy());
                }
            }
        }
        return out;
    }

    /** The user with the first phone follows the user with the second (as security?method=attention does). */
    public void follow(String fanPhone, String starPhone) {
        synchronized (store) {
            String fan = Store.str(store.userByPhone(fanPhone), "id");
            if (!home.follows.containsKey(fan)) {
                home.follows.put(fan, new java.util.HashSet<String>());
            }
            home.follows.get(fan).add(Store.str(store.userByPhone(starPhone), "id"));
        }
    }

    /** Whether the user with the first phone has blocked the user with the second. */
    public boolean blocks(String phone, String otherPhone) {
        synchronized (store) {
            java.util.Set<String> ids = people.blacklists.get(Store.str(store.userByPhone(phone), "id"));
            return ids != null && ids.contains(Store.str(store.userByPhone(otherPhone), "id"));
        }
    }

    /** Adds an open task (type "7") published by the user with that phone, the text as its title and detail; returns its id. */
    public String addTaskBy(String phone, String title) {
        synchronized (store) {
            JsonObject fields = new JsonObject();
            fields.addProperty("title", title);
            fields.addProperty("detail", title);
            return tasks.addTask(fields, store.userByPhone(phone));
        }
    }

    /** The user with that phone comments on the task (taskPaidInteract/add); returns the comment's id. */
    public String addComment(String taskId, String phone, String text) {
        synchronized (store) {
            return people.interact(store.userByPhone(phone), taskId, text);
        }
    }

    /** Ids of the tasks the user with that phone has collected, last collected first. */
    public List<String> collectedTasks(String phone) {
        synchronized (store) {
            java.util.Map<String, String> mine = people.collected.get(Store.str(store.userByPhone(phone), "id"));
            List<String> ids = new ArrayList<>(mine == null ? new ArrayList<String>() : mine.keySet());
            java.util.Collections.reverse(ids);
            return ids;
        }
    }

    /** A copy of the device the user with that phone last signed in on (device/addInfo), or null. */
    public JsonObject device(String phone) {
        synchronized (store) {
            JsonObject d = security.devices.get(Store.str(store.userByPhone(phone), "id"));
            return d == null ? null : d.deepCopy();
        }
    }

    /** Whether the token still signs its user in (security?method=logout ends it). */
    public boolean signedIn(String token) {
        synchronized (store) {
            return store.userByToken(token) != null;
        }
    }

    /** A notice to the user with phone to, from the user with phone from (null: the system); action "4"/"9" make it a comment. */
    public void addNotice(String to, String from, String type, String action, String content) {
        synchronized (store) {
            messages.newNotice(store.userByPhone(to), from == null ? null : store.userByPhone(from), type, action, content);
        }
    }

    /** A private letter, unread, from one user to another (by phone). */
    public void addLetter(String from, String to, String content) {
        synchronized (store) {
            messages.newLetter(store.userByPhone(from), Store.str(store.userByPhone(to), "id"), content);
        }
    }

    /** Copies of the letters the user with that phone has received, oldest first. */
    public List<JsonObject> lettersTo(String phone) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            String id = Store.str(store.userByPhone(phone), "id");
            for (JsonObject l : messages.inbox) {
                if (id != null && id.equals(Store.str(l, "receiverId"))) {
                    out.add(l.deepCopy());
                }
            }
        }
        return out;
    }

    /** Copies of the feedback sent (msg?method=feedBack), oldest first. */
    public List<JsonObject> feedbacks() {
        return copies(messages.feedbacks);
    }

    /** Copies of the shares reported (msg?method=share), oldest first. */
    public List<JsonObject> shares() {
        return copies(messages.shares);
    }

    private List<JsonObject> copies(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject r : records) {
                out.add(r.deepCopy());
            }
        }
        return out;
    }

    /** An integral record for the user with that phone; the score changes by it (negative: paid). */
    public void addScore(String phone, String title, int score) {
        synchronized (store) {
            mall.addScore(store.userByPhone(phone), title, score);
        }
    }

    /** A product on sale in the integral mall for that score; returns its id. */
    public String addProduct(String name, int exchangeScore) {
        synchronized (store) {
            return mall.addProduct(name, exchangeScore);
        }
    }

    /** The user with phone friend registered with the invite code of the user with phone inviter. */
    public void addInvite(String inviter, String friend) {
        synchronized (store) {
            mall.addInvite(store.userByPhone(inviter), store.userByPhone(friend));
        }
    }

    /** Income paid to the user with that phone (a type "5" bill) at createTime (yyyyMMddHHmmss), as the rank counts it. */
    public void addIncome(String phone, double money, String createTime) {
        synchronized (store) {
            String id = Store.str(store.userByPhone(phone), "id");
            JsonObject bill = new JsonObject();
            bill.addProperty("id", store.newId());
            bill.addProperty("type", "5");
            bill.addProperty("price", money);
            bill.addProperty("createTime", createTime);
            bill.addProperty("orderTime", store.newOrderTime());
            if (!store.bills.containsKey(id)) {
                store.bills.put(id, new ArrayList<JsonObject>());
            }
            store.bills.get(id).add(bill);
        }
    }

    /** Runs the server alone: java server.PlatformServer [port]. */
    public static void main(String[] args) throws Exception {
        PlatformServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
