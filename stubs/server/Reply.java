// Stand-in for the platform's server (can't be had): the reply shapes the app's beans read.
// CryptResponseWithContent {error, content}, CryptResponseWithData {errorCode, errorMsg, data},
// NormalResponse {error}; "0" is success. content and data carry text encrypted with the app key
// where the app decrypts them, plain text elsewhere.
package server;

import com.google.gson.JsonObject;

final class Reply {

    private Reply() {
    }

    static JsonObject content(String error, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("content", content);
        return o;
    }

    static JsonObject data(String errorCode, String errorMsg, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", errorCode);
        o.addProperty("errorMsg", errorMsg);
        o.addProperty("data", data);
        return o;
    }

    static JsonObject normal(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return o;
    }
}
