/*
 * Player role data for a pay request. It is set once by the constructor and read by VivoSign,
 * which sends vipLevel as "vip", userLevel as "level", and the other fields under their own names.
 */
package com.garrifen.xxxx.vivo.bean;

/**
 * 角色信息
 */
public class RoleInfoBean {
    private String balance;
    private String vipLevel;
    private String userLevel;
    private String party;
    private String roleId;
    private String roleName;
    private String serverName;

    /**
     * All seven arguments are strings, so keep this order: balance, vip level, user level, party,
     * role id, role name, server name.
     */
    public RoleInfoBean(String balance, String vipLevel, String userLevel, String party, String roleId, String roleName, String serverName) {
        this.balance = balance;
        this.vipLevel = vipLevel;
        this.userLevel = userLevel;
        this.party = party;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverName = serverName;
    }

    public String getBalance() {
        return balance;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getParty() {
        return party;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }
}
