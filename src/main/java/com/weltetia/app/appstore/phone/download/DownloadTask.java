/*
 * Runs one app download on a pool thread. run can first resolve the download link through
 * DownloadUrlResolver, then starts an HTTP request that resumes from the size of the existing temp
 * file. DownloadTaskCallback receives progress and the final response. Both it and pause or cancel
 * report through postResult, which updates DownloadDao, broadcasts the outcome and sends a Message
 * to the DownloadHandler that holds the listeners from setListener. Status codes are 100 success,
 * 101 failure, 102 progress, 103 pause and 104 cancel. Every end path calls onTaskEnd, which tells
 * the TaskFinishListener so the manager can free the slot.
 */
package com.weltetia.app.appstore.phone.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;

import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.http.HttpRequestManager;
import com.weltetia.app.appstore.phone.http.PendingRequest;
import com.weltetia.app.appstore.phone.http.ProgressListener;
import com.weltetia.app.appstore.phone.support.Logger;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * 下载任务
 *
 */
public class DownloadTask implements Runnable{
	private final String tag = "DownloadTask";
	private final String method = "GET";
	private final int timeoutMs = 1000;
	
	/**
	 * Set by run once the request is created and cleared by stopDownload, which aborts it.
	 */
	private PendingRequest request = null;
	
	private HttpURLConnection connection = null;
	
    final Context context;
    
    int appId;
    
    long downloadedBytes = 0;
	
	long totalBytes = 0;
	
	private DownloadHandler callbackHandler;
	
	private boolean running = false;

    /**
     * paused and cancelled are set before stopDownload, and run and DownloadTaskCallback read them
     * to choose the end result.
     */
    boolean paused = false;

    boolean cancelled = false;
	
	private DownloadInfo info = null;
	
	private TaskFinishListener finishListener = null;
	
	
	/**
	 * Stays true only for the byte-argument constructor; the other constructor clears it and
	 * relies on info.url already being set.
	 */
	private boolean needsUrlResolve = true;
	/**
	 * 更新UI的任务
	 * 
	 * @param mContext
	 *            上下文对象
	 * @param taskInfo
	 *            下载信息
	 */
	public  DownloadTask(Context mContext, DownloadInfo taskInfo){
		this.context = mContext;
		if (taskInfo != null) {
			this.appId = taskInfo.id;
			this.info = taskInfo;
			callbackHandler = new DownloadHandler();
			needsUrlResolve = false;
		}
	}

	/**
	 * The byte argument only selects this overload and is never read.
	 */
	public  DownloadTask(Context mContext, DownloadInfo taskInfo, byte holder){
		this.context = mContext;
		if (taskInfo != null) {
			this.appId = taskInfo.id;
			this.info = taskInfo;
			callbackHandler = new DownloadHandler();
			broadcastState(102);
		}
	}
	

	private void broadcastState(int status) {
		String action = "com.weltetia.appstore.download.Update";

		// Codes without a case, such as 103 or 104, keep the default Update action.
		switch (status) {
		case 100:
			action = "com.weltetia.appstore.download.Success";
			break;
		case 101:
			action = "com.weltetia.appstore.download.Fail";
			break;
		case 102:
			action = "com.weltetia.appstore.download.Update";
			break;
		default:
			break;
		}

		Intent intent = new Intent(action);
		intent.putExtra("extras_info", appId);
		context.sendBroadcast(intent);

		// After a success the stored unfinished list is checked, and ALL_Success is broadcast only
		// when that list is null or empty.
		if (100 == status) {
			// 如果db中的任务都完成了
			List<DownloadInfo> infos = DownloadDao.getInstance(context)
					.getUnfinished();
			if (infos == null || infos.isEmpty()) {
				// 那么发送全部下载完成的广播
				Intent broadcast = new Intent(
						"com.weltetia.appstore.download.ALL_Success");
				context.sendBroadcast(broadcast);
			}
		}
	}
	
	 final void postResult(final int status, final long progress,
	            final long total, final String error, final String filePath, DownloadState ds) {
	        // A new DownloadInfo carries only id, progress, total, error, path, status and url, so
	        // the DAO update receives just these values; the package name is added only for 100.
	        final DownloadInfo downloadInfo = new DownloadInfo();
	        downloadInfo.id = info.id;
	        downloadInfo.error = error;
	        downloadInfo.path = filePath;
	        downloadInfo.progress = progress;
	        downloadInfo.total = total;
	        downloadInfo.status = ds;
	       
	        //需要重新设置URL吗
	        downloadInfo.url = info.url;
	        
	        //需要重新获取包名吗
	        if(status == 100){
	        	downloadInfo.packageName = getApkPackageName(filePath);
	        }

	        //处理下载状态
	        DownloadDao.getInstance(context).update(downloadInfo);

	        // Progress at 102 is stored and sent to the handler but not broadcast.
	        if (status != 102) {
	            broadcastState(status);
	        }

	        Message msg = new Message();
	        msg.what = status;
	        msg.obj = downloadInfo;

	        callbackHandler.sendMessage(msg);
	    }

