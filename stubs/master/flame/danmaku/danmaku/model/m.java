// Stand-in for DanmakuFlameMaster (not served), shrunk name kept: a collection of danmakus.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface m {
    void a(d danmaku);

    List<d> b();
}
