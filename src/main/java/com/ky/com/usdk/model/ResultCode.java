package com.ky.com.usdk.model;

import org.json.JSONObject;

/**
 * The common code, msg and data of a server answer.
 */
public class ResultCode {
    public int code;
    public String msg;
    public JSONObject data;

    public void parseCommJson(JSONObject json) {
        code = json.optInt("code", 0);
        msg = json.optString("msg");
        data = json.optJSONObject("data");
    }
}
