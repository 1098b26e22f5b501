/*
 * Resource helpers: look up a string resource in the application package by its name, and apply a
 * locale to a context's configuration.
 */
package com.orange.core.resource;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.orange.core.utils.ContextUtil;

import java.util.Locale;

public class ResourceUtil {

    /**
     * 按名称查找应用包里的字符串资源，找不到时返回 ""
     */
    public static String findStringByName(String name) {
        Context context = ContextUtil.getApplicationContext();
        // The lookup happens at runtime, so a renamed or stripped resource gives id 0 rather than
        // a build error.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * 切换语言，locale 为 null 时保持当前语言
     */
    public static Context changeLocale(Context context, Locale locale) {
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        // Works on a copy so the configuration held by resources is changed only through
        // updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        if (locale != null) {
            config.setLocale(locale);
        }
        // Updates the given context's own resources as well. The returned context carries the same
        // configuration, and a null locale leaves the current one in both.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
