/*
 * Drives the default uncaught-exception handler directly and checks three effects. The crash text
 * is kept in YFCrashHandler's crash info, a report is posted to /api/crash/post_crash on the stub
 * server, and one file is written under the "ingcle" folder of public external storage. NoExit
 * turns the handler's process exit into a SecurityException carrying the exit status.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.ky.com.usdk.crash.YFCrashHandler;
import com.ky.com.usdk.testing.NoExit;
import com.ky.com.usdk.testing.SdkTestCase;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** An uncaught exception is kept and reported to the server. */
public class CrashTest extends SdkTestCase {

    @Test
    public void uncaughtExceptionIsKeptAndReported() throws Exception {
        useServer();
        // The saved-file assertion depends on external storage being reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NoExit.install();
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in level 3"));
        } catch (SecurityException exited) {
            // The handler ends by exiting with status 0, which arrives here as the exception.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // Removed in finally, so a failed assertion cannot leave exits blocked for later
            // tests.
            NoExit.remove();
        }
        assertTrue(YFCrashHandler.getInstance().getCrashInfo().getCrash_info().contains("boom in level 3"));
        waitFor(() -> requests("/api/crash/post_crash") == 1);
        String report = request("/api/crash/post_crash");
        assertTrue(report.contains("\"crash_type\":\"java.lang.IllegalStateException\""));
        assertTrue(report.contains("\"channel_id\":\"2001\""));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory("") + "/ingcle/").listFiles();
        assertEquals(1, saved.length);
        // The file name must hold no colon, a character some file systems reject.
        assertFalse(saved[0].getName().contains(":"));
    }
}
