/*
 * Checks for a game update once SDK initialization finishes and, on a good reply, shows an update
 * tips dialog. UsdkInitSuccess starts the check and hands UpdateNetUtil a callback. onSuccess
 * reads the reply's data object for the message text, the forced-update flag and the download URL,
 * then passes them to UpdateTipsDialog. Failures are only logged, so the game continues without a
 * prompt.
 */
package com.ky.com.usdk.update;

import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.Util;

import org.json.JSONObject;

public class UpdateMain extends PluyInterface {
	private UpdateTipsDialog tipsDialogUitl;

	@Override
	public void UsdkInitSuccess(boolean success, JSONObject data){
        // A missing key means the check runs. Any value other than a case-insensitive "true" turns
        // it off, so "yes" parses to false and no request is sent.
        if(!Util.channelConfigMap.containsKey("need_auto_update") || Boolean.parseBoolean( Util.channelConfigMap.get("need_auto_update"))) {//支持自动更新
            UpdateNetUtil util = new UpdateNetUtil();
            util.dowork(activity, new NetCallBack<JSONObject, NetResultCode>() {
                @Override
                public void onSuccess(JSONObject data) {
                    Logger.msg("result:" + data);
                    // UpdateNetUtil calls onSuccess only for code 200, so this payload belongs to
                    // a successful reply.
                    JSONObject result = data.optJSONObject("data");
                    String title = activity.getString(MResource.getIdByName(activity, "string", "ky_game_update"));
                    String tips;
                    // fall back to the default text when the server sends no content
                    if (result.optString("content").equals("")) {
                        tips = title;
                    } else {
                        tips = result.optString("content");
                    }
                    Logger.msg("tips:" + tips);
                    int isEnforce = result.optInt("is_enforce");
                    String updateUrl = result.optString("update_url");
                    boolean updateFlag = false;
                    // Only is_enforce equal to 1 makes the update forced. A missing field reads as
                    // 0, which leaves the update optional.
                    if (isEnforce == 1) {
                        updateFlag = true;
                    }
                    // A new dialog is built for each reply and replaces the one held in the field.
                    tipsDialogUitl = new UpdateTipsDialog(activity);
                    tipsDialogUitl.show(title, tips, updateFlag, updateUrl);
                }

                @Override
                public void onFail(NetResultCode code) {
                    Logger.msg("更新失败");
                }
            });
        }
	}

}
