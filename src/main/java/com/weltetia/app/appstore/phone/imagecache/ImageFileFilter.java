package com.weltetia.app.appstore.phone.imagecache;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts only files whose header passes ImageFormatChecker, so other files in the cache are never
 * trimmed.
 */
final class ImageFileFilter
  implements FileFilter
{
  final ImageCacheCleaner cleaner;

  ImageFileFilter(ImageCacheCleaner paramCleaner)
  {
    this.cleaner = paramCleaner;
  }

  public final boolean accept(File paramFile)
  {
    return ImageFormatChecker.isImageFile(paramFile.getAbsolutePath());
  }
}
