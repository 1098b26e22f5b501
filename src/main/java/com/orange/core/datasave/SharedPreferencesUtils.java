/*
 * Stores and reads strings in the private "orange_sdk" preferences file of ContextUtil's
 * application context, so ContextUtil must be set up before either call.
 */
package com.orange.core.datasave;

import android.content.Context;
import android.content.SharedPreferences;

import com.orange.core.utils.ContextUtil;

public class SharedPreferencesUtils {

    private static SharedPreferences preferences() {
        return ContextUtil.getApplicationContext().getSharedPreferences("orange_sdk", Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        // apply writes to disk in the background, but a getString that follows still sees the new
        // value from memory.
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }
}
