/*
 * A base channel adapter. Each default hook either does nothing, forwards to another default, or
 * sends a broadcast through SendBroadcastTool, and subclasses override the hooks they support.
 * manager() builds one shared instance by reflection from the class name stored under
 * "adapter_class" in Util.channelConfigMap. If that fails it falls back to a plain AgentAdapter.
 * Either way the instance's context is UsdkManager's activity, which getActivity and exitGame rely
 * on.
 */
package com.ky.com.usdk.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.Util;
import com.ky.com.usdk.view.CommonTipsDialog;

import java.util.Map;

import org.json.JSONObject;

/**
 * 通道渠道功能 
 */
public class AgentAdapter {
	/**
	 * Set only inside manager(), from UsdkManager's activity; getActivity casts it, so it must be
	 * an Activity.
	 */
	protected Context context;
	public static Map<String, String> game_params = null;
	public static Map<String, String> agent_params = null;
	protected String agentName() {
		// Returns "base" when game_params is unset, but null when the map exists without an
		// "agent" key.
		return game_params == null ? "base": game_params.get("agent");
	}
	public String getAgentParam(String key) {
		// Only an alias, so both names read the same shared config map.
		return getConfigParam(key);
	}
	public String getConfigParam(String key) {
		return  Util.channelConfigMap.get(key);
	}
	/** 真正的adapter */
	private static AgentAdapter adapter = null;
	public static AgentAdapter manager() {
		// Locking on the class means concurrent first calls still create a single adapter; later
		// calls return the cached one even if the config changes.
		synchronized (AgentAdapter.class) {
			if (adapter == null) {
				String adapterClassname = Util.channelConfigMap.get("adapter_class").toString();
				try {
					// The named class needs a public no-argument constructor and must extend
					// AgentAdapter; any failure, including a bad cast, lands in the catch below.
					adapter = (AgentAdapter) Class.forName(adapterClassname).newInstance();
					adapter.context= UsdkManager.manager().getActivity();
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("创建UsdkAdapter失败");
					adapter = new AgentAdapter();
					adapter.context= UsdkManager.manager().getActivity();
				}
			} 
			return adapter;
		}
	}
	/**
	 * 1、 初始化渠道sdk
	 */
	public void initAgentSdk() {
		// By default this reports success at once without starting any channel SDK.
		SendBroadcastTool.sendAgentInitSuccessBroadcast();
	}
	public void initAgentSdkWithData(JSONObject jsonObject){
		System.out.println("[USDKKK]"+jsonObject);
		// Logs the data, then delegates, so a subclass that overrides only initAgentSdk still runs
		// on this path.
		initAgentSdk();
	}

	/** 
	 * 2、登录渠道sdk
	 */
	public void loginAgentSdk() {
	}

	/**
	 *　登录成功后的交互
	 * @param accessToken
	 */
	public void loginResult(String accessToken) {
	}
	/**
	 * 3、 重新登录渠道sdk
	 */
	public void reLoginAgentSdk() {
		// By default a relogin is the same as a login, which does nothing here.
		loginAgentSdk();
	}

	/**
	 * 4、通道sdk支付
	 * @param payParams
	 */
	public void pay(PayParams payParams) {
		
	}
	/**
	 * 默认不支持支付，发送支付失败广播
	 * @param payParams
	 * @param jsonUrlResult
	 */
	public void pay(PayParams payParams,JSONObject jsonUrlResult) {
		// Always broadcasts a failed payment with a fixed message; the one-argument pay above is a
		// no-op.
		SendBroadcastTool.sendAgentPayBroadcast(false, payParams,jsonUrlResult,"此渠道不支持支付功能");
	}

	/**
	 * 5、 登出
	 */
	public void logout() {
		SendBroadcastTool.sendLogoutFromGameBroadcast();
	}

    public void switchAccount(){
        SendBroadcastTool.sendAccountFromSdkBroadcast();
    }

	/**
	 * 6、显示浮动图标
	 */
	public void showFloatView() {
	}

	/**
	 * 6、隐藏浮动图标
	 */
	public void hideFloatView() {
	}

    /**
     * 8、 提交用户信息
     * @param params
     */
    public void createRoleInfo(RoleParams params) {
    }

    /**
     * 9、提交用户信息
     * @param params
     */
    public void uploadRoleInfo(RoleParams params) {
    }

    /**
     * 10、提交用户信息
     * @param params
     */
    public void intoGame(RoleParams params) {
    }

    public void selectService(RoleParams params) {

    }
    public void exitGame() {
        Activity activity = getActivity();
		// Confirm dismisses the dialog, finishes UsdkManager's activity and ends the process with
		// System.exit(0); cancel only dismisses.
		final CommonTipsDialog exitDialog = new CommonTipsDialog(getContext());
		System.out.println("llllll:" + (getContext().toString()));
		// The prompt text is looked up by resource name at runtime through MResource.
		exitDialog.show(activity.getString(MResource.getIdByName(activity, "string", "ky_confirm_quit")));
		exitDialog.btnGoin.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				exitDialog.dismiss();
				UsdkManager.manager().getActivity().finish();
				System.exit(0);
			}
		});
		exitDialog.btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
    }
    /**
     * 显示浮动球
     * 默认显示浮动图标并返回false
     * @return
     */
    public boolean showFloatBall() {
	    	// By default this calls the empty showFloatView and reports false.
	    	showFloatView();
			return false;
    }
	
    /**
     * 针对渠道在上传数据之前进行的请求操作
     * @param params
     * @return false 正常执行 true 拦截UsdkManager返回
     */
	public boolean beforeUdr(RoleParams params) {
		// False lets UsdkManager carry on; true stops it.
		return false;
	}
    public Activity getActivity(){
    	return (Activity) this.context;
    }
    public Context getContext(){
    	return this.context;
    }
    /**
     * 获取支付功能参数
     * @param params
     * @return
     */
    public JSONObject getQueryPayparam(PayParams params) {
    	// The default payment query payload is just the params' own JSON.
    	return params.toPayJson();
    }
}
