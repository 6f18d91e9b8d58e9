/*
 * Holds one game role's data for reporting, with string defaults, and keeps a per-player local
 * record used to spot newly created roles. saveLocalRole stores the role level in preferences
 * under a key built from the player id, server id and role id. isCreateRole treats a role at level
 * "0" or "1" with no such key as new, so it must run before saveLocalRole for the same role to
 * return true. isInterGame compares against the role held by UsdkManager, not the static field set
 * here, and toJson flattens the fields into the report object.
 */
package com.ky.com.usdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleParams {

    private String roleid="0";// 角色id
    private String roleVip = "0";// vip等级，默认为0
    private String roleName = "未知";
    private String serverId = "0";// 服务器id，默认为0
    private String serverName = "未知";// 服务器名称
    private String partyName = "未知";// 公会，默认为未知
    private String roleLevel = "1";// 角色等级
    private String roleBalance = "0";// 角色余额，默认为0
    /**
     * No default is set, so an unset type is reported as 0.
     */
    private int dataType;//传入的上报数据类型
    /**
     * Held in seconds because the setter divides its argument by 1000.
     */
    private long roleCreateTime;//角色创建时间，单位秒
    private long roleLevelUpTime;//角色升级时间，单位秒
    private String currencyName = "0";//游戏货币名称
    /**
     * Starts as an empty object rather than null, so toJson sends an empty apiData when the caller
     * never sets one.
     */
    private JSONObject apiData = new JSONObject();//专用参数
    private int apiType;///专用参数
    /**
     * Last role passed to saveLocalRole, shared by all instances.
     */
    private static RoleParams role;//本地保存的角色数据
    private boolean isCall;

    /**
     * @param context
     * @return 是否是创建角色
     */
    public static boolean isCreateRole(Context context,RoleParams role) {
        // The key matches the one written by saveLocalRole; with player id p1, server 3 and role
        // r9 it is "usdk_role_name_p1_3_r9". Levels are compared as exact strings, so "01" or " 1"
        // never count as new, and a null roleLevel would throw here.
        if((role.roleLevel.equals("0")||role.roleLevel.equals("1"))&& PreferencesUtils.getString(context,"usdk_role_name_"+ MemInfo.info.getPlayer_id() +"_"+role.getServerId()+"_"+role.roleid,null)==null)
            return true;
        return false;
    }

    /**
     * 判断角色是否与当前记录的游戏内角色不同
     *
     * @return
     */
    public static boolean isInterGame(RoleParams role) {
        boolean isInter = true;
        RoleParams lastRole = UsdkManager.manager().role;
        // True when UsdkManager has no role yet or when the role id or server id differs;
        // TextUtils.equals counts two nulls as equal.
        isInter = lastRole==null ||!(TextUtils.equals(lastRole.roleid, role.roleid) && TextUtils.equals(lastRole.serverId, role.serverId));
        return isInter;
    }

    public static void saveLocalRole( Context context, RoleParams role) {
        // Only the key's presence is read back by isCreateRole; the stored level value is not
        // checked there.
        PreferencesUtils.saveString( "usdk_role_name_"+ MemInfo.info.getPlayer_id() +"_"+role.getServerId()+"_"+role.roleid,
                role.roleLevel,context);
        RoleParams.role = role;
    }
    //getter method

    public String getRoleid() {
        return roleid;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public int getDataType() {
        return dataType;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public boolean isCall() {
        return isCall;
    }

    public int getApiType() {
        return apiType;
    }

    public JSONObject getApiData() {
        return apiData;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    //Setter method

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        // Callers pass milliseconds; integer division drops the remainder, so 5999 becomes 5.
        this.roleCreateTime = roleCreateTime/1000;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        // Same millisecond-to-second conversion as the creation time, e.g. 12000 becomes 12.
        this.roleLevelUpTime = roleLevelUpTime/1000;
    }

    public void setCall(boolean call) {
        isCall = call;
    }

    public void setApiType(int apiType) {
        this.apiType = apiType;
    }

    public void setApiData(JSONObject apiData) {
        this.apiData = apiData;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /**
     * 转成json，上报数据
     */
    public JSONObject toJson() {
        JSONObject res = new JSONObject();
        try {
            res.put("roleId", this.roleid);
            res.put("roleVip", this.roleVip);
            // The same vip value is sent under both roleVip and vipLevel.
            res.put("vipLevel",this.roleVip);
            res.put("roleName", this.roleName);
            res.put("serverId", this.serverId);
            // Only the server name goes through Util.replaceBlank; other strings are sent
            // unchanged.
            res.put("serverName", Util.replaceBlank(this.serverName));
            res.put("partyName", this.partyName);
            res.put("roleLevel", this.roleLevel);
            res.put("roleBalance", this.roleBalance);
            res.put("type",dataType);
            res.put("currencyName",currencyName);
            res.put("roleCreateTime",this.roleCreateTime);
            res.put("currencyName",currencyName);
            res.put("roleLevelUpTime",this.roleLevelUpTime);
            res.put("apiData",this.apiData);
            res.put("apiType",this.apiType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }
}
