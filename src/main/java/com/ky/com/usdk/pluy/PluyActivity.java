/*
 * Base class for per-plugin activity hooks; every lifecycle method is a no-op for subclasses to
 * override, and setContext keeps the host Activity for getActivity.
 */
package com.ky.com.usdk.pluy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public class PluyActivity {
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    /**
     * getActivity returns null until this has been called.
     */
    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public void attachBaseContext(Context base) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }
    public void finish() {
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {

    }

    public void onRestart() {

    }


    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
    }

    public void onNewIntent(Intent intent) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onBackPressed() {
    }


    /**
     * Returns false by default; PluyActivityManager ignores the value these methods return.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
