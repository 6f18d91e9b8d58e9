/*
 * Records each lifecycle call in Recorder with its ids and answers both queries with fixed values.
 * getVersion is always "2.0", and getParam("debug") gives "debug=on".
 */
package com.ky.com.usdk.testing;

import android.content.Context;

import org.json.JSONObject;

/** Main class of the JSON plugin recorder-pluy-in.json. */
public class JsonPluy {
    public void setContext(Context context) {
        Recorder.add("json.setContext");
    }

    public void initBefore(String gameId, String channelId) {
        Recorder.add("json.initBefore:" + gameId + "/" + channelId);
    }

    /**
     * Only the success flag is recorded; data is ignored.
     */
    public void init(Boolean success, JSONObject data) {
        Recorder.add("json.init:" + success);
    }

    public String getVersion() {
        return "2.0";
    }

    public String getParam(String key) {
        return key + "=on";
    }
}
