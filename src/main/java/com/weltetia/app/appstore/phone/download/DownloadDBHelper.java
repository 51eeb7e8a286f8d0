package com.weltetia.app.appstore.phone.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltetia.app.appstore.phone.db.TableUtils;

final class DownloadDBHelper extends SQLiteOpenHelper
{
  public DownloadDBHelper(DownloadDBProvider paramProvider, Context paramContext)
  {
    // Database version 2. Raising it makes existing installs run onUpgrade.
    super(paramContext, "download.db", null, 2);
  }

  /**
   * A fresh install creates both tables. These statements must stay identical to the ones in
   * onUpgrade.
   */
  public final void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    paramSQLiteDatabase.execSQL("create table download(_id integer PRIMARY KEY AUTOINCREMENT,id integer, detail_id integer, progress text,total text,path text,url text,icon text,name text,package text,status integer,date text)");
    paramSQLiteDatabase.execSQL("create table cloudMsg(_id integer PRIMARY KEY AUTOINCREMENT,id integer, title text,msg text,icon text,status integer,date text)");
  }

  /**
   * Only creates whichever table is missing. Existing tables and rows are kept as they are, so a
   * column change needs its own migration.
   */
  public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
  {
    TableUtils.createTableIfAbsent(paramSQLiteDatabase, "download", "create table download(_id integer PRIMARY KEY AUTOINCREMENT,id integer, detail_id integer, progress text,total text,path text,url text,icon text,name text,package text,status integer,date text)");
    TableUtils.createTableIfAbsent(paramSQLiteDatabase, "cloudMsg", "create table cloudMsg(_id integer PRIMARY KEY AUTOINCREMENT,id integer, title text,msg text,icon text,status integer,date text)");
  }
}
