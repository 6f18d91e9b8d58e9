/*
 * Sends a login check and turns a successful reply into a MemInfo. getParames puts the inherited
 * model under user_info on top of the base params. dowork posts them through NetTask with only URL
 * encoding on. In onPostExecute, code 200 copies five fields from data into MemInfo and calls
 * onSuccess. Any other code, or a result flagged by JsonUtil.isNull, goes to onFail with a
 * NetResultCode.
 */
package com.ky.com.usdk.netmodel;

import android.content.Context;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultBuild;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.net.NetTask;
import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.tool.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNetUtils extends NetModel<JSONObject, MemInfo, NetResultCode>{

	
	@Override
	public boolean dowork(Context context, final NetCallBack<MemInfo, NetResultCode> back) {
		new NetTask(){
			@Override
			protected void onPostExecute(JSONObject result) {
				if(JsonUtil.isNull(result)){
					if(back != null){
						NetResultCode createError = new NetResultBuild(-1, "数据异常").create();
						back.onFail(createError);
					}
				}else{
					Logger.msg("jh登录返回参数："+result.toString());
					int code = result.optInt("code", 0);
					if(code == 200){
						// data is read as an object, which NetTask produces for code 200 replies;
						// missing string fields become empty strings through optString.
						JSONObject data = result.optJSONObject("data");
						MemInfo mi = new MemInfo();
						mi.setPlayer_id(data.optString("player_id"));
						mi.setPlayer_token(data.optString("player_token"));
						mi.setIs_reg(data.optString("is_reg"));
						mi.setMem_id(data.optString("mem_id"));
						mi.setAccessToken(data.optString("access_token"));
						if(back != null){
							back.onSuccess(mi);
						}
					}else{
						if(back != null){
							// The server's own code and msg are passed on, unlike the fixed -1
							// used when no result came back.
							NetResultCode netResultCode = new NetResultBuild(code, result.optString("msg")).create();
							back.onFail(netResultCode);
						}
					}
				}
			}
		}.execute(context, getUrl(), getParames(context).toString(), true, //是否对请求url进行URLEncoder处理
				false, //是否对请url进行URLDecoder处理
				false,  //是否对post内容进行对称编码
				false); //是否对post内容进行对称解码
		return true;
		 
	}
	@Override
	public JSONObject getParames(Context context){
		try {
			JSONObject params = super.getParames(context);
			params.put("user_info", model);
			Logger.msg("jh登录验证参数："+params.toString());
			return params;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns null on a JSONException; dowork calls toString on this result, so it needs a
		// non-null value.
		return null;
	}
	

	@Override
	public String name() {
		return "login";
	}
	@Override
	public String getUrl() {
		return getBaseUrl(Constant.URL_LOGIN);
	}

	
}
