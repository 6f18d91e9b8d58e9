/*
 * Bridges SDK broadcasts to the game: six static receivers each handle one event (init, login,
 * pay, account switch, logout and exit) and pass the result to the plugin manager and to the
 * callbacks the game registered on the SDK. Login results are verified over the network before the
 * game is told. Logout and switch clear the shared MemInfo.info and the manager's role.
 * resetCallBack must run while UsdkManager holds an activity, because that activity both names the
 * actions and owns the registrations.
 */
package com.ky.com.usdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.ky.com.usdk.crash.CrashInfo;
import com.ky.com.usdk.crash.YFCrashHandler;
import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.SendBroadcastTool;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.netmodel.LoginNetUtils;
import com.ky.com.usdk.netmodel.LogoutNetUtils;
import com.ky.com.usdk.pluy.PluyManagerFormPro;
import com.ky.com.usdk.tool.DialogUtil;
import com.ky.com.usdk.tool.GetActionUtil;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.Md5Util;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.ToastUtil;
import com.ky.com.usdk.tool.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentCallBack{

    /**
     * Single shared instance; the constructor is private, so this is the only way to reach
     * resetCallBack.
     */
    public static AgentCallBack agentCallBack=new AgentCallBack();
    /**
     * Marks the manager as initialised before notifying the plugin manager and the game, so code
     * run from the init callback already sees bInit as true. The init callback is the only one
     * here checked for null.
     */
    static BroadcastReceiver initBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.msg("lhq:jh初始化结果true");
            UsdkManager.manager().bInit=true;
            PluyManagerFormPro.pluyManagerFormPro.AgentInitSuccess();
            USDK.InitCallback initCallback=UsdkManager.manager().getInitCallback();
            if(initCallback!=null){
                initCallback.callback();
            }
        }
    };


    /**
     * Receives the channel login result as a JSON string extra named "data" and verifies it with
     * the SDK server. The game learns of the login only in the network callbacks below, not when
     * the broadcast arrives.
     */
    static BroadcastReceiver loginBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

               // A missing or malformed "data" extra ends up in the outer JSONException handler,
               // and the login is dropped without notifying the game.
               final JSONObject data=new JSONObject(intent.getStringExtra("data"));

               Logger.msg("登录成功:" + data.toString());
                CrashInfo crashInfo = YFCrashHandler.getInstance().getCrashInfo();
                // Crash reports carry the channel "uid", or "0" when the payload has none.
                crashInfo.setPlayer_id(data.optString("uid", "0"));
                System.out.println("test1接收登录成功:" + data.toString());
                PluyManagerFormPro.pluyManagerFormPro.agentLoginSuccess(data);
                // The callback receives a MemInfo on success or a NetResultCode on failure; the
                // JSON data is captured by the failure branch so a local player can be built from
                // it.
                new LoginNetUtils().setModle(data).dowork(context, new NetCallBack<MemInfo, NetResultCode>() {
                    @Override
                    public void onFail(NetResultCode code) {
                        // Custom login is on only when the channel config holds "customlogin" with
                        // the exact string "true"; any other value or a missing key falls through
                        // to a fresh login.
                        boolean iscustomlogin=false;
                        if(Util.channelConfigMap.containsKey("customlogin")){
                            String customlogin=Util.channelConfigMap.get("customlogin");
                            if("true".equals(customlogin)){
                                iscustomlogin=true;
                            }
                        }

                        // With custom login enabled, build a local player from the channel data instead of retrying
                        if(iscustomlogin) {
                            try {
                                // The member id comes from "mem_id", or from "userId" when it is
                                // absent. With game_id "10", channel_id "3" and mem_id "abc", the
                                // local player id becomes "10_3_abc".
                                String mem_id=data.optString("mem_id", data.optString("userId"));
                                String channel_id=Util.channelConfigMap.get("channel_id");
                                String new_mem_id=Util.channelConfigMap.get("game_id")+"_"+channel_id+"_"+mem_id;
                                data.put("custom_player_id",new_mem_id);

                                MemInfo.info = new MemInfo();
                                MemInfo.info.setPlayer_id(new_mem_id);
                                // No server token is issued on this path, so the token is the MD5
                                // of the composite id and the access token is a fixed placeholder.
                                MemInfo.info.setPlayer_token(Md5Util.md5(new_mem_id));
                                MemInfo.info.setIs_reg("0");
                                MemInfo.info.setChannel_id(channel_id);
                                MemInfo.info.setAccessToken("000000");

                                // MemInfo.info is filled in before the game's login callback runs,
                                // so the game can read it from there.
                                UsdkManager.manager().getLoginCallback().callbck(MemInfo.info);
                                PluyManagerFormPro.pluyManagerFormPro.loginOrRegist(MemInfo.info.toJson());
                            } catch (JSONException e) {
                            }
                            return;
                        }
                        // Without custom login, a failed verification starts the login flow again.
                        UsdkManager.manager().login();
                    }

                    @Override
                    public void onSuccess(MemInfo data) {
                        try {
                            DialogUtil.dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The channel id comes from the saved "channel_pid" preference, or from
                        // the adapter's "channel_id" config when nothing is saved.
                        data.setChannel_id(PreferencesUtils.getString(context, "channel_pid",AgentAdapter.manager().getConfigParam("channel_id")));

                        PluyManagerFormPro.pluyManagerFormPro.loginOrRegist(data.toJson());
                        // Stored before the toast and the callbacks so that loginResult and the
                        // floating view see the verified player.
                        MemInfo.info = data;
                        ToastUtil.show(context,context.getString(MResource.getIdByName(context, Constant.Resouce.STRING, "ky_login_confirm")) + data.getPlayer_id());
                        Logger.msg("test1登录验证成功");
                        UsdkManager.manager().getLoginCallback().callbck(MemInfo.info);
                        UsdkManager.manager().loginResult(data.getIs_reg());
                        System.out.println("[game_sdk]sfxzc:"+data.getIs_reg());
                        UsdkManager.manager().showFloatView();

                       System.out.println("USDKKKKK"+PreferencesUtils.getString(context,"is_auth_check", "0"));

                    }
                });
            } catch (JSONException e) {

            }

        }
    };

    /**
     * Reads a Bundle extra named "data". Only a true "success" flag reaches the plugin manager and
     * the game's pay callback; a cancelled or failed payment is only logged, and the game is not
     * called back.
     */
    static BroadcastReceiver payBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle=intent.getBundleExtra("data");
            if(bundle.getBoolean("success")){

                try {
                    // "usdk_order" must be a JSON string. If it fails to parse, the exception is
                    // caught after the game order has been read but before either notification.
                    PayParams game_order=(PayParams) bundle.getSerializable("game_order");
                    String order=bundle.getString("usdk_order");
                    String msg=bundle.getString("msg");
                    Logger.msg("msg:"+msg);
                    JSONObject jsonObject=new JSONObject(order);
                    PluyManagerFormPro.pluyManagerFormPro.paySuccess(game_order.toPayJson(),jsonObject);
                    UsdkManager.manager().getPayCallback().callback(true,game_order.getCpOrderId());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{

                Logger.msg("取消支付");
            }
        }
    };

    /**
     * Marks the SDK as not initialised in preferences, then does the rest only when a player is
     * logged in. It clears the role, sends a logout request for the current player, clears the
     * shared player and hands the old player, with a refreshed channel id, to the switch-account
     * callback.
     */
    static BroadcastReceiver switchAccountBroadcastReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if(context!=null){
                PreferencesUtils.saveInitedStatus(false, context);
            }
            if(MemInfo.info!=null) {

                UsdkManager.manager().role=null;
                MemInfo memInfo=MemInfo.info;
                new LogoutNetUtils().setModle(MemInfo.info).dowork(context, null);
                MemInfo.info=null;
                memInfo.setChannel_id(PreferencesUtils.getString(context, "channel_pid",AgentAdapter.manager().getConfigParam("channel_id")));
                UsdkManager.manager().getSwitchAccountCallback().callback(memInfo);

            }
        }
    };
    /**
     * Works like the account-switch receiver, but first notifies the plugin manager and then
     * reports to the game's logout callback. MemInfo.info is cleared before the logout request is
     * sent, and the request gets the saved reference.
     */
    static BroadcastReceiver gameLogoutSdkBroadcastReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if(context!=null){
                PreferencesUtils.saveInitedStatus(false, context);
            }

            if(MemInfo.info!=null) {
                PluyManagerFormPro.pluyManagerFormPro.gameLogoutSdkSuccess();
                MemInfo memInfo=MemInfo.info;
                MemInfo.info=null;
                new LogoutNetUtils().setModle(memInfo).dowork(context, null);
                UsdkManager.manager().role=null;
                memInfo.setChannel_id(PreferencesUtils.getString(context, "channel_pid",AgentAdapter.manager().getConfigParam("channel_id")));
                UsdkManager.manager().getLogoutCallback().callbck(memInfo);
            }
        }
    };
    /**
     * Notifies the plugin manager before the game's exit callback, which must already be set.
     */
    static BroadcastReceiver exitGameBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PluyManagerFormPro.pluyManagerFormPro.sdkExitGame();
            UsdkManager.manager().getExitGameCallback().callback();
        }
    };




    /**
     * Private so that agentCallBack stays the only instance.
     */
    private AgentCallBack() {


    }

    /**
     * Listens for the action name that GetActionUtil builds for the current activity. From Android
     * 13 (TIRAMISU) the receiver is registered as not exported, so broadcasts from other apps are
     * not delivered to it.
     */
    @SuppressLint("WrongConstant")
    private void registerBroadcast(String action, BroadcastReceiver broadcastReceiver){
        IntentFilter  intentFilter=new IntentFilter();
        intentFilter.addAction(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(), action));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){

            UsdkManager.manager().getActivity().registerReceiver(broadcastReceiver,intentFilter,Context.RECEIVER_NOT_EXPORTED);

        }else{

            UsdkManager.manager().getActivity().registerReceiver(broadcastReceiver,intentFilter);

        }

    }

    /**
     * Makes registration idempotent by unregistering all six receivers before registering them
     * again, so repeated calls do not stack duplicates. On a first call, unregistering a receiver
     * that was never registered throws; the exception is logged, and the remaining unregister
     * calls are skipped, which does no harm since all six are then registered.
     */
    @SuppressLint("WrongConstant")
    public void resetCallBack(){

        Context context=UsdkManager.manager().getActivity();
        try {
            context.unregisterReceiver(initBroadcastReceiver);
            context.unregisterReceiver(loginBroadcastReceiver);
            context.unregisterReceiver(payBroadcastReceiver);
            context.unregisterReceiver(switchAccountBroadcastReceiver);
            context.unregisterReceiver(gameLogoutSdkBroadcastReceiver);
            context.unregisterReceiver(exitGameBroadcastReceiver);
        } catch (Exception e) {
            Logger.msg("error broadcast");
        }
        registerBroadcast(SendBroadcastTool.ACTION_INIT,initBroadcastReceiver);
        registerBroadcast(SendBroadcastTool.ACTION_LOGIN,loginBroadcastReceiver);
        registerBroadcast(SendBroadcastTool.ACTION_PAY,payBroadcastReceiver);
        registerBroadcast(SendBroadcastTool.ACTION_SDK_SWITCH_ACCOUNT, switchAccountBroadcastReceiver);
        registerBroadcast(SendBroadcastTool.ACTION_GAME_LOGOUT_SDK, gameLogoutSdkBroadcastReceiver);
        registerBroadcast(SendBroadcastTool.ACTION_EXIT_GAME, exitGameBroadcastReceiver);
    }

}
