/*
 * Base class for SDK plugins that receive game and payment events through overridable callbacks.
 * loadConfig installs the plugin's key-value configuration. When the configuration names them, it
 * also creates an activity hook registered with PluyActivityManager and an application listener
 * registered with UsdkApplicationManager. The init callbacks record the game and channel ids, the
 * test flag and the server parameters for subclasses. callAgentPay records each order under a key
 * derived from its order_id.
 */
package com.ky.com.usdk.pluy;

import android.app.Activity;

import com.ky.com.usdk.model.UsdkApplctionListener;
import com.ky.com.usdk.model.UsdkApplicationManager;
import com.ky.com.usdk.tool.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class PluyInterface {
    public static Map<String,PluyInterface> pluyMap = new HashMap<>();
    public static List<PluyInterface> pluyList = new ArrayList<>();



    public PluyActivity pluyActivity = null;

    protected String game_id;
    protected String channel_id;
    protected boolean isTest;
    protected JSONObject service_other_params;
    protected JSONObject urls ;

    /**
     * Replaced wholesale by loadConfig; until then it is an empty map, so the getters return their
     * defaults.
     */
    protected Map<String, String> paramsMap = new HashMap<>();//配置信息

    protected Activity activity = null;
    /**
     * Keyed by getOrderKey; a repeated order_id overwrites the earlier entry.
     */
    protected Map<String, JSONObject> orderMap = new HashMap<>();//订单列表

    /**
     * 获取插件版本号
     */
    public String getVersion() {
        if (paramsMap.containsKey("pluy_version")) {
            // The value is trimmed, so " 1.2 " yields "1.2".
            return paramsMap.get("pluy_version").trim();
        }
        return "0.0.1";
    }

    /**
     * 获取插件名
     */
    public String getPluyName() {
        if (paramsMap.containsKey("pluy_name")) {
            return paramsMap.get("pluy_name").trim();
        }
        return "0.0.1";
    }

    /**
     * agent初始化成功回调
     */
    public void AgentInitSuccess() {
    }

    /**
     * agent登录成功回调
     */
    public void agentLoginSuccess(JSONObject request) {

    }

    /**
     * 调用插件上报角色数据
     */
    public void createRole(JSONObject params) {

    }

    /**
     * 游戏登出回调
     */
    public void gameLogoutSdkSuccess() {

    }

    /**
     * 选择服区回调
     */
    public void selectServie(JSONObject params) {

    }

    /**
     * 进入游戏回调
     */
    public void intoGame(JSONObject params) {

    }

    /**
     * 角色升级回调
     */
    public void uploadRoleleve(JSONObject params) {

    }



    /**
     * 插件初始化
     *
     * @param game_id
     * @param channel_id
     */
    public void UsdkInitBefore(String game_id, String channel_id) {
        this.game_id = game_id;
        this.channel_id = channel_id;
    }


    /**
     * usdk初始化成功
     *
     * @param isTest
     * @param other_params
     */
    public void UsdkInitSuccess(boolean isTest, JSONObject other_params) {
        this.isTest = isTest;
        this.service_other_params = other_params;
    }

    public void loadConfig(Map<String, String> paramsMap) {
        // Keeps the caller's map itself rather than a copy, so later changes to it are visible
        // through getParam.
        this.paramsMap = paramsMap;

        if (paramsMap.containsKey("activity_class")) {
            try {

                String activiClass = paramsMap.get("activity_class").trim();
                // An empty or whitespace-only name is skipped; a class that is missing, lacks a
                // public no-argument constructor or does not extend PluyActivity is printed and
                // ignored.
                if (!activiClass.isEmpty()) {

                    Class pluyActivityClass = Class.forName(activiClass);
                    pluyActivity = (PluyActivity) pluyActivityClass.newInstance();
                    // Each call appends, so loading the config twice registers two hook instances.
                    PluyActivityManager.pluyList.add(pluyActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (paramsMap.containsKey("application_class")) {
            String applctionListener = paramsMap.get("application_class");
            try {
                if (applctionListener != null && !applctionListener.trim().isEmpty()) {
                    UsdkApplctionListener applctionListener1 = (UsdkApplctionListener) Class.forName(applctionListener.trim()).newInstance();
                    // The listener receives whatever UsdkApplicationManager.application holds at
                    // the moment loadConfig runs.
                    applctionListener1.setApplication(UsdkApplicationManager.application);
                    UsdkApplicationManager.listeners.add(applctionListener1);
                    Logger.msg("createApplicationListener : " + applctionListener);
                }
            } catch (Exception e) {
                System.out.println("createApplicationListener error : " + applctionListener);
                e.printStackTrace();
            }
        }

    }

    /**
     * Records the order and returns false; subclasses can override this to handle the payment
     * themselves.
     */
    public boolean callAgentPay(JSONObject params, JSONObject postParams) {
        String key = getOrderKey(postParams);
        orderMap.put(key, postParams);
        return false;
    }

    /**
     * 支付成功回调
     *
     * @param params
     * @param callback 此支付的回调对象,json对象
     */
    public void paySuccess(JSONObject params, JSONObject callback) {
    }

    /**
     * 生产订单 回调
     *
     * @param params json 对象
     */
    public void createOrder(JSONObject params) {

    }


    /**
     * Game Login
     */
    public void loginGame(JSONObject params) {

    }

    /**
     * Game logout Agent
     */
    public void logout() {
    }

    /**
     * SDK exit game callback
     */
    public void sdkExitGame() {
    }

    /**
     * 注册成功回调
     */
    public void registAccount(JSONObject params) {

    }

    public String getGame_id() {
        return game_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    /**
     * 获取配置信息
     *
     * @param key
     */
    public String getParam(String key) {
        // Returns null for a null or unknown key, the same as for a key mapped to null.
        if (key == null || !paramsMap.containsKey(key)) {
            return null;
        }
        return paramsMap.get(key);
    }


    public void setContext(Activity activity) {
        this.activity = activity;
    }

    protected String getOrderKey(JSONObject params) {
        // optString yields "" for a missing order_id, so {"order_id":"1001"} maps to "usdk_1001"
        // and an order without one maps to "usdk_".
        return "usdk_" + params.optString("order_id");
    }

    public void setPluyActivity(PluyActivity pluyActivity) {
        this.pluyActivity = pluyActivity;
        // Appends without checking, so an instance already added by loadConfig would be dispatched
        // twice.
        PluyActivityManager.pluyList.add(pluyActivity);
    }

    public void setUrls(JSONObject urls) {
        this.urls = urls;
    }
}
