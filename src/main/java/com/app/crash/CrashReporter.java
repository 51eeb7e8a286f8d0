/*
 * Runs crash-log uploads off the caller's thread: class loading creates and starts one worker
 * HandlerThread, and submitCrashLogs wraps each non-empty log array in a CrashSendTask posted to
 * that thread's handler.
 */
package com.app.crash;

import android.content.Context;
import android.os.HandlerThread;

import com.a.a.device.Logger;

import org.json.JSONArray;

public class CrashReporter{

    private static HandlerThread thread = new HandlerThread("CrashWorkThreadHandler");
    public static final String TAG = CrashReporter.class.getName();
    private static CrashHandler handler;

    private static CrashReporter INSTANCE = new CrashReporter();

    /**
     * The thread must be started before getLooper is called, because getLooper waits for a started
     * thread's looper; a second construction would call start again and throw.
     */
    CrashReporter(){
        thread.start();
        handler = new CrashHandler(this, thread
                .getLooper());
    }

    public static CrashReporter getInstance(){
        return INSTANCE;
    }

    public final synchronized void submitCrashLogs(Context context,
                                                    JSONArray logs) {
        Logger.debug(TAG, "postTaskToMainThread()");
        if ((logs == null) || (logs.length() == 0)) {
        } else {
            Logger.debug(TAG, "new SendExceptionDataTask(this, context)!!");
            this.handler.post(new CrashSendTask(context, logs));
        }
    }

}
