/*
 * Makes a NetResultCode holding the given code and message, with its data left null.
 */
package com.ky.com.usdk.net;

public class NetResultBuild {

	int code;
	String msg;

	public NetResultBuild(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public NetResultCode create() {
		NetResultCode netResultCode = new NetResultCode();
		netResultCode.code = this.code;
		netResultCode.msg = this.msg;
		return netResultCode;
	}
}
