/* Stand-in for the mqaw channel SDK (sign-in and billing), which cannot be had here: only the members the project calls. */
package com.mqaw.sdk.entity;

public class RealNameInfo {
    public String userId;
    public boolean verified;

    @Override
    public String toString() {
        return "RealNameInfo{userId='" + userId + "', verified=" + verified + "}";
    }
}
