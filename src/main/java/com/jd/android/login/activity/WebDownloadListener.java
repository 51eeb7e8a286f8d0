/*
 * Passes the URL of any download started in the WebActivity's web view to the system as a VIEW
 * intent; the user agent, content disposition, MIME type and length play no part.
 */
package com.jd.android.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

// 网页中的下载链接交给系统打开
final class WebDownloadListener implements DownloadListener {

    final WebActivity activity;

    WebDownloadListener(WebActivity activity) {
        this.activity = activity;
    }

    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
