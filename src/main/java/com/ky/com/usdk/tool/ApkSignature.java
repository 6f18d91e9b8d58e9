package com.ky.com.usdk.tool;

import android.content.Context;

public class ApkSignature {
    /**
     * The app's signing certificate as libusdkcheck reads it, empty when it has none.
     */
    public String getJNI_Sign(Context context) {
        return NApkSignUtil.getSign(context);
    }
}
