/*
 * Orders files by last-modified time with the oldest first, so ImageCacheCleaner can delete from
 * the front of the sorted array.
 */
package com.weltetia.app.appstore.phone.imagecache;

import java.io.File;
import java.util.Comparator;

final class ModifiedTimeComparator
  implements Comparator
{
  final ImageCacheCleaner cleaner;

  ModifiedTimeComparator(ImageCacheCleaner cleaner)
  {
    this.cleaner = cleaner;
  }

  public final int compare(Object lhs, Object rhs)
  {
    File localFile1 = (File)lhs;
    File localFile2 = (File)rhs;
    // Only the sign of the difference is used, which keeps the result in int range. For example,
    // times 1000 and 2500 give -1.
    if (localFile1.lastModified() - localFile2.lastModified() < 0L)
      return -1;
    if (localFile1.lastModified() - localFile2.lastModified() > 0L)
      return 1;
    return 0;
  }
}
