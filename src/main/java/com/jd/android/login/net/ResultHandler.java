/*
 * Moves delivered tasks onto the handler's own looper. deliver sends a message with code 0
 * carrying the task, and handleMessage passes it to onResult there, ignoring other codes.
 */
package com.jd.android.login.net;

import android.os.Handler;
import android.os.Message;

public abstract class ResultHandler extends Handler implements ResponseCallback {
    @Override
    public final void deliver(RequestTask task) {
        sendMessage(obtainMessage(0, task));
    }

    public abstract void onResult(RequestTask requestTask);

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                onResult((RequestTask) msg.obj);
                return;
            default:
                return;
        }
    }
}
