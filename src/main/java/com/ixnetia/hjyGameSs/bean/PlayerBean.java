/*
 * Mutable holder for a game player's role record: account ids, server, role name and level, VIP
 * level, balances, party, gender, power, profession and a sign value. Every field is a String,
 * including ones that look numeric or boolean. The constructor fills all 22 fields at once, and
 * each setter can replace one later. Nothing is validated or converted, so callers own the format
 * of every value they put in and read out.
 */
package com.ixnetia.hjyGameSs.bean;

public class PlayerBean {
    /**
     * A String rather than a boolean, so callers must compare it as text; the bean accepts any
     * value, including null.
     */
    private String isCreateRole;
    private String gameId;
    /**
     * No date format is enforced; the string is stored exactly as given.
     */
    private String roleCreateTime;
    private String uid;
    private String username;
    private String serverId;
    private String serverName;
    private String userRoleId;
    private String userRoleName;
    /**
     * Balance, money, level and power values are strings, so any arithmetic needs the caller to
     * parse them first and handle text that does not parse.
     */
    private String userRoleBalance;
    private String vipLevel;
    private String userRoleLevel;
    private String gameRoleMoney;
    private String partyId;
    private String partyName;
    private String gameRoleGender;
    private String gameRolePower;
    /**
     * Stored like every other field; this class neither computes nor checks the sign against the
     * other values.
     */
    private String sign;
    private String partyRoleId;
    private String partyRoleName;
    private String professionId;
    private String profession;

    /**
     * Arguments are assigned one-to-one in field declaration order. Because all 22 share the
     * String type, swapping two of them still compiles: passing the server name where the server
     * id belongs silently stores each value in the other field. Nulls are stored as-is.
     */
    public PlayerBean(String isCreateRole, String gameId, String roleCreateTime, String uid, String username, String serverId, String serverName, String userRoleId, String userRoleName, String userRoleBalance, String vipLevel, String userRoleLevel, String gameRoleMoney, String partyId, String partyName, String gameRoleGender, String gameRolePower, String sign, String partyRoleId, String partyRoleName, String professionId, String profession) {
        this.isCreateRole = isCreateRole;
        this.gameId = gameId;
        this.roleCreateTime = roleCreateTime;
        this.uid = uid;
        this.username = username;
        this.serverId = serverId;
        this.serverName = serverName;
        this.userRoleId = userRoleId;
        this.userRoleName = userRoleName;
        this.userRoleBalance = userRoleBalance;
        this.vipLevel = vipLevel;
        this.userRoleLevel = userRoleLevel;
        this.gameRoleMoney = gameRoleMoney;
        this.partyId = partyId;
        this.partyName = partyName;
        this.gameRoleGender = gameRoleGender;
        this.gameRolePower = gameRolePower;
        this.sign = sign;
        this.partyRoleId = partyRoleId;
        this.partyRoleName = partyRoleName;
        this.professionId = professionId;
        this.profession = profession;
    }

    public String getIsCreateRole() {
        return isCreateRole;
    }

    /**
     * Setters replace a single field and leave the rest unchanged, so one instance can be updated
     * piece by piece after construction.
     */
    public void setIsCreateRole(String isCreateRole) {
        this.isCreateRole = isCreateRole;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getUserRoleId() {
        return userRoleId;
    }

    public void setUserRoleId(String userRoleId) {
        this.userRoleId = userRoleId;
    }

    public String getUserRoleName() {
        return userRoleName;
    }

    public void setUserRoleName(String userRoleName) {
        this.userRoleName = userRoleName;
    }

    public String getUserRoleBalance() {
        return userRoleBalance;
    }

    public void setUserRoleBalance(String userRoleBalance) {
        this.userRoleBalance = userRoleBalance;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getUserRoleLevel() {
        return userRoleLevel;
    }

    public void setUserRoleLevel(String userRoleLevel) {
        this.userRoleLevel = userRoleLevel;
    }

    public String getGameRoleMoney() {
        return gameRoleMoney;
    }

    public void setGameRoleMoney(String gameRoleMoney) {
        this.gameRoleMoney = gameRoleMoney;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getGameRoleGender() {
        return gameRoleGender;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
}
