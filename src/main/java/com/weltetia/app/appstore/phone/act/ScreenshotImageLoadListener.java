/*
 * Ties one screenshot's image load to its page. Load start and failure are posted to the UI thread
 * to show or hide the page's progress view. A finished bitmap becomes the image view's background
 * and hides the progress view. position is carried only for logging.
 */
package com.weltetia.app.appstore.phone.act;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.widget.ProgressView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class ScreenshotImageLoadListener implements ImageLoadingListener {
    final ScreenshotActivity activity;
    private final ImageView imageView;
    private final ProgressView progressView;
    private final int position;

    ScreenshotImageLoadListener(final ScreenshotActivity activity, final int position, final ImageView imageView, final ProgressView progressView) {
        this.activity = activity;
        this.position = position;
        this.imageView = imageView;
        this.progressView = progressView;
    }

    @Override
    public final void onLoadingStarted(final String url, final View view) {
        activity.runOnUiThread(new ScreenshotLoadStartRunnable(this, position, progressView));
    }

    @Override
    public final void onLoadingFailed(final String url, final View view, final FailReason reason) {
        activity.runOnUiThread(new ScreenshotLoadFailRunnable(this, position, progressView));
    }

    @Override
    public final void onLoadingComplete(final String url, final View view, final Bitmap bitmap) {
        Logger.logInfo("SceenshotActivity", "onEnd:" + position);
        // The bitmap is set as the view's background, not as the ImageView's image source.
        this.imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        this.progressView.hide();
    }

    /**
     * A cancelled load leaves the progress view as it was.
     */
    @Override
    public final void onLoadingCancelled(final String url, final View view) {
    }
}
