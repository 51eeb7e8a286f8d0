/*
 * Bridges queue completion back to the task: status 0 counts as success, the body comes from
 * result, and the first Set-Cookie value is saved in LoginManager.cookie for later requests. Any
 * other status sends a fixed failure text with EXCEPTION.
 */
package com.weltetia.app.appstore.phone.http;

import com.jd.android.login.LoginManager;
import com.weltetia.app.appstore.phone.support.Logger;

import android.os.Message;
import android.text.TextUtils;

import org.apache.http.Header;

final class ResponseCookieListener implements ResponseCallback {
	
	final HttpRequestTask task;

	ResponseCookieListener(HttpRequestTask task) {
		this.task = task;
	}

	@Override
	public final void onResponse(PendingRequest pendingRequest) {
		// An aborted task sends no message, but running is still cleared below.
		if (!task.aborted) {
			boolean success = false;
			String body = "加载失败！";
			if (pendingRequest.status == 0) {
				body = pendingRequest.result.toString();
				Header[] headers = pendingRequest.response.getHeaders("Set-Cookie");  
				if(headers != null && headers.length > 0){
					// Only the first Set-Cookie header is kept, and an empty value leaves the
					// stored cookie unchanged.
					String cookie = headers[0].getValue();
					Logger.logInfoForObject(HttpRequestTask.class, "Cookie received");
					if (!TextUtils.isEmpty(cookie)) {
						LoginManager.cookie = cookie;
					}
				}
				success = true;
			}
			Message msg = new Message();
			msg.obj = body;
			msg.what = success ? RequestHandler.FINISH
					: RequestHandler.EXCEPTION;
			task.handler.sendMessage(msg);
		}
		task.running = false;
	}
}
