// Stand-in for DanmakuFlameMaster (not served), shrunk name kept: holder of the cache proxy
// interface a_2, told before a danmaku's cache is built (a(d, fromWorkerThread)) and after it is
// released (a(d)).
package master.flame.danmaku.danmaku.model.android;

public class b {
    public interface a_2 {
        void a(master.flame.danmaku.danmaku.model.d danmaku, boolean fromWorkerThread);

        void a(master.flame.danmaku.danmaku.model.d danmaku);
    }
}
