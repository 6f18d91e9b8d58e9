/*
 * Callback invoked with a string when an emulator is found.
 */
package com.pelrevan.adsdk.callback;

public interface EmulatorCheckCallback {

    void findEmulator(String api);

}
