package com.jd.app.lib.cloudmsg.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.jd.app.lib.cloudmsg.ProviderIds;

public class CloudMsgProvider extends ContentProvider {

	SQLiteDatabase database;
	DbHelper dbHelper;

	private static UriMatcher uriMatcher;
	public static Uri contentUri = null;

	/**
	 * Only URIs matching the cloudMsg path, registered as code 1, map to a table; any other URI
	 * yields null.
	 */
	private static String getTableName(Uri uri) {
		String tableName = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			tableName = "cloudMsg";
			break;
		default:
			break;
		}
		return tableName;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		String tableName = getTableName(uri);
		return database.delete(tableName, where, whereArgs);
	}

	@Override
	public String getType(Uri uri) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String tableName = getTableName(uri);
		long rowID = database.insert(tableName, "Content is empty", values);
		return rowID == -1 ? null : ContentUris.withAppendedId(uri, rowID);
	}

	@Override
	public boolean onCreate() {
		String authority = getContext().getString(ProviderIds.AUTHORITY);
		contentUri = Uri.parse("content://" + authority + "/cloudMsg");
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(authority, "cloudMsg", 1);
		dbHelper = new DbHelper(this, getContext());
		// The database is opened once here and kept in the field for the provider's lifetime.
		database = dbHelper.getReadableDatabase();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String where,
			String[] whereArgs, String sortOrder) {
		String tableName = getTableName(uri);
		return database.query(tableName, projection, where, whereArgs,
				null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String tableName = getTableName(uri);
		return database.update(tableName, values, selection, selectionArgs);
	}

}
