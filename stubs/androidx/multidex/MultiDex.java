package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for the AndroidX MultiDex library: from API 21 the platform loads every dex itself,
 * so there is nothing to install.
 */
public final class MultiDex {

    public static void install(Context context) {
    }
}
