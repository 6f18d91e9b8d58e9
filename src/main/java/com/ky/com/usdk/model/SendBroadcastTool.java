/*
 * Sends the SDK's event broadcasts (init, login, pay, switch account, game logout and exit) from
 * the activity held by UsdkManager. Each action constant is passed with that activity to
 * GetActionUtil.getBroadcastAction, and receivers must listen for the action it returns rather
 * than the constant itself. Only the login and pay intents are limited to the app's own package
 * through setPackage. Every method needs UsdkManager.manager().getActivity() to return an activity
 * when called.
 */
package com.ky.com.usdk.model;

import android.content.Intent;
import android.os.Bundle;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.tool.GetActionUtil;

import org.json.JSONObject;

/**
 * 广播发送的工具类
 */
public class SendBroadcastTool {
	/**
	 * Base action names, not final, handed to GetActionUtil.getBroadcastAction to build the real
	 * action.
	 */
	public static String ACTION_INIT = "com.ky.agent.action.init";
	public static String ACTION_LOGIN = "com.ky.agent.action.login";
	public static String ACTION_PAY = "com.ky.agent.action.pay";
	public static String ACTION_SDK_SWITCH_ACCOUNT  ="com.ky.agent.action.sdk.switch.account";
	public static String ACTION_GAME_LOGOUT_SDK  ="com.ky.agent.action.game.logout.sdk";
	public static String ACTION_EXIT_GAME  ="com.ky.agent.action.exit.game";


	public static void sendAgentInitSuccessBroadcast() {
		Intent intent = new Intent(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(),ACTION_INIT));
		// Init carries only the code extra, 200, and no payload.
		intent.putExtra("code",200);
		UsdkManager.manager().getActivity().sendBroadcast(intent);
	}
	public static void sendAgentLoginSuccessBroadcast(String userinfo) {
		Intent intent = new Intent(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(),ACTION_LOGIN));
		intent.putExtra("code",200);
		// The login payload is the user info string under "data", next to code 200.
		intent.putExtra("data",userinfo);
		intent.setPackage(UsdkManager.manager().getActivity().getPackageName());
		UsdkManager.manager().getActivity().sendBroadcast(intent);
	}
	public static void sendAgentPayBroadcast(boolean success, PayParams params, JSONObject order, String msg) {
		Intent intent = new Intent(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(),ACTION_PAY));
		Bundle bundle = new Bundle();
		// Unlike login, the pay code and result sit inside a Bundle stored as the "data" extra.
		bundle.putInt("code",7);
		bundle.putBoolean("success",success);
		bundle.putSerializable("game_order",params);
		// The order must be non-null, since its JSON text is sent as a string.
		bundle.putString("usdk_order",order.toString());
		bundle.putString("msg",msg);
		intent.putExtra("data",bundle);
		intent.setPackage(UsdkManager.manager().getActivity().getPackageName());
		UsdkManager.manager().getActivity().sendBroadcast(intent);
	}
	public static void sendAccountFromSdkBroadcast(){
		Intent intent = new Intent(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(),ACTION_SDK_SWITCH_ACCOUNT));
		UsdkManager.manager().getActivity().sendBroadcast(intent);
	}
	public static void sendLogoutFromGameBroadcast(){
		Intent intent = new Intent(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(),ACTION_GAME_LOGOUT_SDK));
		UsdkManager.manager().getActivity().sendBroadcast(intent);
	}
	public static void sendExitGamekBroadcast(){
		Intent intent = new Intent(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(),ACTION_EXIT_GAME));
		UsdkManager.manager().getActivity().sendBroadcast(intent);
	}
}
