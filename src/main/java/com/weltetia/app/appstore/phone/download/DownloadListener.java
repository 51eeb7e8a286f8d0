package com.weltetia.app.appstore.phone.download;

import com.weltetia.app.appstore.phone.appmanager.DownloadState;

/**
 * 事物监听器
 */
public interface DownloadListener {

    /**
     * 删除的动作
     * 
     * @param id
     *            el id
     */
    void onRemove(int id);

    /**
     * 暂停
     * 
     * @param id
     *            metadata id
     */
    void onPause(int id, long downloadedBytes, long totalBytes,DownloadState downloadState);

    /**
     * 下载完成的动作
     * 
     * @param id
     *            metadata id
     * @param isSuccess
     */
    void onFinish(int id, String filePath, boolean isSuccess, String errorText,DownloadState downloadState);

    /**
     * 下载进程的动作
     * 
     * @param id
     *            metadata id
     * 
     */
    void onProgress(int id, long downloadedBytes, long totalBytes,
    		DownloadState downloadState);

}
