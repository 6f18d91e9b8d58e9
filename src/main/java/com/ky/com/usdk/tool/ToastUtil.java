/*
 * Shows a long toast only while Logger.BUG is set; otherwise the call does nothing.
 */
package com.ky.com.usdk.tool;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text) {
        if (Logger.BUG) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }
}
