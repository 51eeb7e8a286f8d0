/*
 * Owns the download.db schema at version 2. It holds a download table for download rows and a
 * cloudMsg table for messages, and each has an autoincrement _id plus its own id column.
 */
package com.weltetia.app.appstore.phone.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltetia.app.appstore.phone.db.TableUtils;

final class DownloadDBHelper extends SQLiteOpenHelper
{
  public DownloadDBHelper(DownloadDBProvider provider, Context context)
  {
    super(context, "download.db", null, 2);
  }

  /**
   * Runs only for a new database file. These create statements must stay identical to the ones in
   * onUpgrade, so new and upgraded installs end up with the same columns.
   */
  public final void onCreate(SQLiteDatabase db)
  {
    db.execSQL("create table download(_id integer PRIMARY KEY AUTOINCREMENT,id integer, detail_id integer, progress text,total text,path text,url text,icon text,name text,package text,status integer,date text)");
    db.execSQL("create table cloudMsg(_id integer PRIMARY KEY AUTOINCREMENT,id integer, title text,msg text,icon text,status integer,date text)");
  }

  /**
   * Upgrades from any older version by creating whichever table is missing. A table that already
   * exists keeps its current columns and rows.
   */
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    TableUtils.createTableIfAbsent(db, "download", "create table download(_id integer PRIMARY KEY AUTOINCREMENT,id integer, detail_id integer, progress text,total text,path text,url text,icon text,name text,package text,status integer,date text)");
    TableUtils.createTableIfAbsent(db, "cloudMsg", "create table cloudMsg(_id integer PRIMARY KEY AUTOINCREMENT,id integer, title text,msg text,icon text,status integer,date text)");
  }
}
