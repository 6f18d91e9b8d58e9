/*
 * Covers role reporting and payment after login, plus the order query and the offline behaviour of
 * the network helpers. Tests build a RoleParams with role() and a PayParams with order(), report
 * the role through uploadRoleInfo, then pay; the stub server answers /pay/pay/index and
 * SdkManager.setTestPaid decides whether the channel reports the order paid. Results reach the
 * game through SdkTestCase's results list as "pay:success:cpOrderId", plugins log to Recorder, and
 * broadcasts are read with sent(). loggedInWithRole sets up init, login and a role report.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.model.SendBroadcastTool;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.net.SPackNetTask;
import com.ky.com.usdk.netmodel.LogoutNetUtils;
import com.ky.com.usdk.netmodel.QueryPayNetUtils;
import com.ky.com.usdk.testing.Recorder;
import com.ky.com.usdk.testing.RecordingAdapter;
import com.ky.com.usdk.testing.SdkTestCase;
import com.ky.com.usdk.tool.GetActionUtil;
import com.ky.com.usdk.tool.Util;
import com.mqaw.sdk.SdkManager;
import com.mqaw.sdk.entity.RoleInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Role report, channel payment and the order query. */
public class RoleAndPayTest extends SdkTestCase {

    /**
     * Role id and server id are fixed, so only the data type and level differ: type 2 records
     * createRole and intoGame, type 3 only levelUp.
     */
    private RoleParams role(int type, String level) {
        RoleParams role = new RoleParams();
        role.setRoleid("r1");
        role.setServerId("s1");
        role.setRoleLevel(level);
        role.setDataType(type);
        return role;
    }

    /**
     * Price 0 leaves the order without an order id, which orderWithoutOrderIdFailsToTheGame relies
     * on.
     */
    private PayParams order(double price) {
        PayParams params = new PayParams();
        params.setCpOrderId("cp-1");
        params.setProductId("gem60");
        params.setProductName("60 gems");
        params.setPrice(price);
        return params;
    }

    private void loggedInWithRole() throws Exception {
        initSdk();
        login();
        sdk.uploadRoleInfo(role(1, "1"));
    }

    @Test
    public void roleReachesServerPluginsAndChannelByType() throws Exception {
        initSdk();
        login();
        RoleParams created = role(2, "1");
        sdk.uploadRoleInfo(created);
        // The manager keeps the exact RoleParams object as its current role.
        assertSame(created, UsdkManager.manager().role);
        assertEquals(1, Recorder.count("pluy.createRole"));
        assertEquals(1, Recorder.count("pluy.intoGame"));
        // SdkManager also receives the report, as CREATE_ROLE.
        assertEquals(RoleInfo.CREATE_ROLE, SdkManager.getInstance().getLastRoleType());
        waitFor(() -> requests("/player/userrole/updateRoleInfo") == 1);
        // the same role levelling up: no new role, no server entry
        sdk.uploadRoleInfo(role(3, "2"));
        assertEquals(1, Recorder.count("pluy.levelUp"));
        assertEquals(1, Recorder.count("pluy.createRole"));
        assertEquals(1, Recorder.count("pluy.intoGame"));
        assertEquals(RoleInfo.LEVEL_UP, SdkManager.getInstance().getLastRoleType());
    }

    @Test
    public void adapterTakingOverTheRoleStopsTheReport() throws Exception {
        // adapter_class in the channel config picks the adapter; with takeOverRoles its beforeUdr
        // claims the role, so the SDK neither stores nor reports it.
        Util.channelConfigMap.put("adapter_class", RecordingAdapter.class.getName());
        RecordingAdapter.takeOverRoles = true;
        initSdk();
        sdk.uploadRoleInfo(role(1, "1"));
        assertEquals(1, Recorder.count("adapter.beforeUdr"));
        assertEquals(0, Recorder.count("adapter.uploadRole"));
        assertNull(UsdkManager.manager().role);
        assertEquals(0, requests("/player/userrole/updateRoleInfo"));
    }

    @Test
    public void paidChannelOrderReachesPayCallback() throws Exception {
        loggedInWithRole();
        // With test payment on, the channel reports success and the SDK calls the game's pay
        // callback.
        SdkManager.getInstance().setTestPaid(true);
        sdk.pay(order(6));
        waitFor(() -> results.contains("pay:true:cp-1"));
        assertTrue(request("/pay/pay/index").contains("\"cp_order_id\":\"cp-1\""));
        // The pay broadcast is limited to this app's package.
        assertEquals(activity.getPackageName(), sent(SendBroadcastTool.ACTION_PAY).get(0).getPackage());
        // Plugins hear createOrder once, with an order id starting with "U".
        assertEquals(1, Recorder.calls.stream().filter(c -> c.startsWith("pluy.createOrder:U")).count());
    }

