/*
 * Callback that receives a list of selected integer ids.
 */
package com.dorvodex.activity.listener;

import java.util.ArrayList;

public interface SelectionCallback {
    void onIdsSelected(ArrayList<Integer> ids);
}
