/*
 * Caps the image files kept in two caches, deleting the oldest first: at most 10 in the app's
 * internal cache and, when external storage is mounted writable, at most 100 in its external
 * cache. Only files whose header marks them as JPEG, GIF or PNG are counted or removed. The work
 * happens in run, on this thread once it is started.
 */
package com.weltetia.app.appstore.phone.imagecache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

public final class ImageCacheCleaner extends Thread
{
  private Context context;

  public ImageCacheCleaner(Context context)
  {
    this.context = context;
  }

  // Deletes the oldest image files in the directory so that at most maxCount remain.
  private boolean trimOldFiles(String dirPath, int maxCount)
  {
    // Sorting by last-modified time puts the oldest files first, so deleting the first i keeps the
    // newest maxCount. For example, 15 images with maxCount 10 gives i = 5. A missing directory
    // makes listFiles return null, and the resulting exception, like any other, is logged and
    // returns false.
    try
    {
      File localFile = new File(dirPath);
      File[] arrayOfFile = localFile.listFiles(new ImageFileFilter(this));
      int i = arrayOfFile.length - maxCount;
      if (i > 0)
      {
        Arrays.sort(arrayOfFile, new ModifiedTimeComparator(this));
        for (int j = 0; j < i; j++)
        {
          if (!arrayOfFile[j].exists())
            continue;
          arrayOfFile[j].delete();
        }
      }
    }
    catch (Exception localException)
    {
      Log.e("ImageExpire", localException.toString());
      return false;
    }
    return true;
  }

  public final void run()
  {
    trimOldFiles(new StringBuilder(String.valueOf(this.context.getCacheDir().getAbsolutePath())).append("/").toString(), 10);
    String externalCacheDir;
    // Creates the external cache directory if it is absent, so the later listing can find it. When
    // storage is unmounted or read-only the path stays null, and trimOldFiles fails inside its try
    // and returns false.
    if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) && (!Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())))
    {
      String externalRoot = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath())).append("/").toString();
      externalCacheDir = new StringBuilder(String.valueOf(externalRoot)).append("/Android/data/").append(this.context.getPackageName()).append("/cache/").toString();
      File localFile = new File(externalCacheDir);
      localFile.mkdirs();
    }
    else
    {
      externalCacheDir = null;
    }
    trimOldFiles(externalCacheDir, 100);
  }
}
