/*
 * Wakes the thread blocked in fetchDownloadUrl when the URL request ends, storing the reply body
 * first.
 */
package com.weltetia.app.appstore.phone.download;

import com.weltetia.app.appstore.phone.http.DownloadCallback;

final class UrlResultListener implements DownloadCallback {
	final DownloadUrlResolver resolver;
	
	UrlResultListener(DownloadUrlResolver r){
		this.resolver = r;
	}
	
	@Override
	 public final void onCancel(String id) {
        // Stores an empty body, which makes parseResponse return null.
        resolver.responseBody = "";
        synchronized (resolver.lock) {
            try {
            	resolver.done = true;
            	resolver.lock.notify();
            } catch (Exception e) {
            }
        }
    }


	@Override
	public final void onFinish(boolean isSuccess, String body, String id) {
		 // A failed reply leaves responseBody unchanged, but the waiter is still woken.
		 if (isSuccess) {
			 resolver.responseBody = body;
	        }
        // The body is written before lock is taken and read by the waiter after it reacquires
        // lock, so the waiter sees the value.
        synchronized (resolver.lock) {
            try {
            	resolver.done = true;
            	resolver.lock.notify();
            } catch (Exception e) {
            }
        }
		
	}

	@Override
	public final void onStart(String id) {
	}
}
