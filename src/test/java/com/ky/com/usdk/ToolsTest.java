/*
 * Tests helpers in the tool and model packages: the lasting device id, DataSafeUtil's signing
 * strings, SDKTools component parsing, Util's app-icon bitmap and the success split of
 * Util.netResponseCommHandler. The device-id test relaunches by clearing statics and rebuilding
 * the activity while the preferences survive, then compares the device_id of the two open requests
 * with the id DeviceModel reports.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.model.ResultCode;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.testing.SdkTestCase;
import com.ky.com.usdk.tool.DataSafeUtil;
import com.ky.com.usdk.tool.Md5Util;
import com.ky.com.usdk.tool.SDKTools;
import com.ky.com.usdk.tool.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The device id and the helpers offered to callers. */
public class ToolsTest extends SdkTestCase {

    @Test
    public void deviceIdIsOnePerInstallAcrossLaunches() throws Exception {
        initSdk();
        String first = request("/index/system/open");
        // a second launch: a new process, the SDK's statics fresh and the preferences kept
        resetStatics();
        results.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = USDK.manager(activity);
        sdk.setInitCallback(() -> results.add("init"));
        initSdk();
        List<String> sent = new ArrayList<>();
        for (String r : List.of(first, request("/index/system/open"))) {
            // Each recorded request is "path body"; the text after the first space is the JSON
            // body.
            sent.add(new JSONObject(r.substring(r.indexOf(' ') + 1)).getString("device_id"));
        }
        String id = DeviceModel.deviceModel.getDeviceId(activity);
        // Both launches sent the id DeviceModel gives now, so it survived the static reset.
        assertEquals(List.of(id, id), sent);
    }

    @Test
    public void signingStringSkipsEmptyAndReservedKeysInCaseInsensitiveOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("A", "1 x*");
        params.put("z", "zz");
        params.put("az", "zz");
        params.put("nonce", "n1");
        params.put("empty", "");
        // Only A and b reach the identify key: "1 x*" is encoded as 1%20x%2A, the pairs are joined
        // with "&", and the secret is appended before md5.
        assertEquals(Md5Util.md5("A=1%20x%2A&b=2" + "secret"), DataSafeUtil.getIdentifyKey(params, "secret", "nonce"));
        // getzStringNoNull keeps nonce, z and az but still drops the empty value, ordering A, az,
        // b, nonce, z regardless of case.
        assertEquals("A=1%20x%2A&az=zz&b=2&nonce=n1&z=zz", DataSafeUtil.getzStringNoNull(params));
    }

    @Test
    public void componentsMapTypeToTheLastPluginNamed() {
        // Components are keyed by type; where two entries share type 1 the later class wins, and a
        // missing file gives null.
        Map<Integer, String> components = SDKTools.getComponents(activity, "plugin_config.xml");
        assertEquals("com.example.NewPayPlugin", components.get(1));
        assertEquals("com.example.AdPlugin", components.get(2));
        assertNull(SDKTools.getComponents(activity, "missing.xml"));
    }

    @Test
    public void appIconThatIsNoBitmapIsDrawnIntoOne() {
        // A ColorDrawable is not a bitmap, so getBitmap must draw it; a red pixel at (0,0) proves
        // it did.
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), new ColorDrawable(Color.RED));
        assertEquals(Color.RED, Util.getBitmap(activity).getPixel(0, 0));
    }

    @Test
    public void netResponseHandlerSplitsOnTheSuccessCode() {
        List<String> out = new ArrayList<>();
        NetCallBack<ResultCode, ResultCode> back = new NetCallBack<ResultCode, ResultCode>() {
            @Override
            public void onSuccess(ResultCode code) {
                out.add("ok:" + code.code);
            }

            @Override
            public void onFail(ResultCode code) {
                out.add(code == null ? "fail:empty" : "fail:" + code.code + ":" + code.msg);
            }
        };
        // Only a body code of 200 goes to onSuccess; 403 fails with its msg, while empty text and
        // non-JSON both call onFail with null.
        Util.netResponseCommHandler(200, "{\"code\":200,\"msg\":\"fine\"}", back);
        Util.netResponseCommHandler(200, "{\"code\":403,\"msg\":\"denied\"}", back);
        Util.netResponseCommHandler(200, "", back);
        Util.netResponseCommHandler(200, "<html>busy</html>", back);
        assertEquals(List.of("ok:200", "fail:403:denied", "fail:empty", "fail:empty"), out);
    }
}
