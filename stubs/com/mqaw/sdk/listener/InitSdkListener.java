/* Stand-in for the mqaw channel SDK (sign-in and billing), which cannot be had here: only the members the project calls. */
package com.mqaw.sdk.listener;

public interface InitSdkListener {
    void onSuccess();

    void onFailed(String message);
}
