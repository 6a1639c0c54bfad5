// Stand-in for DanmakuFlameMaster (not served): the settings of a danmaku view, setters chainable:
// setDanmakuStyle(style, values), setDuplicateMergingEnabled(merge), setScrollSpeedFactor(factor),
// preventOverlapping(map of type -> true), setCacheStuffer(drawer, proxy) the drawer and its cache
// proxy. mDanmakuFactory creates danmakus.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public int style;
    public float[] styleValues;
    public boolean duplicateMerging;
    public float scrollSpeedFactor = 1.0f;
    public final Map<Integer, Boolean> overlappingPrevented = new HashMap<>();
    public SpannedCacheStuffer drawer = new SpannedCacheStuffer();
    public BaseCacheStuffer.Proxy proxy;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean merging) {
        this.duplicateMerging = merging;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    /** Per danmaku type, whether overlapping is prevented. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingPrevented.clear();
        overlappingPrevented.putAll(pairs);
        return this;
    }

    public DanmakuContext setCacheStuffer(SpannedCacheStuffer drawer, BaseCacheStuffer.Proxy proxy) {
        if (drawer != null) {
            this.drawer = drawer;
        }
        this.proxy = proxy;
        return this;
    }
}
