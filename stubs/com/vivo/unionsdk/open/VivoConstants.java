package com.vivo.unionsdk.open;

/** Part of the vivo union SDK stand-in (see VivoUnionSDK). */
public class VivoConstants {
    public enum JumpType {
        FORUM
    }
}
