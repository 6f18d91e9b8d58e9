/* Stand-in for the mqaw channel SDK (sign-in and billing), which cannot be had here: only the members the project calls. */
package com.mqaw.sdk.entity;

public class UserInfo {
    public String userId;
    public String userName;
    public String token;
}
