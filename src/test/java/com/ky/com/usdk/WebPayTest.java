/*
 * Drives the web payment path from pay through to the page closing. openWebPay turns on the
 * server's web-pay answer, initialises the SDK, signs in and reports a role. It registers a
 * receiver for the pay broadcast, calls pay, then catches the started Intent and builds
 * WebChargeActivity from it. Each test closes that page a different way and checks the broadcasts
 * collected in payBroadcasts against the game's pay results. One test builds the page directly
 * with an empty pay_url and no sign-in.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.model.SendBroadcastTool;
import com.ky.com.usdk.testing.Recorder;
import com.ky.com.usdk.testing.SdkTestCase;
import com.ky.com.usdk.tool.GetActionUtil;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.PayJSInterface;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.upay.WebChargeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** An order the server wants paid on the web goes through PayMain and WebChargeActivity. */
public class WebPayTest extends SdkTestCase {
    /**
     * Each entry is the success flag of one pay broadcast, as "true" or "false", in arrival order,
     * so a list of exactly one entry proves the page gave a single result.
     */
    private final List<String> payBroadcasts = new ArrayList<>();

    private WebChargeActivity openWebPay() throws Exception {
        server.webPay = true;
        initSdk();
        login();
        sdk.uploadRoleInfo(new RoleParams());
        // The receiver is registered before pay so the result broadcast cannot arrive unheard. Its
        // action comes from GetActionUtil for this activity, built the same way sent() in
        // SdkTestCase builds it.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                payBroadcasts.add(String.valueOf(intent.getBundleExtra("data").getBoolean("success")));
            }
        }, new IntentFilter(GetActionUtil.getBroadcastAction(activity, SendBroadcastTool.ACTION_PAY)), Context.RECEIVER_NOT_EXPORTED);
        PayParams params = new PayParams();
        params.setCpOrderId("cp-web");
        params.setProductName("gems");
        params.setPrice(30);
        sdk.pay(params);
        Intent[] started = new Intent[1];
        // The one-cell array lets the lambda hand the found Intent out. getNextStartedActivity
        // removes what it returns, so polling keeps the first started activity and stops there.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WebChargeActivity.class.getName(), started[0].getComponent().getClassName());
        // Robolectric does not launch a started Intent by itself, so the page is built from that
        // Intent and taken through create, start and resume by setup.
        WebChargeActivity page = Robolectric.buildActivity(WebChargeActivity.class, started[0]).setup().get();
        // Checks that the page loaded the server's web pay path for an order id starting with "U";
        // the rest of the id is not checked.
        assertTrue(webView(page).getLastLoadedUrl().startsWith(server.baseUrl() + "/pay/web?order_id=U"));
        return page;
    }

    /**
     * Finds the WebView by its resource name through MResource and returns its Robolectric shadow,
     * which exposes the clients, JavaScript interfaces and last URL set on it.
     */
    private ShadowWebView webView(WebChargeActivity page) {
        return shadowOf((WebView) page.findViewById(MResource.getIdByName(page, "id", "wb_charge")));
    }

    @Test
    public void paidPageReachesPayCallbackOnce() throws Exception {
        WebChargeActivity page = openWebPay();
        ShadowWebView web = webView(page);
        // A null view is passed, so the chrome client's title handler would throw a
        // NullPointerException if it used that argument. This title is the one the test expects to
        // count as paid.
        web.getWebChromeClient().onReceivedTitle(null, "支付成功");
        ((PayJSInterface) web.getJavascriptInterface("nsdk")).closeWeb();
        // The page is closed through the JavaScript interface registered as "nsdk". The counts
        // below then require the success to reach the game, the broadcast and the plugin exactly
        // once each.
        waitFor(() -> results.contains("pay:true:cp-web"));
        assertTrue(page.isFinishing());
        assertEquals(List.of("true"), payBroadcasts);
        assertEquals(1, Recorder.count("pluy.paySuccess:cp-web"));
        assertEquals(1, results.stream().filter(r -> r.startsWith("pay:")).count());
    }

    @Test
    public void unpaidPageClosedIsAFailure() throws Exception {
        WebChargeActivity page = openWebPay();
        // This title differs from the paid one, so closing the page afterwards must report a
        // failure.
        webView(page).getWebChromeClient().onReceivedTitle(null, "收银台");
        page.findViewById(MResource.getIdByName(page, "id", "iv_close")).performClick();
        waitFor(() -> !payBroadcasts.isEmpty());
        assertEquals(List.of("false"), payBroadcasts);
        // Only the broadcast carries this failure: the game's pay callback must not have fired by
        // the time the broadcast arrives.
        assertEquals(0, results.stream().filter(r -> r.startsWith("pay:")).count());
    }

    @Test
    public void unpaidPageClosedAfterAnAccountSwitchIsStillAFailure() throws Exception {
        WebChargeActivity page = openWebPay();
        SendBroadcastTool.sendAccountFromSdkBroadcast();
        // Waits for the game's switch callback, so the page closes only after the account switch
        // has been handled.
        waitFor(() -> results.stream().anyMatch(r -> r.startsWith("switch:")));
        // finish() is called directly rather than through a page control. This covers a page
        // closed from outside its own buttons.
        page.finish();
        waitFor(() -> !payBroadcasts.isEmpty());
        assertEquals(List.of("false"), payBroadcasts);
    }

    @Test
    public void pageWithoutPayInfoStillGivesAResult() throws Exception {
        // No sign-in or web-pay flag is set here. The Intent is built by hand, so only
        // WebChargeActivity's handling of an empty pay_url is exercised.
        initSdk();
        // what PayMain starts when the order has no pay URL
        Intent intent = new Intent(activity, WebChargeActivity.class).putExtra("order_id", "U1").putExtra("pay_url", "");
        PreferencesUtils.saveInitedPayStatus(true, activity);
        Robolectric.buildActivity(WebChargeActivity.class, intent).setup().get().finish();
        idle();
        // No receiver is registered in this test, so the result is read from the application's
        // broadcast log through sent().
        assertFalse(sent(SendBroadcastTool.ACTION_PAY).get(0).getBundleExtra("data").getBoolean("success"));
    }

    @Test
    public void backKeyGivesOneResult() throws Exception {
        WebChargeActivity page = openWebPay();
        page.onBackPressed();
        waitFor(() -> !payBroadcasts.isEmpty());
        // The extra idle after the first broadcast lets any second broadcast arrive before the
        // list is checked for exactly one entry.
        idle();
        assertTrue(page.isFinishing());
        assertEquals(List.of("false"), payBroadcasts);
    }
}
