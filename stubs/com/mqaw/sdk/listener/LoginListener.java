/* Stand-in for the mqaw channel SDK (sign-in and billing), which cannot be had here: only the members the project calls. */
package com.mqaw.sdk.listener;

public interface LoginListener {
    void onSuccess(com.mqaw.sdk.entity.UserInfo userInfo);

    void onFailed(String message);
}
