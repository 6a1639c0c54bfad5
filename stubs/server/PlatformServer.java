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
    private final WalletApi wallet;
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
        new SecurityApi(store, key).register(routes);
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
            bill.addProperty("createTime", Store.now());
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

    /** Pays a recharge order: its price (yuan) goes to the user's cardBalance in hundredths. */
    public void payOrder(String orderId) {
        synchronized (store) {
            JsonObject o = store.orders.get(orderId);
            if (o == null || o.get("paid").getAsBoolean()) {
                throw new IllegalArgumentException("no unpaid order " + orderId);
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
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject r : store.reports) {
                out.add(r.deepCopy());
            }
        }
        return out;
    }

    /** Runs the server alone: java server.PlatformServer [port]. */
    public static void main(String[] args) throws Exception {
        PlatformServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
