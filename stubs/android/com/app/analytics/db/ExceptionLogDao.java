/* Stand-in part of the analytics SDK (see com.analytics.core.Analytics): the exception log (see LogTable). */
package com.app.analytics.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards every call to a LogTable stored in analytics_exception_log.db; updateLog ignores its
 * context.
 */
public final class ExceptionLogDao {
	public static final LogTable TABLE = new LogTable("analytics_exception_log");

	public static SQLiteDatabase getDatabase(Context context) {
		return TABLE.getDatabase(context);
	}

	public static void insertLog(Context context, JSONObject log) {
		TABLE.insertLog(context, log);
	}

	public static JSONArray queryLogs(Context context) {
		return TABLE.queryLogs(context);
	}

	public static JSONArray getSentIds() {
		return TABLE.getSentIds();
	}

	public static void deleteLog(Context context, Integer id) {
		TABLE.deleteLog(context, id);
	}

	public static void updateLog(Context context, int id) {
		TABLE.updateLog(id);
	}
}
