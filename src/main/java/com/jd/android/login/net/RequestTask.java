/*
 * Carries one queued HTTP exchange and its outcome. RequestThread fills request, priority,
 * context, tag and callback, and sets errorCode 1 when offline. Result handlers read data,
 * errorCode and message. As a Comparator it orders tasks by ascending priority.
 */
package com.jd.android.login.net;

import android.content.Context;

import java.util.Comparator;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public final class RequestTask implements Comparator {
    public Context context;
    public Object data;
    public boolean finished;
    public ResponseCallback callback;
    public String encodedBody;
    /**
     * 0 when a reply came back; RegisterHandler acts only on 0.
     */
    public int errorCode;
    public boolean cancelled;
    public int requestId;
    public Object tag;
    public HttpUriRequest request;
    public HttpResponse response;
    public int priority;
    public int retryCount;
    public int maxRetries;
    public String message;
    public long startOffset;
    public boolean checkResultCode;

    public RequestTask() {
        this.priority = 0;
        this.requestId = 0;
        this.errorCode = 0;
        this.message = "";
        this.retryCount = 0;
        this.maxRetries = 0;
        this.cancelled = false;
    }

    public RequestTask(int priority, HttpUriRequest request) {
        // The public two-argument form passes priority as the request id too, so the two are
        // equal.
        this(priority, request, priority);
    }

    private RequestTask(int requestId, HttpUriRequest request, int priority) {
        // Resets the same defaults as the no-argument constructor before the given values
        // overwrite them.
        this.priority = 0;
        this.requestId = 0;
        this.errorCode = 0;
        this.message = "";
        this.retryCount = 0;
        this.maxRetries = 0;
        this.cancelled = false;
        this.requestId = requestId;
        this.encodedBody = null;
        this.request = request;
        this.priority = priority;
        this.data = null;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        // Lower priority values sort first; for example 100 against 500 gives -400.
        return ((RequestTask) lhs).priority - ((RequestTask) rhs).priority;
    }
}
