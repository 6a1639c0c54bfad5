/*
 * Launches MainActivity through Launcher with a location fix set, then checks its start sequence.
 * StartFragment shows first; after two seconds of main-looper time it is gone, and MainFragment
 * shows the home tab with its FragmentHomePage child and both tab labels, while GuideActivity has
 * been started. The fix must reach the app both as a toast and as the stored city. A bound click
 * with no signed-in user must start LoginActivity. ServerTest supplies the running server and the
 * cleared statics, and find looks fragments up by class.
 */
package com.dorvodex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.content.Intent;

import com.dorvodex.activity.GuideActivity;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.homepage.FragmentHomePage;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.fragment.MainFragment;
import com.dorvodex.fragment.StartFragment;
import com.dorvodex.util.DensityUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity version's launcher MainActivity shows its splash, then the tabs (and, on the first start, the guide);
 *  the location fix reaches it, and its ButterKnife-bound views take clicks. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest extends ServerTest {
    @Test
    public void splashThenTabs() throws Exception {
        // The fix is set before the activity is created so it is in place while the activity
        // starts; the finally block clears it even if the launch throws.
        LocationClient.setFix(new BDLocation(22.54, 114.06, "深圳市", "广东省深圳市福田区"));
        MainActivity main;
        try {
            main = (MainActivity) Launcher.open(Launcher.launcherIntent(MainActivity.class));
        } finally {
            LocationClient.setFix(null);
        }
        FragmentManager fragments = main.getSupportFragmentManager();
        // Right after launch both fragments are attached, so find returns non-null for each, but
        // only the splash one is visible.
        assertTrue(find(fragments, StartFragment.class).isVisible());
        assertFalse(find(fragments, MainFragment.class).isVisible());

        // Advancing the main looper by two seconds runs the switch from splash to tabs, after
        // which StartFragment is removed and find returns null for it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(find(fragments, StartFragment.class));
        MainFragment tabs = find(fragments, MainFragment.class);
        assertTrue(tabs.isVisible() && tabs.isHomeSelected());
        assertTrue(find(tabs.getChildFragmentManager(), FragmentHomePage.class).isVisible());
        List<String> texts = Launcher.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("首页") && texts.contains("我的"));
        // getNextStartedActivity takes the guide intent off Robolectric's queue, so the later call
        // sees only the intent the click starts.
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertTrue(ShadowToast.showedToast("深圳市"));
        assertEquals("深圳市", DensityUtils.getCity(main));
        main.findViewById(R.id.iv_close).performClick();    // not signed in: the bound click asks for login
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Returns the first fragment of the given class in the manager's current list, or null when
     * none is attached; the test relies on that null to prove the splash fragment was removed.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
