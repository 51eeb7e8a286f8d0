/*
 * Carries one queued HTTP request together with its outcome: the queue fills status, result and
 * response, then invokes callback, which reads them.
 */
package com.weltetia.app.appstore.phone.http;

import java.util.Comparator;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public final class PendingRequest implements Comparator {

	public int requestId;
	public HttpUriRequest request;
	public String body;
	public int priority = 0;
	public Object result;
	public HttpResponse response;
	public int status = 0;
	public String statusMessage = "";
	public ResponseCallback callback;
	public int errorCode = 0;
	public int attempt = 0;
	public boolean cancelled = false;
	public long startOffset;
	public Object tag;

	public PendingRequest() {
	}

	public PendingRequest(int requestId, HttpUriRequest request) {
		// The id doubles as priority, so a task from HttpRequestTask with id 100 also has priority
		// 100.
		this(requestId, request, requestId);
	}

	public PendingRequest(int requestId, HttpUriRequest request,
			int priority) {
		this.requestId = requestId;
		this.body = null;
		this.request = request;
		this.priority = priority;
		this.result = null;
	}


	/**
	 * Set a callback to execute when the request completes.
	 * 
	 * @param callback
	 *            The callback to execute.
	 */
	public final void setCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public final int compare(Object arg0, Object arg1) {
		PendingRequest first = (PendingRequest) arg0;
		PendingRequest second = (PendingRequest) arg1;
		// Orders by ascending priority, so a lower priority sorts first.
		return first.priority - second.priority;
	}
	
}
