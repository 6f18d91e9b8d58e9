/*
 * Callback contract that reports success or failure as a single boolean.
 */
package com.ky.com.usdk.update;

public interface UpdateCallBack {
	public void callback(boolean success);
}
