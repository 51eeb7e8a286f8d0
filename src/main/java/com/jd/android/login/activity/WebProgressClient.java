/*
 * Reports page load progress and dismisses the web screen's overlay once progress reaches 100, in
 * addition to WebPageClient's dismiss on page finish.
 */
package com.jd.android.login.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {

    final WebActivity activity;

    WebProgressClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView webview, int newProgress) {
        if(newProgress == 100) {
            activity.controller.dismiss();
        }
        super.onProgressChanged(webview, newProgress);
    }
}
