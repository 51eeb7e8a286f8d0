/*
 * Callback contract for a tagged transfer: started, finished with a success flag and body, or
 * cancelled.
 */
package com.weltetia.app.appstore.phone.http;

public interface DownloadCallback {

	public void onStart(String tag);

	public void onFinish(boolean success, String body, String tag);
	
	public void onCancel(String tag);
}
