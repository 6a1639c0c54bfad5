// Stand-in for DanmakuFlameMaster (not served): creates danmakus (reached as
// DanmakuContext.mDanmakuFactory).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
