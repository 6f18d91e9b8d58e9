/*
 * A sample game screen that shows how a game uses the SDK. onCreate makes UsdkActivity and feeds
 * it onCreate, sets every USDK callback to print a line, and builds a column of labelled buttons
 * that each make one SDK or ad call. It starts SDK init last. Printed lines go both to stdout and
 * to printed, which ExampleGameRun reads. The lifecycle overrides forward each event to
 * UsdkActivity after super.
 */
package com.ky.com.usdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ky.com.usdk.USDK;
import com.ky.com.usdk.UsdkActivity;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;
import com.pelrevan.adsdk.ADSDKManager;
import com.pelrevan.adsdk.callback.RewardVideoCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A game's part: creates the SDK, forwards its lifecycle and offers the calls a game makes. */
public class ExampleGameActivity extends Activity {
    /**
     * Buttons are keyed by label in insertion order. ExampleGameRun presses them by these exact
     * labels, so renaming a button breaks that run.
     */
    public final Map<String, Button> buttons = new LinkedHashMap<>();
    /**
     * ExampleGameRun's expect removes lines as it matches them, so this list holds only output not
     * yet matched.
     */
    public final List<String> printed = new ArrayList<>();
    private USDK sdk;
    private UsdkActivity usdkActivity;

    private void print(String line) {
        printed.add(line);
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usdkActivity = UsdkActivity.manager(this);
        usdkActivity.onCreate(savedInstanceState);
        sdk = USDK.manager(this);
        // Every callback is in place before initSDK runs at the end of onCreate. The run's first
        // step waits for "init: done".
        sdk.setInitCallback(() -> print("init: done"));
        sdk.setLoginCallback(m -> print("login: player " + m.getPlayer_id() + " (new: " + m.getIs_reg() + ")"));
        // The first argument is the paid flag; the second is the game's order id, printed as
        // given.
        sdk.setPayCallback((paid, cpOrder) -> print("pay: " + (paid ? "paid " : "failed ") + cpOrder));
        sdk.setLogoutCallback(m -> print("logout: player " + m.getPlayer_id()));
        sdk.setSwitchAccountCallback(m -> print("switch account: player " + m.getPlayer_id() + " signed out"));
        sdk.setExitGameCallback(() -> print("exit"));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, "Login", v -> sdk.login());
        addButton(layout, "Enter server", v -> {
            RoleParams role = new RoleParams();
            role.setRoleid("hero-1");
            role.setRoleName("Hero");
            role.setServerId("s1");
            role.setDataType(1);
            sdk.uploadRoleInfo(role);
            print("role: reported " + role.getRoleName());
        });
        addButton(layout, "Buy 60 gems", v -> {
            PayParams order = new PayParams();
            // The current time in milliseconds makes each press a new order id, unless two presses
            // land in the same millisecond.
            order.setCpOrderId("game-order-" + System.currentTimeMillis());
            order.setProductId("gem60");
            order.setProductName("60 gems");
            order.setPrice(6);
            sdk.pay(order);
            // This line is printed right after pay returns, so "pay: asked for" does not mean the
            // payment finished. The outcome comes later through the pay callback.
            print("pay: asked for " + order.getCpOrderId());
        });
        // Each of the three ad outcomes prints its own line. ExampleGameRun waits for "ad:
        // rewarded" after pressing this button.
        addButton(layout, "Watch ad", v -> ADSDKManager.getInstance().showRewardVideoAD(this, 1, new RewardVideoCallBack() {
            @Override
            public void onSuccess(String msg) {
                print("ad: rewarded " + msg);
            }

            @Override
            public void onFailure(String msg) {
                print("ad: failed " + msg);
            }

            @Override
            public void onCancel(String msg) {
                print("ad: cancelled " + msg);
            }
        }, "daily-bonus"));
        addButton(layout, "Logout", v -> sdk.logout());
        addButton(layout, "Switch account", v -> sdk.switchAccount());
        addButton(layout, "Exit", v -> sdk.exitGame());
        setContentView(layout);
        // Init starts only after the callbacks and the content view are set.
        sdk.initSDK();
    }

    /**
     * Adds a button to the column and records it under its text in buttons.
     */
    private void addButton(LinearLayout layout, String text, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(onClick);
        layout.addView(button);
        buttons.put(text, button);
    }

    @Override
    protected void onStart() {
        super.onStart();
        usdkActivity.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        usdkActivity.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        usdkActivity.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        usdkActivity.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        usdkActivity.onDestroy();
    }

    @Override
    public void onBackPressed() {
        usdkActivity.onBackPressed();
    }
}
