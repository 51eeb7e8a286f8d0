/*
 * Reads a stream to its end into a byte array, and decodes bytes with a named charset.
 */
package com.jd.android.login.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class StreamUtils {

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies in 4096-byte chunks until read returns -1; the stream is not closed here.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static String decode(byte[] data, String charset) throws UnsupportedEncodingException {
		return new String(data, charset);
	}
}
