/*
 * Holds a check flag, a white list and a suspect-app list as public fields; toString prints all
 * three for logging.
 */
package com.ky.com.usdk.net;

import org.json.JSONArray;

public class SimPackResultCode {

	public String is_check;//校验标识
	public JSONArray white,pack_simulator;//应用白名单。可疑应用名单集。
	
	@Override
	public String toString() {
		return "SimPackResultCode{" +
				"white='" + white + '\'' +
				", pack_simulator=" + pack_simulator +
				", is_check='" + is_check + '\'' +
				'}';
	}
}
