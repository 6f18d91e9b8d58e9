package com.ky.com.usdk.net;

import android.content.Context;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.tool.Util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every request: M is the model sent, S and F what the callback gets.
 */
public abstract class NetModel<M, S, F> {

	protected M model;

	public NetModel<M, S, F> setModle(M model) {
		this.model = model;
		return this;
	}

	public abstract boolean dowork(Context context, NetCallBack<S, F> back);

	protected abstract String getUrl();

	protected String name() {
		return getClass().getSimpleName();
	}

	/**
	 * The parameters every request carries: channel config, versions and the device fields.
	 */
	protected JSONObject getParames(Context context) {
		JSONObject params = new JSONObject();
		try {
			params.put("game_id", Util.channelConfigMap.get("game_id"));
			params.put("channel_id", Util.channelConfigMap.get("channel_id"));
			params.put("agent", Util.channelConfigMap.get("agent"));
			params.put("sdk_version", Constant.SDK_VERS);
			params.put("version_code", Util.getVersionCode(context));
			params.put("version_name", Util.getVersionName(context));
			if (DeviceModel.deviceModel != null) {
				JSONObject device = DeviceModel.deviceModel.toJson();
				for (Iterator<String> keys = device.keys(); keys.hasNext(); ) {
					String key = keys.next();
					params.put(key, device.get(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * The URL for key: named in Util.urlsJson, else from the "default" section of that config or of
	 * Constant.urlString, a whole URL as it is and a path after the section's "httpsurl".
	 */
	protected String getBaseUrl(String key) {
		if (Util.urlsJson != null && Util.urlsJson.opt(key) instanceof String) {
			return Util.urlsJson.optString(key);
		}
		JSONObject section = Util.urlsJson == null ? null : Util.urlsJson.optJSONObject("default");
		try {
			if (section == null || !section.has(key)) {
				section = new JSONObject(Constant.urlString).getJSONObject("default");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		String path = section.optString(key, null);
		if (path == null || path.startsWith("http")) {
			return path;
		}
		return section.optString("httpsurl") + path;
	}
}
