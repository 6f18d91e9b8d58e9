/*
 * Callback that the privacy dialog invokes once the user has agreed.
 */
package com.tortenia.games.utils;

public interface AgreeCallback {
   void clickOK();
}
