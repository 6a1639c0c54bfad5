// Stand-in for the platform's server (can't be had): its in-memory state. Records are JSON objects
// keyed as the app's beans read them (UserInfo, HomePageInfo, DetailVideoCover). Callers hold the
// store's lock while they read or change it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    /** A file sent to task/publishTaskImage, served back under files/. */
    static final class Upload {
        final String name;
        final String contentType;
        final byte[] bytes;

        Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final Map<String, JsonObject> users = new LinkedHashMap<>();      // id -> user
    final Map<String, String> tokens = new HashMap<>();               // token -> user id
    final Map<String, String> smsCodes = new HashMap<>();             // phone|type -> code
    final Map<String, String> lastSmsCode = new HashMap<>();          // phone -> last code issued
    final Map<String, JsonObject> tasks = new LinkedHashMap<>();      // id -> task
    final Map<String, JsonObject> videos = new LinkedHashMap<>();     // id -> submitted video
    final Map<String, JsonObject> library = new LinkedHashMap<>();    // id -> video library entry
    final List<JsonObject> reports = new ArrayList<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();     // id -> recharge order
    final Map<String, List<JsonObject>> bills = new HashMap<>();      // user id -> bills
    final Map<String, Upload> uploads = new HashMap<>();              // id -> uploaded file
    final Map<String, String> wxCodes = new HashMap<>();              // WeChat code -> openid
    final List<byte[]> ads = new ArrayList<>();
    final List<String> banners = new ArrayList<>();
    final JsonObject version = new JsonObject();
    byte[] updateApk;

    private long nextId = 10000;
    private long lastOrderTime;

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** Milliseconds now, strictly increasing, so every record has its own place in a page. */
    synchronized double newOrderTime() {
        long now = System.currentTimeMillis();
        lastOrderTime = Math.max(now, lastOrderTime + 1);
        return lastOrderTime;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    JsonObject userByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (phone.equals(str(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByNickName(String nickName) {
        for (JsonObject u : users.values()) {
            if (nickName.equals(str(u, "nickName"))) {
                return u;
            }
        }
        return null;
    }

    /** The user the token belongs to, or null for an absent or unknown token. */
    JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Gives the user a fresh token; the one issued before stops working. */
    String issueToken(JsonObject user) {
        String old = str(user, "token");
        if (old != null) {
            tokens.remove(old);
        }
        String token = ServerCrypto.randomHex(16);
        tokens.put(token, str(user, "id"));
        user.addProperty("token", token);
        return token;
    }

    /** A copy of the user as its owner sees it, or without token and password for anyone else. */
    static JsonObject userView(JsonObject user, boolean self) {
        JsonObject copy = user.deepCopy();
        if (!self) {
            copy.remove("token");
            copy.remove("password");
            copy.remove("openId");
        }
        return copy;
    }

    /**
     * One page of records, newest first by orderTime. pullType "up" continues below the given
     * orderTime (the last row the app holds); anything else starts from the newest.
     */
    static List<JsonObject> page(List<JsonObject> records, String pullType, String orderTime, int size) {
        List<JsonObject> sorted = new ArrayList<>(records);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(num(b, "orderTime"), num(a, "orderTime"));
            }
        });
        Double anchor = null;
        if ("up".equals(pullType) && orderTime != null && !orderTime.trim().isEmpty()) {
            try {
                anchor = Double.parseDouble(orderTime.trim());
            } catch (NumberFormatException e) {
                anchor = null;
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : sorted) {
            if (anchor != null && num(r, "orderTime") >= anchor) {
                continue;
            }
            if (out.size() >= size) {
                break;
            }
            out.add(r.deepCopy());
        }
        return out;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    static String str(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** The JSON object the text holds, or null when the text is empty or not an object. */
    static JsonObject parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement e = new JsonParser().parse(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
