// Stand-in for the platform's server (can't be had): the activity version's start-page ads,
// "exchange/getAds", the same images the task version's app/getAds answers (the guide caches the
// first for the next splash).
package server;

import java.util.Map;

final class PlayApi {

    void register(Map<String, Endpoint> routes) {
        routes.put("exchange/getAds", routes.get("app/getAds"));
    }
}
