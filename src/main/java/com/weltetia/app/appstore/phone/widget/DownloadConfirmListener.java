/*
 * Handles the result of the download confirmation dialog. The dialog always closes; button 2011
 * does nothing more. Button 2010 updates the owning view's button or progress display and then
 * asks the DownloadManager to start downloading the entity. All shared state used here lives on
 * host.owner: its context, the layout tag and the display methods.
 */
package com.weltetia.app.appstore.phone.widget;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.entity.AppEntity;

/**
 * 下载提示窗口监听,关闭窗口,用户确认(2010)时开始下载
 * */
final class DownloadConfirmListener implements DialogResultListener
{
    final DetailsDownloadClickListener host;
    private final SmartDialog dialog;
    private final AppEntity entity;
    private final DownloadState state;

    DownloadConfirmListener(DetailsDownloadClickListener host, SmartDialog dialog, AppEntity entity, DownloadState state)
    {
        this.host = host;
        this.dialog = dialog;
        this.entity = entity;
        this.state = state;
    }

    @Override
    public final void onDialogResult(int buttonFlag)
    {
        // Cancelled before the switch, so the dialog closes whatever code arrives, including codes
        // the switch ignores.
        dialog.cancel();
        switch (buttonFlag)
        {
            case 2011:
                return;
            case 2010:
                // When the manager reports it is full, the button shows WAIT instead of progress.
                // Both branches still reach startDownload below.
                if (DownloadManager.getInstance(host.owner.myContext).isFull())
                {
                    host.owner.showButton(DownloadState.WAIT);
                } else
                {
                    host.owner.downloadLayout.setTag(R.id.deploy, DownloadState.GOING);
                    // This branch relies on a stored record for entity.appId already existing. Its
                    // saved progress and total seed the progress view.
                    DownloadInfo downloadInfo = DownloadDao.getInstance(host.owner.myContext).findById(
                        entity.appId);
                    long progress = downloadInfo.progress;
                    long max = downloadInfo.total;
                    host.owner.showProgressView(progress, max, DownloadState.GOING);
                }
                DownloadManager.getInstance(host.owner.myContext).startDownload(entity, state,
                                                                                host.owner);
                break;
        }
    }
}
