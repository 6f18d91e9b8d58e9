/*
 * Fans each host activity callback out to every registered plugin hook. Each override calls the
 * same method on every PluyActivity in pluyList, in insertion order. It then forwards the method
 * name and arguments to PluyManager.runActivityMethod. pluyList is filled by
 * PluyInterface.loadConfig and setPluyActivity, so a plugin must be configured before the
 * callbacks it should receive.
 */
package com.ky.com.usdk.pluy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class PluyActivityManager extends PluyActivity {

    /**
     * The list it iterates is static, so any instance dispatches to the same hooks; this shared
     * one is the entry point.
     */
    public static PluyActivityManager pluyActivityManager = new PluyActivityManager();

    /**
     * Plain ArrayList with no locking; adding a hook while a callback is iterating throws
     * ConcurrentModificationException, and a hook added twice receives each event twice.
     */
    public static List<PluyActivity> pluyList = new ArrayList<>();


    @Override
    public void attachBaseContext(Context base) {
        for (PluyActivity plugin : pluyList) {
            plugin.attachBaseContext(base);
        }
        // Runs after every list hook has finished, so list hooks always see the event first.
        PluyManager.runActivityMethod("attachBaseContext",base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (PluyActivity plugin : pluyList) {
            plugin.onCreate(savedInstanceState);
        }
        PluyManager.runActivityMethod("onCreate",savedInstanceState);
    }

    @Override
    public void onStart() {
        for (PluyActivity plugin : pluyList) {
            plugin.onStart();
        }
        PluyManager.runActivityMethod("onStart");
    }

    @Override
    public void onResume() {
        for (PluyActivity plugin : pluyList) {
            plugin.onResume();
        }
        PluyManager.runActivityMethod("onResume");
    }

    @Override
    public void onPause() {
        for (PluyActivity plugin : pluyList) {
            plugin.onPause();
        }
        PluyManager.runActivityMethod("onPause");
    }

    @Override
    public void onStop() {
        for (PluyActivity plugin : pluyList) {
            plugin.onStop();
        }
        PluyManager.runActivityMethod("onStop");
    }

    @Override
    public void onDestroy() {
        for (PluyActivity plugin : pluyList) {
            plugin.onDestroy();
        }
        PluyManager.runActivityMethod("onDestroy");
    }

    @Override
    public void onRestart() {
        for (PluyActivity plugin : pluyList) {
            plugin.onRestart();
        }
        PluyManager.runActivityMethod("onRestart");
    }

    /**
     * Only list hooks are told; no PluyManager call is made for finish.
     */
    @Override
    public void finish() {
        for (PluyActivity plugin : pluyList) {
            plugin.finish();
        }
    }

    @Override
    public void setContext(Activity activity) {
        for (PluyActivity plugin : pluyList) {
            plugin.setContext(activity);
        }
        PluyManager.runActivityMethod("setContext",activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (PluyActivity plugin : pluyList) {
            plugin.onConfigurationChanged(newConfig);
        }
        PluyManager.runActivityMethod("onConfigurationChanged",newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        for (PluyActivity plugin : pluyList) {
            plugin.onRequestPermissionsResult(requestCode, permissions, results);
        }
        // The int arguments are boxed into the varargs array before forwarding.
        PluyManager.runActivityMethod("onRequestPermissionsResult",requestCode, permissions, results);
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (PluyActivity plugin : pluyList) {
            plugin.onNewIntent(intent);
        }
        PluyManager.runActivityMethod("onNewIntent",intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PluyActivity plugin : pluyList) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
        PluyManager.runActivityMethod("onActivityResult",requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        for (PluyActivity plugin : pluyList) {
            plugin.onBackPressed();
        }
        PluyManager.runActivityMethod("onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hooks' results are discarded and false is always returned, so no hook can mark the
        // key as consumed.
        for (PluyActivity plugin : pluyList) {
            plugin.onKeyDown(keyCode, event);
        }
        PluyManager.runActivityMethod("onKeyDown",keyCode, event);
        return false;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        for (PluyActivity plugin : pluyList) {
            plugin.onKeyUp(keyCode, event);
        }
        PluyManager.runActivityMethod("onKeyUp",keyCode, event);
        return false;
    }
}
