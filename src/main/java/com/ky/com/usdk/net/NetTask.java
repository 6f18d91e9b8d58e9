/*
 * Runs one POST request off the main thread and turns the reply into a JSONObject. doInBackground
 * unpacks seven positional arguments: context, URL, body and four Boolean flags. It builds an
 * Encrypt from the flags and passes URL and body to a GetDataImpl instance keyed by the current
 * time. It then reads the stream to text, closes it and parses the reply. Failures give a JsonUtil
 * error object with code 5 rather than null. Callers subclass it anonymously and override
 * onPostExecute to use the result on the UI thread.
 */
package com.ky.com.usdk.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.tool.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NetTask extends AsyncTask<Object, Integer, JSONObject> {
	private String nettaskkey = "" + new Random().nextInt();
	public final static int PARAMS_COUNT = 7;
	
	/**
	 * Only the count is checked, and fewer than seven arguments fails; a value of the wrong type
	 * surfaces as a ClassCastException in the casts below.
	 */
	protected boolean checkParams(Object... arg0){
		boolean result = true;
		if(arg0.length < PARAMS_COUNT){
			result = false;
		}
		return result;
	}

	@Override
	protected JSONObject doInBackground(Object... arg0) {
		JSONObject result = null;
		if(!checkParams(arg0)){
			result = JsonUtil.createErrorJson(5, "参数不正常");
			return result;
		}
		Context context = (Context) arg0[0];
		String url = (String) arg0[1];
		String postContent = (String) arg0[2];
		Boolean encodeUrl = (Boolean) arg0[3];//是否对请求url进行URLEncoder处理
		Boolean decodeUrl = (Boolean) arg0[4];//是否对请url进行URLDecoder处理

		Boolean encodePostContext = (Boolean) arg0[5];//是否对post内容进行对称编码
		Boolean decodePostContext = (Boolean) arg0[6];//是否对post内容进行对称解码
		Encrypt encrypt = new Encrypt(encodeUrl, decodeUrl, encodePostContext,decodePostContext);
		// The millisecond timestamp names the GetDataImpl instance, so the same key can release it
		// later through GetDataImpl.close.
		String nameMark = System.currentTimeMillis()+"";
		InputStream is = GetDataImpl.getInstance(context, nameMark).doRequest(url, postContent, encrypt);
		// 取数据失败
		if (is == null) {
			result = JsonUtil.createErrorJson(5, "获取数据失败");
			return result;
		}
		// 获取数据成功

		String resultStr = Encrypt.readFromNetStream(is);
		
		try {
			is.close();
			GetDataImpl.close(nameMark);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// 转化为json字符串
		if (resultStr != null) {
			try {
				JSONObject dataJson = new JSONObject(resultStr);
				int code = dataJson.optInt("code");
				// A 1001 reply is handed back untouched, before any handling of data.
				if (code == 1001) {
					return dataJson;
				}
				if (code == 200) {

					String data = dataJson.optString("data");
					// A JSON null in data can come back from optString as the text "null", so that
					// text is skipped and data is left as it was.
					if (data != null && !data.equals("null")) {
						// data字符串非空
						String json = null;
						// Replies from these two endpoints carry plain JSON in data; every other
						// URL has data run through Encrypt.decode first.
						if(url.contains("openapi/AndriodGetInfo/devive_pack_collection") || url.contains("openapi/AndriodGetInfo/packSimulator")){
							Logger.msg("不需要解密返回信息");
							json = data;
						}else {
							json = Encrypt.decode(data);
						}
						// Replacing data with a parsed object lets callers read it with
						// optJSONObject; decoded text that is not JSON falls into the catch and
						// returns code 5 with the raw reply.
						JSONObject newData = new JSONObject(json);
						dataJson.put("data", newData);
					}
					return dataJson;
				}
				return dataJson;
			} catch (JSONException e) {
				return JsonUtil.createErrorJson(5, "数据格式异常", resultStr);
			}
		}
		// Reached only when readFromNetStream yields null.
		result = JsonUtil.createErrorJson(5, "参数不正常");
		return result;
	};
}
