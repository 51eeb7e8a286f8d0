/*
 * Runnable that hands one batch of event logs to the event sender when EventInfo yields a non-null
 * result for the stored context.
 */
package com.app.event;

import android.content.Context;

import com.a.a.device.Logger;
import com.app.sdk.info.EventInfo;
import com.a.a.logreport.EventLogSender;

import org.json.JSONArray;

class EventSendTask implements Runnable {
    private static Context context;
    private static final String TAG = EventSendTask.class.getName();
    private JSONArray logs;
    private int retryCount ;

    EventSendTask(Context context, JSONArray logs) {
        Logger.debug(TAG, "SendEventLogSubthread() --->");

            if (context != null) {
                // The context field is static, so every construction with a non-null context
                // replaces the value that all pending tasks read.
                EventSendTask.context = context;
                this.logs = logs;
                this.retryCount = 0;
            }

    }

    @Override
    public void run() {
        synchronized (this) {
            if (EventInfo.from(context) != null) {
                EventLogSender.getInstance().sendFiveEvents(context, logs);
            }
        }

    }
}
