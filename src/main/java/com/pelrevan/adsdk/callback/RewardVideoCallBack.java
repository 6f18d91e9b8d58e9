/*
 * Reports a rewarded video's outcome as success, failure or cancel, each with a message.
 */
package com.pelrevan.adsdk.callback;

public interface RewardVideoCallBack {
    void onSuccess(String msg);

    void onFailure(String msg);

    void onCancel(String msg);
}
