/*
 * Drives the web screen: page start and finish show and dismiss the progress overlay, load errors
 * toast through NetworkErrorTask, SSL errors cancel the load, and a form resubmission finishes the
 * activity. Links containing a marker string are intercepted, and their JSON params may trigger a
 * token fetch whose callback closes the screen.
 */
package com.jd.android.login.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.android.login.UserHelper;
import com.weltetia.android.lib.base.util.Logger;

import org.json.JSONObject;

final class WebPageClient extends WebViewClient {

    final WebActivity activity;

    WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        activity.finish();
    }

    public final void onPageFinished(WebView webview, String s1) {
        activity.controller.dismiss();
        super.onPageFinished(webview, s1);
    }

    public final void onPageStarted(WebView webview, String s1, Bitmap bitmap) {
        activity.controller.show();
        super.onPageStarted(webview, s1, bitmap);
    }

    public final void onReceivedError(WebView webview, int i, String s1, String s2) {
        Logger.info("WebViewActivity", " errorCode = " + i + " description = " + s1);
        activity.runOnUiThread(new NetworkErrorTask(this));
        activity.controller.dismiss();
        super.onReceivedError(webview, i, s1, s2);
    }

    @SuppressLint({"NewApi"})
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslerrorhandler, SslError sslerror) {
        // Cancelling drops the page on any certificate error, and no prompt is offered.
        sslerrorhandler.cancel();
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s1) {
        // Defaults to true, so a marked URL is consumed and never loaded, even when its params are
        // missing or bad.
        boolean flag = true;
        Logger.info("WebViewActivity", "shouldOverrideUrlLoading url = " + s1);
        if(s1.contains("jdebook")) {
            Uri uri = Uri.parse(s1);
            // The all-lowercase scheme is rewritten to the mixed-case spelling and the URI is
            // reparsed before its query is read.
            if(uri.getScheme().equals("openapp.jdebook"))
                uri = Uri.parse(s1.replace("openapp.jdebook", "openApp.jdebook"));

            // params holds a JSON object; e.g. {"type":1,"tokenKey":"abc"} leads to fetchTokenInfo
            // with abc. Other types do nothing, and optInt gives 0 when type is absent.
            String s2 = uri.getQueryParameter("params");
            if(!TextUtils.isEmpty(s2)) {
                try {
                    JSONObject jsonobject = new JSONObject(s2);
                    int i = jsonobject.optInt("type");
                    Logger.info("WebViewActivity", "inputType = " + i);
                    if(i == 1) {
                        String s3 = jsonobject.optString("tokenKey");
                        Logger.info("WebViewActivity", "tokenKey received");
                        UserHelper.fetchTokenInfo(activity.getApplicationContext(), s3, new TokenLoginCallback(this));
                    }
                }
                catch(Exception exception) {
                    // Bad JSON is only printed, and the URL still counts as handled.
                    exception.printStackTrace();
                }
            }
        } else {
            flag = super.shouldOverrideUrlLoading(webview, s1);
        }
        return flag;
    }
}
