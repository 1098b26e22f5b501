/*
 * Reads an Android system property by calling the SystemProperties class through reflection. It
 * returns the default when the value is empty or when any error is thrown.
 */
package com.orange.core.log;

import android.content.Context;
import android.text.TextUtils;

public class PropertiesUtil {

    /**
     * 读取系统属性（adb shell setprop 设置的值），为空时返回 defaultValue
     */
    public static String getString(Context context, String key, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // The method is static, so invoke gets null as its receiver.
            String value = (String) properties.getMethod("get", String.class).invoke(null, key);
            return TextUtils.isEmpty(value) ? defaultValue : value;
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
