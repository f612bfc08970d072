/*
 * Receives one HTTP outcome from HttpClient on the main thread: the body text on success, or an
 * error code with a message.
 */
package com.bokecc.ccdocview.net;

public interface ResponseCallback {
	void onSuccess(String response);

	void onError(int errorCode, String msg);
}
