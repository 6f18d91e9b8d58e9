package com.ky.com.usdk.net;

/**
 * Result of a request: S on success, F on failure.
 */
public interface NetCallBack<S, F> {
	void onSuccess(S data);

	void onFail(F code);
}
