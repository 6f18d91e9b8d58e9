/*
 * Holds the app id, client id and client key with plain accessors; the static appInfo field is a
 * shared slot that stays null until a caller assigns it.
 */
package com.ky.com.usdk.model;

public class AppInfo {
    private int clientId;

    private int appId;

    private String clientKey;
    
    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }
    
    /**
     * 共享实例
     */
    public static AppInfo appInfo = null;
}
