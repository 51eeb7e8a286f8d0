package com.weltetia.app.appstore.phone.imagecache;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last-modified time, oldest first.
 */
final class ModifiedTimeComparator
  implements Comparator
{
  final ImageCacheCleaner cleaner;

  ModifiedTimeComparator(ImageCacheCleaner paramCleaner)
  {
    this.cleaner = paramCleaner;
  }

  public final int compare(Object paramObject1, Object paramObject2)
  {
    File localFile1 = (File)paramObject1;
    File localFile2 = (File)paramObject2;
    // Uses the sign of the long difference, which avoids the overflow a cast to int could cause.
    if (localFile1.lastModified() - localFile2.lastModified() < 0L)
      return -1;
    if (localFile1.lastModified() - localFile2.lastModified() > 0L)
      return 1;
    return 0;
  }
}
