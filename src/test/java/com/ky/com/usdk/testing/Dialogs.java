/*
 * Helpers that first run pending main-looper work, so a dialog that was just requested exists.
 * They then return the latest dialog Robolectric has seen or click its positive button.
 */
package com.ky.com.usdk.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The player's hand on the dialogs the SDK and the channel show. */
public class Dialogs {
    public static AlertDialog latestAlert() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Throws a NullPointerException if no alert has been shown. The second idle lets work the
     * click posts to the main looper run before the caller goes on.
     */
    public static void clickPositive() {
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
