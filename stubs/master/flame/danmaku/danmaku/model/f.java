// Stand-in for DanmakuFlameMaster (not served), shrunk name kept: the play timer of a danmaku
// view (milliseconds since the view started, not counting pauses).
package master.flame.danmaku.danmaku.model;

public class f {
    public long a;

    public long a(long time) {
        a = time;
        return a;
    }
}
