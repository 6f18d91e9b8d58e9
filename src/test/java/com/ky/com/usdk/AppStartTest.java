/*
 * Checks the startup path in which Robolectric creates the host Application before each test. The
 * application reads the channel config into Util.channelConfigMap, registers plugins in
 * PluyInterface.pluyMap keyed by class name, installs the crash handler and loads any saved URL
 * config into Util.urlsJson. The default application is UsdkAgentApplication; the @Config tests
 * swap in KyBaseApplication and UsdkApplication and expect the same config and a single plugin
 * onCreate. Recorder counts prove each lifecycle hook ran exactly once.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calberen.channel_mqaw.UsdkAgentApplication;
import com.ky.com.usdk.crash.YFCrashHandler;
import com.ky.com.usdk.model.UsdkApplicationManager;
import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.testing.Recorder;
import com.ky.com.usdk.testing.RecordingPluy;
import com.ky.com.usdk.testing.SdkTestCase;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.Util;
import com.ky.com.usdk.upay.PayMain;
import com.ky.com.usdk.update.UpdateMain;
import com.pelrevan.adsdk.adapter.tap.TapnAdManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The host creates the SDK's application, which reads the config and starts the plugins. */
public class AppStartTest extends SdkTestCase {

    @Test
    public void channelApplicationReadsConfigAndStartsPlugins() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof UsdkAgentApplication);
        assertEquals("1001", Util.channelConfigMap.get("game_id"));
        // UsdkConfig.properties wins over the same key in a plugin's file
        assertEquals("mqaw", Util.channelConfigMap.get("agent"));
        assertEquals("demo-media-key", Util.channelConfigMap.get("tapad_adkey"));
        assertTrue(PluyInterface.pluyMap.get(PayMain.class.getName()) instanceof PayMain);
        assertTrue(PluyInterface.pluyMap.get(UpdateMain.class.getName()) instanceof UpdateMain);
        assertTrue(PluyInterface.pluyMap.get(TapnAdManager.class.getName()) instanceof TapnAdManager);
        assertTrue(PluyInterface.pluyMap.get(RecordingPluy.class.getName()) instanceof RecordingPluy);
        // "app.attach" and "app.onCreate:true" are written by RecordingPluy; a count of exactly 1
        // catches a hook forwarded twice.
        assertEquals(1, Recorder.count("app.attach"));
        assertEquals(1, Recorder.count("app.onCreate:true"));
        // The crash handler must already be the default handler right after start, so an uncaught
        // exception in any test reaches YFCrashHandler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof YFCrashHandler);
        // no saved URL config: only the crash URL
        assertEquals(Constant.DEFAULT_URL_CRASH, Util.urlsJson.optString(Constant.URL_CRASH));
    }

    @Test
    public void savedUrlConfigIsLoadedAtTheNextStart() {
        // Stores the stub server's URL config under "url_json", the key the manager reads when it
        // starts.
        PreferencesUtils.saveString("url_json", server.urlConfig(), activity);
        // Building UsdkApplicationManager again replays a start without recreating the
        // application; it must load the saved JSON.
        new UsdkApplicationManager(RuntimeEnvironment.getApplication());
        // The saved config's "default" entry points httpsurl at the stub server.
        assertEquals(server.baseUrl(), Util.urlsJson.optJSONObject("default").optString("httpsurl"));
    }

    @Test
    @Config(application = KyBaseApplication.class)
    public void baseApplicationStartsTheSameWay() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof KyBaseApplication);
        // The alternate applications read the same config, so channel_id is 2001 here as in the
        // other tests.
        assertEquals("2001", Util.channelConfigMap.get("channel_id"));
        assertNotNull(PluyInterface.pluyMap.get(PayMain.class.getName()));
        assertEquals(1, Recorder.count("app.onCreate:true"));
    }

    @Test
    @Config(application = UsdkApplication.class)
    public void usdkApplicationStartsTheSameWay() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UsdkApplication);
        assertEquals("2001", Util.channelConfigMap.get("channel_id"));
        assertEquals(1, Recorder.count("app.onCreate:true"));
    }
}
