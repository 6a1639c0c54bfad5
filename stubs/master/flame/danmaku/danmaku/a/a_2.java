// Stand-in for DanmakuFlameMaster (not served), shrunk name kept: a danmaku parser; a() parses
// the source into the danmakus shown first.
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.m;

public abstract class a_2 {
    protected abstract m a();

    public m parse() {
        return a();
    }
}
