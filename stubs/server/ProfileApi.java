// Stand-in for the platform's server (can't be had): the activity version's mine page, personal
// info and authentication endpoints. security?method=viewUser answers a user, vedio/list the
// token's video library, uploadweb/imgUpload/* stores pictures, user/identityAuth and the
// organisation's user/realNameAuth put the user under review; profile edits, the introduction, a
// library video saved (vedio/save) and a person's real-name authentication do the same work as the
// user/ and video/ endpoints, against the same users, so they are handed to those.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ProfileApi {

    static final String LICENSE_TAKEN = "316";   // 机构营业执照号重复

    private final Store store;
    private final PlatformServer server;
    private Map<String, Endpoint> routes;

    ProfileApi(Store store, PlatformServer server) {
        this.store = store;
        this.server = server;
    }

    void register(final Map<String, Endpoint> routes) {
        this.routes = routes;
        routes.put("security?method=viewUser", new Endpoint() {
            public void handle(Request r) throws Exception { viewUser(r); }
        });
        handTo("security?method=modifyUserInfo", "user/modifyUserInfo");   // userInfo: encrypted AsopUser
        handTo("web2User/modifyUserDesc", "user/modifyUserDesc");          // userInfo: encrypted UserInfo
        handTo("vedio/save", "video/saveVideo");                           // vedio: a library video
        for (String name : new String[]{"taskImg", "codeImg", "avatarImg"}) {
            routes.put("uploadweb/imgUpload/" + name, new Endpoint() {
                public void handle(Request r) throws Exception { upload(r); }
            });
        }
        final Endpoint personAuth = routes.get("user/realNameAuth");
        routes.put("user/realNameAuth", new Endpoint() {
            public void handle(Request r) throws Exception {
                JsonObject info = Store.parse(ServerCrypto.decrypt(r.field("content")));
                if ("2".equals(Store.str(info, "userAuthType"))) {
                    orgAuth(r, info);
                } else {
                    personAuth.handle(r);       // a person: realName, idCardCode, idCardImgUrls, collegeId
                }
            }
        });
        routes.put("user/identityAuth", new Endpoint() {
            public void handle(Request r) throws Exception { identityAuth(r); }
        });
        routes.put("vedio/list", new Endpoint() {
            public void handle(Request r) throws Exception { videoLibrary(r); }
        });
    }

    private void handTo(String path, final String target) {
        routes.put(path, new Endpoint() {
            public void handle(Request r) throws Exception { routes.get(target).handle(r); }
        });
    }

    /**
     * An image in a multipart body, under whatever field name the screen uses (codeImg, codeImg1,
     * codeImg2...): stored and answered with its address, {errorCode, data: url}.
     */
    private void upload(Request r) throws Exception {
        Request.Part part = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (part == null || part.bytes.length == 0) {
            r.json(Reply.data(UserApi.BAD_PARAMS, "没有图片", null));
            return;
        }
        String name = Store.isEmpty(part.fileName) ? "image.jpg" : part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String id;
        synchronized (store) {
            id = store.newId();
            store.uploads.put(id, new Store.Upload(name, part.contentType, part.bytes));
        }
        r.json(Reply.data(UserApi.OK, null, server.baseUrl() + "files/" + id + "/" + name));
    }

    /**
     * An organisation's authentication (content: orgName, licenseCode, licenseImgUrl): puts it
     * under review (authStatus "2"); a licence number another user gave is refused with 316.
     */
    private void orgAuth(Request r, JsonObject info) throws Exception {
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            String license = Store.str(info, "licenseCode");
            if (Store.isEmpty(Store.str(info, "orgName")) || Store.isEmpty(license)
                    || Store.isEmpty(Store.str(info, "licenseImgUrl"))) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
                return;
            }
            for (JsonObject other : store.users.values()) {
                if (other != user && license.trim().equals(Store.str(other, "licenseCode"))) {
                    r.json(Reply.data(LICENSE_TAKEN, "机构营业执照号重复", null));
                    return;
                }
            }
            for (String key : new String[]{"orgName", "licenseCode", "licenseImgUrl", "userAuthType"}) {
                user.addProperty(key, Store.str(info, key).trim());
            }
            user.addProperty("authStatus", "2");
            user.addProperty("modifyTime", Store.now());
        }
        r.json(Reply.data(UserApi.OK, null, null));
    }

    /**
     * Identity authentication (content: userAuthType 1 student with collegeId and studentCode, 2 anyone
     * else with whoAmI; studentCodeImgName, the uploaded papers): puts the identity under review
     * (perfectStatus "2", as the app records it).
     */
    private void identityAuth(Request r) throws Exception {
        JsonObject info = Store.parse(ServerCrypto.decrypt(r.field("content")));
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            String type = Store.str(info, "userAuthType");
            boolean student = "1".equals(type);
            if (Store.isEmpty(Store.str(info, "studentCodeImgName"))
                    || (student ? Store.isEmpty(Store.str(info, "studentCode")) || Store.isEmpty(Store.str(info, "collegeId"))
                                : !"2".equals(type) || Store.isEmpty(Store.str(info, "whoAmI")))) {
                r.json(Reply.data(UserApi.BAD_PARAMS, "非法参数", null));
                return;
            }
            for (String key : new String[]{"userAuthType", "collegeId", "studentCode", "whoAmI", "studentCodeImgName"}) {
                if (!Store.isEmpty(Store.str(info, key))) {
                    user.addProperty(key, Store.str(info, key));
                }
            }
            user.addProperty("perfectStatus", "2");
            user.addProperty("modifyTime", Store.now());
        }
        r.json(Reply.data(UserApi.OK, null, null));
    }

    /** Fields token, requestUserId, userId: that user, encrypted; in full for its owner. */
    private void viewUser(Request r) throws Exception {
        JsonObject view;
        synchronized (store) {
            JsonObject requester = store.userByToken(r.field("token"));
            if (requester == null) {
                r.json(Reply.content(UserApi.NOT_LOGGED_IN, null));
                return;
            }
            JsonObject user = store.users.get(r.text("userId"));
            if (user == null) {
                r.json(Reply.content(UserApi.NOT_FOUND, null));
                return;
            }
            view = Store.userView(user, user == requester);
        }
        r.json(Reply.content(UserApi.OK, ServerCrypto.encrypt(Request.toJson(view))));
    }

    /**
     * Fields token, type, pageVo {createTime, pullType, size}: the token's library videos, newest
     * modifyTime first; pullType "up" continues below createTime (the last modifyTime the app holds).
     */
    private void videoLibrary(Request r) throws Exception {
        JsonObject pageVo = Store.parse(r.field("pageVo"));
        JsonArray page = new JsonArray();
        synchronized (store) {
            JsonObject user = store.userByToken(r.field("token"));
            if (user == null) {
                r.json(Reply.data(UserApi.NOT_LOGGED_IN, "未登录", null));
                return;
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject v : store.library.values()) {
                if (Store.str(user, "id").equals(Store.str(v, "userId"))) {
                    mine.add(v);
                }
            }
            Collections.sort(mine, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return Store.str(b, "modifyTime").compareTo(Store.str(a, "modifyTime"));
                }
            });
            String after = Store.str(pageVo, "createTime");
            boolean up = "up".equals(Store.str(pageVo, "pullType")) && !Store.isEmpty(after);
            int size = pageVo == null ? 10 : Math.max(1, (int) Store.num(pageVo, "size"));
            for (JsonObject v : mine) {
                if (page.size() < size && (!up || Store.str(v, "modifyTime").compareTo(after) < 0)) {
                    page.add(v.deepCopy());
                }
            }
        }
        r.json(Reply.data(UserApi.OK, null, page.toString()));
    }
}
