/*
 * Response callback that also receives progress as bytes transferred so far and total size.
 */
package com.weltetia.app.appstore.phone.http;

/**
 * 提示下载进度
 */
public interface ProgressListener extends ResponseCallback{
    void onProgress(long transferredBytes,long totalSize);
}
