// Stand-in for DanmakuFlameMaster (not served): creates danmakus (reached as DanmakuContext.u).
package master.flame.danmaku.danmaku.model.android;

public class DanmakuFactory {
    public master.flame.danmaku.danmaku.model.d a(int type) {
        return new master.flame.danmaku.danmaku.model.d(type);
    }
}
