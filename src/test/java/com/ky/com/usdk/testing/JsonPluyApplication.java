package com.ky.com.usdk.testing;

/** Application class of the JSON plugin. */
public class JsonPluyApplication {
    public void onCreate() {
        Recorder.add("json.application.onCreate");
    }
}
