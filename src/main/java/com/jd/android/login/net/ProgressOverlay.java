/*
 * Activity-bound front for a modal progress overlay; the OverlayRunner is made on the first show
 * and reused afterwards. isShowing and dismiss read the runner's showing flag, which stays true
 * until the removal has run on the UI thread.
 */
package com.jd.android.login.net;

import android.app.Activity;

public final class ProgressOverlay {
    /**
     * Read by OverlayRunner and its posted runnables to reach the window and build views.
     */
    Activity activity;
    private OverlayRunner overlay;

    public ProgressOverlay(Activity activity) {
        this.activity = activity;
    }

    public final boolean isShowing() {
        return this.overlay != null && this.overlay.showing;
    }

    public final void show() {
        OverlayRunner o = this.overlay;
        if (o == null) {
            o = new OverlayRunner(this);
            this.overlay = o;
        }
        o.show();
    }

    public final void dismiss() {
        OverlayRunner o = this.overlay;
        if (o != null && o.showing) {
            o.hide();
        }
    }
}
