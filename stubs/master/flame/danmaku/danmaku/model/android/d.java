// Stand-in for DanmakuFlameMaster (not served), shrunk name kept: a list of danmakus (thread-safe).
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

public class d implements master.flame.danmaku.danmaku.model.m {
    private final List<master.flame.danmaku.danmaku.model.d> items = new ArrayList<>();

    @Override
    public synchronized void a(master.flame.danmaku.danmaku.model.d danmaku) {
        items.add(danmaku);
    }

    @Override
    public synchronized List<master.flame.danmaku.danmaku.model.d> b() {
        return new ArrayList<>(items);
    }
}
