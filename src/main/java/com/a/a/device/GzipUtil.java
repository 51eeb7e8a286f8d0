/*
 * Compresses a byte array into gzip form entirely in memory and returns the compressed bytes, or
 * null on any failure. Close errors are swallowed.
 */
package com.a.a.device;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * <code>GzipUtil</code>
 *
 *         <p>
 *         For Gzip compression.
 *         </p>
 */
public final class GzipUtil {
	/**
	 * 压缩数据，失败时返回null
	 *
	 * @param data
	 */
	public static byte[] gzip(byte[] data) {
		GZIPOutputStream gzip = null;
		ByteArrayOutputStream bos = null;
		ByteArrayInputStream bis = null;
		byte[] resizeBuf = null;
		try {
			bos = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(bos);
			bis = new ByteArrayInputStream(data);
			// The buffer matches the input length, so a non-empty array is copied in one read. A
			// null array throws on the stream constructor above and yields null.
			int BUFFER_SIZE = data.length;
			byte[] outBuf = new byte[BUFFER_SIZE];
			int c;
			while ((c = bis.read(outBuf)) != -1) {
				gzip.write(outBuf, 0, c);
			}
			// Writes the gzip trailer before the bytes are taken; without it the output would be
			// truncated.
			gzip.finish();
			resizeBuf = bos.toByteArray();
		} catch (Exception e) {
		} finally {
			try {
				if (gzip != null) {
					gzip.close();
				}
				if (bos != null) {
					bos.close();
				}
				if (bis != null) {
					bis.close();
				}
			} catch (Exception e) {
			}
		}
		return resizeBuf;
	}
}
