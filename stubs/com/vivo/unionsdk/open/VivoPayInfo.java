package com.vivo.unionsdk.open;

import java.util.Map;

/** Part of the vivo union SDK stand-in (see VivoUnionSDK): the signed order that payV2 takes. */
public class VivoPayInfo {
    private final Map<String, String> params;
    private final String signature;

    public VivoPayInfo(Map<String, String> params, String signature) {
        this.params = params;
        this.signature = signature;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return params + " signature=" + signature;
    }
}
