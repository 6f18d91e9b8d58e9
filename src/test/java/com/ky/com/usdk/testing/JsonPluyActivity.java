package com.ky.com.usdk.testing;

import android.os.Bundle;

/** Activity class of the JSON plugin. */
public class JsonPluyActivity {
    public void onCreate(Bundle bundle) {
        Recorder.add("json.activity.onCreate");
    }

    public void onStart() {
        Recorder.add("json.activity.onStart");
    }
}