    @Test
    public void unpaidChannelOrderGivesNoPayment() throws Exception {
        loggedInWithRole();
        sdk.pay(order(6));
        // Waits for both the order request and the plugin's createOrder, then idles so a late
        // callback would have run before checking none came.
        waitFor(() -> requests("/pay/pay/index") == 1 && Recorder.calls.stream().anyMatch(c -> c.startsWith("pluy.createOrder")));
        idle();
        assertFalse(results.stream().anyMatch(r -> r.startsWith("pay:")));
    }

    @Test
    public void baseAdapterReportsThatItCannotPay() throws Exception {
        // loginOnBaseAdapter logs in on the base adapter, which cannot pay and answers with a
        // failure broadcast instead of the game callback.
        loginOnBaseAdapter();
        sdk.uploadRoleInfo(role(1, "1"));
        List<String> payResults = new ArrayList<>();
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                payResults.add(intent.getBundleExtra("data").getBoolean("success") + ":" + intent.getBundleExtra("data").getString("msg"));
            }
        }, new IntentFilter(GetActionUtil.getBroadcastAction(activity, SendBroadcastTool.ACTION_PAY)), Context.RECEIVER_NOT_EXPORTED);
        sdk.pay(order(6));
        waitFor(() -> !payResults.isEmpty());
        assertEquals("false:此渠道不支持支付功能", payResults.get(0));
        assertFalse(results.stream().anyMatch(r -> r.startsWith("pay:")));
    }

    @Test
    public void orderWithoutOrderIdFailsToTheGame() throws Exception {
        loggedInWithRole();
        sdk.pay(order(0));
        waitFor(() -> results.contains("pay:false:cp-1"));
        // The failed order shows a toast and no plugin hears createOrder.
        assertEquals("下单失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Recorder.calls.stream().filter(c -> c.startsWith("pluy.createOrder")).count());
    }

    /**
     * Runs QueryPayNetUtils for one order and waits for its first callback, formatted as "ok:code"
     * or "fail:code:msg".
     */
    private List<String> query(String orderId) throws Exception {
        List<String> out = new ArrayList<>();
        new QueryPayNetUtils().setModle(new JSONObject().put("order_id", orderId)).dowork(activity, new NetCallBack<NetResultCode, NetResultCode>() {
            @Override
            public void onSuccess(NetResultCode code) {
                out.add("ok:" + code.code);
            }

            @Override
            public void onFail(NetResultCode code) {
                out.add("fail:" + code.code + ":" + code.msg);
            }
        });
        waitFor(() -> !out.isEmpty());
        return out;
    }

    @Test
    public void orderQueryKnowsPaidPendingAndUnknownOrders() throws Exception {
        loggedInWithRole();
        sdk.pay(order(6));
        waitFor(() -> Recorder.calls.stream().anyMatch(c -> c.startsWith("pluy.createOrder:U")));
        // substring(17) drops the 17-character "pluy.createOrder:" prefix, leaving the order id.
        String orderId = Recorder.calls.stream().filter(c -> c.startsWith("pluy.createOrder:U")).findFirst().get().substring(17);
        // A created but unpaid order answers 210; after the stub's web pay page is loaded it
        // answers 200; an unknown id fails with 404.
        assertEquals("ok:210", query(orderId).get(0));
        // Loading this page marks the order paid on the stub server.
        try (InputStream page = new URL(server.baseUrl() + "/pay/web?order_id=" + orderId).openStream()) {
            page.readAllBytes();
        }
        assertEquals("ok:200", query(orderId).get(0));
        assertEquals("fail:404:no such order", query("U-unknown").get(0));
    }

    @Test
    public void offlineRequestsFailWithoutBeingSent() throws Exception {
        loggedInWithRole();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the SDK treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The query fails locally with code -1 and logout below with code 5, both with the same
        // network message.
        assertEquals("fail:-1:请检查网络", query("U1").get(0));
        List<String> out = new ArrayList<>();
        NetCallBack<NetResultCode, NetResultCode> logoutBack = new NetCallBack<NetResultCode, NetResultCode>() {
            @Override
            public void onSuccess(NetResultCode code) {
                out.add("ok");
            }

            @Override
            public void onFail(NetResultCode code) {
                out.add(code.code + ":" + code.msg);
            }
        };
        new LogoutNetUtils().setModle(MemInfo.info).dowork(activity, logoutBack);
        assertEquals("5:请检查网络", out.get(0));
        // SPackNetTask returns a JSON result whose msg is the fetch-failure text instead of
        // throwing.
        assertEquals("获取数据失败", new SPackNetTask().execute(activity, server.baseUrl()).get(10, TimeUnit.SECONDS).getString("msg"));
        sdk.pay(order(6));
        // Offline, pay fails before the call returns, with no wait.
        assertTrue(results.contains("pay:false:cp-1"));
        // The sum of the three counts being zero shows none of these requests was sent.
        assertEquals(0, requests("/pay/pay/checkorder") + requests("/player/userLogout/logout") + requests("/pay/pay/index"));
    }
}
