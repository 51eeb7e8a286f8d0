/*
 * Lets a directory listing keep only files whose first bytes identify them as images, which means
 * opening and reading each file's header.
 */
package com.weltetia.app.appstore.phone.imagecache;

import java.io.File;
import java.io.FileFilter;

final class ImageFileFilter
  implements FileFilter
{
  final ImageCacheCleaner cleaner;

  ImageFileFilter(ImageCacheCleaner cleaner)
  {
    this.cleaner = cleaner;
  }

  public final boolean accept(File file)
  {
    return ImageFormatChecker.isImageFile(file.getAbsolutePath());
  }
}
