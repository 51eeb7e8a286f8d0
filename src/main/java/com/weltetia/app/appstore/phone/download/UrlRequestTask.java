/*
 * Runs on the application's message handler and sends the APP_DOWNLOAD API request with the
 * resolver's parameters, handing the reply to the given callback.
 */
package com.weltetia.app.appstore.phone.download;

import android.content.Context;

import com.weltetia.app.appstore.phone.http.ApiEndpoint;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.DownloadCallback;

import java.util.Map;

final class UrlRequestTask implements Runnable {
	final DownloadUrlResolver resolver;
    private final Context context;

    private final DownloadCallback listener;

    private final Map params;


    UrlRequestTask(DownloadUrlResolver resolver, Context context, DownloadCallback listener, Map params) {
    	this.resolver = resolver;
        this.context = context;
        this.listener = listener;
        this.params = params;
    }

	@Override
	public final void run() {
        // Only listener and params are used here; the reply reaches the resolver through that
        // callback.
        ApiRequests.sendRequest(listener, ApiEndpoint.APP_DOWNLOAD, params, null);
    }
}
