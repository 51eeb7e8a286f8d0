/*
 * Android Handler bound to the given looper, so runnables posted through it run on that looper's
 * thread; handleMessage defers to the base class for every message code.
 */
package com.app.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class EventHandler extends Handler {
    final EventReporter owner;

    public EventHandler(EventReporter eventReporter, Looper looper) {
        super(looper);
        this.owner = eventReporter;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
        }
    }
}
