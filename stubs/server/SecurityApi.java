// Stand-in for the platform's server (can't be had): the activity version's endpoints, "security"
// and "msg", which name the operation in the query field method. login is answered here with the
// codes the activity version tells apart (LoginActivity, MainActivity.loginRequest: 300 account
// or password wrong, 305 account disabled); the other methods do the same work as the user/
// endpoints, against the same users, so they are handed to those (UserApi answers the SMS code and
// the password reset here with this version's codes: 404 unknown phone, 303 wrong code). A login
// also sends the device signed in on (device/addInfo), kept per user.
package server;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.Map;

final class SecurityApi {

    static final String LOGIN_FAILED = "300";     // 账号或密码错误
    static final String DISABLED = "305";         // 账号已被禁用
    static final String WRONG_CODE = "303";       // 验证码错误 (BaseFragmentActivity)

    private final Store store;
    private final PrivateKey privateKey;
    private Map<String, Endpoint> routes;
    /** User id -> the device it last signed in on (LoginActivity's device info). */
    final Map<String, JsonObject> devices = new HashMap<>();

    SecurityApi(Store store, PrivateKey privateKey) {
        this.store = store;
        this.privateKey = privateKey;
    }

    void register(final Map<String, Endpoint> routes) {
        this.routes = routes;
        routes.put("security", new Endpoint() {
            public void handle(Request r) throws Exception { security(r); }
        });
        routes.put("device/addInfo", new Endpoint() {
            public void handle(Request r) throws Exception { addDevice(r); }
        });
        routes.put("msg", new Endpoint() {
            public void handle(Request r) throws Exception {
                if (routes.containsKey("msg?method=" + r.field("method"))) {
                    routes.get("msg?method=" + r.field("method")).handle(r);   // methods other areas' files register
                } else {
                    r.json(Reply.normal(UserApi.BAD_PARAMS));
                }
            }
        });
    }

    private void security(Request r) throws Exception {
        String method = r.text("method");
        if (method.equals("login")) {
            login(r);
        } else if (method.equals("loadUserInfo")) {
            loadUserInfo(r);
        } else if (method.equals("register")) {
            routes.get("user/register").handle(r);         // userInfo: encrypted AsopUserExt
        } else if (routes.containsKey("security?method=" + method)) {
            routes.get("security?method=" + method).handle(r);   // methods other areas' files register
        } else {
            r.json(Reply.content(UserApi.BAD_PARAMS, null));
        }
    }

    /**
     * Field param: URL-encoded Base64 of the RSA-encrypted {"phone","password","cryptPd"}. Answers the user
     * encrypted with cryptPd.
     */
    private void login(Request r) throws Exception {
        JsonObject login = null;
        try {
            // the app URL-encodes the Base64 text before adding it as a query field, which the
            // HTTP client encodes again; one decoding is left after the form's
            String param = r.text("param");
            if (param.indexOf('%') >= 0) {
                param = URLDecoder.decode(param, "UTF-8");
            }
            login = Store.parse(ServerCrypto.rsaDecrypt(privateKey, param));
        } catch (Exception e) {
            login = null;
        }
        String phone = Store.str(login, "phone");
        String password = Store.str(login, "password");
        String key = Store.str(login, "cryptPd");
        if (Store.isEmpty(phone) || Store.isEmpty(password)) {
            r.json(Reply.content(UserApi.BAD_PARAMS, null));
            return;
        }
        JsonObject user;
        synchronized (store) {
            user = store.userByPhone(phone.trim());
            if (user == null || !password.equalsIgnoreCase(Store.str(user, "password"))) {
                r.json(Reply.content(LOGIN_FAILED, null));
                return;
            }
            if ("1".equals(Store.str(user, "status"))) {
                r.json(Reply.content(DISABLED, null));
                return;
            }
            store.issueToken(user);
            user.addProperty("loginDays", (int) Store.num(user, "loginDays") + 1);
            user.addProperty("modifyLoginTime", Store.now());
            user = Store.userView(user, true);
        }
        r.json(Reply.content(UserApi.OK, ServerCrypto.encrypt(Store.isEmpty(key) ? ServerCrypto.CRYPT_KEY : key,
                Request.toJson(user))));
    }

    /** Fields token, content (encrypted {deivceId, osType, appVersion, phoneModel, ...}): the token's user's device. */
    private void addDevice(Request r) throws Exception {
        JsonObject device = Store.parse(ServerCrypto.decrypt(r.field("content")));
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null || device == null) {
                r.json(Reply.normal(user == null ? UserApi.NOT_LOGGED_IN : UserApi.BAD_PARAMS));
                return;
            }
            devices.put(Store.str(user, "id"), device);
        }
        r.json(Reply.normal(UserApi.OK));
    }

    /** Field token: answers its owner, encrypted with the app key. */
    private void loadUserInfo(Request r) throws Exception {
        JsonObject view;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.content(UserApi.NOT_LOGGED_IN, null));
                return;
            }
            view = Store.userView(user, true);
        }
        r.json(Reply.content(UserApi.OK, ServerCrypto.encrypt(Request.toJson(view))));
    }
}
