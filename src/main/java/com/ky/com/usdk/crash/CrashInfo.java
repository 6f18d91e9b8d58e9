/*
 * Carries one crash report as fifteen string fields, each starting at "0" so any field never set
 * still has a value. Setters fill the fields one by one, and toJson copies every field into a new
 * JSONObject under a key equal to the field name, which is the body CrashNetUtil sends.
 */
package com.ky.com.usdk.crash;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashInfo {

    /**
     * Every field defaults to "0" rather than null, so a report built before all setters run still
     * serializes each key.
     */
    private String device_id = "0";
    private String player_id = "0";
    private String channel_id = "0";
    private String crash_type = "0";
    /**
     * Filled with the MD5 of the first line of the stack trace, so crashes of the same exception
     * and message share a value.
     */
    private String crash_md5 = "0";
    /**
     * Holds the full stack trace text, set by YFCrashHandler.saveCrashInfo2File.
     */
    private String crash_info = "0";
    /**
     * Seconds since the epoch as a decimal string.
     */
    private String crash_time = "0";
    private String device_name = "0";
    private String device_cpu = "0";
    /**
     * Written as height, then width joined by "*".
     */
    private String device_resolution = "0";
    private String device_battery = "0";
    private String system_version = "0";
    private String agent_version = "0";
    private String sdk_version = "0";
    private String pluy_version = "0";

    public String getAgent_version() {
        return agent_version;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getCrash_info() {
        return crash_info;
    }

    public String getCrash_md5() {
        return crash_md5;
    }

    public String getCrash_time() {
        return crash_time;
    }

    public String getCrash_type() {
        return crash_type;
    }

    public String getDevice_battery() {
        return device_battery;
    }

    public String getDevice_cpu() {
        return device_cpu;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_resolution() {
        return device_resolution;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public String getPluy_version() {
        return pluy_version;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setAgent_version(String agent_version) {
        this.agent_version = agent_version;
    }

    /**
     * A null here, as from a missing channel entry, later drops the "channel_id" key, because
     * org.json's put with a null value removes the mapping.
     */
    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setCrash_info(String crash_info) {
        this.crash_info = crash_info;
    }

    public void setCrash_md5(String crash_md5) {
        this.crash_md5 = crash_md5;
    }

    public void setCrash_time(String crash_time) {
        this.crash_time = crash_time;
    }

    public void setCrash_type(String crash_type) {
        this.crash_type = crash_type;
    }

    public void setDevice_battery(String device_battery) {
        this.device_battery = device_battery;
    }

    public void setDevice_cpu(String device_cpu) {
        this.device_cpu = device_cpu;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_resolution(String device_resolution) {
        this.device_resolution = device_resolution;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public void setPluy_version(String pluy_version) {
        this.pluy_version = pluy_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }


    /**
     * Builds a fresh object on every call, so it reflects the fields at the moment of the call.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", device_id);
            jsonObject.put("player_id", player_id);
            jsonObject.put("channel_id", channel_id);
            jsonObject.put("crash_type", crash_type);
            jsonObject.put("crash_md5", crash_md5);
            jsonObject.put("crash_info", crash_info);
            jsonObject.put("crash_time", crash_time);
            jsonObject.put("device_name", device_name);
            jsonObject.put("device_cpu", device_cpu);
            jsonObject.put("device_resolution", device_resolution);

            jsonObject.put("device_battery", device_battery);
            jsonObject.put("system_version", system_version);
            jsonObject.put("agent_version", agent_version);
            jsonObject.put("sdk_version", sdk_version);
            jsonObject.put("pluy_version", pluy_version);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
