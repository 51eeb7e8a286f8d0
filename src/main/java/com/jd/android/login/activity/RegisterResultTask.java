/*
 * Shows the register result message as a toast and closes the activity only on success, leaving
 * the form open after a failure.
 */
package com.jd.android.login.activity;

import android.widget.Toast;

final class RegisterResultTask implements Runnable {

    final RegisterResultCallback parent;
    /**
     * Set once by the constructor from the callback's result.
     */
    private final boolean success;
    private final String message;

    RegisterResultTask(RegisterResultCallback parent, boolean success, String message) {
        this.parent = parent;
        this.success = success;
        this.message = message;
    }

    // 若注册成功
    // force to run on ui thread
    public final void run() {
        if(success) {
            Toast.makeText(parent.activity.appContext, message, Toast.LENGTH_SHORT).show();
            parent.activity.finish();
        } else {
            Toast.makeText(parent.activity.appContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
