/*
 * Drives the SDK's startup and forwards the game's calls to the plugins and the channel adapter.
 * initSDK first runs the plugins' pre-init hooks, then fetches the URL config. Whether that fetch
 * succeeds or fails, it then sends the init request. Only a successful init goes on to the install
 * report, the notice, the simulator check and the adapter's own init. Payment creates a server
 * order before a plugin or the adapter pays. Role reports fan out to plugin and adapter hooks
 * chosen by the role's data type, while login, float view, switch and exit go straight to the
 * AgentAdapter.
 */
package com.ky.com.usdk;

import android.app.Activity;
import android.widget.Toast;

import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.ModifyPackInfos;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.model.SimPackInfo;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.net.SimPackResultCode;
import com.ky.com.usdk.netmodel.GetUrlUtils;
import com.ky.com.usdk.netmodel.InitNetUtils;
import com.ky.com.usdk.netmodel.InstallNetUtils;
import com.ky.com.usdk.netmodel.NoticeNetUtils;
import com.ky.com.usdk.netmodel.PackCollectNetUtils;
import com.ky.com.usdk.netmodel.PayNetUtil;
import com.ky.com.usdk.netmodel.RoleNetUtils;
import com.ky.com.usdk.netmodel.SimPackNetUtils;
import com.ky.com.usdk.pluy.PluyManager;
import com.ky.com.usdk.pluy.PluyManagerFormPro;
import com.ky.com.usdk.tool.DialogUtil;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.Util;
import com.ky.com.usdk.view.NoticeDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK behind USDK.manager: joins the server requests, the plugins and the channel adapter.
 */
public class UsdkManager extends USDK {

    /**
     * Set by each constructor call, so manager() returns the most recently built instance, and
     * null before any is built.
     */
    private static UsdkManager usdkManager = null;
    private Activity activity;
    public boolean bInit = false;
    /**
     * The last role passed through uploadRoleInfo, assigned right after its role report has been
     * sent.
     */
    public RoleParams role;

    public UsdkManager(Activity activity) {
        usdkManager = this;
        this.activity = activity;
        // The plugin side gets the activity as soon as the manager exists, before initSDK runs.
        PluyManagerFormPro.pluyManagerFormPro.setContext(activity);
    }

