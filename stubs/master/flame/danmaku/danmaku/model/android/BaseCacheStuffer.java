// Stand-in for DanmakuFlameMaster (not served): base of the danmaku drawers; its Proxy is told
// before a danmaku's cache is built (prepareDrawing(danmaku, fromWorkerThread)) and after it is
// released (releaseResource(danmaku)).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    public static abstract class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }
}
