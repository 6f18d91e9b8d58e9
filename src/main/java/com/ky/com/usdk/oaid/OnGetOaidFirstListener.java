/*
 * Callback interface that hands a caller a single OAID string.
 */
package com.ky.com.usdk.oaid;

public interface OnGetOaidFirstListener {
    void onSuccess(String oaid);
}
