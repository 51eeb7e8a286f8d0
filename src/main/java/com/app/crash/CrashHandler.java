/*
 * Android Handler bound to the given looper, so runnables posted through it run on that looper's
 * thread; handleMessage defers to the base class for every message code.
 */
package com.app.crash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class CrashHandler extends Handler {
    final CrashReporter owner;

    public CrashHandler(CrashReporter crashReporter, Looper looper) {
        super(looper);
        this.owner = crashReporter;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
        }
    }
}
