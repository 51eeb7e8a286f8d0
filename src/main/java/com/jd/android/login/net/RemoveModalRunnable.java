/*
 * On the UI thread, detaches the modal layer from the decor view and redraws. It then clears the
 * runner's showing flag so a later show can add the layer again. Clearing comes last, once the
 * layer has left its parent.
 */
package com.jd.android.login.net;

import android.view.ViewGroup;

import com.weltetia.android.lib.base.log.Logger;

final class RemoveModalRunnable implements Runnable {
    private final ViewGroup modalLayer;
    private final ViewGroup parentView;
    final OverlayRunner overlay;

    RemoveModalRunnable(OverlayRunner overlayRunner, ViewGroup modalLayer, ViewGroup parentView) {
        this.overlay = overlayRunner;
        this.modalLayer = modalLayer;
        this.parentView = parentView;
    }

    @Override
    public final void run() {
        Logger.info("MissionEffetHandler", "state remove modal -->> " + this.modalLayer);
        this.parentView.removeView(this.modalLayer);
        this.parentView.invalidate();
        this.overlay.showing = false;
    }
}
