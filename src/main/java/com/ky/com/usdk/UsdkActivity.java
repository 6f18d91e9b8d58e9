/*
 * Forwards each Activity lifecycle callback to the shared PluyActivityManager instance, and adds a
 * double-press back-to-exit rule plus float-view handling through AgentAdapter around pause and
 * resume. One instance is shared, obtained through manager(Activity), which builds the class named
 * by the "activity_class" channel setting by reflection and falls back to a plain UsdkActivity.
 * The stored Activity is needed before onBackPressed runs, because the exit toast is built from
 * it; manager sets it on creation.
 */
package com.ky.com.usdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.pluy.PluyActivityManager;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.Util;

public class UsdkActivity {

	private Activity context;
	/**
	 * Time in milliseconds of the last back press that showed the toast; starting at 0 makes the
	 * first press always show it.
	 */
	private long exitTime = 0;
	private String agentName = "base";

	public void attachBaseContext(Context base) {
		PluyActivityManager.pluyActivityManager.attachBaseContext(base);
	}

	public void finish() {
		PluyActivityManager.pluyActivityManager.finish();
	}

	public Activity getContext() {
		return context;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		PluyActivityManager.pluyActivityManager.onActivityResult(requestCode, resultCode, data);
	}

	public void onBackPressed() {
		PluyActivityManager.pluyActivityManager.onBackPressed();
		// Two presses within 2000 ms exit. With a press at 10000 ms the toast shows and 10000 is
		// stored; a press at 11500 gives 1500, not over 2000, so exitGame runs; a press at 12500
		// instead gives 2500 and shows the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			// The message is looked up by resource name at run time, so the "ky_plus_one_quit"
			// string must exist in the host app's resources.
			Toast.makeText(context, getContext().getString(MResource.getIdByName(getContext(), "string","ky_plus_one_quit")), Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			UsdkManager.manager().exitGame();
		}
	}

	public void onConfigurationChanged(Configuration config) {
		PluyActivityManager.pluyActivityManager.onConfigurationChanged(config);
	}

	public void onCreate(Bundle savedInstanceState) {
		PluyActivityManager.pluyActivityManager.onCreate(savedInstanceState);
	}



	protected String agentName() {
		return agentName;
	}

	/**
	 * on destroy
	 */
	public void onDestroy() {
		PluyActivityManager.pluyActivityManager.onDestroy();
		if( AgentAdapter.manager() != null ) {
			Logger.msg("销毁引用");
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PluyActivityManager.pluyActivityManager.onKeyDown(keyCode, event);
		boolean flag = false;
		// Only the back key's ACTION_DOWN is consumed, returning true; every other key is
		// forwarded and reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			flag = true;
		}
		return flag;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		PluyActivityManager.pluyActivityManager.onKeyUp(keyCode, event);
		// Always reports the event as not handled after forwarding it.
		return false;
	}

	public void onNewIntent(Intent intent) {
		PluyActivityManager.pluyActivityManager.onNewIntent(intent);
	}

	/**
	 * on pause
	 */
	public void onPause() {
		PluyActivityManager.pluyActivityManager.onPause();
		if( AgentAdapter.manager() != null ) {
			// The float view is hidden on pause and shown again on resume, each only when an
			// AgentAdapter manager exists.
			AgentAdapter.manager().hideFloatView();
		}
	}

	public void onRequestPermissionsResult(int requestCode,String permissions[],int[] grantResults) {
		System.out.println("USDKKKKK onRequestPermissionsResult");
		PluyActivityManager.pluyActivityManager.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	public void onRestart() {
		PluyActivityManager.pluyActivityManager.onRestart();
	}

	/**
	 * on resume
	 */
	public void onResume() {
		PluyActivityManager.pluyActivityManager.onResume();
		if( AgentAdapter.manager() != null ) {
			AgentAdapter.manager().showFloatBall();
		}
	}

	public void onStart() {
		PluyActivityManager.pluyActivityManager.onStart();
	}

	public void onStop() {
		PluyActivityManager.pluyActivityManager.onStop();
	}

	public void setContext(Activity activity) {
		this.context = activity;
		// Keeps the local reference and the plugin manager's context in step.
		PluyActivityManager.pluyActivityManager.setContext(activity);
	}
	private static UsdkActivity activity = null;
	/**
	 * Returns one shared instance, built on the first call from the "activity_class" entry of
	 * Util.channelConfigMap. The Activity argument is used only on that first call. On later
	 * calls it is ignored. On the plain UsdkActivity fallback agentName stays "base".
	 */
	public static UsdkActivity manager(Activity activity){

		// The class lock makes concurrent first calls create a single instance.
		synchronized (UsdkActivity.class) {
			if( UsdkActivity.activity == null ){
				// The "activity_class" entry must be present; the catches below cover only
				// reflection failures, not a missing entry.
				String activity_class = Util.channelConfigMap.get("activity_class").toString();
				try {
					Class clz = Class.forName(activity_class);
					UsdkActivity.activity = (UsdkActivity) clz.newInstance();
					// The channel's agent name is applied only when the reflected class was built;
					// the fallback keeps "base".
					UsdkActivity.activity.agentName = Util.channelConfigMap.get("agent");
					UsdkActivity.activity.setContext(activity);
					// Returns early because setContext has already run on this path.
					return UsdkActivity.activity;
				} catch (ClassNotFoundException e) {
					Logger.msg(e.getLocalizedMessage(),4);
					UsdkActivity.activity = new UsdkActivity();

				} catch (IllegalAccessException e) {
					Logger.msg(e.getLocalizedMessage(),4);
					UsdkActivity.activity = new UsdkActivity();
				} catch (InstantiationException e) {
					Logger.msg(e.getLocalizedMessage(),4);
					UsdkActivity.activity = new UsdkActivity();
				}
				// Reached only after a catch has installed the fallback instance.
				UsdkActivity.activity.setContext(activity);
			}
			return UsdkActivity.activity;
		}
	}

	private String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
