/*
 * Role data the game reports on role creation, server login and level-up. A nested Builder fills
 * it in. Only roleType has a public setter, because GameSdkEntity stamps the event type onto the
 * same object at report time. The builder has no setter for roleBalance or guildRoleName, so
 * objects built here keep 0 and null for them.
 */
package com.orange.core.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 游戏上报的角色信息
 */
public class RoleInfo {

    private String serverId;
    private String serverName;
    private long serverCTime;
    private String platformUId;
    private String roleId;
    private String roleName;
    /**
     * Levels are ints and read as 0 when the builder setter was never called.
     */
    private int roleLevel;
    private int vipLevel;
    private long battleStrength;
    private long roleCTime;
    private long loginTime;
    private String roleFriendList;
    private long roleBalance;
    private String guildRoleName;
    /**
     * Overwritten on each report, so one RoleInfo reused for several events holds only the latest
     * type.
     */
    private RoleType roleType;

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Encodes roleName in form-URL style with UTF-8, so for example a space becomes '+'. A null
     * name stays null. The catch falls back to the raw name, though every Java platform must
     * support UTF-8.
     */
    public String getRoleNameURLEncode() {
        try {
            return roleName == null ? null : URLEncoder.encode(roleName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return roleName;
        }
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public long getRoleBalance() {
        return roleBalance;
    }

    public String getGuildRoleName() {
        return guildRoleName;
    }

    public RoleType getRoleType() {
        return roleType;
    }

    public void setRoleType(RoleType roleType) {
        this.roleType = roleType;
    }

    public static class Builder {
        /**
         * build returns this same instance, so setter calls made after build still change the
         * built RoleInfo.
         */
        private final RoleInfo info = new RoleInfo();

        public Builder serverId(String serverId) {
            info.serverId = serverId;
            return this;
        }

        public Builder serverName(String serverName) {
            info.serverName = serverName;
            return this;
        }

        public Builder serverCTime(long serverCTime) {
            info.serverCTime = serverCTime;
            return this;
        }

        public Builder platformUId(String platformUId) {
            info.platformUId = platformUId;
            return this;
        }

        public Builder roleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder roleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            info.roleLevel = roleLevel;
            return this;
        }

        public Builder vipLevel(int vipLevel) {
            info.vipLevel = vipLevel;
            return this;
        }

        public Builder battleStrength(long battleStrength) {
            info.battleStrength = battleStrength;
            return this;
        }

        public Builder roleCTime(long roleCTime) {
            info.roleCTime = roleCTime;
            return this;
        }

        public Builder loginTime(long loginTime) {
            info.loginTime = loginTime;
            return this;
        }

        public Builder roleFriendList(String roleFriendList) {
            info.roleFriendList = roleFriendList;
            return this;
        }

        public RoleInfo build() {
            return info;
        }
    }
}
