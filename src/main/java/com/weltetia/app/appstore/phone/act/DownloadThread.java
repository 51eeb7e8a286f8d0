package com.weltetia.app.appstore.phone.act;

import android.content.Context;

import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.download.DownloadUrlResolver;
import com.weltetia.app.appstore.phone.support.ToastUtils;

/**
 * The scanned link is parsed and the download URL fetched on this thread. Only addTask is posted to the
 * application's handler.
 */
final class DownloadThread extends Thread
{
    final AbsSearchActivity activity;

    private final String link;

    DownloadThread(final AbsSearchActivity activity, final String link)
    {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public final void run()
    {
        // 根据链接获取安装包应用信息
        final DownloadInfo downloadInfo = new DownloadInfo();
        // Example: ".../1234-abc" gives tmpId "1234-abc" and appId 1234. With no "-" or a
        // non-numeric prefix there is no app id, and the user is told no download link was found.
        final String tmpId = this.link.substring(this.link.lastIndexOf("/") + 1);
        final int appId;
        try {
            appId = Integer.parseInt(tmpId.substring(0, tmpId.indexOf("-")));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            ToastUtils.postToMainHandler(this.activity.getString(R.string.cannot_find_download_url));
            return;
        }

        // 获取应用下载链接
        final DownloadUrlResolver downloadResolver = new DownloadUrlResolver(appId, -1);
        final Context context = this.activity.getBaseContext();
        final String url = downloadResolver.fetchDownloadUrl(context);
        if (url == null)
        {
            // 提示无法获取应用的下载链接
            ToastUtils.postToMainHandler(this.activity.getString(R.string.cannot_find_download_url));
        } else
        {
            // 设置下载任务参数
            downloadInfo.url = url;
            downloadInfo.packageName = downloadResolver.getPkgName();
            downloadInfo.detailId = -1;
            downloadInfo.id = appId;
            downloadInfo.name = downloadResolver.getAppName();
            downloadInfo.icon = downloadResolver.getLogoUrl();

            // 获取下载管理，并启动新任务的下载
            final DownloadManager manager = DownloadManager.getInstance(this.activity);
            // addTask runs later on LeApplication's messageHandler, not on this worker thread.
            LeApplication.getInstance().messageHandler.post(new DownloadRunnable(this, manager, downloadInfo));

            // 提示应用已经加入下载队列
            ToastUtils.postToMainHandler(downloadInfo.packageName + "已添加到下载队列");
        }
    }
}
