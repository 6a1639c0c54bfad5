package com.dorvodex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts activities as Android does and follows the ones they start, for tests and StartApp. */
public final class Launcher {
    private Launcher() {
    }

    /** The launcher intent Android sends for the given start activity. */
    public static Intent launcherIntent(Class<? extends Activity> start) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName("com.dorvodex", start.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Creates, starts and resumes the activity for the intent, then runs what is due now. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Opens the start activity and follows each activity started in turn (waiting up to
     * waitSeconds on each for delayed starts) until one starts no other. Returns the last.
     */
    public static Activity follow(Class<? extends Activity> start, long waitSeconds) throws Exception {
        Activity activity = open(launcherIntent(start));
        for (int hops = 0; hops < 10; hops++) {
            Intent next = nextAppActivity(activity);
            for (long s = 0; next == null && s < waitSeconds; s++) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                next = nextAppActivity(activity);
            }
            if (next == null) {
                return activity;
            }
            activity = open(next);
        }
        return activity;
    }

    /** The next started intent that names an activity; system ones (a permission request) are skipped. */
    private static Intent nextAppActivity(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The texts of the visible TextViews (buttons included) under the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
