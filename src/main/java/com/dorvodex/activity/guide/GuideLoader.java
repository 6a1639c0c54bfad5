/*
 * Contract for loading guide pages, handing their integer ids to a Callback.
 */
package com.dorvodex.activity.guide;

import java.util.ArrayList;

public interface GuideLoader {
    interface Callback {
        void onGuidesLoaded(ArrayList<Integer> data);
    }

    void loadGuides(Callback callback);
}
