/*
 * Shared constants: the log tag, the ad API endpoint and the reward-video type code.
 */
package com.pelrevan.adsdk.utils;

public class Constants {
    //USDK_AD
    public static final String USDK_AD_TAG = "USDK_AD";
    //广告api url
    public static final String GET_AD_URL = "http://ad-api.example/index.php/api/adv/spacemap";

    //激励视频类型
    public static final int TYPE_REWARD_VIDEO_AD = 1;
}
