/*
 * Runs code on the main thread. runOnUiThread runs it immediately when already on that thread and
 * otherwise posts it. postDelayed always posts to the main looper.
 */
package com.orange.core.utils;

import android.os.Handler;
import android.os.Looper;

public class RunnableHandler {

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            postDelayed(runnable, 0);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // Each call creates a new Handler, but all of them share the main looper's queue.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
