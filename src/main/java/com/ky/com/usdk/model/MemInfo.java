/*
 * Holds the logged-in member's ids, tokens and flags, with a static info slot for sharing. agent
 * and channel_id fall back lazily to channel config values when they are unset. toJson and
 * toString expose the fields.
 */
package com.ky.com.usdk.model;

import com.ky.com.usdk.tool.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class MemInfo {
	private String accessToken;

	private String channel_id;
	private String player_id;//玩家id
	private String player_token;//玩家token
	private String agent;//渠道号
	private String mem_id;
	private String is_reg;
	public static MemInfo info = null;


	public String getAccessToken() {
		return accessToken;
	}

	public String getAgent() {
		// Filled from config on first read and then kept. If the config lacks the key, the field
		// stays null and the lookup repeats on every call.
		if(agent == null){
			agent = Util.channelConfigMap.get("agent");
		}
		return agent;
	}

	public String getChannel_id() {
		if (channel_id==null){
			channel_id = Util.channelConfigMap.get("channel_id");
		}
		return channel_id;
	}

	public String getIs_reg() {
		return is_reg;
	}

	public String getMem_id() {
		return mem_id;
	}

	public String getPlayer_id() {
		return player_id;
	}

	public String getPlayer_token() {
		return player_token;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public void setIs_reg(String is_reg) {
		this.is_reg = is_reg;
	}

	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}

	public void setPlayer_id(String player_id) {
		this.player_id = player_id;
	}

	public void setPlayer_token(String player_token) {
		this.player_token = player_token;
	}
	/**
	 * With org.json, putting a null value removes the key, so unset fields are simply absent. A
	 * JSONException makes the whole result null rather than partial.
	 */
	public JSONObject toJson(){
		JSONObject result = new JSONObject();
		try {
			result.put("player_id",getPlayer_id());//玩家id
			result.put("mem_id",getMem_id());
			result.put("player_token", this.getPlayer_token());
			result.put("agent",getAgent());//渠道号
			result.put("channel_id", this.getChannel_id());
			result.put("is_reg", getIs_reg());
		}catch (JSONException e){
			result = null;
		}
		return result;
	}

	@Override
	public String toString() {
		// Reads agent and channel_id through their getters, so printing the object can fill those
		// fields from config.
		return "MemInfo{" +
				"channel_id='" + getChannel_id() + '\'' +
				", player_id='" + getPlayer_id() + '\'' +
				", player_token='" + player_token + '\'' +
				", agent='" + getAgent() + '\'' +
				", mem_id='" + getMem_id() + '\'' +
				", is_reg='" + getIs_reg() + '\'' +
				", accessToken='" + getAccessToken() + '\'' +
				'}';
	}


}
