/*
 * A contract for types that fill themselves from a JSONObject and build one back.
 */
package com.ky.com.usdk.model;

import org.json.JSONObject;

public interface JsonParseInterface {
    void parseJson(JSONObject dataObject);
    JSONObject buildJson();
    String getShotName();
}
