/* Stand-in for the mqaw channel SDK (sign-in and billing), which cannot be had here: only the members the project calls. */
package com.mqaw.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.mqaw.sdk.entity.OrderInfo;
import com.mqaw.sdk.entity.RealNameInfo;
import com.mqaw.sdk.entity.RoleInfo;
import com.mqaw.sdk.entity.UserInfo;
import com.mqaw.sdk.listener.InitSdkListener;
import com.mqaw.sdk.listener.LoginListener;
import com.mqaw.sdk.listener.LogoutListener;
import com.mqaw.sdk.listener.PayResultListener;
import com.mqaw.sdk.listener.RealNameInfoListener;

import java.util.UUID;

/**
 * Sign-in is a dialog the player confirms; the user is kept per device. Payment answers unpaid
 * unless a test has called setTestPaid(true). setGameRoleInfo keeps the last role's type.
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private LoginListener loginListener;
    private LogoutListener logoutListener;
    private UserInfo user;
    private boolean testPaid;
    private int lastRoleType;

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Activity activity, InitSdkListener listener) {
        listener.onSuccess();
    }

    public void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

    public void setLogoutListener(LogoutListener listener) {
        this.logoutListener = listener;
    }

    public void login(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("mqaw")
                .setMessage("Sign in to continue")
                .setCancelable(false)
                .setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginListener.onSuccess(deviceUser(activity));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginListener.onFailed("cancelled");
                    }
                })
                .show();
    }

    private UserInfo deviceUser(Context context) {
        String id = context.getSharedPreferences("mqaw_sdk", Context.MODE_PRIVATE).getString("user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            context.getSharedPreferences("mqaw_sdk", Context.MODE_PRIVATE).edit().putString("user_id", id).commit();
        }
        user = new UserInfo();
        user.userId = id;
        user.userName = "player_" + id.substring(0, 6);
        user.token = UUID.randomUUID().toString();
        return user;
    }

    public void realNameInfo(Activity activity, RealNameInfoListener listener) {
        if (user == null) {
            listener.onFailed("not signed in");
            return;
        }
        RealNameInfo info = new RealNameInfo();
        info.userId = user.userId;
        info.verified = true;
        listener.onSuccess(info);
    }

    public void logout(Activity activity) {
        user = null;
        logoutListener.onSuccess();
    }

    /** For tests only: makes later payments succeed. */
    public void setTestPaid(boolean paid) {
        this.testPaid = paid;
    }

    public void pay(Activity activity, OrderInfo order, RoleInfo role, PayResultListener listener) {
        if (testPaid) {
            listener.onSuccess(order.getCpOrderID());
        } else {
            listener.onFailed("unpaid");
        }
    }

    public void setGameRoleInfo(Activity activity, RoleInfo role, int type) {
        this.lastRoleType = type;
    }

    public int getLastRoleType() {
        return lastRoleType;
    }

    public void exit(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Context context) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onStop(Context context) {
    }
}
