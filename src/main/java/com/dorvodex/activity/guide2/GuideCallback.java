/*
 * Callback for when the guide flow finishes.
 */
package com.dorvodex.activity.guide2;

public interface GuideCallback {
     void onComplete();
}
