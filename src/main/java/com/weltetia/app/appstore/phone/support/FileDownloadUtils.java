/*
 * Copies a response stream into a local file in 8 KB chunks while reporting progress to a
 * ProgressListener. downloadToFile writes into a RandomAccessFile from the request's start offset
 * so an interrupted download can resume, stops early when the PendingRequest is cancelled, and
 * aborts the request at the end. writeStreamToFile writes a new file from the start. Both rethrow
 * IO errors unchecked through sneakyThrow and close their streams afterwards.
 */
package com.weltetia.app.appstore.phone.support;

import com.weltetia.app.appstore.phone.http.PendingRequest;
import com.weltetia.app.appstore.phone.http.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 文件下载操作
 */
public final class FileDownloadUtils {
	private static int BUFFER_SIZE = 8192; // 8KB

	// 断点续传的方法
	/**
	 * 保存到文件
	 * 
	 * @param inputStream
	 *            输入流
	 * @param file
	 *            保存文件
	 * @param progressListener
	 *            更新进度条
	 * @param pendingRequest
	 *            请求
	 * @param size
	 *            文件长度
	 */
	public static void downloadToFile(final InputStream inputStream,
			final File file,
			final ProgressListener progressListener,
			final PendingRequest pendingRequest,
			final long size) throws IOException {

		int cursor = BUFFER_SIZE;
		byte[] cache = new byte[cursor];
		// Resumes at pendingRequest.startOffset. size is the remaining length, so the full file is
		// startOffset + size bytes, and progress is reported against that total.
		long downloadSize = pendingRequest.startOffset;
		long tempSize = downloadSize;

		RandomAccessFile outputFile = null;

		String sp = "";
		long startTime = 0;
		long endTime = 0;

		try {
			// "rwd" makes each content write go synchronously to the storage device, so bytes
			// counted as downloaded are stored before a later resume seeks past them.
			outputFile = new RandomAccessFile(file, "rwd");
			// 设置写入开始位置
			outputFile.seek(pendingRequest.startOffset);

			Logger.logInfo("speed", "Length=" + size);
			// The cancel flag is checked only after a read returns, so a cancelled download stops
			// at the next chunk and that chunk is not written.
			while ((cursor = inputStream.read(cache)) != -1 && !pendingRequest.cancelled) {
				outputFile.write(cache, 0, cursor);
				downloadSize += cursor;
				if (progressListener != null) {
					endTime = System.currentTimeMillis();
					// startTime begins at 0, so the first chunk always reports. After that,
					// reports come at most every 500 ms, except that the chunk reaching the full
					// length always reports. Speed is the bytes since the last report, per second:
					// 1,200,000 bytes over 600 ms gives 2000000, which formatFileSize shows as
					// 1.91MB.
					if (endTime - startTime > 500 || downloadSize == pendingRequest.startOffset + size) {
						sp = FormatUtils.formatFileSize(1000 * (downloadSize - tempSize) / Math.max(endTime - startTime, 1));
						Logger.logInfo("speed", "speed =" + sp + "/s");
						progressListener.onProgress(downloadSize, pendingRequest.startOffset + size);
						tempSize = downloadSize;
						startTime = endTime;
					}
				}
			}
			// 回复没有 Content-Length（size 为 -1）时总长未知：读完后按实际长度报告完成
			if (size < 0 && progressListener != null && !pendingRequest.cancelled) {
				progressListener.onProgress(downloadSize, downloadSize);
			}
		} catch (IOException ex) {
			// sneakyThrow rethrows the same IOException unchanged; its RuntimeException return
			// type only lets the call follow throw.
			throw sneakyThrow(ex);
		} finally {
			try {
				if (outputFile != null)
					outputFile.close();
				pendingRequest.request.abort();
				if (inputStream != null)
					inputStream.close();
			} catch (Exception ex) {

			}
		}
	}

    /**
     * 保存到文件
     *
     * @param inputStream
     *            输入流
     * @param filePath
     *            保存文件路径
     * @param progressListener
     *            更新进度条
     * @param size
     *            文件长度
     */
	public static void writeStreamToFile(final InputStream inputStream, final String filePath,
			final ProgressListener progressListener, final long size) throws IOException {

		byte[] cache = new byte[BUFFER_SIZE];

		long writeSize = 0;
		int cursor;

		OutputStream outputStream = null;

		long startTime = 0;

		try {
			// FileOutputStream truncates any existing file, so unlike downloadToFile this never
			// resumes.
			outputStream = new FileOutputStream(filePath);

			while ((cursor = inputStream.read(cache)) != -1) {
				outputStream.write(cache, 0, cursor);
				writeSize += cursor;
				if (progressListener != null) {
					long endTime = System.currentTimeMillis();
					// Same throttling at 1000 ms, with a final report when the written count
					// equals size.
					if (endTime - startTime > 1000 || writeSize == size) {
						progressListener.onProgress(writeSize, size);
						startTime = endTime;
					}
				}
			}
		} catch (IOException ex) {
			throw sneakyThrow(ex);
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * 不声明地重新抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
