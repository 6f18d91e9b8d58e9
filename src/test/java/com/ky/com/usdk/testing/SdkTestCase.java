/*
 * Base class for SDK tests. Before each test it starts UsdkStubServer and a plain Activity, and
 * sets every USDK callback to append a tagged string to results. After each test it stops the
 * server and resets the SDK's statics through reflection. The helpers build on one another:
 * useServer, then initSdk, then login or loginOnBaseAdapter. waitFor polls the main looper until
 * the given condition holds. requests, request and sent read the server's request log and the
 * application's broadcasts.
 */
package com.ky.com.usdk.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ky.com.usdk.USDK;
import com.ky.com.usdk.UsdkActivity;
import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.SendBroadcastTool;
import com.ky.com.usdk.model.UsdkApplicationManager;
import com.ky.com.usdk.oaid.OaidUnit;
import com.ky.com.usdk.pluy.PluyActivityManager;
import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.pluy.PluyManager;
import com.ky.com.usdk.tool.GetActionUtil;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.Util;
import com.mqaw.sdk.SdkManager;
import com.pelrevan.adsdk.ADSDKManager;
import com.tapsdk.tapad.TapAdSdk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import usdkserver.UsdkStubServer;

/**
 * A game's side of the SDK: an activity, USDK with callbacks that write to results, and the
 * server stand-in. The SDK keeps its state in statics, so each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    protected UsdkStubServer server;
    protected Activity activity;
    protected USDK sdk;
    /**
     * Entries look like "init", "login:<player>", "pay:<flag>:<cp order>" (e.g.
     * "pay:true:cp-web"), "logout:<player>", "switch:<player>" and "exit".
     */
    protected final List<String> results = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startGame() throws Exception {
        // Port 0 lets the OS choose a free port. The SDK only reaches this server after useServer
        // points it there.
        server = new UsdkStubServer(0).start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = USDK.manager(activity);
        sdk.setInitCallback(() -> results.add("init"));
        sdk.setLoginCallback(m -> results.add("login:" + m.getPlayer_id()));
        sdk.setPayCallback((ok, cp) -> results.add("pay:" + ok + ":" + cp));
        sdk.setLogoutCallback(m -> results.add("logout:" + m.getPlayer_id()));
        sdk.setSwitchAccountCallback(m -> results.add("switch:" + m.getPlayer_id()));
        sdk.setExitGameCallback(() -> results.add("exit"));
    }

    /** Points the SDK at the stand-in as a fetched URL config would. */
    protected void useServer() throws Exception {
        // The config is set both in the static map and in saved preferences, so the SDK sees the
        // server whichever of the two it reads.
        Util.urlsJson = new JSONObject(server.urlConfig());
        PreferencesUtils.saveString("url_json", server.urlConfig(), activity);
    }

    protected void initSdk() throws Exception {
        useServer();
        sdk.initSDK();
        // Returns only after the game's init callback has fired.
        waitFor(() -> results.contains("init"));
    }

    /** Signs in through the channel's sign-in dialog and waits for the game's LoginCallback. */
    protected String login() throws Exception {
        sdk.login();
        // Clicks the positive button of the latest alert, which must be the channel's sign-in
        // dialog.
        Dialogs.clickPositive();
        // MemInfo.info is checked for null first because the condition runs on every poll,
        // including before sign-in finishes.
        waitFor(() -> MemInfo.info != null && results.contains("login:" + MemInfo.info.getPlayer_id()));
        return MemInfo.info.getPlayer_id();
    }

    /** On the base adapter, which has no sign-in: the channel's login broadcast with a user. */
    protected String loginOnBaseAdapter() throws Exception {
        // Set before initSdk so that init picks up the base adapter.
        Util.channelConfigMap.put("adapter_class", AgentAdapter.class.getName());
        initSdk();
        SendBroadcastTool.sendAgentLoginSuccessBroadcast("{\"userId\":\"u1\",\"token\":\"t1\"}");
        waitFor(() -> MemInfo.info != null);
        return MemInfo.info.getPlayer_id();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as background requests finish. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives a 15-second deadline. The condition is tested before the deadline, so a condition
        // that holds on the last poll still passes. fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The 10 ms pause between idles gives background request threads time to post
                // their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Matches the path plus a space, so requests("/pay") does not count "/pay/web ..." entries.
     * The lock is held on the synchronized list while it is streamed.
     */
    protected long requests(String path) {
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.startsWith(path + " ")).count();
        }
    }

    protected String request(String path) {
        synchronized (server.requests) {
            // reduce keeps the last matching entry, so this returns the newest request for the
            // path, or null if there is none.
            return server.requests.stream().filter(r -> r.startsWith(path + " ")).reduce((a, b) -> b).orElse(null);
        }
    }

    /** The broadcasts the SDK has sent under one of SendBroadcastTool's actions. */
    protected List<Intent> sent(String baseAction) {
        // The action is resolved for this activity's app, the same way the SDK's receivers in
        // these tests resolve it.
        String action = GetActionUtil.getBroadcastAction(activity, baseAction);
        // Robolectric logs every broadcast sent from the application; only those with exactly this
        // action are kept, in send order.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction())).collect(Collectors.toList());
    }

    @After
    public void resetSdk() throws Exception {
        server.stop();
        resetStatics();
    }

    /** The SDK's statics, which outlive a test's application. */
    public static void resetStatics() throws Exception {
        // Fields the SDK does not expose are set to null by reflection. The test tears down its
        // application, but these statics would otherwise carry state into the next test.
        setStatic(USDK.class, "usdk", null);
        setStatic(UsdkActivity.class, "activity", null);
        setStatic(AgentAdapter.class, "adapter", null);
        setStatic(PluyManager.class, "defaultPlug", null);
        ((List<?>) getStatic(PluyManager.class, "pluyList")).clear();
        setStatic(OaidUnit.class, "deviceid", null);
        setStatic(TapAdSdk.class, "config", null);
        setStatic(com.ky.com.usdk.PrivateUrlUtils.class, "map", null);
        PluyInterface.pluyList.clear();
        PluyInterface.pluyMap.clear();
        PluyActivityManager.pluyList.clear();
        UsdkApplicationManager.listeners.clear();
        ADSDKManager.setManager(null);
        MemInfo.info = null;
        DeviceModel.deviceModel = null;
        // The SdkManager instance is a static singleton, so a paid flag set by one test would
        // otherwise make later tests' payments succeed.
        SdkManager.getInstance().setTestPaid(false);
        RecordingAdapter.takeOverRoles = false;
        // The Recorder log is cleared as well, so each test's counts start from zero.
        Recorder.calls.clear();
    }

    /**
     * getDeclaredField finds only fields declared on this exact class, not inherited ones, and
     * throws NoSuchFieldException otherwise. The null receiver means the field must be static.
     */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
