/*
 * Feeds 50000 zero bytes from memory to FileDownloadUtils.downloadToFile with a content length of
 * -1 and records the last progress call. The download must then report 50000 of 50000 and leave a
 * 50000-byte file, so an unknown length takes the number of bytes read as the total.
 */
package com.weltetia.app.appstore.phone.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.http.PendingRequest;
import com.weltetia.app.appstore.phone.http.ProgressListener;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.apache.http.client.methods.HttpGet;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StoreTestRunner.class)
public class FileDownloadUtilsTest {

	@Test
	public void aReplyWithoutContentLengthEndsAtTheSizeRead() throws Exception {
		// Holds done and total from the last onProgress call; an array because the anonymous
		// listener can't assign to a local variable.
		final long[] last = new long[2];
		File file = File.createTempFile("part", ".tmp");
		PendingRequest request = new PendingRequest(500, new HttpGet("http://gw2.play.example/apk/103.apk"));
		// -1: the reply had no Content-Length
		FileDownloadUtils.downloadToFile(new ByteArrayInputStream(new byte[50000]), file, new ProgressListener() {
			public void onProgress(long done, long total) {
				last[0] = done;
				last[1] = total;
			}

			public void onResponse(PendingRequest pendingRequest) {
			}
		}, request, -1);
		assertArrayEquals(new long[] {50000, 50000}, last);
		assertEquals(50000, file.length());
	}
}
