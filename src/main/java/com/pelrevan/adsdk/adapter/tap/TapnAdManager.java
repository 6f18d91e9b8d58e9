/*
 * Plays TapAd reward videos. The constructor registers this adapter as the ADSDKManager singleton,
 * UsdkInitSuccess initialises the SDK once from plugin parameters, and showRewardVideoAD loads an
 * ad for the configured space and plays it once it is cached. Each reporting event reads the
 * shared callback, reports once and clears it, so the first of reward, completion, close, skip or
 * error wins and later events do nothing.
 */
package com.pelrevan.adsdk.adapter.tap;

import android.content.Context;

import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.tool.ToastUtil;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.TapRewardVideoAd;
import com.pelrevan.adsdk.ADSDKManager;
import com.pelrevan.adsdk.callback.RewardVideoCallBack;

import org.json.JSONObject;

public class TapnAdManager extends ADSDKManager {
    public TapnAdManager(){
        // Whether this is built by reflection in getInstance or by a direct new, this instance
        // becomes the singleton.
        ADSDKManager.setManager(this);
    }
    /**
     * Stops a second SDK init when UsdkInitSuccess is called more than once.
     */
    private boolean binit = false;
    @Override
    public void UsdkInitSuccess(boolean debug, JSONObject object) {
        super.UsdkInitSuccess(debug, object);
        if (binit)
            return;
        binit = true;
        // Settings come from the plugin registered in pluyMap under this class's full name.
        PluyInterface pluyInterface = PluyInterface.pluyMap.get(TapnAdManager.class.getName());
        String app_id = pluyInterface.getParam("tapad_appid");
        String app_name = pluyInterface.getParam("tapad_appname");
        String ad_key = pluyInterface.getParam("tapad_adkey");
        System.out.println("tapad_appid:" + app_id);
        System.out.println("tapad_appname:" + app_name);
        // the media key is a secret, so only its presence is logged
        System.out.println("tapad_adkey:" + (ad_key == null ? null : "***"));
        // Long.parseLong needs tapad_appid as decimal digits and throws NumberFormatException on
        // null or other text. The media version is fixed at "1" and shake interaction is off.
        TapAdConfig config = new TapAdConfig.Builder()
                .withMediaId(Long.parseLong(app_id)).withMediaName(app_name)
                .withMediaKey(ad_key).withMediaVersion("1")
                .enableDebug(debug).withGameChannel("")
                .shakeEnabled(false).withCustomController(new TapAdCustomController() {
                }).build();
        // Uses the activity field inherited from PluyInterface, not the JSON object passed in.
        TapAdSdk.init(activity, config);
    }

    @Override
    public void showRewardVideoAD(final Context context, int widgetId, final RewardVideoCallBack rewardVideoCallBack, final String extInfo) {
        // This replaces any earlier callback, so if a new show starts before an old ad ends,
        // events from the old ad reach the new callback.
        this.setRewardVideoAdCallBck(rewardVideoCallBack);
        TapAdNative tapAdNative = TapAdManager.get().createAdNative(context);
        PluyInterface pluyInterface = PluyInterface.pluyMap.get(TapnAdManager.class.getName());
        String tapad_adid = pluyInterface.getParam("tapad_adid");
        // Integer.parseInt throws on a null or non-numeric tapad_adid before any callback runs.
        tapAdNative.loadRewardVideoAd(new AdRequest.Builder().withSpaceId(Integer.parseInt(tapad_adid)).build(),
                new TapAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Load errors show a toast and report a failure to the caller once.
                        ToastUtil.show(context, "广告加载失败：" + message);
                        if (getRewardVideoCallBack() != null) {
                            getRewardVideoCallBack().onFailure(extInfo);
                            setRewardVideoAdCallBck(null);
                        }
                    }

                    // Nothing happens on load, because the ad is shown only after it is cached.
                    @Override
                    public void onRewardVideoAdLoad(TapRewardVideoAd ad) {

                    }

                    @Override
                    public void onRewardVideoCached(TapRewardVideoAd ad) {
                        ad.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdClick() {
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                                       String rewardName, int errorCode, String errorMsg) {
                                // Only rewardVerify decides between success and failure, and the
                                // amount, name and error fields are not passed on.
                                if (getRewardVideoCallBack() != null) {
                                    if (rewardVerify) {
                                        getRewardVideoCallBack().onSuccess(extInfo);
                                    } else {
                                        getRewardVideoCallBack().onFailure(extInfo);
                                    }
                                    setRewardVideoAdCallBck(null);
                                }
                            }

                            @Override
                            public void onAdClose() {
                                // Reports cancel only if no earlier event has already reported and
                                // cleared the callback. For example, after onRewardVerify the
                                // close does nothing.
                                if (getRewardVideoCallBack() != null) {
                                    getRewardVideoCallBack().onCancel(extInfo);
                                    setRewardVideoAdCallBck(null);
                                }

                            }

                            @Override
                            public void onVideoComplete() {
                                // Completion counts as success even without a reward check,
                                // whichever of the two arrives first.
                                if (getRewardVideoCallBack() != null) {
                                    getRewardVideoCallBack().onSuccess(extInfo);
                                    setRewardVideoAdCallBck(null);
                                }
                            }

                            @Override
                            public void onVideoError() {
                                if (getRewardVideoCallBack() != null) {
                                    getRewardVideoCallBack().onFailure(extInfo);
                                    setRewardVideoAdCallBck(null);
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                if (getRewardVideoCallBack() != null) {
                                    getRewardVideoCallBack().onCancel(extInfo);
                                    setRewardVideoAdCallBck(null);
                                }
                            }
                        });

                        // Playback uses the inherited activity, not the context passed to
                        // showRewardVideoAD.
                        ad.showRewardVideoAd(TapnAdManager.this.activity);
                    }
                }
        );
    }
}
