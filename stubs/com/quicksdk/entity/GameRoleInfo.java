package com.quicksdk.entity;

/**
 * Stand-in for the host SDK's role info, filled by the game.
 */
public class GameRoleInfo {
    private String gameRoleID;
    private String gameRoleName;
    private String serverID;
    private String serverName;
    private String gameRoleLevel;
    private String partyId;
    private String partyName;
    private String vipLevel;
    private String gameBalance;
    private String roleCreateTime;
    private String gameRolePower;
    private String profession;
    private String gameRoleGender;

    public String getGameRoleID() {
        return gameRoleID;
    }

    public GameRoleInfo setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
        return this;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public GameRoleInfo setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
        return this;
    }

    public String getServerID() {
        return serverID;
    }

    public GameRoleInfo setServerID(String serverID) {
        this.serverID = serverID;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public GameRoleInfo setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public GameRoleInfo setGameRoleLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
        return this;
    }

    public String getPartyId() {
        return partyId;
    }

    public GameRoleInfo setPartyId(String partyId) {
        this.partyId = partyId;
        return this;
    }

    public String getPartyName() {
        return partyName;
    }

    public GameRoleInfo setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public GameRoleInfo setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public GameRoleInfo setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
        return this;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public GameRoleInfo setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    public GameRoleInfo setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
        return this;
    }

    public String getProfession() {
        return profession;
    }

    public GameRoleInfo setProfession(String profession) {
        this.profession = profession;
        return this;
    }

    public String getGameRoleGender() {
        return gameRoleGender;
    }

    public GameRoleInfo setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
        return this;
    }
}
