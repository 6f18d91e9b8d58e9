/*
 * Holds an app version's name and code, both kept as strings so no parsing happens here; each
 * stays null until its setter runs, and toString prints both values in quotes.
 */
package com.ky.com.usdk.model;

public class VersionInfo {
    
    private String versionName;

    private String versionCode;

    public String getVersionName ()
    {
        return versionName;
    }

    public void setVersionName (String versionName)
    {
        this.versionName = versionName;
    }

    public String getVersionCode ()
    {
        return versionCode;
    }

    public void setVersionCode (String versionCode)
    {
        this.versionCode = versionCode;
    }

    @Override
    public String toString()
    {
        return "VersionInfo{" +
                "versionName='" + versionName + '\'' +
                ", cersionCode='" + versionCode + '\'' +
                '}';
    }
}
