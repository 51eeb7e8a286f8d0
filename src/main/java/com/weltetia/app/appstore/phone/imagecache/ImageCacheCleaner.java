package com.weltetia.app.appstore.phone.imagecache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

/**
 * Background thread that keeps only the newest image files in the internal cache and the external
 * app cache directory.
 */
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
    try
    {
      File localFile = new File(dirPath);
      File[] arrayOfFile = localFile.listFiles(new ImageFileFilter(this));
      // Number of files over the limit. For example, 130 images with a limit of 100 gives 30 to
      // delete.
      int i = arrayOfFile.length - maxCount;
      if (i > 0)
      {
        // Sorted oldest first, so the first i entries are the ones removed.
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
      // Any exception is logged and reported as false, never rethrown.
      return false;
    }
    return true;
  }

  public final void run()
  {
    // The internal cache keeps at most 10 images.
    trimOldFiles(new StringBuilder(String.valueOf(this.context.getCacheDir().getAbsolutePath())).append("/").toString(), 10);
    Context localContext = this.context;
    String str1;
    // The external cache is used only when storage is mounted writable. mkdirs makes sure the
    // directory exists before it is listed.
    if (("mounted".equals(Environment.getExternalStorageState())) && (!"mounted_ro".equals(Environment.getExternalStorageState())))
    {
      String str2 = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath())).append("/").toString();
      str1 = new StringBuilder(String.valueOf(str2)).append("/Android/data/").append(localContext.getPackageName()).append("/cache/").toString();
      File localFile = new File(str1);
      localFile.mkdirs();
    }
    else
    {
      str1 = null;
    }
    trimOldFiles(str1, 100);
  }
}
