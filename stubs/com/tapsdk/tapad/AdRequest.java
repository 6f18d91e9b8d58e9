/* Stand-in for the TapTap ad SDK (com.tapsdk.tapad), which cannot be had here: only the members the project calls. */
package com.tapsdk.tapad;

public class AdRequest {
    int spaceId;

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder withSpaceId(int spaceId) { request.spaceId = spaceId; return this; }
        public AdRequest build() { return request; }
    }
}
