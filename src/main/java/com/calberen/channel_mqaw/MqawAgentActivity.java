/*
 * Forwards each lifecycle callback and activity result this activity receives to the SdkManager
 * singleton, passing getContext() or, for onNewIntent, just the intent, so the SDK sees the same
 * events in the same order.
 */
package com.calberen.channel_mqaw;

import android.content.Intent;

import com.ky.com.usdk.UsdkActivity;
import com.mqaw.sdk.SdkManager;

public class MqawAgentActivity extends UsdkActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance().onActivityResult(getContext(), requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        SdkManager.getInstance().onDestroy(getContext());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The only forwarded callback that passes no context, just the new intent.
        SdkManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        SdkManager.getInstance().onPause(getContext());
    }

    @Override
    public void onRestart() {
        SdkManager.getInstance().onRestart(getContext());
    }

    @Override
    public void onResume() {
        SdkManager.getInstance().onResume(getContext());
    }

    @Override
    public void onStop() {
        SdkManager.getInstance().onStop(getContext());
    }

}
