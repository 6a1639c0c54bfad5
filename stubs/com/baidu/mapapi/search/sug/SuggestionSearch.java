// Stand-in for Baidu SuggestionSearch (not served): there is no search service here, so each
// request answers, on the main thread, with the suggestions a test has set with setSuggestions()
// whose key contains the keyword; with none set the result has no suggestions (null list).
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private static List<SuggestionResult.SuggestionInfo> known;

    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    /** For tests: the places the search knows (null: none). */
    public static void setSuggestions(List<SuggestionResult.SuggestionInfo> places) {
        known = places;
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = null;
        if (known != null && option != null && option.mKeyword != null) {
            for (SuggestionResult.SuggestionInfo info : known) {
                if (info.key != null && info.key.contains(option.mKeyword)) {
                    if (found == null) found = new ArrayList<>();
                    found.add(info);
                }
            }
        }
        final SuggestionResult result = new SuggestionResult(found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
