// Stand-in for DanmakuFlameMaster (not served), shrunk name kept: one danmaku. Fields as the app
// sets them: m text, x padding, v text size, q text colour, w border colour; z and A are the
// measured width and height; d(time) sets the time it appears.
package master.flame.danmaku.danmaku.model;

public class d {
    /** 类型（1 从右向左滚动） */
    public final int type;
    /** 文字 */
    public CharSequence m;
    /** 内边距 */
    public int x;
    /** 文字大小 */
    public float v;
    /** 文字颜色 */
    public int q;
    /** 边框颜色（0 没有边框） */
    public int w;
    /** 测量出的宽度 */
    public float z = -1;
    /** 测量出的高度 */
    public float A = -1;
    private long time;

    public d(int type) {
        this.type = type;
    }

    public void d(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public boolean isMeasured() {
        return z >= 0 && A >= 0;
    }
}
