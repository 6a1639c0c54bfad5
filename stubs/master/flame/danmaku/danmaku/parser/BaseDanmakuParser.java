// Stand-in for DanmakuFlameMaster (not served): a danmaku parser; parse() parses the source into
// the danmakus shown first, getDanmakus() hands them to the view.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        return parse();
    }
}
