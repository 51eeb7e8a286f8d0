/*
 * Exposes the download and cloudMsg tables through a content provider. The static UriMatcher maps
 * each URI to a table name, and every query, insert, update and delete goes straight to the one
 * SQLiteDatabase opened in onCreate. Projection, selection, arguments and sort order are passed
 * through from the caller unchanged.
 */
package com.weltetia.app.appstore.phone.download;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DownloadDBProvider extends ContentProvider
{
  public static final Uri CLOUD_MSG_URI;
  public static final Uri DOWNLOAD_URI = Uri.parse("content://com.weltetia.app.appstore.provider/download");
  private static final UriMatcher uriMatcher;
  DownloadDBHelper dbHelper;
  SQLiteDatabase database;

  /**
   * getTableName and getType switch on match codes 0 and 1, so these codes must stay in step with
   * those switches.
   */
  static
  {
    CLOUD_MSG_URI = Uri.parse("content://com.weltetia.app.appstore.provider/cloudMsg");
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    uriMatcher.addURI("com.weltetia.app.appstore.provider", "download", 0);
    uriMatcher.addURI("com.weltetia.app.appstore.provider", "cloudMsg", 1);
  }

  /**
   * Returns null for any URI outside the two registered paths.
   */
  private static String getTableName(Uri uri)
  {
    String str;
    switch (uriMatcher.match(uri))
    {
    case 0:
      str = "download";
      break;
    case 1:
      str = "cloudMsg";
      break;
    default:
      str = null;
      break;
    }
    return str;
  }

  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    return this.database.delete(getTableName(uri), selection, selectionArgs);
  }

  /**
   * Both tables report the dir MIME type because only whole-table paths are registered. Code 0
   * leaves the switch and returns the download type.
   */
  public String getType(Uri uri)
  {
    switch (uriMatcher.match(uri))
    {
    default:
      throw new IllegalArgumentException("Uri IllegalArgument:" + uri);
    case 1:
      return "vnd.android.cursor.dir/cloudMsg";
    case 0:
    }
    return "vnd.android.cursor.dir/download";
  }

  /**
   * On success the returned Uri holds only the new row id: row 7 gives the Uri "7", not a path
   * under DOWNLOAD_URI. A result of -1 from SQLite returns null.
   */
  public Uri insert(Uri uri, ContentValues values)
  {
    long l = this.database.insert(getTableName(uri), "Content is empty", values);
    if (l != -1L)
      return Uri.parse(Long.toString(l));
    return null;
  }

  /**
   * The database is opened once here and reused by every later call, so every other method depends
   * on onCreate having run first.
   */
  public boolean onCreate()
  {
    this.dbHelper = new DownloadDBHelper(this, getContext());
    this.database = this.dbHelper.getReadableDatabase();
    return true;
  }

  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    return this.database.query(getTableName(uri), projection, selection, selectionArgs, null, null, sortOrder);
  }

  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    return this.database.update(getTableName(uri), values, selection, selectionArgs);
  }
}
