/*
 * Runs initSDK against the stub server and checks what init sets off: plugin hooks from both
 * plugin sources, the open request, the URL config fetch, the install report, the notice dialog,
 * the package check and the update dialog. Most tests call initSdk from SdkTestCase and then poll
 * with waitFor, because these steps finish asynchronously. Server fields such as simulatorCheck,
 * updateVercode and updateEnforce, set before init, choose which branch the SDK takes. Recorder
 * entries prefixed "pluy." and "json." tell the properties and JSON plugin sources apart.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.Spanned;
import android.widget.TextView;

import com.ky.com.usdk.netmodel.InstallNetUtils;
import com.ky.com.usdk.testing.Dialogs;
import com.ky.com.usdk.testing.Recorder;
import com.ky.com.usdk.testing.SdkTestCase;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.Util;
import com.ky.com.usdk.view.CustomUrlSpan;
import com.ky.com.usdk.view.NoticeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import usdkserver.UsdkStubServer;

/** initSDK and what it starts. */
public class InitTest extends SdkTestCase {

    @Test
    public void initTellsPluginsServerAndChannelThenTheGame() throws Exception {
        initSdk();
        assertTrue(UsdkManager.manager().bInit);
        // Both sources receive game_id 1001 and channel_id 2001, recorded as
        // "initBefore:game/channel".
        assertEquals(1, Recorder.count("pluy.initBefore:1001/2001"));
        assertEquals(1, Recorder.count("json.initBefore:1001/2001"));
        assertEquals(1, Recorder.count("pluy.initSuccess:true"));
        assertEquals(1, Recorder.count("json.init:true"));
        assertEquals(1, Recorder.count("pluy.agentInit"));
        // unsigned app: no "cer"
        assertFalse(request("/index/system/open").contains("\"cer\""));
        assertTrue(request("/index/system/open").contains("\"game_id\":\"1001\""));
        // the URL config fetch failed (nothing serves it here): the saved one stays
        assertEquals(server.urlConfig(), PreferencesUtils.getString(activity, "url_json", null));
        // setUrls reaches plugins only when a new URL config arrives, so zero matches the failed
        // fetch.
        assertEquals(0, Recorder.count("pluy.setUrls"));
    }

    @Test
    public void signedAppSendsItsCertificate() throws Exception {
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // Giving the package a signature makes the open request carry a "cer" field beginning
        // "key=".
        info.signatures = new Signature[]{new Signature("30820122abcd")};
        initSdk();
        assertTrue(request("/index/system/open").contains("\"cer\":\"key="));
    }

    @Test
    public void failedInitShowsTheServersMessageAndNoCallback() throws Exception {
        // Without game_id the server rejects the open call; its message reaches a toast and the
        // init callback never fires.
        Util.channelConfigMap.remove("game_id");
        useServer();
        sdk.initSDK();
        // The toast appears asynchronously, so the test polls instead of asserting at once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("game_id and channel_id are needed"));
        assertFalse(results.contains("init"));
        assertFalse(UsdkManager.manager().bInit);
    }

    @Test
    public void urlConfigIsFetchedSavedAndFollowed() throws Exception {
        // Listening on port 80 lets the URL config fetch succeed; the fetched config's default
        // httpsurl then points at this server, so the open request arrives here exactly once.
        UsdkStubServer configServer = new UsdkStubServer(80).start();
        try {
            sdk.initSDK();
            waitFor(() -> results.contains("init"));
            assertEquals(configServer.urlConfig(), PreferencesUtils.getString(activity, "url_json", null));
            assertEquals(configServer.baseUrl(), Util.urlsJson.getJSONObject("default").getString("httpsurl"));
            assertEquals(1, Recorder.count("pluy.setUrls"));
            assertEquals(1, configServer.requests.stream().filter(r -> r.startsWith("/index/system/open ")).count());
        } finally {
            configServer.stop();
        }
    }

    @Test
    public void installIsSentOncePerInstall() throws Exception {
        initSdk();
        // The "install" flag in the "com.ky.com.usdk" preferences is set once the install report
        // has succeeded.
        waitFor(() -> activity.getSharedPreferences("com.ky.com.usdk", 0).getBoolean("install", false));
        assertEquals(1, requests("/index/system/install"));
        // With the flag set, a second dowork returns true without sending, so the request count
        // stays at 1.
        assertTrue(new InstallNetUtils().dowork(activity, null));
        assertEquals(1, requests("/index/system/install"));
    }

    @Test
    public void noticeIsShownWithItsLinks() throws Exception {
        initSdk();
        waitFor(() -> Dialogs.latest() instanceof NoticeDialog);
        NoticeDialog notice = (NoticeDialog) Dialogs.latest();
        // View ids are resolved by name through MResource.
        TextView title = notice.findViewById(MResource.getIdByName(activity, "id", "tv_notic_title_yfjh"));
        TextView content = notice.findViewById(MResource.getIdByName(activity, "id", "tv_notice_content_yfjh"));
        assertEquals("Notice for game 1001", title.getText().toString());
        // The notice content holds one CustomUrlSpan; clicking it must start an ACTION_VIEW for
        // the server's notice URL for game 1001.
        CustomUrlSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), CustomUrlSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(content);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.baseUrl() + "/notice/1001", opened.getDataString());
    }

    @Test
    public void packageListIsSentOnlyWhenTheServerTurnsTheCheckOn() throws Exception {
        // With simulatorCheck on, the server's reply enables the check and the SDK posts its
        // installed package list, which includes this app.
        server.simulatorCheck = true;
        initSdk();
        waitFor(() -> requests("/openapi/AndriodGetInfo/devive_pack_collection") == 1);
        assertTrue(request("/openapi/AndriodGetInfo/devive_pack_collection").contains("com.ky.com.usdk"));
    }

    @Test
    public void checkTurnedOffSendsNoPackages() throws Exception {
        initSdk();
        waitFor(() -> requests("/openapi/AndriodGetInfo/packSimulator") == 1);
        // The sleep and idle give a late package post time to be sent and let queued main-thread
        // work run, so a zero count means something.
        Thread.sleep(500);
        idle();
        assertEquals(0, requests("/openapi/AndriodGetInfo/devive_pack_collection"));
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndOpensTheUrl() throws Exception {
        // updateVercode 200 makes the SDK offer an update, while 100 in noUpdateShowsNothing does
        // not; updateEnforce makes it forced.
        server.updateVercode = 200;
        server.updateEnforce = true;
        initSdk();
        waitFor(() -> Dialogs.latestAlert() != null);
        AlertDialog dialog = Dialogs.latestAlert();
        assertEquals("Version 200 is out", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // A forced update has no visible negative button and cannot be cancelled.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        Dialogs.clickPositive();
        assertEquals(server.baseUrl() + "/download/200", shadowOf(activity).getNextStartedActivity().getDataString());
        // The forced dialog stays up after opening the download URL, so the game cannot go on.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void optionalUpdateIsDismissedByItsButton() throws Exception {
        server.updateVercode = 200;
        initSdk();
        waitFor(() -> Dialogs.latestAlert() != null);
        AlertDialog dialog = Dialogs.latestAlert();
        assertTrue(shadowOf(dialog).isCancelable());
        Dialogs.clickPositive();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // An optional update closes itself after the positive button opens the URL.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noUpdateShowsNothing() throws Exception {
        server.updateVercode = 100;
        initSdk();
        waitFor(() -> requests("/api/update/get_channel_update") == 1);
        // Waits past the update request and idles, so an alert shown late would still be caught.
        Thread.sleep(300);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
