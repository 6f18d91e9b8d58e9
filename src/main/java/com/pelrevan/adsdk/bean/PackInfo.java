/*
 * Pairs an app's package name with its display name and renders the pair as a JSON-style object
 * string through toString.
 */
package com.pelrevan.adsdk.bean;

public class PackInfo {

    private static final String JSON_PACKAGENAME = "packageName";
    private static final String JSON_APPNAME = "appName";


    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String toString() {
        // Values are inserted as-is, with no escaping; a null field prints as null inside the
        // quotes, e.g. {"packageName":"null","appName":"null"}.
        return "{" +
                "\"packageName\":\"" + packageName + '"' +
                ",\"appName\":\"" + appName + "\"" +
                '}';
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    private String packageName;
    private String appName;
}
