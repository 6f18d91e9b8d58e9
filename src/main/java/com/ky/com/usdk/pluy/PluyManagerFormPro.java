/*
 * Sends SDK lifecycle, account, role and payment events to plug-ins loaded from
 * usdk-pluy.properties assets, and for several events also to the JSON-configured chain in
 * PluyManager. loadPluy creates each mainclass by reflection and fills the inherited pluyList and
 * pluyMap. The event methods then call every listed plug in list order. hasMap pairs each
 * callAgentPay with a later paySuccess so that payment success is passed on only for recorded
 * orders. A shared instance is exposed through the static pluyManagerFormPro field.
 */
package com.ky.com.usdk.pluy;

import android.app.Activity;
import android.app.Application;

import com.ky.com.usdk.tool.SDKTools;
import com.ky.com.usdk.tool.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PluyManagerFormPro extends PluyInterface {
	/**
	 * Pending orders keyed by getOrderKey(orderCallBack); an entry lives from callAgentPay until
	 * the matching paySuccess.
	 */
	Map<String, JSONObject> hasMap = new HashMap<String, JSONObject>();

	public static void loadPluy(Application application) {
		try {
			String[] files = application.getAssets().list("usdk/");

			if (files.length == 0) {
				files = application.getAssets().list("usdk");
			}
			for (String plugName : files) {
				// The model file is skipped, and a file without mainclass is ignored without a
				// message.
				if (plugName.endsWith("usdk-pluy.properties") && !plugName.equals("model-usdk-pluy.properties")) {
					Map<String, String> config = SDKTools.getAssetPropConfig(application, "usdk/" + plugName);
					if (config.containsKey("mainclass")) {
						try {
							String className = config.get("mainclass").trim();
							// The class needs a public no-arg constructor and must be a
							// PluyInterface. A failure here skips only this file, while a failure
							// listing the assets is rethrown as a RuntimeException.
							PluyInterface qudaoPlug = (PluyInterface) Class.forName(className).newInstance();
							qudaoPlug.loadConfig(config);
							pluyList.add(qudaoPlug);
							pluyMap.put(className, qudaoPlug);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void UsdkInitBefore(String gameId, String channelId) {
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.UsdkInitBefore(gameId, channelId);
		}
	}

	public void UsdkInitSuccess(boolean isInitSucess, JSONObject userInfo) {
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.UsdkInitSuccess(isInitSucess, userInfo);
		}
	}

	public void AgentInitSuccess() {
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.AgentInitSuccess();
		}
	}

	public void logout() {
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.logout();
		}
	}

	public void loginOrRegist(JSONObject statusJson) {
		// optString also turns a numeric 1 into "1". New accounts get registAccount on every plug
		// before any plug gets loginGame.
		if ("1".equals(statusJson.optString("is_reg"))) {
			for (PluyInterface qudaoPlug : pluyList) {
				qudaoPlug.registAccount(statusJson);
			}
		}

		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.loginGame(statusJson);
		}
	}

	public void intoGame(JSONObject statusJson) {
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.intoGame(statusJson);
		}
	}

	public void createRole(JSONObject statusJson) {
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.createRole(statusJson);
		}
	}

	public void uploadRoleleve(JSONObject statusJson) {
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.uploadRoleleve(statusJson);
		}
	}

	public void selectServie(JSONObject statusJson) {
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.selectServie(statusJson);
		}
	}

	public boolean callAgentPay(JSONObject payInfo, JSONObject orderCallBack) {
		// Recorded before any plug runs, so a paySuccess for this order can be matched.
		hasMap.put(getOrderKey(orderCallBack), orderCallBack);
		boolean is_pay = false;
		// Every plug is called even after one accepts. The result is true if any list plug returns
		// true or the chain's last non-null result is Boolean true.
		for (PluyInterface qudaoPlug : pluyList) {
			if (qudaoPlug.callAgentPay(payInfo, orderCallBack)) {
				is_pay = true;
			}
		}
		Object rs_obj = PluyManager.runMethod("callAgentPay", payInfo, orderCallBack);
		if (rs_obj instanceof Boolean) {
			if ((Boolean) rs_obj) {
				is_pay = true;
			}
		}
		return is_pay;
	}

	public void paySuccess(JSONObject payInfo, JSONObject orderCallBack) {
		String key = getOrderKey(orderCallBack);
		// A paySuccess with no recorded order, or a repeat for the same key, is dropped because
		// the entry is removed on the first match.
		if (hasMap.containsKey(key)) {
			hasMap.remove(key);
			for (PluyInterface qudaoPlug : pluyList) {
				qudaoPlug.paySuccess(payInfo, orderCallBack);
			}
			// The chain receives the activity ahead of the payment data.
			PluyManager.runMethod("paySuccess", activity, payInfo, orderCallBack);
		}
	}

	@Override
	public void createOrder(JSONObject json) {
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.createOrder(json);
		}
		PluyManager.runMethod("createOrder", json);
	}

	@Override
	public void gameLogoutSdkSuccess() {
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.gameLogoutSdkSuccess();
		}
	}

	@Override
	public void sdkExitGame() {
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.sdkExitGame();
		}
	}

	@Override
	public void setContext(Activity activity) {
		super.setContext(activity);
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.setContext(activity);
		}
		// The chain gets the inherited activity field, not the argument.
		PluyManager.runMethod("setContext", this.activity);
	}

	@Override
	public void agentLoginSuccess(JSONObject agUser) {
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.agentLoginSuccess(agUser);
		}
	}

	@Override
	public void setUrls(JSONObject urlObj) {
		super.setUrls(urlObj);
		for (PluyInterface qudaoPlug : pluyList) {
			qudaoPlug.setUrls(urlObj);
		}
		// The chain receives Util.urlsJson instead of urlObj.
		PluyManager.runMethod("setUrls", Util.urlsJson);
	}

	@Override
	public String getPluyName() {
		return this.getClass().getName();
	}

	@Override
	public String getVersion() {
		// Fixed version string, not read from any config.
		return "1.0.2";
	}

	public static PluyManagerFormPro pluyManagerFormPro = new PluyManagerFormPro();
}
