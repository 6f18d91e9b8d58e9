/*
 * Lazily creates one UsdkApplicationManager and forwards attachBaseContext and onCreate to it,
 * each after the superclass call.
 */
package com.calberen.channel_mqaw;

import android.content.Context;

import com.ky.com.usdk.model.UsdkApplicationManager;
import com.mqaw.sdk.application.MqawSdkApplication;

public class UsdkAgentApplication extends MqawSdkApplication {

	UsdkApplicationManager applicationManager;

	/**
	 * The manager is built from this application, not the context argument. The null check keeps
	 * the instance from attachBaseContext for onCreate.
	 */
	private void createApplicationListener(Context context){
		if (applicationManager==null){
			applicationManager=new UsdkApplicationManager(this);
		}
	}

	@Override
	protected void attachBaseContext(Context context) {
		super.attachBaseContext(context);

		createApplicationListener(context);
		applicationManager.attachBaseContext(context);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		createApplicationListener(this.getApplicationContext());
		applicationManager.onCreate();
	}
}
