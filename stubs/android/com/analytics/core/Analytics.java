/*
 * Stand-in for the analytics SDK's facade (an outside SDK, not to be had here), with its parts in
 * com.app.analytics, com.app.sdk.info and com.a.a.device.NetworkHelper. Events and uncaught exceptions are
 * written to the SDK's log databases; LogDatabaseMonitor uploads them to the log server.
 */
package com.analytics.core;

import android.content.Context;
import android.util.Log;

import com.a.a.logreport.EventLogSender;
import com.a.a.logreport.ExceptionLogSender;
import com.a.a.logreport.LogDatabaseMonitor;
import com.app.analytics.db.EventLogDao;
import com.app.analytics.db.ExceptionLogDao;
import com.app.analytics.settings.AgentSettings;
import com.app.analytics.stats.StatsManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class Analytics implements Thread.UncaughtExceptionHandler {
	private static final Analytics HANDLER = new Analytics();
	private static Thread.UncaughtExceptionHandler previous;
	private static Context context;

	/** Rows that the server accepted are deleted after each upload. */
	public static void init() {
		EventLogSender.setSendEnabled(true);
		ExceptionLogSender.setSendEnabled(true);
	}

	public static void setAppName(String name) {
		StatsManager.appName = name;
	}

	/** Uncaught exceptions go to the exception log, then to the handler that was there before. */
	public static void register(Context ctx) {
		context = ctx.getApplicationContext();
		Thread.UncaughtExceptionHandler there = Thread.getDefaultUncaughtExceptionHandler();
		if (there != HANDLER) {
			previous = there;
			Thread.setDefaultUncaughtExceptionHandler(HANDLER);
		}
	}

	public static void start(Context ctx) {
		if (!AgentSettings.monitorRunning) {
			AgentSettings.monitorRunning = true;
			LogDatabaseMonitor.getInstance().startMonitoring(ctx.getApplicationContext());
		}
	}

	public static void onEvent(Context ctx, String eventId) {
		try {
			EventLogDao.insertLog(ctx, new JSONObject().put("event", eventId).put("time", System.currentTimeMillis()));
		} catch (JSONException e) {
			Log.e("Analytics", eventId, e);
		}
	}

	public static void trackEvent(Context ctx, String eventId) {
		onEvent(ctx, eventId);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			ExceptionLogDao.insertLog(context, new JSONObject().put("time", System.currentTimeMillis())
					.put("thread", thread.getName()).put("stack", Log.getStackTraceString(ex)));
		} catch (Exception e) {
			Log.e("Analytics", "exception log", e);
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		} else {
			// what the JVM does when no handler is set
			System.err.print("Exception in thread \"" + thread.getName() + "\" ");
			ex.printStackTrace();
		}
	}
}
