/* Stand-in for the TapTap ad SDK (com.tapsdk.tapad), which cannot be had here: only the members the project calls. */
package com.tapsdk.tapad;

public abstract class TapAdCustomController {
}
