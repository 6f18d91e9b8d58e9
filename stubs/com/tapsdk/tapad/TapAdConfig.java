/* Stand-in for the TapTap ad SDK (com.tapsdk.tapad), which cannot be had here: only the members the project calls. */
package com.tapsdk.tapad;

public class TapAdConfig {
    long mediaId;
    String mediaName;
    String mediaKey;

    public static class Builder {
        private final TapAdConfig config = new TapAdConfig();

        public Builder withMediaId(long mediaId) { config.mediaId = mediaId; return this; }
        public Builder withMediaName(String mediaName) { config.mediaName = mediaName; return this; }
        public Builder withMediaKey(String mediaKey) { config.mediaKey = mediaKey; return this; }
        public Builder withMediaVersion(String version) { return this; }
        public Builder enableDebug(boolean debug) { return this; }
        public Builder withGameChannel(String channel) { return this; }
        public Builder shakeEnabled(boolean enabled) { return this; }
        public Builder withCustomController(TapAdCustomController controller) { return this; }
        public TapAdConfig build() { return config; }
    }
}
