package com.weltetia.app.appstore.phone.download;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the download and cloudMsg tables under one authority. Each matched URI maps to exactly
 * one table.
 */
public class DownloadDBProvider extends ContentProvider
{
  public static final Uri CLOUD_MSG_URI;
  public static final Uri DOWNLOAD_URI = Uri.parse("content://com.weltetia.app.appstore.provider/download");
  private static final UriMatcher uriMatcher;
  DownloadDBHelper dbHelper;
  SQLiteDatabase database;

  static
  {
    CLOUD_MSG_URI = Uri.parse("content://com.weltetia.app.appstore.provider/cloudMsg");
    // -1 is returned for URIs that match nothing. Codes 0 and 1 are what getTableName and getType
    // switch on.
    uriMatcher = new UriMatcher(-1);
    uriMatcher.addURI("com.weltetia.app.appstore.provider", "download", 0);
    uriMatcher.addURI("com.weltetia.app.appstore.provider", "cloudMsg", 1);
  }

  /**
   * Unrecognised URIs give null.
   */
  private static String getTableName(Uri paramUri)
  {
    String str;
    switch (uriMatcher.match(paramUri))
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

  public int delete(Uri paramUri, String paramString, String[] paramArrayOfString)
  {
    return this.database.delete(getTableName(paramUri), paramString, paramArrayOfString);
  }

  public String getType(Uri paramUri)
  {
    switch (uriMatcher.match(paramUri))
    {
    default:
      throw new IllegalArgumentException("Uri IllegalArgument:" + paramUri);
    case 1:
      return "vnd.android.cursor.dir/cloudMsg";
    case 0:
    }
    return "vnd.android.cursor.dir/download";
  }

  public Uri insert(Uri paramUri, ContentValues paramContentValues)
  {
    long l = this.database.insert(getTableName(paramUri), "Content is empty", paramContentValues);
    // SQLiteDatabase.insert returns -1 on failure, which becomes a null result. Otherwise the new
    // row id is returned as a bare URI.
    if (l != -1L)
      return Uri.parse(Long.toString(l));
    return null;
  }

  public boolean onCreate()
  {
    this.dbHelper = new DownloadDBHelper(this, getContext());
    // delete, insert, query and update all share this one handle.
    this.database = this.dbHelper.getReadableDatabase();
    return true;
  }

  public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2)
  {
    return this.database.query(getTableName(paramUri), paramArrayOfString1, paramString1, paramArrayOfString2, null, null, paramString2);
  }

  public int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString)
  {
    return this.database.update(getTableName(paramUri), paramContentValues, paramString, paramArrayOfString);
  }
}
