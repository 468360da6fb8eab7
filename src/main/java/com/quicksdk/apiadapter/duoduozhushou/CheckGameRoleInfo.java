/*
 * Keeps the last GameRoleInfo given to setGameRoleInfo in one static field shared by the whole
 * process, and each getter returns one field of it, so setGameRoleInfo must run before any getter.
 */
package com.quicksdk.apiadapter.duoduozhushou;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the role info that the host handed in last; the getters read it.
 */
public class CheckGameRoleInfo {
    private static GameRoleInfo roleInfo;

    public static void setGameRoleInfo(GameRoleInfo info) {
        // A later call replaces the stored role; after null or before any call, every getter
        // throws NullPointerException.
        roleInfo = info;
    }

    public static String getGameRoleID() {
        return roleInfo.getGameRoleID();
    }

    public static String getGameRoleName() {
        return roleInfo.getGameRoleName();
    }

    public static String getServerID() {
        return roleInfo.getServerID();
    }

    public static String getServerName() {
        return roleInfo.getServerName();
    }

    public static String getGameRoleLevel() {
        return roleInfo.getGameRoleLevel();
    }

    public static String getPartyName() {
        return roleInfo.getPartyName();
    }

    public static String getVipLevel() {
        return roleInfo.getVipLevel();
    }
}
