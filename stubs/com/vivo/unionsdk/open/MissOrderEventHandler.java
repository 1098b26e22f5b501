package com.vivo.unionsdk.open;

import java.util.List;

/** Part of the vivo union SDK stand-in (see VivoUnionSDK): receives paid orders not yet reported complete. */
public interface MissOrderEventHandler {
    void process(List list);
}
