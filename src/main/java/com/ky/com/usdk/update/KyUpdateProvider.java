/*
 * Extends the support-library FileProvider unchanged, giving the update package its own provider.
 */
package com.ky.com.usdk.update;

import android.support.v4.content.FileProvider;

public class KyUpdateProvider extends FileProvider {
}
