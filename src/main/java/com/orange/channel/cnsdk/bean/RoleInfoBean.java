/*
 * Immutable set of role strings that VivoSign.createPayInfo copies into the signed map. A null or
 * empty field is left out of the signature string but is still put in the map.
 */
package com.orange.channel.cnsdk.bean;

/**
 * vivo 支付需要的角色信息
 */
public class RoleInfoBean {
    public final String balance;
    public final String vipLevel;
    public final String roleLevel;
    public final String party;
    public final String roleId;
    public final String roleName;
    public final String serverName;

    public RoleInfoBean(String balance, String vipLevel, String roleLevel, String party, String roleId,
                        String roleName, String serverName) {
        this.balance = balance;
        this.vipLevel = vipLevel;
        this.roleLevel = roleLevel;
        this.party = party;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverName = serverName;
    }
}
