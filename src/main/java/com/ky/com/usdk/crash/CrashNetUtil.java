/*
 * Sends the current crash report held by the YFCrashHandler singleton to the crash endpoint and
 * reports the server's answer through a NetCallBack. getUrl picks the configured crash URL or the
 * built-in default, getParames serializes the handler's CrashInfo, and dowork runs a CNetTask
 * whose onPostExecute maps the JSON reply to onSuccess or onFail.
 */
package com.ky.com.usdk.crash;

import android.content.Context;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.CNetTask;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultBuild;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.tool.Logger;

import org.json.JSONObject;

public class CrashNetUtil extends NetModel<Object, NetResultCode, NetResultCode> {


    @Override
    public boolean dowork(Context context, final NetCallBack<NetResultCode, NetResultCode> callback) {


        String url = getUrl();
        // With no URL nothing is sent and the callback is never called.
        if (url != null && !url.isEmpty()) {
            CNetTask netTask = new CNetTask() {
                @Override
                protected void onPostExecute(JSONObject result) {
                    // A null or empty reply is reported as failure code -1.
                    if (JsonUtil.isNull(result)) {
                        if (callback != null)
                            callback.onFail(new NetResultBuild(-1, "网络异常").create());
                    } else {
                        Logger.msg("Crash返回参数：" + result.toString());
                        // A reply without "code" reads as 0 and is reported as failure with code
                        // 5, like any value other than 200.
                        int code = result.optInt("code", 0);
                        if (code==200) {
                            if (callback != null) callback.onSuccess(new NetResultBuild(code, result.optString("msg")).create());
                        } else {
                            if (callback!=null) callback.onFail(new NetResultBuild(5, "提交异常日志失败："+result.optString("msg")).create());
                        }
                    }
                }
            };

            // The parameters are serialized now, so the request carries the CrashInfo fields as
            // they stand at this call.
            netTask.execute(context, getUrl(), getParames(context).toString(), false, false, false, false);

        }


        // Always returns false, whether or not a request was started.
        return false;
    }

    @Override
    protected JSONObject getParames(Context context) {
        JSONObject jsonObjectparams = YFCrashHandler.getInstance().getCrashInfo().toJson();
        Logger.msg("Crash采集数据：" + jsonObjectparams.toString());
        return jsonObjectparams;
    }

    @Override
    protected String getUrl() {
        String res;
        String urlc = getBaseUrl(Constant.URL_CRASH);
        // A configured value made only of whitespace counts as absent and the default is used.
        if (urlc != null && (urlc.trim().length() != 0)) {
            res = urlc;
        } else {
            res = Constant.DEFAULT_URL_CRASH;
        }
        return res;
    }

    @Override
    public String name() {
        return "crash";
    }
}
