/*
 * Keeps one static progress dialog: showDialog replaces any open one, and dismissDialog closes it
 * and forgets it.
 */
package com.ky.com.usdk.tool;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The SDK's loading dialog, shown while a request is under way.
 */
public class DialogUtil {
    private static ProgressDialog dialog;

    public static void showDialog(Context context) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        // The message is looked up by name; if ky_loading is missing, the id is 0 and getString
        // throws.
        dialog.setMessage(context.getString(MResource.getIdByName(context, "string", "ky_loading")));
        // Not cancelable, so back does not close it; it stays until dismissDialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes isShowing false and makes a second dismissDialog call do
            // nothing.
            dialog = null;
        }
    }
}
