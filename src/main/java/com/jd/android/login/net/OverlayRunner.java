/*
 * Owns the dimmed, touch-blocking layer with a centered spinner that ProgressOverlay shows over
 * its activity's window. show builds the layer once and reuses it, then posts a ProgressBarUpdater
 * and an AddModalRunnable to the UI thread, in that order. hide and run post a
 * RemoveModalRunnable, which clears showing. The flag is set at once in show but cleared only when
 * the removal actually runs, so a second show before then is ignored. The decor view and the layer
 * are cached after the first lookup.
 */
package com.jd.android.login.net;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

final class OverlayRunner implements Runnable {
    private ViewGroup decorView;
    final ProgressOverlay owner;
    /**
     * Swapped for a fresh one by ProgressBarUpdater on each show.
     */
    ProgressBar progressBar;
    /**
     * Set under this object's lock in show, cleared on the UI thread by RemoveModalRunnable.
     */
    boolean showing;
    ViewGroup modalLayer;
    /**
     * WRAP_CONTENT, centered in the layer; shared by every progress bar placed in it.
     */
    RelativeLayout.LayoutParams layoutParams;

    OverlayRunner(ProgressOverlay progressOverlay) {
        this.owner = progressOverlay;
        this.showing = false;
        this.layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    /**
     * On the UI thread the window makes its decor view at once. Another thread retries every 50 ms,
     * with no limit, until the UI thread has made it, blocking meanwhile.
     */
    private ViewGroup findDecorView() {
        if (this.decorView != null) {
            return this.decorView;
        }
        this.decorView = (ViewGroup) (Looper.myLooper() == Looper.getMainLooper()
                ? this.owner.activity.getWindow().getDecorView() : this.owner.activity.getWindow().peekDecorView());
        // The decor view may not exist yet; wait and try again
        if (this.decorView == null) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            this.decorView = findDecorView();
        }
        return this.decorView;
    }

    private ViewGroup createModalLayer() {
        if (this.modalLayer != null) {
            return this.modalLayer;
        }
        this.modalLayer = new RelativeLayout(this.owner.activity);
        this.modalLayer.setOnTouchListener(new ConsumeTouchListener(this));
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        // Alpha 100 of 255 gives black at about 39% opacity.
        colorDrawable.setAlpha(100);
        this.modalLayer.setBackgroundDrawable(colorDrawable);
        return this.modalLayer;
    }

    /**
     * Can block the caller while findDecorView waits. It is synchronized with hide and run so
     * lookups and posts do not interleave.
     */
    final synchronized void show() {
        if (this.owner.activity != null && !this.showing) {
            this.showing = true;
            ViewGroup decorView = findDecorView();
            ViewGroup modalLayer = createModalLayer();
            if (this.owner.activity != null) {
                this.owner.activity.runOnUiThread(new ProgressBarUpdater(this));
            }
            this.owner.activity.runOnUiThread(new AddModalRunnable(this, modalLayer, decorView));
        }
    }

    /**
     * ProgressOverlay.dismiss calls this only while showing; run itself does not check the flag.
     */
    final synchronized void hide() {
        run();
    }

    @Override
    public final synchronized void run() {
        if (this.owner.activity != null) {
            ViewGroup decorView = findDecorView();
            ViewGroup modalLayer = createModalLayer();
            this.owner.activity.runOnUiThread(new RemoveModalRunnable(this, modalLayer, decorView));
        }
    }
}
