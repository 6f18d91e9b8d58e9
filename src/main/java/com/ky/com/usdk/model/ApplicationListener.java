/*
 * A default UsdkApplctionListener: the lifecycle hooks are empty, and the context and info
 * accessors delegate to the Application passed in through setApplication.
 */
package com.ky.com.usdk.model;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ApplicationListener implements UsdkApplctionListener{

    Application application;
    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onCreate() {

    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public void setApplication(Application application) {
        this.application = application;
    }

    @Override
    public Context getApplicationContext() {
        // This and the two accessors below need setApplication to have run first; until then
        // application is null.
        return application.getApplicationContext();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return application.getApplicationInfo();
    }

    @Override
    public Context getBaseContext() {
        return application.getBaseContext();
    }
}
