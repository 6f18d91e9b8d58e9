/*
 * Builds a broadcast action name from the app's package name followed by endStr.
 */
package com.ky.com.usdk.tool;

import android.content.Context;

public class GetActionUtil {
    public static String getBroadcastAction(Context context, String endStr) {
        return context.getPackageName() + endStr;
    }
}
