// Stand-in for DanmakuFlameMaster (not served), shrunk name kept: the danmaku view controller;
// a_2 is its callback: a() prepared, a(timer) timer updated, b() all drawn, a(d) danmaku shown.
package master.flame.danmaku.a;

public interface c {
    interface a_2 {
        void a();

        void a(master.flame.danmaku.danmaku.model.f timer);

        void b();

        void a(master.flame.danmaku.danmaku.model.d danmaku);
    }
}
