/*
 * Runs on the UI thread ahead of the layer being attached. It replaces the layer's progress bar
 * with a new one for the owner's activity, centered by the shared layout params.
 */
package com.jd.android.login.net;

import android.widget.ProgressBar;

final class ProgressBarUpdater implements Runnable {
    final OverlayRunner overlay;

    ProgressBarUpdater(OverlayRunner overlayRunner) {
        this.overlay = overlayRunner;
    }

    @Override
    public final void run() {
        this.overlay.modalLayer.removeView(this.overlay.progressBar);
        this.overlay.progressBar = new ProgressBar(this.overlay.owner.activity);
        this.overlay.modalLayer.addView(this.overlay.progressBar, this.overlay.layoutParams);
    }
}
