/*
 * Adds one prepared DownloadInfo to the download manager when run. DownloadThread fills in the
 * info on its own thread and posts this object to the application's message handler, so addTask
 * runs on that handler's thread.
 */
package com.weltetia.app.appstore.phone.act;

import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;

final class DownloadRunnable implements Runnable
{
    final DownloadThread outer;

    private final DownloadManager downloadManager;
    private final DownloadInfo downloadInfo;

    DownloadRunnable(final DownloadThread outer, final DownloadManager downloadManager, final DownloadInfo downloadInfo)
    {
        this.outer = outer;
        this.downloadManager = downloadManager;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void run()
    {
        this.downloadManager.addTask(this.downloadInfo);
    }
}
