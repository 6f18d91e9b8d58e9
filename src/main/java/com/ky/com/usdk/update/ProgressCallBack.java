/*
 * Callback contract that receives an integer progress value through one method.
 */
package com.ky.com.usdk.update;

public interface ProgressCallBack {

	public void progCallback(int prog);

}
