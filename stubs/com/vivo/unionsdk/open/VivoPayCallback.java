package com.vivo.unionsdk.open;

/** Part of the vivo union SDK stand-in (see VivoUnionSDK). */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
