package com.caohua.res;

import android.content.Context;

/**
 * Stand-in for the channel project's resource helper: it keeps the context it is given.
 */
public final class RR {

    private static Context context;

    public static void init(Context context) {
        RR.context = context;
    }
}
