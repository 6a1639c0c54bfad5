// Stand-in for DanmakuFlameMaster (not served): the play timer of a danmaku view (milliseconds
// since the view started, not counting pauses).
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long time) {
        currMillisecond = time;
        return currMillisecond;
    }
}
