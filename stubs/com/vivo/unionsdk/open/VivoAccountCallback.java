package com.vivo.unionsdk.open;

/** Part of the vivo union SDK stand-in (see VivoUnionSDK). */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String name, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
