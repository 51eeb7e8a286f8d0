package com.app.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class EventHandler extends Handler {
    final EventReporter owner;

    public EventHandler(EventReporter paramEventReporter, Looper paramLooper) {
        super(paramLooper);
        this.owner = paramEventReporter;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // No message codes are handled; posted Runnables run directly and never reach
        // handleMessage.
        switch (message.what) {
            default:
        }
    }
}
