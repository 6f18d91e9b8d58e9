/*
 * Sends the game update request and turns the JSON reply into success or failure callbacks. dowork
 * builds a NetTask whose onPostExecute checks the parsed reply. It then runs the task with the URL
 * from getUrl and a body from getParames, which adds the app's version code to the base
 * parameters. Only a reply whose code is 200 reaches onSuccess, and null replies and other codes
 * go to onFail.
 */
package com.ky.com.usdk.update;

import android.content.Context;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultBuild;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.net.NetTask;
import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNetUtil extends NetModel<Object, JSONObject, NetResultCode>{

    @Override
    public boolean dowork(Context context, final NetCallBack<JSONObject, NetResultCode> back) {
        NetTask task = new NetTask(){
            @Override
            protected void onPostExecute(JSONObject data) {
                // A null reply is reported as a network error with code -1.
                if(JsonUtil.isNull(data)){
                    if(back != null){
                        back.onFail(new NetResultBuild(-1,"网络异常").create());
                    }
                }else{
                    Logger.msg("游戏更新返回参数："+ data.toString());
                    // A reply without a code reads as 0, so it fails with code 0 and whatever msg
                    // it carries.
                    int code = data.optInt("code", 0);
                    if(code==200){
                        back.onSuccess(data);
                    }else{
                        if(back != null){
                            back.onFail(new NetResultBuild(code,"游戏更新请求失败："+data.optString("msg")).create());
                        }
                    }
                }
            }
        };

        task.execute(context, getUrl(), getParames(context).toString(), false, false,false, false);
        // This returns right after starting the task, and the result arrives later through back.
        return true;
    }

    @Override
    protected JSONObject getParames(Context context) {
        JSONObject paramesObj = super.getParames(context);
        try {
            // If putting the version code throws, the exception is only printed and the request is
            // still sent without vercode.
            paramesObj.put("vercode",Util.getVersionInfo(context).getVersionCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.msg("游戏更新请求参数："+ paramesObj.toString());
        return paramesObj;
    }

    @Override
    public String getUrl() {
        // The update endpoint is resolved through NetModel's getBaseUrl.
        return getBaseUrl(Constant.URL_GAMEUPDATE);
    }

    @Override
    public String name() {
        return "update";
    }
}
