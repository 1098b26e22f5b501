/*
 * Writes messages under one tag. Each level checks its LogController flag at call time, so
 * changing a flag takes effect on the next message.
 */
package com.orange.core.log;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LyLog";

    public static void v(String msg) {
        if (LogController.getInstance().isLog()) {
            Log.v(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (LogController.getInstance().isDebug()) {
            Log.e(TAG, msg);
        }
    }
}
