package com.weltetia.app.appstore.phone.http;

/**
 * A callback you can set in a PendingRequest to be triggered when the request
 * completes.
 */
public interface ResponseCallback {

	/**
	 * Called when the request has finished.
	 * 
	 * @param pendingRequest
	 *            The request that finished.
	 */
	void onResponse(final PendingRequest pendingRequest);

}
