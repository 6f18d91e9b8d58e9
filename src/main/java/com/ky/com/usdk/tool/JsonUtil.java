/*
 * Builds small result objects with code, msg and optional data fields, and tests JSON values and
 * objects for emptiness.
 */
package com.ky.com.usdk.tool;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static JSONObject createErrorJson(int code, String msg) {
        JSONObject res = new JSONObject();
        try {
            res.put("code", code);
            res.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    public static JSONObject createErrorJson(int code, String msg, String data) {
        JSONObject res = createErrorJson(code, msg);
        try {
            res.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns true for a missing key, for JSON null, or for a value whose string form is "null" or
     * empty; getString turns numbers and booleans into text, so 0 counts as present.
     */
    public static Boolean isNull(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.isNull(key) ||
                    JSONObject.NULL == jsonObject.getString(key) ||
                    "null".equals(jsonObject.getString(key)) ||
                    "".equals(jsonObject.getString(key))) {
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
    public static boolean isNull(JSONObject json){
        // A null object, or one with no keys, counts as empty.
        return json==null || !json.keys().hasNext();
    }
}
