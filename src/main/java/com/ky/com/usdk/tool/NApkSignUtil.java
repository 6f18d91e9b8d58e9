/*
 * Exposes the native getSign(Context), whose library usdkcheck is loaded when the class
 * initializes.
 */
package com.ky.com.usdk.tool;

import android.content.Context;

public class NApkSignUtil {
    public static native String getSign(Context context);
    static {
        System.loadLibrary("usdkcheck");
    }
}
