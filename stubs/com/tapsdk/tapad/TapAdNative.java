/* Stand-in for the TapTap ad SDK (com.tapsdk.tapad), which cannot be had here: only the members the project calls. */
package com.tapsdk.tapad;

/**
 * Loading fails until TapAdSdk.init has run; after it the ad loads and is cached at once.
 */
public class TapAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TapRewardVideoAd ad);

        void onRewardVideoCached(TapRewardVideoAd ad);
    }

    public void loadRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        if (TapAdSdk.config == null) {
            listener.onError(-1, "TapAdSdk not initialised");
            return;
        }
        TapRewardVideoAd ad = new TapRewardVideoAd(request.spaceId);
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached(ad);
    }
}
