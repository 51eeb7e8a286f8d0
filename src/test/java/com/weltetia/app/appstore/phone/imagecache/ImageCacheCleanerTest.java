/*
 * Checks ImageCacheCleaner on a cache directory of thirteen files: one holding plain text and
 * twelve holding the same image bytes, each a minute newer than the one before. After run(), the
 * two oldest images, imgb and imgc, must be gone, while the ten newest images and the text file
 * remain whatever its age.
 */
package com.weltetia.app.appstore.phone.imagecache;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import com.weltetia.app.appstore.phone.StoreTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(StoreTestRunner.class)
public class ImageCacheCleanerTest {

	@Test
	public void keepsTheTenNewestImagesAndOtherFiles() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File dir = context.getCacheDir();
		byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
		for (int i = 0; i < 13; i++) {
			// Names run imga to imgm: i is added to 'a', so i = 12 gives 'm'.
			File f = new File(dir, "img" + (char) ('a' + i));
			try (FileOutputStream out = new FileOutputStream(f)) {
				out.write(i == 0 ? "not an image".getBytes() : png);
			}
			// oldest first: img a (not an image) is the oldest of all, img b and c the oldest of the twelve images
			f.setLastModified(1000000000000L + i * 60000L);
		}
		new ImageCacheCleaner(context).run();
		// Only img files count, so other files in the cache dir can't change the result; list
		// order is unspecified, hence the sort.
		String[] left = dir.list((d, name) -> name.startsWith("img"));
		Arrays.sort(left);
		assertArrayEquals(new String[] {"imga", "imgd", "imge", "imgf", "imgg", "imgh", "imgi", "imgj", "imgk", "imgl", "imgm"},
				left);
	}
}
