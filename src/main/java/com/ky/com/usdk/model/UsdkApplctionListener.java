/*
 * Contract for the class named by application_class: UsdkApplicationManager creates it by
 * reflection, so it needs a public no-argument constructor, then calls setApplication and forwards
 * attachBaseContext and onCreate.
 */
package com.ky.com.usdk.model;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public interface UsdkApplctionListener {
	/**
	 * 设置对应的Application
	 * 
	 * @param application
	 */
	public void setApplication(Application application);

	/**
	 * Application创建时调用
	 */
	public void onCreate();

	/**
	 * 绑定基础Context时调用
	 */
	public void attachBaseContext(Context base);

	public Application getApplication();

	public Context getApplicationContext();

	public ApplicationInfo getApplicationInfo();

	public Context getBaseContext();
}
