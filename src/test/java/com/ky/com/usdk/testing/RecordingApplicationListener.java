/*
 * Records the two application calls; onCreate also records whether getApplication() is already
 * non-null at that point, e.g. "app.onCreate:true".
 */
package com.ky.com.usdk.testing;

import android.content.Context;

import com.ky.com.usdk.model.ApplicationListener;

/** The application listener of recorder-usdk-pluy.properties. */
public class RecordingApplicationListener extends ApplicationListener {
    @Override
    public void attachBaseContext(Context base) {
        Recorder.add("app.attach");
    }

    @Override
    public void onCreate() {
        Recorder.add("app.onCreate:" + (getApplication() != null));
    }
}
