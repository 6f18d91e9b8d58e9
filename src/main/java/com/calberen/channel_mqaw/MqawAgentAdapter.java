/*
 * Maps the host framework's AgentAdapter calls onto the SdkManager singleton. initAgentSdk
 * registers the init, login and logout listeners; login, logout and exit just forward. pay builds
 * an OrderInfo from the game and usdk order data, and uploadRoleInfo rebuilds the stored role.
 * Login success, payment success and SDK-side logout are reported back to the host through
 * SendBroadcastTool broadcasts. The roleInfo field is state shared between uploadRoleInfo, which
 * replaces it, and pay, which sends it.
 */
package com.calberen.channel_mqaw;

import android.util.Log;

import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.model.SendBroadcastTool;
import com.mqaw.sdk.SdkManager;
import com.mqaw.sdk.entity.OrderInfo;
import com.mqaw.sdk.entity.RealNameInfo;
import com.mqaw.sdk.entity.RoleInfo;
import com.mqaw.sdk.entity.UserInfo;
import com.mqaw.sdk.listener.InitSdkListener;
import com.mqaw.sdk.listener.LoginListener;
import com.mqaw.sdk.listener.LogoutListener;
import com.mqaw.sdk.listener.PayResultListener;
import com.mqaw.sdk.listener.RealNameInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MqawAgentAdapter extends AgentAdapter {
	/**
	 * Read by pay. If pay runs before any uploadRoleInfo call, it sends this freshly constructed
	 * RoleInfo with no fields set.
	 */
	RoleInfo roleInfo=new RoleInfo();
	@Override
	public void exitGame() {
		SdkManager.getInstance().exit(getActivity());
	}

	@Override
	public void initAgentSdk() {
		super.initAgentSdk();
		// Both init outcomes are ignored, so no initialization result reaches the host.
		SdkManager.getInstance().init(getActivity(), new InitSdkListener() {
			@Override
			public void onFailed(String message) {

			}

			@Override
			public void onSuccess() {

			}
		});
		SdkManager.getInstance().setLoginListener(new LoginListener() {
			@Override
			public void onFailed(String message) {
				Log.i("AgentMQAW", "登录失败" + message);
			}

			@Override
			public void onSuccess(UserInfo userInfo) {
				Log.i("AgentMQAW", "Demo: [" + userInfo.userName + "] 登录成功 [" + userInfo.userId + "]");
				// Packs userId, userName and token into JSON for the login-success broadcast. A
				// JSONException is rethrown unchecked from inside the SDK callback.
				JSONObject jsonobject = new JSONObject();
				try {
					jsonobject.put("userId", userInfo.userId);
					jsonobject.put("userName", userInfo.userName);
					jsonobject.put("token", userInfo.token);
					SendBroadcastTool.sendAgentLoginSuccessBroadcast(jsonobject.toString());
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}


				//获取实名信息
				SdkManager.getInstance().realNameInfo(getActivity(), new RealNameInfoListener() {
					@Override
					public void onSuccess(RealNameInfo info) {
						Log.i("AgentMQAW", "Demo: [ 实名信息 [" + info.toString() + "]");
					}

					@Override
					public void onFailed(String s) {

					}
				});
			}
		});
		SdkManager.getInstance().setLogoutListener(new LogoutListener() {
			@Override
			public void onFailed(String s) {

			}

			@Override
			public void onSuccess() {
				// SDK-side logout success is passed to the host as a broadcast. Logout failures
				// are dropped.
				SendBroadcastTool.sendAccountFromSdkBroadcast();
			}
		});
	}

	@Override
	public void loginAgentSdk() {
		SdkManager.getInstance().login(getActivity());
	}

	@Override
	public void logout() {
		SdkManager.getInstance().logout(getActivity());
	}

	@Override
	public void pay(final PayParams game_orderInfo, final JSONObject usdk_orderInfo) {
		// optString does not throw when order_id is missing, so the order is still built.
		String cpOrderId=usdk_orderInfo.optString("order_id");
		OrderInfo info=new OrderInfo();
		info.setGoodsID(game_orderInfo.getProductId());//商品id
		info.setGoodsName(game_orderInfo.getProductName());//商品名称
		info.setAmount(game_orderInfo.getPrice());//商品金额
		// Quantity is fixed at one, so the amount is the product price as given.
		info.setCount(1);//数量
		info.setCpOrderID(cpOrderId);//订单号
		// The same order id is also passed as the callback info.
		info.setCallBackInfo(cpOrderId);//回调参数
		SdkManager.getInstance().pay(getActivity(), info, roleInfo, new PayResultListener() {
			@Override
			public void onFailed(String s) {

			}

			@Override
			public void onSuccess(String s) {
				// Only success is broadcast, carrying the original game and usdk order objects.
				// Failures produce no broadcast.
				SendBroadcastTool.sendAgentPayBroadcast(true,game_orderInfo,usdk_orderInfo,"支付成功");
			}
		});
	}

	@Override
	public void uploadRoleInfo(RoleParams roleParams) {
		// A new object is built on every call, so fields from earlier uploads never carry over and
		// pay uses the latest role.
		roleInfo=new RoleInfo();
		roleInfo.setGameRoleID(roleParams.getRoleid());
		roleInfo.setGameRoleName(roleParams.getRoleName());//角色名称
		roleInfo.setGameRoleLevel(roleParams.getRoleLevel());//角色等级
		roleInfo.setVipLevel(roleParams.getRoleVip());//VIP等级
		roleInfo.setServerID(roleParams.getServerId());
		roleInfo.setServerName(roleParams.getServerName());


		// Data types 1, 2 and 3 map to ENTER_SERVER, CREATE_ROLE and LEVEL_UP. Any other value
		// stores the role for pay but reports nothing to the SDK.
		if (roleParams.getDataType() == 1) {
			SdkManager.getInstance().setGameRoleInfo(getActivity(), roleInfo, RoleInfo.ENTER_SERVER);
		} else if (roleParams.getDataType() == 2) {
			SdkManager.getInstance().setGameRoleInfo(getActivity(), roleInfo, RoleInfo.CREATE_ROLE);
		} else if (roleParams.getDataType() == 3) {
			SdkManager.getInstance().setGameRoleInfo(getActivity(), roleInfo, RoleInfo.LEVEL_UP);
		}
	}
}
