// Stand-in for the platform's server (can't be had): the user/ endpoints. SMS codes are issued
// and kept here (tests read them instead of a phone), accounts are stored with the app's MD5
// password text, and logins are checked against them. The activity version's SMS code and
// password reset (msg?method=loadAuthMsg, security?method=resetPassword) are the same work with
// that version's codes.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.PrivateKey;
import java.util.Map;

final class UserApi {

    // Codes the app's code tells apart (RegisterModelImpl, LoginTaskPresenter, the SMS presenters,
    // UserInfoRepository, RealNameAttestationPresenterImpl).
    static final String OK = "0";
    static final String DISABLED = "300";           // 手机号已禁用
    static final String PHONE_REGISTERED = "301";   // 手机号已注册
    static final String NICKNAME_TAKEN = "302";     // 昵称已存在
    static final String BAD_PARAMS = "303";         // 非法参数
    static final String WRONG_CODE = "304";         // 验证码错误
    static final String UNKNOWN_PHONE = "305";      // 手机号错误
    static final String WRONG_PASSWORD = "306";     // 密码错误
    static final String NOT_LOGGED_IN = "401";
    static final String NOT_FOUND = "404";          // also: the ID card number is not valid

    // SMS code types the app asks for
    static final String SMS_REGISTER = "1";
    static final String SMS_CHANGE_PHONE = "2";
    static final String SMS_RESET_PASSWORD = "3";

    private final Store store;
    private final PrivateKey privateKey;

