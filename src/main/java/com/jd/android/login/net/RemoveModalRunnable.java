package com.jd.android.login.net;

import android.view.ViewGroup;

import com.weltetia.android.lib.base.log.Logger;

/**
 * Runs on the UI thread. showing is cleared only after the layer is detached, so the next show
 * adds it afresh.
 */
final class RemoveModalRunnable implements Runnable {
    private final ViewGroup modalLayer;
    private final ViewGroup parentView;
    final OverlayRunner overlay;

    RemoveModalRunnable(OverlayRunner overlayRunner, ViewGroup viewGroup, ViewGroup viewGroup2) {
        this.overlay = overlayRunner;
        this.modalLayer = viewGroup;
        this.parentView = viewGroup2;
    }

    @Override
    public final void run() {
        Logger.info("MissionEffetHandler", "state remove modal -->> " + this.modalLayer);
        this.parentView.removeView(this.modalLayer);
        this.parentView.invalidate();
        this.overlay.showing = false;
    }
}
