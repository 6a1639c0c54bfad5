/*
 * Does no drawing of its own: as soon as it is created it starts the start page and finishes
 * itself, so pressing back there does not return here.
 */
package com.dorvodex.splashscreentask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvodex.startpagetask.StartPageTaskActivity;

public class SplashScreenTaskActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigateTo(StartPageTaskActivity.class);
    }

    private void navigateTo(Class className) {
        Intent intent = new Intent(SplashScreenTaskActivity.this, className);
        startActivity(intent);
        finish();
    }
}
