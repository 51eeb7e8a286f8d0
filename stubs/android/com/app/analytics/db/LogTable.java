/*
 * Stand-in part of the analytics SDK (see com.analytics.core.Analytics): one log waiting for upload, in a
 * database of its own, and the ids of its rows that the log server accepted in the current sending round.
 */
package com.app.analytics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogTable {
	private final String name;
	private SQLiteDatabase database;
	private JSONArray sentIds = new JSONArray();

	LogTable(String name) {
		this.name = name;
	}

	synchronized SQLiteDatabase getDatabase(Context context) {
		if (database == null || !database.isOpen()) {
			database = context.openOrCreateDatabase(name + ".db", Context.MODE_PRIVATE, null);
			database.execSQL("CREATE TABLE IF NOT EXISTS log (_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT)");
		}
		return database;
	}

	synchronized void insertLog(Context context, JSONObject log) {
		ContentValues values = new ContentValues();
		values.put("body", log.toString());
		getDatabase(context).insert("log", null, values);
	}

	/** All rows, oldest first, each with its row id under "id". */
	synchronized JSONArray queryLogs(Context context) {
		JSONArray logs = new JSONArray();
		Cursor cursor = getDatabase(context).query("log", new String[] {"_id", "body"}, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			try {
				logs.put(new JSONObject(cursor.getString(1)).put("id", cursor.getInt(0)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return logs;
	}

	/** A sending round begins: the accepted ids are counted from the first again. */
	public synchronized void startRound() {
		sentIds = new JSONArray();
	}

	/** The server accepted these logs. */
	public synchronized void accepted(JSONArray logs) {
		for (int i = 0; logs != null && i < logs.length(); i++) {
			sentIds.put(logs.optJSONObject(i).optInt("id", -1));
		}
	}

	synchronized JSONArray getSentIds() {
		return sentIds;
	}

	synchronized void deleteLog(Context context, int id) {
		getDatabase(context).delete("log", "_id=?", new String[] {String.valueOf(id)});
	}

	/** The id is done with: a later pass over the sent ids skips it. */
	synchronized void updateLog(int id) {
		for (int i = 0; i < sentIds.length(); i++) {
			if (sentIds.optInt(i) == id) {
				try {
					sentIds.put(i, -1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
