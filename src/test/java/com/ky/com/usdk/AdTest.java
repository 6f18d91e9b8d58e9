/*
 * Exercises reward-video ads through the ADSDKManager singleton, recording every callback as
 * "kind:msg" in adResults so each test can compare the whole sequence with one list equality. The
 * three tests cover the manager after initSdk, the same call before init, and the base manager put
 * back by setManager(null). In each case the last argument, "level-3", comes back as the callback
 * message.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ky.com.usdk.testing.SdkTestCase;
import com.pelrevan.adsdk.ADSDKManager;
import com.pelrevan.adsdk.adapter.tap.TapnAdManager;
import com.pelrevan.adsdk.callback.RewardVideoCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Reward video ads. */
public class AdTest extends SdkTestCase {
    /**
     * Filled only by callBack; a list rather than a flag, so a duplicate or extra callback also
     * fails the equality check.
     */
    private final List<String> adResults = new ArrayList<>();
    private final RewardVideoCallBack callBack = new RewardVideoCallBack() {
        @Override
        public void onSuccess(String msg) {
            adResults.add("success:" + msg);
        }

        @Override
        public void onFailure(String msg) {
            adResults.add("failure:" + msg);
        }

        @Override
        public void onCancel(String msg) {
            adResults.add("cancel:" + msg);
        }
    };

    @Test
    public void rewardVideoPlaysOnceTheSdkIsUp() throws Exception {
        initSdk();
        ADSDKManager ads = ADSDKManager.getInstance();
        // Confirms init installed the TapnAdManager adapter, so the success below comes from that
        // adapter.
        assertTrue(ads instanceof TapnAdManager);
        ads.showRewardVideoAD(activity, 1, callBack, "level-3");
        assertEquals(List.of("success:level-3"), adResults);
    }

    @Test
    public void adBeforeInitFailsToLoad() {
        ADSDKManager.getInstance().showRewardVideoAD(activity, 1, callBack, "level-3");
        // Before init the call shows a toast starting with the fixed failure prefix, as well as
        // calling onFailure.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("广告加载失败"));
        assertEquals(List.of("failure:level-3"), adResults);
    }

    @Test
    public void baseManagerFailsAtOnce() {
        // After setManager(null), getInstance gives the base manager, which reports failure before
        // the call returns, with no wait.
        ADSDKManager.setManager(null);
        ADSDKManager.getInstance().showRewardVideoAD(activity, 1, callBack, "level-3");
        assertEquals(List.of("failure:level-3"), adResults);
    }
}
