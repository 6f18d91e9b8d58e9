/*
 * Reports the app as installed until the server accepts the report once. dowork reads an install
 * flag from shared preferences. When the flag is unset, it posts the base params through NetTask
 * and returns false. The reply handler sets the flag only on code 200, so failed attempts repeat
 * on later calls. Once the flag is set, dowork returns true without any request.
 */
package com.ky.com.usdk.netmodel;

import android.content.Context;
import android.content.SharedPreferences;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetTask;
import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.tool.Logger;

import org.json.JSONObject;

public class InstallNetUtils extends NetModel {

	@Override
	public boolean dowork(final Context context, final NetCallBack netCallBack) {
		final SharedPreferences sp = context.getSharedPreferences(
				"com.ky.com.usdk", 0);
		boolean install = sp.getBoolean("install", false);
		if (!install) {
			new NetTask() {
				@Override
				protected void onPostExecute(JSONObject result) {
					Logger.msg("激活应用：返回参数"+result);
					if(!JsonUtil.isNull(result)){
						int code = result.optInt("code", 0);
						if(code == 200){
							// commit writes synchronously, and the saved flag persists across
							// restarts, so later calls skip the request.
							sp.edit().putBoolean("install", true).commit();
						}
					}
				}
			}.execute(context, getUrl(), getParames(context).toString(), true, //是否对请求url进行URLEncoder处理
					false, //是否对请url进行URLDecoder处理
					false,  //是否对post内容进行对称编码
					false); //是否对post内容进行对称解码
			// getParames runs again here only for logging, building the params a second time.
			Logger.msg("激活应用,请求参数getParams"+getParames(context).toString());
			return false;
		}
		return true;
	}

	@Override
	protected JSONObject getParames(Context context) {
		Logger.msg("激活应用请求参数："+super.getParames(context).toString());
		return super.getParames(context);
	}

	@Override
	public String getUrl() {
		return getBaseUrl(Constant.URL_INSTALL);
	}

	@Override
	public String name() {
		return "install";
	}

}
