/*
 * Handles the end of the guide. It clears the first-run flag in preferences and then loads the
 * guide ids through GuidePresenter. The loaded ids go to the SelectionCallback given at
 * construction.
 */
package com.dorvodex.activity.guide2;

import android.content.Context;

import com.dorvodex.activity.guide.GuideLoader;
import com.dorvodex.activity.guide.GuidePresenter;
import com.dorvodex.activity.listener.SelectionCallback;
import com.dorvodex.util.PrefsUtils;

import java.util.ArrayList;

public class GuideController implements GuideCallback {
    private final Context context;
    private final SelectionCallback listener;

    public GuideController(Context context, SelectionCallback listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void onComplete() {
        // The flag is written before loading starts, so the guide counts as seen even if the
        // loader never calls back.
        PrefsUtils.putBoolean(context, "isFirstIn", false);
        new GuidePresenter(context).loadGuides(new GuideLoader.Callback() {
            @Override
            public void onGuidesLoaded(ArrayList<Integer> ids) {
                // The listener must be non-null; it receives exactly the list the loader returned.
                listener.onIdsSelected(ids );
            }
        });
    }
}
