/*
 * Reads the SDK's property files from assets when constructed and links the classes they name into
 * the app lifecycle. loadUsdkConfig merges every .properties file under usdk into one map,
 * creating a PluyInterface for each file that names a main class. It reads UsdkConfig.properties
 * last, so its keys override the same keys from other files and its application_class entry
 * becomes a listener. The merged map becomes Util.channelConfigMap, whose isTest entry turns
 * logging on. attachBaseContext and onCreate pass on to the listeners in the order they were
 * added.
 */
package com.ky.com.usdk.model;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.crash.YFCrashHandler;
import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.SDKTools;
import com.ky.com.usdk.tool.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UsdkApplicationManager {
	public static Application application;
	/**
	 * Static and shared by every instance; list order decides the order of the lifecycle calls
	 * below.
	 */
	public static List<UsdkApplctionListener> listeners = new ArrayList<UsdkApplctionListener>();
	String TAG = "USDK";

	@SuppressWarnings("deprecation")
	public UsdkApplicationManager(Application application) {
		UsdkApplicationManager.application = application;
		loadUsdkConfig();// 加载Usdk的配置信息
		// Boolean.parseBoolean gives false for a missing isTest or any value other than "true" in
		// any case, so logging stays off by default.
		Logger.setLog(Boolean.parseBoolean(Util.channelConfigMap.get("isTest")));
		Logger.msg("Util.channelConfigMap : " + Util.channelConfigMap.toString());
	}

	private void createApplicationListener(String value) {// 实现的创建对应的application
		try {
			if (value == null || value.trim().isEmpty()) return;
			// Any failure, such as a missing class, one not implementing the interface or no
			// public no-argument constructor, is printed and no listener is added.
			UsdkApplctionListener usdkApplication = (UsdkApplctionListener) Class.forName(value.trim()).newInstance();
			usdkApplication.setApplication(application);
			listeners.add(usdkApplication);
			Logger.msg("createApplicationListener : " + value);
		} catch (Exception e) {
			System.out.println("createApplicationListener error : " + value);
			e.printStackTrace();
		}
	}

	private void createPluyInterface(String value, Map<String, String> configMap) {// 创建对应的插件实例
		try {
			if (value != null && !value.trim().isEmpty()) {
				PluyInterface pluyInterface = (PluyInterface) Class.forName(value).newInstance();
				// Each plugin gets only its own file's map, not the merged configuration.
				pluyInterface.loadConfig(configMap);
				PluyInterface.pluyList.add(pluyInterface);
				// If two files name the same class, the list holds both instances but the map
				// keeps only the later one.
				PluyInterface.pluyMap.put(value, pluyInterface);
				Logger.msg("createPluyInterface : " + value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void loadUsdkConfig() {
		Map<String, String> configMap = new HashMap<String, String>();
		try {
			String[] names = application.getAssets().list("usdk/");// 获得配置的properties文件
			// If listing "usdk/" gives nothing, "usdk" without the slash is tried.
			if (names.length == 0) {// 如果为空
				names = application.getAssets().list("usdk");// 获得配置的properties文件
			}
			for (String name : names) {
				// UsdkConfig.properties is skipped here so it is read after all the others.
				if ((!name.equals("UsdkConfig.properties")) && name.endsWith(".properties")) {
					Map<String, String> propMap = SDKTools.getAssetPropConfig(application, "usdk/" + name);// 获得属性文件
					for (String key : propMap.keySet()) {// 配置属性文件
						configMap.put(key, propMap.get(key).toString());
					}
					Logger.msg("usdk/" + name);
					Logger.msg(propMap.toString());
					// When a file has both keys, pluyMainClass is used and mainclass is ignored.
					if (propMap.containsKey("pluyMainClass")) {// 如果包含此主类
						createPluyInterface(propMap.get("pluyMainClass"), propMap);
					} else if (propMap.containsKey("mainclass")) {// 如果包含此主类
						createPluyInterface(propMap.get("mainclass"), propMap);
					}
				}
			}
			Map<String, String> propMap = SDKTools.getAssetPropConfig(application, "usdk/" + "UsdkConfig.properties");
			for (String key : propMap.keySet()) {// 配置属性文件
				String value = propMap.get(key).toString();
				configMap.put(key, value);
				if (key.equals("application_class")) {// 自定义的Application
					createApplicationListener(value);
				}
			}
			// Set only after every file is read; an exception before this point leaves the
			// previous map in place.
			Util.channelConfigMap = configMap;
			// 没有保存的URL配置时使用默认URL
			String url_json = PreferencesUtils.getString(application, "url_json", null);
			// With no saved URL JSON, the URL map holds only the default crash URL and the method
			// returns.
			if(url_json==null){
				Util.urlsJson=new JSONObject();
				Util.urlsJson.put(Constant.URL_CRASH, Constant.DEFAULT_URL_CRASH);//Error Url地址
				return;
			}
			// Saved JSON replaces the defaults completely; malformed text throws, is caught below
			// and leaves urlsJson unchanged.
			Util.urlsJson=new JSONObject(url_json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void attachBaseContext(Context base) {
		for (UsdkApplctionListener l : listeners) {
			l.attachBaseContext(base);
		}
	}

	public Application getApplication() {
		return application;
	}

	public Context getApplicationContext() {
		return application.getApplicationContext();
	}

	public ApplicationInfo getApplicationInfo() {
		// Returns null on platform levels below DONUT.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
			return application.getApplicationInfo();
		}
		return null;
	}

	public Context getBaseContext() {
		return application.getBaseContext();
	}

	public void onCreate() {
		// The crash handler is set up before any listener's onCreate runs.
		YFCrashHandler crashHandler = YFCrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
		
		for (UsdkApplctionListener l : listeners) {
			l.onCreate();
		}
	}
}
