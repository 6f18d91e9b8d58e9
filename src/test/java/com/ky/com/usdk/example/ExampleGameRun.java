/*
 * A scripted play-through of ExampleGameActivity against UsdkStubServer on port 80. press clicks a
 * button by its label. expect polls until a printed line with the given prefix appears, then
 * removes every matching line, so a later expect for the same prefix needs a new line. Dialogs
 * confirms the channel's sign-in and exit dialogs. After the run the server is stopped and the SDK
 * statics are reset.
 */
package com.ky.com.usdk.example;

import static com.ky.com.usdk.testing.SdkTestCase.waitFor;
import static org.junit.Assert.assertTrue;

import com.ky.com.usdk.testing.Dialogs;
import com.ky.com.usdk.testing.SdkTestCase;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import usdkserver.UsdkStubServer;

/**
 * Runs the example game on the shipped channel config against the server stand-in on
 * 127.0.0.1:80, where the SDK's URL config host points, taking the player's part.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {
    private UsdkStubServer server;
    private ExampleGameActivity game;

    /**
     * A label missing from buttons gives null here and a NullPointerException on the click.
     */
    private void press(String button) {
        System.out.println("[player] presses " + button);
        game.buttons.get(button).performClick();
    }

    /**
     * removeIf drops every line with the prefix, not just the first. Two "login: player" lines
     * would therefore satisfy only one expect.
     */
    private void expect(String start) {
        Predicate<String> printedLine = line -> line.startsWith(start);
        waitFor(() -> game.printed.stream().anyMatch(printedLine));
        game.printed.removeIf(printedLine);
    }

    @Test
    public void play() throws Exception {
        // The port is fixed at 80 rather than 0, and the run fails to start if that port is taken.
        server = new UsdkStubServer(80).start();
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        expect("init: done");
        press("Login");
        System.out.println("[player] confirms the channel's sign-in");
        Dialogs.clickPositive();
        expect("login: player");
        press("Enter server");
        expect("role: reported");
        press("Buy 60 gems");
        expect("pay: asked for");
        // The trailing space matches the request log's "path then space" form, so only that exact
        // path counts, as in SdkTestCase.requests.
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/pay/pay/index ")));
        System.out.println("[game] (the channel's billing stand-in answers unpaid: no payment)");
        press("Watch ad");
        expect("ad: rewarded");
        press("Switch account");
        expect("switch account");
        press("Login");
        Dialogs.clickPositive();
        expect("login: player");
        // After Logout the run waits for a line starting "switch account". The logout must reach
        // the game's switch-account callback for the run to pass.
        press("Logout");
        expect("switch account");
        press("Exit");
        System.out.println("[player] confirms the channel's exit");
        Dialogs.clickPositive();
        // The positive button of the exit dialog must have finished the activity.
        assertTrue(game.isFinishing());
        System.out.println("[game] finished");
    }

    @After
    public void stop() throws Exception {
        server.stop();
        SdkTestCase.resetStatics();
    }
}
