package com.jd.android.login.activity;

import android.widget.Toast;

final class RegisterResultTask implements Runnable {

    final RegisterResultCallback parent;
    private final boolean success;
    private final String message;

    RegisterResultTask(RegisterResultCallback parent, boolean flag, String msg) {
        this.parent = parent;
        success = flag;
        message = msg;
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
