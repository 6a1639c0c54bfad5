/*
 * Declares the refresh and load-more callbacks to which RefreshManager forwards the layout's pull
 * gestures.
 */
package com.dorvodex.helper;

public interface RefreshCallbacks {
    interface RefreshListener {
        void refresh();
        void loadMore();
    }
}
