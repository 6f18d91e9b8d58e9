/*
 * Carries a server answer to callbacks; data is raw text, which UsdkManager parses as JSON.
 */
package com.ky.com.usdk.net;

public class NetResultCode {

	public int code;
	public String msg;
	public String data;
}
