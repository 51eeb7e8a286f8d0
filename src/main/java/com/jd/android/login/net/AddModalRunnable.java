/*
 * OverlayRunner.show creates and posts this runnable with runOnUiThread, after the
 * ProgressBarUpdater that puts the spinner into the layer. RemoveModalRunnable undoes its work.
 */
package com.jd.android.login.net;

import android.view.ViewGroup;

import com.weltetia.android.lib.base.log.Logger;

/**
 * Runs on the UI thread. The layer fills the decor view.
 */
final class AddModalRunnable implements Runnable {
    private final ViewGroup modalLayer;
    private final ViewGroup parentView;
    final OverlayRunner overlay;

    AddModalRunnable(OverlayRunner overlayRunner, ViewGroup modalLayer, ViewGroup parentView) {
        this.overlay = overlayRunner;
        this.modalLayer = modalLayer;
        this.parentView = parentView;
    }

    @Override
    public final void run() {
        Logger.info("MissionEffetHandler", "state add modal -->> " + this.modalLayer);
        // addView fails if the layer already has a parent, so OverlayRunner's showing flag keeps
        // it from being added again before removal.
        this.parentView.addView(this.modalLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.parentView.invalidate();
    }
}
