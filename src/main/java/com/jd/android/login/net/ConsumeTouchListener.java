/*
 * Touch listener that reports every touch as handled, so the modal layer it is set on swallows
 * touches instead of passing them to views beneath.
 */
package com.jd.android.login.net;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final OverlayRunner overlay;

    ConsumeTouchListener(OverlayRunner overlayRunner) {
        this.overlay = overlayRunner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
