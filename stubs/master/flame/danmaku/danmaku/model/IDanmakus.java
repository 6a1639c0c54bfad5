// Stand-in for DanmakuFlameMaster (not served): a collection of danmakus.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    void addItem(BaseDanmaku danmaku);

    Collection<BaseDanmaku> getCollection();
}
