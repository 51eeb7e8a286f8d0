/*
 * Posted to the UI thread by ScreenshotImageLoadListener when a screenshot fails to load; logs the
 * page position and hides that page's progress view.
 */
package com.weltetia.app.appstore.phone.act;

import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.widget.ProgressView;

final class ScreenshotLoadFailRunnable implements Runnable {
    final ScreenshotImageLoadListener listener;
    private final int position;
    private final ProgressView progressView;

    ScreenshotLoadFailRunnable(final ScreenshotImageLoadListener listener, final int position, final ProgressView progressView) {
        this.listener = listener;
        this.position = position;
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        Logger.logInfo("SceenshotActivity", "onfail:" + this.position);
        progressView.hide();
    }
}
