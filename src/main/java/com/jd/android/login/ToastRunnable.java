/*
 * Runnable that shows a short toast with the given message in the given activity. RegisterHandler
 * posts it with runOnUiThread after a successful registration.
 */
package com.jd.android.login;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final RegisterHandler handler;
    private final Activity activity;
    private final String message;

    ToastRunnable(RegisterHandler handler, Activity activity, String message) {
        this.handler = handler;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
