/*
 * Reads and writes booleans in the private privacy_config preferences file.
 */
package com.tortenia.games.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
    private static final String FILE_NAME = "privacy_config";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // commit writes before returning and reports success, which is dropped here.
        preferences(context).edit().putBoolean(key, value).commit();
    }
}
