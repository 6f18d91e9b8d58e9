/* Stand-in for the mqaw channel SDK (sign-in and billing), which cannot be had here: only the members the project calls. */
package com.mqaw.sdk.entity;

public class RoleInfo {
    public static final int ENTER_SERVER = 1;
    public static final int CREATE_ROLE = 2;
    public static final int LEVEL_UP = 3;

    private String gameRoleID;
    private String gameRoleName;
    private String gameRoleLevel;
    private String vipLevel;
    private String serverID;
    private String serverName;

    public void setGameRoleID(String gameRoleID) { this.gameRoleID = gameRoleID; }
    public void setGameRoleName(String gameRoleName) { this.gameRoleName = gameRoleName; }
    public void setGameRoleLevel(String gameRoleLevel) { this.gameRoleLevel = gameRoleLevel; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
}
