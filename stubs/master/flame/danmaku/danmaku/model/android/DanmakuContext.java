// Stand-in for DanmakuFlameMaster (not served): the settings of a danmaku view, setters in their
// shrunk names (chainable): a(style, values) style, h(merge) duplicate merging, c(factor) scroll
// speed factor, c(map) max lines per type, a(drawer, proxy) the drawer and its cache proxy.
// u creates danmakus.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory u = new DanmakuFactory();

    public int style;
    public float[] styleValues;
    public boolean duplicateMerging;
    public float scrollSpeedFactor = 1.0f;
    public final Map<Integer, Integer> maxLines = new HashMap<>();
    public i drawer = new i();
    public b.a_2 proxy;

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    public DanmakuContext a(int style, float[] values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    public DanmakuContext h(boolean merging) {
        this.duplicateMerging = merging;
        return this;
    }

    public DanmakuContext c(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    /** Max lines per danmaku type; the app passes type -> true (a Boolean map). */
    public DanmakuContext c(Map<Integer, ?> lines) {
        maxLines.clear();
        for (Map.Entry<Integer, ?> e : lines.entrySet()) {
            Object v = e.getValue();
            maxLines.put(e.getKey(), v instanceof Integer ? (Integer) v : 1);
        }
        return this;
    }

    public DanmakuContext a(i drawer, b.a_2 proxy) {
        if (drawer != null) {
            this.drawer = drawer;
        }
        this.proxy = proxy;
        return this;
    }
}
