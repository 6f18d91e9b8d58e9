/*
 * Singleton front for reward-video ads. getInstance creates the class named by the admainclass
 * channel entry and falls back to this base class, whose show reports failure at once. Subclasses
 * override the ad methods and share the current callback through the singleton's field.
 */
package com.pelrevan.adsdk;

import android.content.Context;
import android.util.Log;

import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.tool.Util;
import com.pelrevan.adsdk.bean.ADUserInfo;
import com.pelrevan.adsdk.callback.RewardVideoCallBack;

public class ADSDKManager extends PluyInterface{
	
	public static ADSDKManager manager = null;
	protected ADSDKManager(){}
	public static ADSDKManager getInstance() {
		if (null == manager) {
			try {
				// Any failure, such as a missing entry or an unknown class, is only printed, and
				// the finally block then installs the base class.
				manager = (ADSDKManager) Class.forName(Util.channelConfigMap.get("admainclass")).newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null == manager) {
					manager = new ADSDKManager();
				}
			}
		}
		return manager;
	}
	
	public static void setManager(ADSDKManager mgr) {
		manager = mgr;
	}
	
	public RewardVideoCallBack getRewardVideoCallBack(){
		// Reads the field of the current singleton rather than this, so every listener sees the
		// same callback.
		return getInstance().rewardVideoCallBack;
	}
	
	RewardVideoCallBack rewardVideoCallBack;
	//初始化广告
	public void initADSDK(Context context){
		Log.d("ADSDKManager","into initADSDK");
	}
	//加载广告
	public void loadRewardVideoAD(ADUserInfo userInfo){
		
	}
	//显示广告
	public void showRewardVideoAD(Context context,int widgetId,RewardVideoCallBack rewardVideoCallBack,String extInfo){
		rewardVideoCallBack.onFailure(extInfo);
	}
	//设置广告回调
	public void setRewardVideoAdCallBck(RewardVideoCallBack rewardVideoCallBack){
		this.rewardVideoCallBack = rewardVideoCallBack;
	}
}
