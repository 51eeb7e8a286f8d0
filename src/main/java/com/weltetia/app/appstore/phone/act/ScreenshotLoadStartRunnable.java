/*
 * Posted to the UI thread by ScreenshotImageLoadListener when a screenshot starts loading; logs
 * the page position and shows that page's progress view while the load runs.
 */
package com.weltetia.app.appstore.phone.act;

import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.widget.ProgressView;

final class ScreenshotLoadStartRunnable implements Runnable {
    final ScreenshotImageLoadListener listener;
    private final int position;
    private final ProgressView progressView;

    ScreenshotLoadStartRunnable(final ScreenshotImageLoadListener listener, final int position, final ProgressView progressView) {
        this.listener = listener;
        this.position = position;
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        Logger.logInfo("SceenshotActivity", "onStart:" + this.position);
        progressView.show();
    }
}
