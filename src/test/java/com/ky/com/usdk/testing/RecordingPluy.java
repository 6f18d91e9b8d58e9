/*
 * Each override adds one entry to Recorder carrying at most one detail: the init ids, the test
 * flag, or the player_id, order_id or cp_order_id read from its JSON. optString gives "" for a
 * missing key, so a paySuccess without cp_order_id records "pluy.paySuccess:". WebPayTest counts
 * "pluy.paySuccess:cp-web" to prove one success per order.
 */
package com.ky.com.usdk.testing;

import com.ky.com.usdk.pluy.PluyInterface;

import org.json.JSONObject;

/** A properties plugin (recorder-usdk-pluy.properties) that records its calls. */
public class RecordingPluy extends PluyInterface {
    @Override
    public void UsdkInitBefore(String game_id, String channel_id) {
        Recorder.add("pluy.initBefore:" + game_id + "/" + channel_id);
    }

    @Override
    public void UsdkInitSuccess(boolean isTest, JSONObject other_params) {
        Recorder.add("pluy.initSuccess:" + isTest);
    }

    @Override
    public void AgentInitSuccess() {
        Recorder.add("pluy.agentInit");
    }

    @Override
    public void setUrls(JSONObject urls) {
        Recorder.add("pluy.setUrls");
    }

    @Override
    public void registAccount(JSONObject params) {
        Recorder.add("pluy.regist");
    }

    @Override
    public void loginGame(JSONObject params) {
        Recorder.add("pluy.login:" + params.optString("player_id"));
    }

    @Override
    public void createRole(JSONObject params) {
        Recorder.add("pluy.createRole");
    }

    /**
     * Recorded as "pluy.selectServer", not under the method's name; tests match this string.
     */
    @Override
    public void selectServie(JSONObject params) {
        Recorder.add("pluy.selectServer");
    }

    @Override
    public void intoGame(JSONObject params) {
        Recorder.add("pluy.intoGame");
    }

    /**
     * Recorded as "pluy.levelUp", which is the text tests search for.
     */
    @Override
    public void uploadRoleleve(JSONObject params) {
        Recorder.add("pluy.levelUp");
    }

    @Override
    public void createOrder(JSONObject params) {
        Recorder.add("pluy.createOrder:" + params.optString("order_id"));
    }

    @Override
    public void paySuccess(JSONObject params, JSONObject callback) {
        // The callback JSON is ignored; only the order id from params is recorded.
        Recorder.add("pluy.paySuccess:" + params.optString("cp_order_id"));
    }

    @Override
    public void logout() {
        Recorder.add("pluy.logout");
    }

    @Override
    public void sdkExitGame() {
        Recorder.add("pluy.exit");
    }
}
