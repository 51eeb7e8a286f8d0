/*
 * Runs on the UI thread for a final login result: it toasts the message and finishes the activity
 * when finishOnDone, which carries the success flag, is true.
 */
package com.jd.android.login.activity;

import android.widget.Toast;

final class ToastFinishTask implements Runnable {

    final LoginResultCallback parent;
    private final String message;
    private final boolean finishOnDone;

    ToastFinishTask(LoginResultCallback loginResultCallback, String message, boolean finishOnDone) {
        parent = loginResultCallback;
        this.message = message;
        this.finishOnDone = finishOnDone;
    }

    // force to run on ui thread
    public final void run() {
        Toast.makeText(parent.activity.appContext, message, Toast.LENGTH_SHORT).show();
        if(finishOnDone)
            parent.activity.finish();
    }
}
