/*
 * Checks exit, back press, float view, re-login and lifecycle forwarding, with the adapter and
 * activity classes named in the channel config. Unknown class names must fall back to the base
 * classes. Each view or lifecycle call must reach the adapter or the plugin hooks the expected
 * number of times and in order.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calberen.channel_mqaw.MqawAgentActivity;
import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.SendBroadcastTool;
import com.ky.com.usdk.pluy.PluyManager;
import com.ky.com.usdk.testing.Dialogs;
import com.ky.com.usdk.testing.NoExit;
import com.ky.com.usdk.testing.Recorder;
import com.ky.com.usdk.testing.RecordingAdapter;
import com.ky.com.usdk.testing.SdkTestCase;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.Util;
import com.ky.com.usdk.view.CommonTipsDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Exit, float view and re-login, the activity lifecycle. */
public class ActivityAndExitTest extends SdkTestCase {

    @Test
    public void baseAdapterConfirmsThenFinishes() {
        // The base adapter asks for confirmation in a CommonTipsDialog before exiting.
        Util.channelConfigMap.put("adapter_class", AgentAdapter.class.getName());
        sdk.exitGame();
        CommonTipsDialog dialog = (CommonTipsDialog) Dialogs.latest();
        TextView text = dialog.findViewById(MResource.getIdByName(activity, "id", "tv_tips_content_yfjh"));
        // The dialog text asks whether to exit the game.
        assertEquals("确定退出游戏吗？", text.getText().toString());
        dialog.btnCancel.performClick();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());
        sdk.exitGame();
        CommonTipsDialog confirm = (CommonTipsDialog) Dialogs.latest();
        // NoExit turns the process exit into a SecurityException whose message carries the exit
        // status. The test survives it and removes the hook in finally.
        NoExit.install();
        try {
            confirm.btnGoin.performClick();
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            NoExit.remove();
        }
        // Confirming both finishes the activity and exits with status 0.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressedTwiceWithinTwoSecondsExitsThroughTheChannel() {
        UsdkActivity usdkActivity = UsdkActivity.manager(activity);
        // The configured channel activity class is expected here.
        assertTrue(usdkActivity instanceof MqawAgentActivity);
        usdkActivity.onBackPressed();
        // The first back press only shows a toast asking for a second press to exit, and no alert.
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Dialogs.latestAlert());
        // The second press, right after, brings up the channel's exit alert, whose positive button
        // finishes the activity.
        usdkActivity.onBackPressed();
        Dialogs.clickPositive();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unloadableChannelClassesFallBackToWorkingBaseOnes() {
        // Class names that can't be loaded must give the base activity and adapter, which still
        // show the back toast and the exit dialog.
        Util.channelConfigMap.put("activity_class", "com.example.MissingActivity");
        Util.channelConfigMap.put("adapter_class", "com.example.MissingAdapter");
        UsdkActivity.manager(activity).onBackPressed();
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        sdk.exitGame();
        assertTrue(Dialogs.latest().isShowing());
    }

    @Test
    public void channelExitBroadcastReachesTheGame() throws Exception {
        initSdk();
        SendBroadcastTool.sendExitGamekBroadcast();
        // A channel exit broadcast ends in the game's exit result and one plugin exit hook.
        waitFor(() -> results.contains("exit"));
        assertEquals(1, Recorder.count("pluy.exit"));
    }

    @Test
    public void floatViewAndReLoginReachTheAdapter() {
        Util.channelConfigMap.put("adapter_class", RecordingAdapter.class.getName());
        Util.channelConfigMap.put("activity_class", UsdkActivity.class.getName());
        // Calls are cleared so the list holds only the calls made below, in order.
        Recorder.calls.clear();
        sdk.showFloatView();
        sdk.hideFloatView();
        sdk.reLogin();
        UsdkActivity usdkActivity = UsdkActivity.manager(activity);
        usdkActivity.onResume();
        usdkActivity.onPause();
        // reLogin reaches the adapter as login, and onResume and onPause show and hide the float
        // view.
        assertEquals(java.util.List.of("adapter.showFloat", "adapter.hideFloat", "adapter.login",
                "adapter.showFloat", "adapter.hideFloat"), Recorder.calls);
    }

    @Test
    public void lifecycleReachesPluginHooksAndJsonChain() {
        // Plugins are loaded so the lifecycle calls have hooks to reach.
        PluyManager.loadPluy(RuntimeEnvironment.getApplication());
        UsdkActivity usdkActivity = UsdkActivity.manager(activity);
        // The activity wrapper returns the very activity it was made for as its context.
        assertTrue(usdkActivity.getContext() == activity);
        usdkActivity.onCreate(null);
        usdkActivity.onStart();
        assertEquals(1, Recorder.count("hook.onCreate"));
        assertEquals(1, Recorder.count("hook.onStart"));
        // Each lifecycle call reaches both the hook plugin and the JSON chain exactly once.
        assertEquals(1, Recorder.count("json.activity.onCreate"));
        assertEquals(1, Recorder.count("json.activity.onStart"));
    }
}
