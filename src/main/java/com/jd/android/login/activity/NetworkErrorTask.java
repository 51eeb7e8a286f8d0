/*
 * Posted to the UI thread by WebPageClient when a page fails to load; it shows a fixed short toast
 * using the web activity's application context.
 */
package com.jd.android.login.activity;

import android.widget.Toast;

final class NetworkErrorTask implements Runnable {

    final WebPageClient owner;

    NetworkErrorTask(WebPageClient webPageClient) {
        owner = webPageClient;
    }

    public final void run() {
        Toast.makeText(owner.activity.getApplicationContext(), "\u7F51\u7EDC\u5F02\u5E38, \u52A0\u8F7D\u5931\u8D25\uFF01", Toast.LENGTH_SHORT).show();
    }
}
