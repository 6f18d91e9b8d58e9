/*
 * Both hooks add a fixed entry to Recorder and ignore their arguments.
 */
package com.ky.com.usdk.testing;

import android.os.Bundle;

import com.ky.com.usdk.pluy.PluyActivity;

/** The activity hook of recorder-usdk-pluy.properties. */
public class RecordingPluyActivity extends PluyActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Recorder.add("hook.onCreate");
    }

    @Override
    public void onStart() {
        Recorder.add("hook.onStart");
    }
}
