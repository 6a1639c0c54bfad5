/*
 * Starts MainActivity as the launcher would, with an ad image stored on the test server. It runs
 * the main looper for two seconds so the splash's delayed work starts the guide. The guide is
 * opened from that intent and walked page by page without animation, idling the looper after each
 * page so the dot selection catches up. A fake drag past the last page finishes it. The ad is a 4
 * by 2 PNG made here, so a width of 4 identifies it when it is read back from the cache under
 * "splash_image_cache".
 */
package com.dorvodex.activity.guide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.GuideActivity;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.util.CacheManager;
import com.dorvodex.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Guide: the first start opens the guide after the splash; its pages show with one dot each and it leaves after
 * a drag past the last. Meanwhile it keeps the server's start-page ad for the next splash.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest extends ServerTest {
    @Test
    public void pagesWithDotsThenLeave() throws Exception {
        // The 4 by 2 size is arbitrary but distinct: the final width check of 4 shows that the
        // cached bitmap is this one.
        Bitmap ad = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on it.
        ad.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.addAd(png.toByteArray());
        MainActivity main = (MainActivity) Launcher.open(Launcher.launcherIntent(MainActivity.class));
        // The looper's clock moves two seconds ahead, so work the splash posted with a delay runs
        // and starts the next activity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = (GuideActivity) Launcher.open(next);
        // The default of true means a missing key fails this check too. Only a stored false
        // passes.
        assertFalse(PrefsUtils.getBoolean(guide, "isFirstIn", true));      // only the first start shows it
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll_home_dots);
        // There are three pages, with one dot for each.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        // false switches off the scroll animation, so the page change happens at once, and idling
        // runs the page-change listener.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
        assertFalse(guide.isFinishing());

        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(guide.isFinishing());                                 // the last page shows
        pager.beginFakeDrag();                                            // a drag past it leaves
        // A drag of −100 px moves toward a next page. None exists after the last page, so the
        // guide finishes.
        pager.fakeDragBy(-100);
        pager.endFakeDrag();
        assertTrue(guide.isFinishing());

        // The ad is fetched and cached apart from the page flow, so the test polls for it.
        Wait.until("the ad kept for the splash", () -> CacheManager.getInstance(guide).getAsBitmap("splash_image_cache") != null);
        assertEquals(4, CacheManager.getInstance(guide).getAsBitmap("splash_image_cache").getWidth());
    }
}
