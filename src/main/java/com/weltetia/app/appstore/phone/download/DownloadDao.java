/*
 * Reads and writes download records through the provider's download URI, mapping each row to a
 * DownloadInfo and back. getInstance hands out one instance, and every public method is
 * synchronized on it, so calls from different threads run one at a time. Rows are matched by the
 * app-level id column rather than _id. Status is stored as the DownloadState ordinal, so the
 * enum's order must stay fixed for stored rows to keep their meaning. insert, deleteById and
 * finishing updates call notifyChange so observers of the URI can reload.
 */
package com.weltetia.app.appstore.phone.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.support.AppSettings;

import java.io.File;
import java.util.ArrayList;

public final class DownloadDao
{
  /**
   * The provider maps this URI to the download table, and every query and change here goes through
   * it.
   */
  public static final Uri CONTENT_URI = DownloadDBProvider.DOWNLOAD_URI;
  final String TAG = "DownloadDao";
  private Context context;
  /**
   * The context is kept for the settings lookup in deleteByPackage, and the resolver is taken from
   * it once.
   */
  private DownloadDao(Context context)
  {
    this.context = context;
    this.resolver = context.getContentResolver();
  }

  /**
   * Expects the cursor to be positioned on a row already. The stored progress column is never
   * read, so a row whose file is missing or deleted shows 0 whatever was saved.
   */
  private static DownloadInfo readInfo(Cursor cursor)
  {
    DownloadInfo localDownloadInfo = new DownloadInfo();
    localDownloadInfo.id = cursor.getInt(cursor.getColumnIndex("id"));
    localDownloadInfo.detailId = cursor.getInt(cursor.getColumnIndex("detail_id"));
    localDownloadInfo.total = cursor.getLong(cursor.getColumnIndex("total"));
    localDownloadInfo.icon = cursor.getString(cursor.getColumnIndex("icon"));
    localDownloadInfo.path = cursor.getString(cursor.getColumnIndex("path"));
    String str = localDownloadInfo.path;
    // progress is the size of the file downloaded so far
    localDownloadInfo.progress = (!TextUtils.isEmpty(str) && new File(str).exists()) ? new File(str).length() : 0L;
    localDownloadInfo.url = cursor.getString(cursor.getColumnIndex("url"));
    localDownloadInfo.name = cursor.getString(cursor.getColumnIndex("name"));
    localDownloadInfo.packageName = cursor.getString(cursor.getColumnIndex("package"));
    // Turns the stored integer back into a state by index, matching the ordinal that insert and
    // update write.
    localDownloadInfo.status = DownloadState.fromIndex(cursor.getInt(cursor.getColumnIndex("status")));
    localDownloadInfo.date = cursor.getLong(cursor.getColumnIndex("date"));
    return localDownloadInfo;
  }

  private static DownloadDao instance=null; 
  /**
   * The first caller's context is kept for the life of the instance, and contexts passed later are
   * ignored.
   */
  public static synchronized  DownloadDao getInstance(Context context) {
	  if(instance==null){
		  instance=new DownloadDao(context);
	  }
	  return  instance;
	  
  }
  
  /**
   * Removes the first row found for the package and returns the number of rows deleted. It returns
   * 0 when nothing matched or an exception was logged. The APK at the row's path is deleted only
   * when it exists and the isApkDelete setting is on.
   */
  public final synchronized int deleteByPackage(String packageName)
  {
    int i = 0;
    try
    {
      DownloadInfo localDownloadInfo = findByPackage(packageName);
      if (localDownloadInfo != null)
      {
        i = deleteById(localDownloadInfo.id);
        File localFile = new File(localDownloadInfo.path);
        if ((localFile.exists()) && (AppSettings.isApkDelete(this.context)))
          localFile.delete();
      }
    }
    catch (Exception localException)
    {
      Log.e("DownloadDao", localException.toString());
    }
    return i;
  }

  /**
   * Deletes every row with this id and notifies observers even when nothing was deleted.
   */
  public final synchronized int deleteById(int id)
  {
    int i = this.resolver.delete(CONTENT_URI, "id=?", new String[] { String.valueOf(id) });
    this.resolver.notifyChange(CONTENT_URI, null);
    return i;
  }

  /**
   * Returns true when at least one row has the id. insert relies on this check to skip duplicates.
   */
  public final synchronized boolean existsById(int id)
  {
    Cursor localCursor = this.resolver.query(CONTENT_URI, null, "id=?", new String[] { String.valueOf(id) }, null);
    if (localCursor == null)
      Log.i("", "cur==null");
    Log.i("wxkly", "cur.getCount()" + localCursor.getCount());
    boolean exists = false;
    if (localCursor.getCount() > 0)
      exists = true;
    localCursor.close();
    return exists;
  }

  /**
   * With several rows for one package, the first row the cursor returns wins. Returns null when
   * nothing matches or the query returns no cursor.
   */
  public final synchronized DownloadInfo findByPackage(String packageName)
  {
    Cursor localCursor = this.resolver.query(CONTENT_URI, null, "package=?", new String[] { packageName }, null);
    DownloadInfo localDownloadInfo = null;
    if (localCursor != null)
    {
      int i = localCursor.getCount();
      localDownloadInfo = null;
      if (i > 0)
      {
        localCursor.moveToFirst();
        localDownloadInfo = readInfo(localCursor);
      }
    }
    if (localCursor != null)
      localCursor.close();
    return localDownloadInfo;
  }

