/*
 * Decides whether a file is a JPEG, GIF or PNG by reading its first eight bytes and comparing them
 * with each format's signature. A file that cannot be opened or read counts as not an image, and
 * any stream that was opened is closed afterwards.
 */
package com.weltetia.app.appstore.phone.imagecache;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ImageFormatChecker
{
  /**
   * Returns null instead of throwing when the file cannot be found, and isImageFile treats null as
   * not an image.
   */
  private static InputStream openStream(String path)
  {
    InputStream localInputStream;
    try
    {
      localInputStream = new FileInputStream(path);
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      Log.d("ImageCheck", localFileNotFoundException.toString());
      localInputStream = null;
    }
    return localInputStream;
  }

  public static boolean isImageFile(String path)
  {
    boolean isImage = false;
    InputStream localInputStream = openStream(path);
    if (localInputStream == null)
      return isImage;
    byte[] arrayOfByte = new byte[8];
    try
    {
      // A single read fills up to 8 bytes, and any bytes left unfilled stay 0. Java bytes are
      // signed, so header values above 127 are compared as negative numbers.
      localInputStream.read(arrayOfByte);
      // JPEG starts with FF D8
      boolean isJpeg = (arrayOfByte.length >= 2) && (arrayOfByte[0] == -1) && (arrayOfByte[1] == -40);
      // GIF starts with "GIF87a" or "GIF89a"
      boolean isGif = (arrayOfByte.length >= 6) && (arrayOfByte[0] == 71) && (arrayOfByte[1] == 73) && (arrayOfByte[2] == 70) && (arrayOfByte[3] == 56) && ((arrayOfByte[4] == 55) || (arrayOfByte[4] == 57)) && (arrayOfByte[5] == 97);
      // PNG starts with 89 "PNG" 0D 0A 1A 0A
      boolean isPng = (arrayOfByte.length >= 8) && (arrayOfByte[0] == -119) && (arrayOfByte[1] == 80) && (arrayOfByte[2] == 78) && (arrayOfByte[3] == 71) && (arrayOfByte[4] == 13) && (arrayOfByte[5] == 10) && (arrayOfByte[6] == 26) && (arrayOfByte[7] == 10);
      // A match on any one of the three signatures is enough.
      if (isJpeg || isGif || isPng)
        isImage = true;
    }
    catch (IOException localIOException1)
    {
      Log.d("ImageCheck", "the path is ---> " + path);
      Log.d("ImageCheck", localIOException1.toString());
    }
    finally
    {
      // The stream is closed after both success and read failure. A close error is ignored because
      // the answer is already settled.
      try
      {
        localInputStream.close();
      }
      catch (IOException localIOException2)
      {
      }
    }
    return isImage;
  }
}
