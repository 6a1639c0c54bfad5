// Stand-in for DanmakuFlameMaster (not served): one danmaku. Fields as the app sets them: text,
// padding, textSize, textColor, borderColor; paintWidth and paintHeight are the measured size;
// setTime(time) sets the time it appears.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** 类型（1 从右向左滚动） */
    public final int type;
    /** 文字 */
    public CharSequence text;
    /** 内边距 */
    public int padding;
    /** 文字大小 */
    public float textSize;
    /** 文字颜色 */
    public int textColor;
    /** 边框颜色（0 没有边框） */
    public int borderColor;
    /** 测量出的宽度 */
    public float paintWidth = -1;
    /** 测量出的高度 */
    public float paintHeight = -1;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public boolean isMeasured() {
        return paintWidth >= 0 && paintHeight >= 0;
    }
}
