package com.vivo.unionsdk.open;

/** Part of the vivo union SDK stand-in (see VivoUnionSDK): a role report. */
public class VivoRoleInfo {
    private final String text;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serverId, String serverName) {
        text = roleId + "," + roleLevel + "," + roleName + "," + serverId + "," + serverName;
    }

    @Override
    public String toString() {
        return text;
    }
}
