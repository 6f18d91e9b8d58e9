/*
 * Replaces five AgentAdapter calls with a single Recorder entry each, so tests can check which
 * channel calls the SDK made, and in what order, without any channel work.
 */
package com.ky.com.usdk.testing;

import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.RoleParams;

/** A channel adapter that records the calls the SDK makes on it. */
public class RecordingAdapter extends AgentAdapter {
    /**
     * beforeUdr returns this value. resetStatics sets it back to false after each test, so a test
     * that needs true must set it itself.
     */
    public static boolean takeOverRoles;

    @Override
    public void showFloatView() {
        Recorder.add("adapter.showFloat");
    }

    @Override
    public void hideFloatView() {
        Recorder.add("adapter.hideFloat");
    }

    @Override
    public void loginAgentSdk() {
        Recorder.add("adapter.login");
    }

    @Override
    public boolean beforeUdr(RoleParams params) {
        Recorder.add("adapter.beforeUdr");
        return takeOverRoles;
    }

    @Override
    public void uploadRoleInfo(RoleParams params) {
        Recorder.add("adapter.uploadRole");
    }
}
