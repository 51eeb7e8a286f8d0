/*
 * Turns the progress and final response of one download request into results for its DownloadTask.
 * It writes straight into the task's byte counters and calls postResult and onTaskEnd. A completed
 * request counts as a success only when the expected size was reached and the temp file parses as
 * a package. The file is then renamed to the final path and set to mode 755 with chmod.
 */
package com.weltetia.app.appstore.phone.download;

import android.text.TextUtils;

import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.http.PendingRequest;
import com.weltetia.app.appstore.phone.http.ProgressListener;

import java.io.File;
import java.io.IOException;

final class DownloadTaskCallback implements ProgressListener{
	
	final DownloadTask task;
	private final String filePath;
	
	DownloadTaskCallback(DownloadTask dt, String tempPath){
		this.task  = dt;
		this.filePath = tempPath;
	}
	
	@Override
	public final void onProgress(long downloadedBytes, long totalBytes) {
		// The counters are kept on the task, so a later pause, cancel or response posts the latest
		// values.
		task.downloadedBytes = downloadedBytes;
        task.totalBytes = totalBytes;
        task.postResult(102, task.downloadedBytes,
                task.totalBytes, null, filePath,DownloadState.GOING);
	}

	@Override
    public final void onResponse(PendingRequest request) {
		int state = 101;
		String error;
		String path;
		DownloadState downloadState;
        // Status 0 is treated as a completed transfer; any other status is sorted by the task's
        // paused and cancelled flags.
        if (request.status == 0) {
        	File tempFile = new File(filePath);
            // A total of 0 never counts as complete; for example, 5000 of 5000 bytes passes and
            // 4999 does not.
            if (task.totalBytes > 0 && tempFile.exists() &&
                    task.downloadedBytes >= task.totalBytes) {
            	path = DownloadPaths.getFilePath(task.appId);
            	// 获取应用包名
                String apkPackageName = task.getApkPackageName(filePath);
                // These failure values stay unless the package name is readable.
                error = "task is end,but the data is half-baked.";
                downloadState = DownloadState.FAIL;
                if (!TextUtils.isEmpty(apkPackageName)) {
                    //重命名
                    tempFile.renameTo(new File(path));
                    final File file = new File(path);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    String chmodDir = "chmod 755 "
                            + file.getParentFile().getAbsolutePath();
                    String chmodFile = "chmod 755 "
                            + file.getAbsolutePath();
                    Runtime r = Runtime.getRuntime();
                    try {
                        r.exec(chmodDir);
                        r.exec(chmodFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    state = 100;
                    error = "success";
                    downloadState = DownloadState.FINISH;
                } else {
                    // When the file cannot be parsed, the failure keeps the temp path and the file
                    // is not moved.
                    path = filePath;
                }
                task.postResult(state, task.downloadedBytes, task.totalBytes, error, path, downloadState);
            } else {
                task.postResult(101, task.downloadedBytes, task.totalBytes, "task is end,but the data is half-baked.", filePath, DownloadState.FAIL);
            }
        } else if (task.paused) {
            path = DownloadPaths.getTempFilePath(task.appId);
            task.postResult(103, task.downloadedBytes, task.totalBytes, null, path, DownloadState.PAUSE);
        } else if (task.cancelled) {
            path = DownloadPaths.getTempFilePath(task.appId);
            task.postResult(104, task.downloadedBytes, task.totalBytes, null, path, DownloadState.UNDOWNLOADED);
            DownloadTask.deleteFile(path);
            DownloadDao.getInstance(task.context).deleteById(task.appId);
        } else {
            task.postResult(101, task.downloadedBytes, task.totalBytes, "task is error", filePath, DownloadState.FAIL);
        }
        // Every branch ends the task, so the manager removes it from runningTasks.
        task.onTaskEnd();
    }
}
