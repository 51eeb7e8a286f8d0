package com.weltetia.app.appstore.phone.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public final class TableUtils
{
  /**
   * Returns true only when sqlite_master lists a table with the trimmed name. An empty name or any
   * query error gives false.
   */
  private static boolean tableExists(SQLiteDatabase paramSQLiteDatabase, String paramString)
  {
    boolean bool = false;
    paramString = paramString.trim();
    if (!TextUtils.isEmpty(paramString))
      try
      {
        Cursor localCursor = paramSQLiteDatabase.rawQuery("select count(*) as c from Sqlite_master  where type ='table' and name =?", new String[] { paramString });
        if (localCursor.moveToNext())
        {
          int i = localCursor.getInt(0);
          if (i > 0)
            bool = true;
        }
        localCursor.close();
      }
      catch (Exception localException)
      {
      }
    return bool;
  }

  /**
   * Runs the given create statement only when tableExists finds no table with that name.
   */
  public static void createTableIfAbsent(SQLiteDatabase paramSQLiteDatabase, String paramString1, String paramString2)
  {
    if (!tableExists(paramSQLiteDatabase, paramString1))
      paramSQLiteDatabase.execSQL(paramString2);
  }
}
