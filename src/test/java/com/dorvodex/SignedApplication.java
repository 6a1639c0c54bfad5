package com.dorvodex;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import static org.robolectric.Shadows.shadowOf;

/**
 * MyApplication as an installed app: an installed package always carries a signing certificate,
 * Robolectric's has none. This gives it a test certificate (not the release one) before
 * MyApplication.onCreate runs its signature check, which then fails and asks to kill the
 * process as written; Robolectric records the kill instead of ending the JVM.
 * robolectric.properties names this class as the application.
 */
public class SignedApplication extends MyApplication {
    @Override
    public void onCreate() {
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        info.signatures = new Signature[]{new Signature("746573742d6365727469666963617465")};
        super.onCreate();
    }
}
