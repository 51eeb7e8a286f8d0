/*
 * Lets a DownloadTask tell its owner, here DownloadManager, which app id has ended.
 */
package com.weltetia.app.appstore.phone.download;

/**
 * 任务结束监听器
 *
 */
interface TaskFinishListener {
    void onTaskFinished(int id);
}
