/*
 * Persists SDK flags and strings in the private SharedPreferences file named by PRE_DIR. Each flag
 * has a getter that defaults to false when unset and a saver that writes with commit(), which
 * blocks until written; saveString instead uses apply(), which writes in the background. Any
 * Context works, since only getSharedPreferences is called on it.
 */
package com.ky.com.usdk.tool;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    public static final String PRE_DIR = "game_pay_sdk";
    public static final String INIT_STATUS = "INIT_STATUS";
    public static final String INIT_NOTICE_STATUS = "INIT_NOTICE_STATUS";
    public static final String INIT_PAY_STATUS = "INIT_PAY_STATUS";
    /**
     * The stored key is this value, not the constant's name, so changing the string would lose
     * flags already saved on devices.
     */
    public static final String INIT_CITYID_STATUS = "INIT_CITYID_TATUS";
    public static final String INIT_CLOSE_TIP_DIALOG = "INIT_CLOSE_TIP_DIALOG";
    public static final String IS_CREATE_ROLE = "IS_CREATE_ROLE";

    /**
     * 获取是否已经支付过
     */
    public static boolean getInitPayStatus(Context activity) {
        SharedPreferences settings = activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE);
        // Stays false until saveInitedPayStatus(true, ...) has run for this app's data.
        return settings.getBoolean(INIT_PAY_STATUS, false);
    }

    /**
     * 支付
     */
    public static void saveInitedPayStatus(boolean inited, Context activity) {
        // commit() returns whether the write succeeded, but the result is dropped here.
        activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE)
                .edit()
                .putBoolean(INIT_PAY_STATUS, inited)
                .commit();
    }

    /**
     * 公告
     */
    public static boolean getInitNoticeStatus(Context activity) {
        SharedPreferences settings = activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE);
        return settings.getBoolean(INIT_NOTICE_STATUS, false);
    }

    public static void saveInitedNoticeStatus(boolean inited, Context activity) {
        activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE)
                .edit()
                .putBoolean(INIT_NOTICE_STATUS, inited)
                .commit();
    }
    public static boolean getInitedCloseTipDialog(Context activity) {
        SharedPreferences settings = activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE);
        // Reads INIT_CLOSE_TIP_DIALOG, which is false when it has never been saved.
        return settings.getBoolean(INIT_CLOSE_TIP_DIALOG, false);
    }

    public static void saveInitedCloseTipDialog(boolean inited, Context activity) {
        activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE)
                .edit()
                .putBoolean(INIT_CLOSE_TIP_DIALOG, inited)
                .commit();
    }

    public static boolean getInitCityidStatus(Context activity) {
        SharedPreferences settings = activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE);
        return settings.getBoolean(INIT_CITYID_STATUS, false);
    }

    public static void saveInitedCityidStatus(boolean inited, Context activity) {
        activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE)
                .edit()
                .putBoolean(INIT_CITYID_STATUS, inited)
                .commit();
    }

    /**
     * apply() updates the in-memory copy at once, so getString in the same process sees the value
     * before it reaches disk.
     */
    public static void saveString(String key, String value, Context activity) {
        activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }


    /**
     * Returns defalutValue when the key is absent. Because all entries share one file, a key that
     * already holds a boolean, such as INIT_STATUS, makes getString throw ClassCastException.
     */
    public static String getString(Context activity, String key, String defalutValue) {
        SharedPreferences settings = activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE);
        return settings.getString(key, defalutValue);
    }


    public static boolean getInitStatus(Context activity) {
        SharedPreferences settings = activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE);
        return settings.getBoolean(INIT_STATUS, false);
    }

    /**
     * After saveInitedStatus(true, ...), later getInitStatus calls return true, also after a
     * restart, since the flag is written to disk.
     */
    public static void saveInitedStatus(boolean inited, Context activity) {
        activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE)
                .edit()
                .putBoolean(INIT_STATUS, inited)
                .commit();
    }

    public static boolean getIsCreateRole(Context activity) {
        SharedPreferences settings = activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE);
        return settings.getBoolean(IS_CREATE_ROLE, false);
    }

    /**
     * Stores createRole under IS_CREATE_ROLE; getIsCreateRole reads it back and defaults to false.
     */
    public static void saveIsCreateRole(boolean createRole, Context activity) {
        activity.getSharedPreferences(PRE_DIR, Activity.MODE_PRIVATE)
                .edit()
                .putBoolean(IS_CREATE_ROLE, createRole)
                .commit();
    }

}
