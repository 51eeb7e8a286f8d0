/*
 * Creates a SQLite table only when sqlite_master has no table of that name, so an upgrade can add
 * missing tables without touching existing ones or their rows.
 */
package com.weltetia.app.appstore.phone.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public final class TableUtils
{
  /**
   * Counts rows of type 'table' with the trimmed name. A blank name or any query error gives
   * false, and createTableIfAbsent then attempts the create.
   */
  private static boolean tableExists(SQLiteDatabase db, String tableName)
  {
    boolean exists = false;
    tableName = tableName.trim();
    if (!TextUtils.isEmpty(tableName))
      try
      {
        Cursor localCursor = db.rawQuery("select count(*) as c from Sqlite_master  where type ='table' and name =?", new String[] { tableName });
        if (localCursor.moveToNext())
        {
          int i = localCursor.getInt(0);
          if (i > 0)
            exists = true;
        }
        localCursor.close();
      }
      catch (Exception localException)
      {
      }
    return exists;
  }

  public static void createTableIfAbsent(SQLiteDatabase db, String tableName, String createSql)
  {
    if (!tableExists(db, tableName))
      db.execSQL(createSql);
  }
}
