package com.dorvodex;

import android.app.Activity;

import com.dorvodex.homepagetask.HomePagerTaskActivity;
import com.dorvodex.splashscreentask.SplashScreenTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** T1: the task version's launcher, started as Android starts it, ends on the home page. */
@RunWith(RobolectricTestRunner.class)
public class TaskStartTest {
    @Test
    public void launcherReachesHome() throws Exception {
        Activity reached = Launcher.follow(SplashScreenTaskActivity.class, 5);
        assertEquals(HomePagerTaskActivity.class, reached.getClass());
    }
}
