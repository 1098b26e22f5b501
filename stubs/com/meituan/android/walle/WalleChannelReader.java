package com.meituan.android.walle;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Walle channel reader, which reads the channel info that packaging writes into
 * the APK. No APK is built here: the info is this map, which a caller fills; it is empty by default.
 */
public final class WalleChannelReader {

    public static final Map<String, String> CHANNEL_INFO = new HashMap<>();

    public static String getChannel(Context context, String defaultChannel) {
        String channel = CHANNEL_INFO.get("channel");
        return channel == null ? defaultChannel : channel;
    }

    public static String get(Context context, String key) {
        return CHANNEL_INFO.get(key);
    }
}
