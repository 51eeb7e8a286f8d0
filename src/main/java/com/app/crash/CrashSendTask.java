/*
 * Runnable that forwards one batch of crash logs to the exception sender on the worker thread, but
 * only when CrashInfo yields a non-null result for the stored context.
 */
package com.app.crash;

import android.content.Context;

import com.a.a.device.Logger;
import com.app.sdk.info.CrashInfo;
import com.a.a.logreport.ExceptionLogSender;

import org.json.JSONArray;

class CrashSendTask implements Runnable {
    public static final String TAG = CrashSendTask.class.getName();
    private Context context;
    private JSONArray logs;
    private int retryCount;

    CrashSendTask(Context context, JSONArray logs) {

            Logger.debug(TAG, " SendCrashLogSubthread constructor!!");

            // A null context leaves context and logs null, so run later passes null to
            // CrashInfo.from.
            if (context != null) {
                this.context = context;
                this.logs = logs;
                this.retryCount = 0;
            }

    }

    @Override
    public void run() {
        synchronized (this) {
            if (CrashInfo.from(context) != null) {
                ExceptionLogSender.getInstance().sendFiveExceptions(context, logs);
            }
            return;

        }
    }
}