	 static void deleteFile(String filePath) {
	        if (filePath == null) return; // 存储目录无法创建时没有文件
	        File file = new File(filePath);
	        if (file.exists()) {
	            file.delete();
	        }
	    }
	    
	    final String getApkPackageName(String path){
	    	PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path,
                    PackageManager.GET_ACTIVITIES);
    	    // An empty string, not null, means the file could not be read as a package; callers
    	    // test it with isEmpty.
    	    if (packageInfo != null) {
    	        return packageInfo.applicationInfo.packageName;
    	    } else {
    	        return "";
    	    }
	    }
    /**
     * 取消或暂停应用
     */
    private void stopDownload() {

        final String filePath;

        // Marking and aborting the pending request stops the transfer; a failing abort is only
        // logged.
        if (request != null) {
            request.cancelled = true;

            if (request.request != null) {
                try{
                    request.request.abort();
                }catch (Exception e){
                    Logger.logInfoForObject(DownloadTask.class, "stopDownload ex");
                }
            }
            request = null;
        }

        // paused is checked first, so a task marked both paused and cancelled ends as paused.
        if (paused) {
        	filePath = DownloadPaths.getTempFilePath(appId);
            postResult(103, downloadedBytes, totalBytes, null, filePath,
            		DownloadState.PAUSE);
        } else if (cancelled) {
        	filePath = DownloadPaths.getTempFilePath(appId);
            postResult(104, downloadedBytes, totalBytes, null, filePath, DownloadState.UNDOWNLOADED);
            // The cancel result is posted before the temp file and the stored record are removed.
            deleteFile(filePath);
            DownloadDao.getInstance(context).deleteById(appId);
        }

        // Always reached, so the manager learns of the end even when no request was open.
        onTaskEnd();
    }

    final void onTaskEnd() {
        running = false;

        if (finishListener != null) {
        	finishListener.onTaskFinished(appId);
        }

    }

   

    /**
     * 取消任务
     */
    public final void cancel() {
        cancelled = true;
        stopDownload();
    }

    /**
     * 将listener和handler对象关联起来
     * 
     * @param listener
     */
    public final void setListener(DownloadListener listener) {
    	if (listener != null)
    		callbackHandler.addListener(listener);
    }

    
    /**
     * 设置结束监听器
     * @param finishListener
     */
	public final void setFinishListener(TaskFinishListener finishListener) {
		this.finishListener = finishListener;
	}

    /**
     * 暂停下载任务
     */
    public final void pause() {
        paused = true;
        stopDownload();
    }

    /**
     * 获取APP id
     * 
     * @return
     */
    public final int getAppId() {
        return appId;
    }
    /**
     * 获取下载信息
     * @return
     */
    public final DownloadInfo getInfo(){
    	return info;
    }

    /**
     * 判断任务是否在运行
     * 
     * @return
     */
    public final boolean isRunning() {
        return running;
    }

	@Override
	public void run() {
		this.running = true;
		DownloadUrlResolver resolver = new DownloadUrlResolver(info.id,
				info.detailId);
		if(needsUrlResolve){
			// Blocks the pool thread until the URL request's callback wakes the resolver.
			info.url = resolver.fetchDownloadUrl(this.context);
		}
		
		Logger.logInfo("url", "taskInfo.url=" + info.url);
		// An empty URL ends the task at once with 101. If the task was paused or cancelled during
		// the lookup, run does nothing more, because stopDownload already posted the result and
		// called onTaskEnd.
		if(TextUtils.isEmpty(info.url)){
			postResult(101, 0, 0, "the url is invalid", null, DownloadState.FAIL);
			onTaskEnd();
		}else if (!paused && !cancelled) { // 等待下载链接时已暂停或取消：不再开始下载
		String tempPath = DownloadPaths.getTempFilePath(appId);
		if (tempPath == null) { // 存储目录无法创建
			postResult(101, info.progress, info.total, "the storage is unavailable", null, DownloadState.FAIL);
			onTaskEnd();
			return;
		}
        // 进行请求动作
        ProgressListener listener = new DownloadTaskCallback(this,tempPath);
        File tempFile = new File(tempPath);
        // An existing temp file's length becomes the resume offset. For example, a 4096-byte temp
        // file makes the request start at byte 4096, while totalBytes starts from the stored
        // total.
        downloadedBytes = tempFile.exists()? tempFile.length() : 0;
        totalBytes = info.total;
        // run does not call onTaskEnd on this path; DownloadTaskCallback does so in onResponse.
        request = HttpRequestManager.getInstance().createRequest(
        		listener, info.url, downloadedBytes, tempPath);
		}
		
	}

}