    UserApi(Store store, PrivateKey privateKey) {
        this.store = store;
        this.privateKey = privateKey;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put("user/loadAuthMessage", new Endpoint() {
            public void handle(Request r) throws Exception { loadAuthMessage(r, UNKNOWN_PHONE); }
        });
        routes.put("msg?method=loadAuthMsg", new Endpoint() {   // the activity version's codes
            public void handle(Request r) throws Exception { loadAuthMessage(r, NOT_FOUND); }
        });
        routes.put("user/register", new Endpoint() {
            public void handle(Request r) throws Exception { registerUser(r); }
        });
        routes.put("user/login", new Endpoint() {
            public void handle(Request r) throws Exception { login(r); }
        });
        routes.put("user/viewUser", new Endpoint() {
            public void handle(Request r) throws Exception { viewUser(r); }
        });
        routes.put("user/resetPassword", new Endpoint() {
            public void handle(Request r) throws Exception { resetPassword(r, WRONG_CODE); }
        });
        routes.put("security?method=resetPassword", new Endpoint() {
            public void handle(Request r) throws Exception { resetPassword(r, SecurityApi.WRONG_CODE); }
        });
        routes.put("user/modifyPassword", new Endpoint() {
            public void handle(Request r) throws Exception { modifyPassword(r); }
        });
        routes.put("user/modifyPhone", new Endpoint() {
            public void handle(Request r) throws Exception { modifyPhone(r); }
        });
        routes.put("user/modifyUserInfo", new Endpoint() {
            public void handle(Request r) throws Exception { modifyUserInfo(r); }
        });
        routes.put("user/modifyUserDesc", new Endpoint() {
            public void handle(Request r) throws Exception { modifyUserDesc(r); }
        });
        routes.put("user/realNameAuth", new Endpoint() {
            public void handle(Request r) throws Exception { realNameAuth(r); }
        });
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * Fields: phone, type. Issues a 6-digit code for the phone and the purpose the type names; a
     * reset code for a phone no user has is answered unknownPhone.
     */
    private void loadAuthMessage(Request r, String unknownPhone) throws Exception {
        String phone = r.text("phone").trim();
        String type = r.text("type").trim();
        if (!isPhone(phone)) {
            r.json(Reply.normal(BAD_PARAMS));
            return;
        }
        synchronized (store) {
            boolean registered = store.userByPhone(phone) != null;
            if (SMS_REGISTER.equals(type) || SMS_CHANGE_PHONE.equals(type)) {
                // the phone is to become an account's phone, so it must be free
                if (registered) {
                    r.json(Reply.normal(PHONE_REGISTERED));
                    return;
                }
            } else if (SMS_RESET_PASSWORD.equals(type)) {
                if (!registered) {
                    r.json(Reply.normal(unknownPhone));
                    return;
                }
            } else {
                r.json(Reply.normal(BAD_PARAMS));
                return;
            }
            String code = ServerCrypto.randomDigits(6);
            store.smsCodes.put(phone + "|" + type, code);
            store.lastSmsCode.put(phone, code);
        }
        r.json(Reply.normal(OK));
    }

    /** True when the code is the one issued for phone and type; a matching code is used up. */
    private boolean useCode(String phone, String type, String code) {
        String key = phone + "|" + type;
        String issued = store.smsCodes.get(key);
        if (issued == null || code == null || !issued.equals(code.trim())) {
            return false;
        }
        store.smsCodes.remove(key);
        return true;
    }

    /** Fields: source, userInfo (encrypted RegisterParams). Answers the new user, encrypted. */
    private void registerUser(Request r) throws Exception {
        JsonObject params = Store.parse(ServerCrypto.decrypt(r.field("userInfo")));
        String phone = Store.str(params, "phone");
        String password = Store.str(params, "password");
        String nickName = Store.str(params, "nickName");
        if (params == null || !isPhone(phone) || Store.isEmpty(password)) {
            r.json(Reply.content(BAD_PARAMS, null));
            return;
        }
        JsonObject user;
        synchronized (store) {
            if (store.userByPhone(phone) != null) {
                r.json(Reply.content(PHONE_REGISTERED, null));
                return;
            }
            if (!Store.isEmpty(nickName) && store.userByNickName(nickName) != null) {
                r.json(Reply.content(NICKNAME_TAKEN, null));
                return;
            }
            if (!useCode(phone, SMS_REGISTER, Store.str(params, "yanzhengCode"))) {
                r.json(Reply.content(WRONG_CODE, null));
                return;
            }
            user = newUser(phone, password, nickName, Store.str(params, "sex"), Store.str(params, "avatarSrc"));
            store.issueToken(user);
            user = Store.userView(user, true);
        }
        r.json(Reply.content(OK, ServerCrypto.encrypt(Request.toJson(user))));
    }

    /** Stores a new account; password is the app's encoded text (MD5, upper-case hex). */
    JsonObject newUser(String phone, String password, String nickName, String sex, String avatarSrc) {
        JsonObject u = new JsonObject();
        String now = Store.now();
        u.addProperty("id", store.newId());
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("nickName", Store.isEmpty(nickName) ? phone : nickName);
        u.addProperty("sex", sex);
        u.addProperty("avatarSrc", avatarSrc);
        u.add("birthday", null);            // not set yet: the profile answers null
        u.add("constellation", null);
        u.add("bloodType", null);
        u.addProperty("userType", "1");
        u.addProperty("status", "0");
        u.addProperty("authStatus", "1");   // 未认证: the task version labels 1 (and 4, empty) 立即认证
        u.addProperty("perfectStatus", Store.isEmpty(nickName) ? "0" : "1");
        u.addProperty("isBindWeixin", "0");
        u.addProperty("vip", "0");
        u.addProperty("inviteCode", ServerCrypto.randomHex(3));
        u.addProperty("cardBalance", 0);
        u.addProperty("cardCounts", 0);
        u.addProperty("cardTotalBalance", 0);
        u.addProperty("balance", 0);
        u.addProperty("rewardBalance", 0);
        u.addProperty("score", 0);
        u.addProperty("fansSize", 0);
        u.addProperty("attentionSize", 0);
        u.addProperty("publishTaskNumbers", 0);
        u.addProperty("taskSubmitNum", 0);
        u.addProperty("loginDays", 0);
        u.addProperty("createTime", now);
        u.addProperty("modifyTime", now);
        u.addProperty("orderTime", store.newOrderTime());
        store.users.put(Store.str(u, "id"), u);
        return u;
    }

    /**
     * Field param: URL-encoded Base64 of the RSA-encrypted {"phone","password","cryptPd"}; the form
     * decoding has already undone the URL encoding. The user comes back encrypted with cryptPd.
     */
    private void login(Request r) throws Exception {
        String param = r.field("param");
        JsonObject login = null;
        if (!Store.isEmpty(param)) {
            try {
                login = Store.parse(ServerCrypto.rsaDecrypt(privateKey, param));
            } catch (Exception e) {
                login = null;
            }
        }
        String phone = Store.str(login, "phone");
        String password = Store.str(login, "password");
        if (login == null || Store.isEmpty(phone) || Store.isEmpty(password)) {
            r.json(Reply.content(BAD_PARAMS, null));
            return;
        }
        String key = Store.str(login, "cryptPd");
        if (Store.isEmpty(key)) {
            key = ServerCrypto.CRYPT_KEY;
        }
        JsonObject user;
        synchronized (store) {
            user = store.userByPhone(phone.trim());
            if (user == null) {
                r.json(Reply.content(UNKNOWN_PHONE, null));
                return;
            }
            if ("1".equals(Store.str(user, "status"))) {
                r.json(Reply.content(DISABLED, null));
                return;
            }
            if (!password.equalsIgnoreCase(Store.str(user, "password"))) {
                r.json(Reply.content(WRONG_PASSWORD, null));
                return;
            }
            store.issueToken(user);
            user.addProperty("loginDays", (int) Store.num(user, "loginDays") + 1);
            user.addProperty("modifyLoginTime", Store.now());
            user = Store.userView(user, true);
        }
        r.json(Reply.content(OK, ServerCrypto.encrypt(key, Request.toJson(user))));
    }

    /** Fields: token, requestUserId, userId. Answers the user userId names, encrypted. */
    private void viewUser(Request r) throws Exception {
        JsonObject view;
        synchronized (store) {
            JsonObject requester = store.userByToken(r.field("token"));
            if (requester == null) {
                r.json(Reply.content(NOT_LOGGED_IN, "token无效"));
                return;
            }
            String id = r.text("userId");
            if (id.isEmpty()) {
                id = Store.str(requester, "id");
            }
            JsonObject target = store.users.get(id);
            if (target == null) {
                r.json(Reply.content(NOT_FOUND, "用户不存在"));
                return;
            }
            view = Store.userView(target, target == requester);
        }
        r.json(Reply.content(OK, ServerCrypto.encrypt(Request.toJson(view))));
    }

    /**
     * Fields: phone, code, newPwd (encoded), and userInfo, plain JSON holding the same values; the
     * plain fields win when both are present. Answers the user, encrypted.
     */
    private void resetPassword(Request r, String wrongCode) throws Exception {
        JsonObject info = Store.parse(r.field("userInfo"));
        String phone = first(r.field("phone"), Store.str(info, "phone"));
        String code = first(r.field("code"), Store.str(info, "yanzhengCode"));
        String newPwd = first(r.field("newPwd"), Store.str(info, "password"));
        if (Store.isEmpty(phone) || Store.isEmpty(code) || Store.isEmpty(newPwd)) {
            r.json(Reply.normal(BAD_PARAMS));
            return;
        }
        JsonObject view;
        synchronized (store) {
            JsonObject user = store.userByPhone(phone.trim());
            if (user == null) {
                r.json(Reply.normal(UNKNOWN_PHONE));
                return;
            }
            if (!useCode(phone.trim(), SMS_RESET_PASSWORD, code)) {
                r.json(Reply.normal(wrongCode));
                return;
            }
            user.addProperty("password", newPwd);
            user.addProperty("modifyTime", Store.now());
            view = Store.userView(user, true);
        }
        // the activity version (security?method=resetPassword) counts a reset done only with content
        r.json(Reply.content(OK, ServerCrypto.encrypt(Request.toJson(view))));
    }

    /** Fields: token, userInfo (encrypted {id, password: the old one}), newPwd. */
    private void modifyPassword(Request r) throws Exception {
        JsonObject info = Store.parse(ServerCrypto.decrypt(r.field("userInfo")));
        String newPwd = r.text("newPwd");
        JsonObject view;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.content(NOT_LOGGED_IN, "未登录"));
                return;
            }
            if (info == null || newPwd.isEmpty() || !sameId(info, user)) {
                r.json(Reply.content(BAD_PARAMS, "非法参数"));
                return;
            }
            String old = Store.str(info, "password");
            if (old == null || !old.equalsIgnoreCase(Store.str(user, "password"))) {
                r.json(Reply.content(WRONG_PASSWORD, "原密码错误"));
                return;
            }
            user.addProperty("password", newPwd);
            user.addProperty("modifyTime", Store.now());
            view = Store.userView(user, true);
        }
        r.json(Reply.content(OK, ServerCrypto.encrypt(Request.toJson(view))));
    }

    /** Fields: token, userInfo (encrypted {id, phone: the new one, yanzhengCode}). */
    private void modifyPhone(Request r) throws Exception {
        JsonObject info = Store.parse(ServerCrypto.decrypt(r.field("userInfo")));
        String phone = Store.str(info, "phone");
        JsonObject view;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.content(NOT_LOGGED_IN, "未登录"));
                return;
            }
            if (info == null || !isPhone(phone) || !sameId(info, user)) {
                r.json(Reply.content(BAD_PARAMS, "非法参数"));
                return;
            }
            JsonObject holder = store.userByPhone(phone);
            if (holder != null && holder != user) {
                r.json(Reply.content(PHONE_REGISTERED, "手机号已注册"));
                return;
            }
            if (!useCode(phone, SMS_CHANGE_PHONE, Store.str(info, "yanzhengCode"))) {
                r.json(Reply.content(WRONG_CODE, "验证码错误"));
                return;
            }
            user.addProperty("phone", phone);
            user.addProperty("modifyTime", Store.now());
            view = Store.userView(user, true);
        }
        r.json(Reply.content(OK, ServerCrypto.encrypt(Request.toJson(view))));
    }

    private static final String[] BASE_INFO = {"avatarSrc", "nickName", "sex", "birthday", "constellation", "bloodType"};

    /** Fields: token, userInfo (encrypted ChoiceBaseInfoParams); the non-empty values are kept. */
    private void modifyUserInfo(Request r) throws Exception {
        JsonObject info = Store.parse(ServerCrypto.decrypt(r.field("userInfo")));
        JsonObject view;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.content(NOT_LOGGED_IN, "未登录"));
                return;
            }
            if (info == null || !sameId(info, user)) {
                r.json(Reply.content(BAD_PARAMS, "非法参数"));
                return;
            }
            String nickName = Store.str(info, "nickName");
            if (!Store.isEmpty(nickName)) {
                JsonObject holder = store.userByNickName(nickName);
                if (holder != null && holder != user) {
                    r.json(Reply.content(NICKNAME_TAKEN, "昵称已存在"));
                    return;
                }
            }
            for (String key : BASE_INFO) {
                String value = Store.str(info, key);
                if (!Store.isEmpty(value)) {
                    user.addProperty(key, value);
                }
            }
            if (!Store.isEmpty(Store.str(user, "nickName"))) {
                user.addProperty("perfectStatus", "1");
            }
            user.addProperty("modifyTime", Store.now());
            view = Store.userView(user, true);
        }
        r.json(Reply.content(OK, ServerCrypto.encrypt(Request.toJson(view))));
    }

    /** Fields: token, userInfo (encrypted UserInfo); only its userDescription is taken. */
    private void modifyUserDesc(Request r) throws Exception {
        JsonObject info = Store.parse(ServerCrypto.decrypt(r.field("userInfo")));
        JsonObject view;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(NOT_LOGGED_IN, "未登录", null));
                return;
            }
            if (info == null || !sameId(info, user)) {
                r.json(Reply.data(BAD_PARAMS, "非法参数", null));
                return;
            }
            JsonElement desc = info.get("userDescription");
            user.add("userDescription", desc == null ? null : desc.deepCopy());
            user.addProperty("modifyTime", Store.now());
            view = Store.userView(user, true);
        }
        r.json(Reply.data(OK, null, ServerCrypto.encrypt(Request.toJson(view))));
    }

    /**
     * Fields: token, content (encrypted realName, idCardCode, idCardImgUrls, userAuthType,
     * collegeId). A valid 18-digit ID card number puts the user's attestation under review
     * (authStatus "2", as the app records it locally).
     */
    private void realNameAuth(Request r) throws Exception {
        JsonObject info = Store.parse(ServerCrypto.decrypt(r.field("content")));
        JsonObject view;
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(NOT_LOGGED_IN, "未登录", null));
                return;
            }
            if (info == null || Store.isEmpty(Store.str(info, "realName"))) {
                r.json(Reply.data(BAD_PARAMS, "非法参数", null));
                return;
            }
            if (!isIdCard(Store.str(info, "idCardCode"))) {
                r.json(Reply.data(NOT_FOUND, "身份证不合法", null));
                return;
            }
            for (String key : new String[]{"realName", "idCardCode", "idCardImgUrls", "userAuthType", "collegeId"}) {
                user.addProperty(key, Store.str(info, key));
            }
            user.addProperty("authStatus", "2");
            user.addProperty("modifyTime", Store.now());
            view = Store.userView(user, true);
        }
        r.json(Reply.data(OK, null, ServerCrypto.encrypt(Request.toJson(view))));
    }

    /** GB 11643: 17 digits and a check character from the weighted sum mod 11. */
    static boolean isIdCard(String code) {
        if (code == null || !code.trim().matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        String c = code.trim().toUpperCase();
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (c.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == c.charAt(17);
    }

    /** A request's id, when it names one, must be the token's user. */
    private static boolean sameId(JsonObject info, JsonObject user) {
        String id = Store.str(info, "id");
        return Store.isEmpty(id) || id.equals(Store.str(user, "id"));
    }

    private static String first(String a, String b) {
        return Store.isEmpty(a) ? b : a;
    }
}
