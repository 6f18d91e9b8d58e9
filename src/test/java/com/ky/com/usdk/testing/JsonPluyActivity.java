/*
 * Each hook adds one fixed entry to Recorder and ignores its arguments. Tests can therefore see
 * only whether, and in what order, each hook ran.
 */
package com.ky.com.usdk.testing;

import android.content.Intent;
import android.os.Bundle;

/** Activity class of the JSON plugin. */
public class JsonPluyActivity {
    public void onCreate(Bundle bundle) {
        Recorder.add("json.activity.onCreate");
    }

    public void onStart() {
        Recorder.add("json.activity.onStart");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Recorder.add("json.activity.onActivityResult");
    }
}
