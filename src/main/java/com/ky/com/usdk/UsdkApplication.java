/*
 * Creates one UsdkApplicationManager for the application and forwards attachBaseContext and
 * onCreate to it in the order Android calls them.
 */
package com.ky.com.usdk;

import android.app.Application;
import android.content.Context;

import com.ky.com.usdk.model.UsdkApplicationManager;

public class UsdkApplication extends Application {
    UsdkApplicationManager applicationManager;


    /**
     * Builds the manager once, passing this Application rather than the context argument; the null
     * check keeps onCreate from replacing the instance made in attachBaseContext.
     */
    private void createApplicationListener(Context context) {
        if (applicationManager == null) {
            applicationManager = new UsdkApplicationManager(this);
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the manager normally already exists here.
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
