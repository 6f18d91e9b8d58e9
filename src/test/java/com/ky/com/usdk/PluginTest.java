/*
 * Loads plugins from the two descriptor sources and checks how calls reach them. PluyManager reads
 * the JSON descriptors into its private pluyList and forwards calls named by string through
 * runMethod, runActivityMethod and runAppcationMethod. PluyManagerFormPro reads the properties
 * descriptors into PluyInterface.pluyList and fans each SDK event out to the loaded plugins.
 * Recorder.calls is cleared first so the exact call sequence can be compared.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.pluy.PluyManager;
import com.ky.com.usdk.pluy.PluyManagerFormPro;
import com.ky.com.usdk.testing.Recorder;
import com.ky.com.usdk.testing.RecordingPluy;
import com.ky.com.usdk.testing.SdkTestCase;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Plugins from usdk/*pluy-in.json and usdk/*usdk-pluy.properties. */
public class PluginTest extends SdkTestCase {

    @Test
    public void jsonPluginsAreChainedAndReached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Recorder.calls.clear();
        PluyManager.loadPluy(app);
        // Loading twice checks that loadPluy does not add an already loaded plugin again.
        PluyManager.loadPluy(app);
        // broken-pluy-in.json has no version: skipped; a second load adds nothing
        assertEquals(1, ((List<?>) getStatic(PluyManager.class, "pluyList")).size());
        // runMethod returns the plugin's own result; "getParam" with "ad" gives "ad=on".
        assertEquals("2.0", PluyManager.runMethod("getVersion"));
        assertEquals("ad=on", PluyManager.runMethod("getParam", "ad"));
        PluyManager.runMethod("initBefore");
        // initPluy with true is recorded as "json.init:true".
        PluyManager.initPluy(true, new JSONObject());
        PluyManager.runActivityMethod("onStart");
        PluyManager.runActivityMethod("onActivityResult", 1, 0, null);
        PluyManager.runAppcationMethod("onCreate");
        assertEquals(List.of("json.initBefore:1001/2001", "json.init:true", "json.activity.onStart",
                "json.activity.onActivityResult", "json.application.onCreate"), Recorder.calls);
    }

    @Test
    public void propertiesPluginsFanOutAndPaySuccessOncePerOrder() throws Exception {
        // Cleared because the application's startup has already filled this static list.
        PluyInterface.pluyList.clear();
        Recorder.calls.clear();
        PluyManagerFormPro.loadPluy(RuntimeEnvironment.getApplication());
        assertEquals(1, PluyInterface.pluyList.size());
        assertEquals(RecordingPluy.class, PluyInterface.pluyList.get(0).getClass());
        PluyManagerFormPro plugins = PluyManagerFormPro.pluyManagerFormPro;
        plugins.UsdkInitBefore("1001", "2001");
        plugins.loginOrRegist(new JSONObject().put("player_id", "p1").put("is_reg", "1"));
        JSONObject payInfo = new JSONObject().put("cp_order_id", "cp-9");
        JSONObject order = new JSONObject().put("order_id", "U9");
        // false here means no plugin took over the payment.
        assertFalse(plugins.callAgentPay(payInfo, order));
        plugins.paySuccess(payInfo, order);
        // A second paySuccess for the same cp_order_id records nothing, so the list holds one
        // paySuccess entry.
        plugins.paySuccess(payInfo, order);
        // loginOrRegist with is_reg "1" records a regist and then a login for player p1.
        assertEquals(List.of("pluy.initBefore:1001/2001", "pluy.regist", "pluy.login:p1", "pluy.paySuccess:cp-9"), Recorder.calls);
    }
}