    public static UsdkManager manager() {
        return usdkManager;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void initSDK() {
        // Callbacks are reset and plugins are loaded with the application context before any hook
        // runs, so the setContext and initBefore calls below reach the plugins just loaded.
        AgentCallBack.agentCallBack.resetCallBack();
        PluyManager.loadPluy(activity.getApplication());
        PluyManager.runMethod("setContext", activity);
        // The pre-init hooks run before any network request, in this order: the plugin hook with
        // game and channel id, then the initBefore method on the loaded plugins.
        PluyManagerFormPro.pluyManagerFormPro.UsdkInitBefore(Util.channelConfigMap.get("game_id"), Util.channelConfigMap.get("channel_id"));
        PluyManager.runMethod("initBefore");
        new GetUrlUtils().dowork(activity, new NetCallBack<String, String>() {
            @Override
            public void onSuccess(String urls) {
                try {
                    // A parse failure skips this assignment and the save, so Util.urlsJson keeps
                    // whatever it held before, and request URLs fall back as NetModel.getBaseUrl
                    // describes.
                    Util.urlsJson = new JSONObject(urls);
                    // The raw config text is stored under url_json only once it has parsed.
                    PreferencesUtils.saveString("url_json", urls, activity);
                    PluyManagerFormPro.pluyManagerFormPro.setUrls(Util.urlsJson);
                } catch (JSONException e) {
                    Logger.msg("url config: " + e.getMessage(), 3);
                }
                // Init runs on success and on failure alike, so a failed URL config request never
                // stops startup.
                initServer();
            }

            @Override
            public void onFail(String msg) {
                initServer();
            }
        });
    }

    private void initServer() {
        new InitNetUtils().dowork(activity, new NetCallBack<NetResultCode, NetResultCode>() {
            @Override
            public void onSuccess(NetResultCode code) {
                JSONObject data = new JSONObject();
                try {
                    // If code.data is not valid JSON text, data stays an empty object, and the
                    // hooks below get that instead.
                    data = new JSONObject(code.data);
                } catch (JSONException e) {
                    Logger.msg("init data: " + code.data, 3);
                }
                // isTest reads as true only for the text true, in any letter case; a missing or
                // other value gives false.
                PluyManagerFormPro.pluyManagerFormPro.UsdkInitSuccess(Boolean.parseBoolean(Util.channelConfigMap.get("isTest")), data);
                PluyManager.initPluy(true, data);
                // The install report and the package collection below go out with no callback, so
                // their outcome is not seen here.
                new InstallNetUtils().dowork(activity, null);
                showNotice();
                checkSimulator();
                // The adapter is initialised last, after the plugins already have the same init
                // data.
                AgentAdapter.manager().initAgentSdkWithData(data);
            }

            @Override
            public void onFail(NetResultCode code) {
                // A failed init only shows the server's message, so the notice, the simulator
                // check and the adapter init are skipped.
                Toast.makeText(activity, code.msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showNotice() {
        new NoticeNetUtils().dowork(activity, new NetCallBack<JSONObject, NetResultCode>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject notice = result.optJSONObject("data");
                // A notice shows only when the answer has a data object with non-empty content; a
                // missing title comes through as an empty string.
                if (notice != null && !notice.optString("content").isEmpty()) {
                    new NoticeDialog(activity).show(notice.optString("title"), notice.optString("content"));
                }
            }

            @Override
            public void onFail(NetResultCode code) {
                Logger.msg("notice: " + code.msg);
            }
        });
    }

    private void checkSimulator() {
        new SimPackNetUtils().dowork(activity, new NetCallBack<SimPackInfo, SimPackResultCode>() {
            @Override
            public void onSuccess(SimPackInfo info) {
                new PackCollectNetUtils().setModle(new ModifyPackInfos()).dowork(activity, null);
            }

            @Override
            public void onFail(SimPackResultCode code) {
                // A failed check only logs, at the info level, and sends no package collection.
                Logger.msg("simulator check: " + code.is_check);
            }
        });
    }

    @Override
    public void login() {
        AgentAdapter.manager().loginAgentSdk();
    }

    @Override
    public void showFloatView() {
        AgentAdapter.manager().showFloatView();
    }

    @Override
    public void hideFloatView() {
        AgentAdapter.manager().hideFloatView();
    }

    @Override
    public void reLogin() {
        AgentAdapter.manager().reLoginAgentSdk();
    }

    @Override
    public void pay(final PayParams data) {
        // The loading dialog is dismissed first thing in both callbacks, before the order is
        // handed on or the failure is reported.
        DialogUtil.showDialog(activity);
        new PayNetUtil().setModle(data).dowork(activity, new NetCallBack<JSONObject, NetResultCode>() {
            @Override
            public void onSuccess(JSONObject order) {
                DialogUtil.dismissDialog();
                PluyManagerFormPro.pluyManagerFormPro.createOrder(order);
                // When callAgentPay returns true, the adapter's pay is skipped. On false, the
                // adapter pays with the same game order and server order.
                if (!PluyManagerFormPro.pluyManagerFormPro.callAgentPay(data.toPayJson(), order)) {
                    AgentAdapter.manager().pay(data, order);
                }
            }

            @Override
            public void onFail(NetResultCode code) {
                DialogUtil.dismissDialog();
                // The game hears of the failure through its pay callback, with the order id it
                // gave, and then the server message is shown.
                getPayCallback().callback(false, data.getCpOrderId());
                Toast.makeText(activity, code.msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean beforeUdr(RoleParams data) {
        return AgentAdapter.manager().beforeUdr(data);
    }

    /**
     * Reports the role, then calls the hooks for what it is: 1 enter server, 2 create role, 3 level
     * up. A role other than the current one counts as entering a server too.
     */
    @Override
    public void uploadRoleInfo(RoleParams data) {
        // When the adapter's beforeUdr returns true, the call stops here: no role report, no hooks
        // and no local save.
        if (beforeUdr(data)) {
            return;
        }
        new RoleNetUtils().setModle(data).dowork(activity, null);
        // Both flags are worked out before role and the locally saved role are replaced, so any
        // comparison those checks make is with the previous role. Both flags can be true, and then
        // the create hooks run before the enter hooks. Example: data type 1 always sets enter,
        // giving selectServie and intoGame on the plugins, then selectService and intoGame on the
        // adapter.
        boolean create = data.getDataType() == 2 || RoleParams.isCreateRole(activity, data);
        boolean enter = data.getDataType() == 1 || RoleParams.isInterGame(data);
        role = data;
        JSONObject json = data.toJson();
        PluyManagerFormPro plugins = PluyManagerFormPro.pluyManagerFormPro;
        AgentAdapter adapter = AgentAdapter.manager();
        if (create) {
            plugins.createRole(json);
            adapter.createRoleInfo(data);
        }
        if (enter) {
            plugins.selectServie(json);
            plugins.intoGame(json);
            adapter.selectService(data);
            adapter.intoGame(data);
        }
        // Only data type 3 reaches the level hook, and only on the plugins; the adapter hears of
        // it through uploadRoleInfo below.
        if (data.getDataType() == 3) {
            plugins.uploadRoleleve(json);
        }
        // The role is saved before the adapter's uploadRoleInfo, which runs for every report that
        // beforeUdr lets through.
        RoleParams.saveLocalRole(activity, data);
        adapter.uploadRoleInfo(data);
    }

    @Override
    public void loginResult(String is_reg) {
        // The adapter gets the access token of the current MemInfo.info, which must be set by the
        // time the login result arrives.
        AgentAdapter.manager().loginResult(MemInfo.info.getAccessToken());
    }

    @Override
    public void logout() {
        // Plugins hear of the logout before the channel adapter does.
        PluyManagerFormPro.pluyManagerFormPro.logout();
        AgentAdapter.manager().logout();
    }

    @Override
    public void switchAccount() {
        AgentAdapter.manager().switchAccount();
    }

    @Override
    public void exitGame() {
        AgentAdapter.manager().exitGame();
    }
}
