// Stand-in for DanmakuFlameMaster (not served): the danmaku view's draw handler; Callback is told
// prepared(), updateTimer(timer), drawingFinished() (nothing left on screen) and
// danmakuShown(danmaku).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void drawingFinished();

        void danmakuShown(BaseDanmaku danmaku);
    }
}
