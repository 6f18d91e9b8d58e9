/*
 * Mutable holder for one user's ad request data: an id, free-form custom data and the current ad
 * slot number, plus a public code field. All access goes through plain getters and setters.
 */
package com.pelrevan.adsdk.bean;

public class ADUserInfo {
    private String userId; //用户id(唯一)

    private String userCustomData; //自定义数据

    /**
     * Starts at 1 until setAdSpace changes it; no range check is made.
     */
    private int adSpace = 1; //当前广告位置

    public int getAdSpace() {
        return adSpace;
    }

    public String getUserCustomData() {
        return userCustomData;
    }

    public String getUserId() {
        return userId;
    }

    public void setAdSpace(int adSpace) {
        this.adSpace = adSpace;
    }

    public void setUserCustomData(String userCustomData) {
        this.userCustomData = userCustomData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Public field read and written directly, with no accessor, and left out of toString.
     */
    public String adcode;

    @Override
    public String toString() {
        return "ADUserInfo{" +
                "userId='" + userId + '\'' +
                ", userCustomData='" + userCustomData + '\'' +
                ", adSpace=" + adSpace +
                '}';
    }

}
