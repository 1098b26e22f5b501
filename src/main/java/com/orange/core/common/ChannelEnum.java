/*
 * Names the one supported channel with a display name and a code string. Both are fixed at
 * construction and exposed only through getters.
 */
package com.orange.core.common;

public enum ChannelEnum {
    VIVO("vivo", "6");

    private final String channelName;
    private final String channelCode;

    ChannelEnum(String channelName, String channelCode) {
        this.channelName = channelName;
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelCode() {
        return channelCode;
    }
}
