/*
 * Sends a GET request off the main thread and returns the reply as a JSONObject. It needs two
 * arguments, context and URL. It creates a GetDataImpl instance keyed by the current time, then
 * calls the static doRequestGet and reads the whole stream with readData. For status 200, a data
 * string is parsed into a nested object. Failures give code 5 error objects.
 */
package com.ky.com.usdk.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.tool.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class SPackNetTask extends AsyncTask<Object, Integer, JSONObject> {
	private final static int PARAMS_COUNT = 2;

	protected boolean checkParams(Object... arg0) {
		boolean result = true;
		if (arg0.length < PARAMS_COUNT) {
			result = false;
		}
		return result;
	}

	@Override
	protected JSONObject doInBackground(Object... arg0) {
		JSONObject result = null;

		if (!checkParams(arg0)) {
			result = JsonUtil.createErrorJson(5, "参数不正常");
			return result;
		}
		Context context = (Context) arg0[0];
		String url = (String) arg0[1];

		GetDataImpl.getInstance(context, System.currentTimeMillis() + "");
		InputStream is = GetDataImpl.doRequestGet(url);
		// 取数据失败
		if (is == null) {
			Logger.msg("in is null");
			Logger.msg("urlll:" + url);
			result = JsonUtil.createErrorJson(5, "获取数据失败");
			return result;
		}
		String resultStr = readData(is);
		// 转化为json字符串
		if (resultStr != null) {
			try {
				JSONObject dataJson = new JSONObject(resultStr);
				// Unlike NetTask, the result code is read from status rather than code, and data
				// is parsed without any decoding.
				int code = dataJson.optInt("status");
				if (code == 112) {
					Logger.msg("112-缺少参数");
					return dataJson;
				}
				if (code == 200) {
					String data = dataJson.optString("data");
					if (data != null && !data.equals("null")) {
						// data字符串非空
						JSONObject newData = new JSONObject(data);
						dataJson.put("data", newData);
					}
					return dataJson;
				}
				return dataJson;
			} catch (JSONException e) {
				return JsonUtil.createErrorJson(5, "数据格式异常", resultStr);
			}
		}
		result = JsonUtil.createErrorJson(5, "参数不正常");
		return result;
	}

	public static String readData(InputStream in) {
		// Each line gets a trailing newline, so "a\r\nb" becomes "a\nb\n". On a read error the
		// text gathered so far is returned, so the result is never null. The reader is closed in
		// every case.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuffer buffer = new StringBuffer();
		try {
			for (String buf = reader.readLine(); buf != null; buf = reader.readLine()) {
				buffer.append(buf+"\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buffer.toString();

	}
}
