/*
 * Background thread that prepares and dispatches one HttpRequest. With a network it encrypts the
 * body, picks POST or GET and builds the URL from the configured login host and function id.
 * Unless status is 3, it then wraps the built request in a RequestTask and hands it to
 * ServiceClient's queue. Without a network it delivers a task with errorCode 1 straight to the
 * callback, from this thread. For GET the parameters go into the query string; for POST
 * buildRequest puts them in the body.
 */
package com.jd.android.login.net;

import com.jd.android.login.LoginConfig;
import com.jd.android.login.util.NetworkUtil;
import com.jd.android.login.util.ParamUtil;
import com.weltetia.android.lib.base.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

final class RequestThread extends Thread {
    final HttpRequest request;

    RequestThread(HttpRequest httpRequest) {
        this.request = httpRequest;
    }

    @Override
    public final void run() {
        if (NetworkUtil.isNetworkAvailable(this.request.context)) {
            // Runs before the URL is built, so a GET query carries the encrypted body just as a
            // POST body would.
            this.request.encodeBody();
            // Priorities 500 and 5000 are always sent as GET
            if (this.request.priority == 5000 || this.request.priority == 500) {
                this.request.isPost = false;
            }
            // Base URL for both methods: host + /client.action?functionId=<id>.
            StringBuilder urlBuilder = new StringBuilder(String.valueOf(LoginConfig.loginHost)).append("/client.action?functionId=").append(this.request.functionId);
            StringBuilder requestUrl = new StringBuilder(urlBuilder.toString());
            // Example GET URL: host/client.action?functionId=f&<common>&k=v. The common string
            // is already "name=value" pairs, so it is appended as it is.
            if (!this.request.isPost && this.request.params != null) {
                Iterator<Map.Entry<String, Object>> it = this.request.params.valueSet().iterator();
                StringBuilder param = new StringBuilder();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    String key = entry.getKey();
                    String value = String.valueOf(entry.getValue());
                    try {
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    param.append(key).append("=").append(value);
                    if (it.hasNext()) {
                        param.append("&");
                    }
                }
                // The common parameters come before the request's own, joined with &.
                if (this.request.withCommonParams) {
                    String common = ParamUtil.commonParams(this.request.context);
                    requestUrl.append("&").append(common);
                    requestUrl.append("&").append(param.toString());
                } else {
                    requestUrl.append("&").append(param.toString());
                }
            }
            // Stored on the request because buildRequest reads url from there.
            this.request.url = requestUrl.toString();
            Logger.debug("HttpDataLoader", this.request.url);
            // A status of 3 here drops the request with no task and no callback.
            if (this.request.status != 3) {
                this.request.result = new RequestTask(this.request.priority, this.request.buildRequest());
                this.request.result.context = this.request.context;
                // The request's data is passed on as the task's tag.
                this.request.result.tag = this.request.data;
                this.request.result.callback = this.request.callback;
                ServiceClient.getInstance().enqueue(this.request.result);
                return;
            }
            return;
        }
        // Offline path: the task has no HTTP request and errorCode 1. A ResultHandler callback
        // moves the delivery onto its own looper.
        this.request.result = new RequestTask(this.request.priority, null);
        this.request.result.errorCode = 1;
        this.request.result.tag = this.request.data;
        if (this.request.callback != null) {
            this.request.callback.deliver(this.request.result);
        }
    }
}
