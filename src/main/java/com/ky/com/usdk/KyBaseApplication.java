/*
 * Hands application lifecycle events to a UsdkApplicationManager, which is created in
 * attachBaseContext (the first hook the platform calls) and reused in onCreate.
 */
package com.ky.com.usdk;

import android.app.Application;
import android.content.Context;

import com.ky.com.usdk.model.UsdkApplicationManager;

public class KyBaseApplication extends Application {
    String TAG = "USDK";
    UsdkApplicationManager applicationManager;
    /**
     * Creates the manager at most once, so the instance built in attachBaseContext also serves
     * onCreate.
     */
    private void createApplicationListener(Context cxt) {
        if (null == applicationManager) {
            applicationManager = new UsdkApplicationManager(this);
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        createApplicationListener(base);
        applicationManager.attachBaseContext(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        createApplicationListener(getApplicationContext());
        applicationManager.onCreate();
    }

}
