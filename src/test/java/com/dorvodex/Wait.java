package com.dorvodex;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waits for work the app does off the main thread (RxJava on Schedulers.io(), Glide) to reach the main looper. */
public final class Wait {
    private Wait() {
    }

    /** Runs the main looper's due tasks until the condition holds; fails after timeoutMillis of real time. */
    public static void until(String what, long timeoutMillis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            Thread.sleep(50);
        }
    }

    /** until(what, 10 s, condition) */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        until(what, 10000, condition);
    }
}
