/*
 * Builds an AlertDialog with an update button and, for an optional update, a later button. The
 * update button's handler is set on the button after show, so a click opens the URL without
 * closing a forced prompt.
 */
package com.ky.com.usdk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ky.com.usdk.tool.MResource;

/**
 * The update prompt. Its button opens the update URL; a forced update stays on screen.
 */
public class UpdateTipsDialog {
	private final Activity activity;

	public UpdateTipsDialog(Activity activity) {
		this.activity = activity;
	}

	private String text(String name) {
		return activity.getString(MResource.getIdByName(activity, "string", name));
	}

	public void show(String title, String tips, final boolean enforce, final String url) {
		// A forced update can't be closed with back or with a touch outside.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(tips)
				.setCancelable(!enforce)
				.setPositiveButton(text("ky_update_now"), null);
		if (!enforce) {
			// The later button has no listener, so it only closes the dialog.
			builder.setNegativeButton(text("ky_update_later"), null);
		}
		// getButton returns the buttons only once the dialog is shown, which is why the listener
		// is set after show.
		final AlertDialog dialog = builder.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the URL in whatever app handles ACTION_VIEW; a forced prompt stays up
				// after the click.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				if (!enforce) {
					dialog.dismiss();
				}
			}
		});
	}
}
