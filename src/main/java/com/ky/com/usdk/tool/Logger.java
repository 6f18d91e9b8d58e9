package com.ky.com.usdk.tool;

import android.util.Log;

/**
 * SDK log, written to android.util.Log only while BUG is set.
 */
public class Logger {
    private static final String TAG = "USDK";
    public static boolean BUG = false;

    public static void setLog(boolean log) {
        BUG = log;
    }

    public static void msg(String msg) {
        msg(msg, 2);
    }

    /**
     * level 1 is debug, 2 info, 3 warn, 4 error.
     */
    public static void msg(String msg, int level) {
        if (BUG) {
            Log.println(Math.min(Log.ASSERT, Log.VERBOSE + level), TAG, String.valueOf(msg));
        }
    }
}
