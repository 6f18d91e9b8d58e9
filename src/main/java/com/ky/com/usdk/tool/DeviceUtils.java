/*
 * Holds device status constants and a special-phone flag; specialPhoneModel has no body, so
 * getIsSpecialPhone returns isSpecialPhone's initial false.
 */
package com.ky.com.usdk.tool;

/**
 * 设备工具类
 */
public class DeviceUtils {
    private static boolean isCallBackSuccess = false;
    private static boolean isSpecialPhone = false;
    public static final int DEV_OAID_GET_OVERTIME = 0x02;
    public static final int DEV_NOT_SUPPORT_SPECIAL_PHONE = 0x03;
    public static final int DEV_SDK_LESS_THAN29 = 0x04;

    public static boolean getIsSpecialPhone() {
        specialPhoneModel();
        return isSpecialPhone;
    }

    public static void specialPhoneModel() {
    }

}
