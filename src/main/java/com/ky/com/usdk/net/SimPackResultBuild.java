/*
 * Holds a check flag and two JSON arrays. Each create call copies them into a new
 * SimPackResultCode, sharing the same array references.
 */
package com.ky.com.usdk.net;

import org.json.JSONArray;

public class SimPackResultBuild {

    String is_check;
    JSONArray white, pack_simulator;

    /**
     * Arguments come as flag, suspect list, then white list, which is a different order from the
     * field declarations.
     */
    public SimPackResultBuild(String is_check, JSONArray pack_simulator, JSONArray white) {
        this.is_check = is_check;
        this.pack_simulator = pack_simulator;
        this.white = white;
    }

    public SimPackResultCode create() {
        SimPackResultCode sPackResultCode = new SimPackResultCode();
        sPackResultCode.is_check = this.is_check;
        sPackResultCode.pack_simulator = this.pack_simulator;
        sPackResultCode.white = this.white;

        return sPackResultCode;
    }
}