  public final synchronized DownloadInfo findById(int id)
  {
    Cursor localCursor = this.resolver.query(CONTENT_URI, null, "id=?", new String[] { String.valueOf(id) }, null);
    DownloadInfo localDownloadInfo = null;
    if (localCursor != null)
    {
      // moveToFirst on an empty cursor just returns false, so the count check decides whether a
      // row is read.
      localCursor.moveToFirst();
      if (localCursor.getCount() > 0)
        localDownloadInfo = readInfo(localCursor);
    }
    if (localCursor != null)
      localCursor.close();
    return localDownloadInfo;
  }

  public final synchronized ArrayList<DownloadInfo> getAllInfos()
  {
    // Returns every row ordered by status ordinal from highest to lowest. The loop runs once per
    // counted row, reading the current row and then moving to the next.
    Cursor localCursor = this.resolver.query(CONTENT_URI, null, null, null, "  status DESC");
    ArrayList<DownloadInfo> localArrayList = new ArrayList<DownloadInfo>();
    if (localCursor != null)
    {
      localCursor.moveToFirst();
      int i = localCursor.getCount();
      for (int j = 0; j < i; j++)
      {
        localArrayList.add(readInfo(localCursor));
        localCursor.moveToNext();
      }
    }
    if (localCursor != null)
      localCursor.close();
    return localArrayList;
  }

  public final synchronized ArrayList<DownloadInfo> getFinished()
  {
    // Returns the rows whose status ordinal equals FINISH. getUnfinished below uses the opposite
    // condition, so together they cover every row.
    Cursor localCursor = this.resolver.query(CONTENT_URI, null, "status=?", new String[] { String.valueOf(DownloadState.FINISH.ordinal()) }, null);
    ArrayList<DownloadInfo> localArrayList = new ArrayList<DownloadInfo>();
    if (localCursor != null)
    {
      localCursor.moveToFirst();
      int i = localCursor.getCount();
      for (int j = 0; j < i; j++)
      {
        localArrayList.add(readInfo(localCursor));
        localCursor.moveToNext();
      }
    }
    if (localCursor != null)
      localCursor.close();
    return localArrayList;
  }

  public final synchronized ArrayList<DownloadInfo> getUnfinished()
  {
    Cursor localCursor = this.resolver.query(CONTENT_URI, null, "status!=?", new String[] { String.valueOf(DownloadState.FINISH.ordinal()) }, null);
    ArrayList<DownloadInfo> localArrayList = new ArrayList<DownloadInfo>();
    if (localCursor != null)
    {
      localCursor.moveToFirst();
      int i = localCursor.getCount();
      for (int j = 0; j < i; j++)
      {
        localArrayList.add(readInfo(localCursor));
        localCursor.moveToNext();
      }
    }
    if (localCursor != null)
      localCursor.close();
    return localArrayList;
  }
  ContentResolver resolver;

  /**
   * Adds a row only when no row has info.id yet, so a repeat insert with the same id is dropped
   * rather than overwriting. Errors are logged, not thrown.
   */
  public final synchronized void insert(DownloadInfo info)
  {
    try
    {
      if (!existsById(info.id))
      {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("id", Integer.valueOf(info.id));
        localContentValues.put("detail_id", Integer.valueOf(info.detailId));
        localContentValues.put("progress", Long.valueOf(info.progress));
        localContentValues.put("total", Long.valueOf(info.total));
        localContentValues.put("path", info.path);
        localContentValues.put("icon", info.icon);
        localContentValues.put("url", info.url);
        localContentValues.put("name", info.name);
        localContentValues.put("package", info.packageName);
        localContentValues.put("status", Integer.valueOf(info.status.ordinal()));
        localContentValues.put("date", Long.valueOf(info.date));
        this.resolver.insert(CONTENT_URI, localContentValues);
        this.resolver.notifyChange(CONTENT_URI, null);
      }
    }
    catch (Exception localException)
    {
      Log.e("DownloadDao", localException.toString());
    }
  }

  // Marks every waiting or running download as paused.
  public final synchronized boolean pauseUnfinished()
  {
    // Sends no notifyChange, so observers see the pause only when they query again. Always returns
    // true, however many rows changed.
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("status", Integer.valueOf(DownloadState.PAUSE.ordinal()));
    String[] arrayOfString = new String[2];
    arrayOfString[0] = String.valueOf(DownloadState.WAIT.ordinal());
    arrayOfString[1] = String.valueOf(DownloadState.GOING.ordinal());
    this.resolver.update(CONTENT_URI, localContentValues, "status=? or status=?", arrayOfString);
    return true;
  }

  /**
   * Updates the row with info.id in place. A progress or total of -1 keeps the stored value, and
   * an empty package name keeps the stored package, while detail_id, path, url and status are
   * always written. For example, progress -1 and total 5000 writes total 5000 and leaves progress
   * as it was.
   */
  public final synchronized void update(DownloadInfo info)
  {
    try
    {
      String[] arrayOfString = new String[1];
      arrayOfString[0] = Integer.toString(info.id);
      ContentValues localContentValues = new ContentValues();
      if (info.progress != -1L)
        localContentValues.put("progress", Long.valueOf(info.progress));
      if (info.total != -1L)
        localContentValues.put("total", Long.valueOf(info.total));
      localContentValues.put("detail_id", Integer.valueOf(info.detailId));
      localContentValues.put("path", info.path);
      localContentValues.put("url", info.url);
      if (!TextUtils.isEmpty(info.packageName))
        localContentValues.put("package", info.packageName);
      localContentValues.put("status", Integer.valueOf(info.status.ordinal()));
      this.resolver.update(CONTENT_URI, localContentValues, "id = ?", arrayOfString);
      // Observers are notified only when a download reaches FINISH, so repeated progress updates
      // do not trigger reloads.
      if (info.status == DownloadState.FINISH)
        this.resolver.notifyChange(CONTENT_URI, null);
    }
    catch (Exception localException)
    {
      Log.e("DownloadDao", localException.toString());
    }
  }
}
