package com.jd.app.lib.cloudmsg;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.jd.app.lib.cloudmsg.model.MsgInfo;
import com.jd.app.lib.cloudmsg.provider.CloudMsgProvider;

import java.util.ArrayList;

/**
 * Abstraction for manipulating the database
 */
public final class CloudMsgStore {

	public static final Uri CONTENT_URI = CloudMsgProvider.contentUri;
	private static CloudMsgStore instance = null;
	ContentResolver contentResolver;

	private CloudMsgStore(Context context) {
		contentResolver = context.getContentResolver();
	}

	/**
	 * Get the instance of CloudMsgStore
	 * @return the instance of CloudMsgStore
	 */
	public static synchronized CloudMsgStore getInstance() {
		// CloudMsgManager.init must have set the application first, or the first call throws.
		// Later calls reuse one instance.
		if(instance == null) {
			if(CloudMsgManager.application == null) {
				throw new UnsupportedOperationException("context is null");
			}
			instance = new CloudMsgStore(CloudMsgManager.application);
		}
		return instance;
	}

	/**
	 * Delete the message from the database
	 * @param id the id of the message
	 * @return result of the deletion
	 */
	public final synchronized int deleteMessage(long id) {
		// Returns the number of rows removed, which is 0 when no _id matched.
		int status = contentResolver.delete(CONTENT_URI, "_id=?", new String[] {id + ""});
		// Observers of CONTENT_URI are told to reload even when nothing was deleted.
		contentResolver.notifyChange(CONTENT_URI, null);
		return status;
	}

	/**
	 * Insert a message to the database
	 * @param msgInfo the MsgInfo model of the message
	 */
	public final synchronized void insertMessage(MsgInfo msgInfo) {
		try {
			ContentValues values = new ContentValues();
			// Column names match the field names, except content, which goes to msg. New rows
			// start with status 0.
			values.put("date", msgInfo.date);
			values.put("icon", msgInfo.icon);
			values.put("id", msgInfo.id);
			values.put("msg", msgInfo.content);
			values.put("title", msgInfo.title);
			values.put("status", 0);
			msgInfo.rowId = ContentUris.parseId(contentResolver.insert(CONTENT_URI, values));
			contentResolver.notifyChange(CONTENT_URI, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The amount of the messages in the database
	 * @return the amount of the messages in the database
	 */
	public final synchronized int getCount() {
		// count(*) as the only column yields a single row. A null cursor counts as 0.
		Cursor cursor = contentResolver.query(CONTENT_URI, new String[] {"count(*) AS count"}, null, null, null);
		if(cursor == null){
			return 0;
		}
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	/**
	 * Delete all the messages in the database
	 */
	public final synchronized int deleteAll() {
		int count = contentResolver.delete(CONTENT_URI, null, null);
		contentResolver.notifyChange(CONTENT_URI, null);
		return count;
	}

	/**
	 * Retrive all the messages from the database
	 * @return all messages
	 */
	public final synchronized ArrayList<MsgInfo> queryAll() {
		Cursor cursor = contentResolver.query(CONTENT_URI, null, null, null, "  status DESC");
		ArrayList<MsgInfo> msgInfos = new ArrayList<MsgInfo>();
		if(cursor != null){
			// The rows are read from the last one backwards, which reverses the query's
			// status-descending order. A null or empty cursor gives an empty list.
			cursor.moveToLast();
			int count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				MsgInfo msgInfo = new MsgInfo();
				msgInfo.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
				msgInfo.icon = cursor.getString(cursor.getColumnIndex("icon"));
				msgInfo.status = cursor.getInt(cursor.getColumnIndex("status"));
				msgInfo.date = cursor.getString(cursor.getColumnIndex("date"));
				msgInfo.content = cursor.getString(cursor.getColumnIndex("msg"));
				msgInfo.title = cursor.getString(cursor.getColumnIndex("title"));
				msgInfos.add(msgInfo);
				cursor.moveToPrevious();
			}
		}
		if(cursor != null){
			cursor.close();
		}
		return msgInfos;
	}
}
