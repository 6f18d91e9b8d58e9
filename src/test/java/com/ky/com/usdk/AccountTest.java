/*
 * Drives login, logout and account switching through the SDK with a local server and recording
 * plugins. It checks the server requests, the broadcasts, the results the game gets and the plugin
 * hooks. A channel login arrives as a login-success broadcast. The server's answer then leads to a
 * verified player, a local player made under customlogin, or a retry prompt.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.model.SendBroadcastTool;
import com.ky.com.usdk.testing.Dialogs;
import com.ky.com.usdk.testing.Recorder;
import com.ky.com.usdk.testing.SdkTestCase;
import com.ky.com.usdk.tool.Md5Util;
import com.ky.com.usdk.tool.Util;

import org.junit.Test;

/** Login, logout and switching account. */
public class AccountTest extends SdkTestCase {

    @Test
    public void channelSignInIsVerifiedAndReachesGameAndPlugins() throws Exception {
        initSdk();
        String player = login();
        // The login request must carry the channel's user info object, starting with its userId.
        assertTrue(request("/player/user/login").contains("\"user_info\":{\"userId\""));
        // The login broadcast is aimed at the app's own package.
        assertEquals(activity.getPackageName(), sent(SendBroadcastTool.ACTION_LOGIN).get(0).getPackage());
        assertEquals("1", MemInfo.info.getIs_reg());
        assertEquals(1, Recorder.count("pluy.regist"));
        assertEquals(1, Recorder.count("pluy.login:" + player));
        // the same device user again: known, so no registration
        results.clear();
        login();
        assertEquals(player, MemInfo.info.getPlayer_id());
        assertEquals("0", MemInfo.info.getIs_reg());
        // The registration hook still counts one, so a returning user is not registered again.
        assertEquals(1, Recorder.count("pluy.regist"));
    }

    @Test
    public void rejectedLoginWithCustomLoginMakesALocalPlayer() throws Exception {
        initSdk();
        Util.channelConfigMap.put("customlogin", "true");
        SendBroadcastTool.sendAgentLoginSuccessBroadcast("{\"mem_id\":\"42\"}");
        // The local player id joins 1001, 2001 and the channel's mem_id 42 with underscores; its
        // token is the MD5 of that id.
        waitFor(() -> results.contains("login:1001_2001_42"));
        assertEquals(Md5Util.md5("1001_2001_42"), MemInfo.info.getPlayer_token());
        assertEquals(1, Recorder.count("pluy.login:1001_2001_42"));
    }

    @Test
    public void unverifiedChannelUserWithCustomLoginBecomesALocalPlayer() throws Exception {
        initSdk();
        Util.channelConfigMap.put("customlogin", "true");
        // With the server stopped the channel user can't be verified, yet customlogin still yields
        // a local player from the userId.
        server.stop();
        SendBroadcastTool.sendAgentLoginSuccessBroadcast("{\"userId\":\"u7\",\"userName\":\"n\",\"token\":\"t\"}");
        waitFor(() -> results.contains("login:1001_2001_u7"));
    }

    @Test
    public void rejectedLoginWithoutCustomLoginAsksTheChannelAgain() throws Exception {
        initSdk();
        SendBroadcastTool.sendAgentLoginSuccessBroadcast("{\"mem_id\":\"42\"}");
        // Without customlogin, a rejected login shows an alert, sets no MemInfo and sends the game
        // no login result.
        waitFor(() -> Dialogs.latestAlert() != null && Dialogs.latestAlert().isShowing());
        assertNull(MemInfo.info);
        assertFalse(results.stream().anyMatch(r -> r.startsWith("login:")));
    }

    @Test
    public void logoutTellsPluginsAndServerThenTheGame() throws Exception {
        String player = loginOnBaseAdapter();
        // A blank role is uploaded so that role is set before logout, and the test can see logout
        // clear it.
        sdk.uploadRoleInfo(new RoleParams());
        sdk.logout();
        // The game's logout result and the server logout request both arrive asynchronously, so
        // the test waits for both.
        waitFor(() -> results.contains("logout:" + player) && requests("/player/userLogout/logout") == 1);
        assertEquals(1, Recorder.count("pluy.logout"));
        assertTrue(request("/player/userLogout/logout").contains(player));
        assertNull(UsdkManager.manager().role);
        assertNull(MemInfo.info);
    }

    @Test
    public void switchAccountAndChannelLogoutEndInSwitchAccountCallback() throws Exception {
        initSdk();
        String player = login();
        sdk.switchAccount();
        // Switching reports to the game as switch with the player id, and sends one server logout.
        waitFor(() -> results.contains("switch:" + player) && requests("/player/userLogout/logout") == 1);
        assertNull(MemInfo.info);
        // the channel's own logout reports the same way
        results.clear();
        login();
        // After a fresh login, the SDK logout also ends in a switch result for the same player.
        sdk.logout();
        waitFor(() -> results.contains("switch:" + player));
        assertEquals(1, Recorder.count("pluy.logout"));
    }
}
