/*
 * Mirrors the crash path for event logs: a worker HandlerThread starts when the class loads, and
 * the static postEventLogs skips null or empty arrays and otherwise posts an EventSendTask.
 */
package com.app.event;

import android.content.Context;
import android.os.HandlerThread;

import com.a.a.device.Logger;

import org.json.JSONArray;

public class EventReporter {

    private static HandlerThread thread = new HandlerThread("EventWorkThreadHandler");
    private static EventHandler handler;
    private static final String TAG = EventReporter.class.getName();
    private static EventReporter INSTANCE = new EventReporter();

    /**
     * The thread field is initialized before INSTANCE, so it already exists when this constructor
     * starts it.
     */
    EventReporter(){
        thread.start();
        handler = new EventHandler(this, thread.getLooper());
    }

    public static EventReporter getInstance(){
        return INSTANCE;
    }
    public static void postEventLogs(Context context,
                                     JSONArray logs) {
        if ((logs == null) || (logs.length() == 0)) {
            return;
        }
        Logger.debug(TAG, "postTaskToMainThread() --->");
        handler.post(new EventSendTask(context, logs));
    }
}
