/*
 * Starts updates for the listed apps once the update-all dialog returns code 2010. It walks the
 * static AppUpdateActivity.updateList and skips apps whose current download state already covers
 * them. For each remaining app it marks a visible row as waiting and hands the app to
 * DownloadManager as an AppEntity built from the UpdateEntity. Rows are found in the adapter's
 * holders map by app id, and apps without a holder start with no progress view.
 */
package com.weltetia.app.appstore.phone.act;

import com.weltetia.app.appstore.phone.adapter.UpdateViewHolder;
import com.weltetia.app.appstore.phone.appmanager.AppUtil;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.entity.AppEntity;
import com.weltetia.app.appstore.phone.entity.UpdateEntity;
import com.weltetia.app.appstore.phone.support.ToastUtils;
import com.weltetia.app.appstore.phone.widget.DialogResultListener;
import com.weltetia.app.appstore.phone.widget.ProgressDownloadView;
import com.weltetia.app.appstore.phone.widget.SmartDialog;

import java.util.Iterator;

final class UpdateAllListener implements DialogResultListener {
    final AppUpdateActivity activity;
    private final SmartDialog dialog;

    UpdateAllListener(final AppUpdateActivity act, final SmartDialog dialog) {
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public final void onDialogResult(final int result) {
        this.dialog.cancel();
        if (result == 2010) {
            // A null or empty list falls through to the toast below.
            if (AppUpdateActivity.updateList != null && AppUpdateActivity.updateList.size() != 0) {
                final Iterator<UpdateEntity> it = AppUpdateActivity.updateList.iterator();
                while (it.hasNext()) {
                    final UpdateEntity ent = it.next();
                    DownloadState state = AppUtil.getDownloadState(this.activity, ent.appId, ent.pkgName, ent.appVersionCode);
                    // skip apps that are already queued, downloading, downloaded or installed
                    if (state != DownloadState.FINISH && state != DownloadState.GOING
                            && state != DownloadState.INSTALLED && state != DownloadState.WAIT) {
                        if (activity.adapter.getHolders().get(ent.appId) != null) {
                            UpdateViewHolder viewHolder = activity.adapter.getHolders().get(ent.appId);
                            viewHolder.progressView.showButton(DownloadState.WAIT);
                        }
                        // A stored download row, if one exists, supplies the state that
                        // startDownload begins from.
                        DownloadInfo dbInfo = DownloadDao.getInstance(activity).findById(ent.appId);
                        AppEntity info = new AppEntity();
                        info.appId = ent.appId;
                        info.appName = ent.appName;
                        info.appVersionCode = ent.appVersionCode;
                        info.pkgName = ent.pkgName;
                        info.logoUrl = ent.iconUrl;
                        info.ynState = ent.ynState;
                        final DownloadManager downloadManager = DownloadManager.getInstance(activity);
                        // For example, an app paused earlier has a row with status PAUSE, so PAUSE
                        // is passed, while an app never downloaded has no row and gets UPDATE.
                        final DownloadState downloadState = dbInfo == null ? DownloadState.UPDATE : dbInfo.status;
                        // startDownload receives null when the app has no view holder, so it must
                        // cope with having no view to update.
                        ProgressDownloadView progressView = activity.adapter.getHolders().get(ent.appId) == null ? null : activity.adapter.getHolders().get(ent.appId).progressView;
                        downloadManager.startDownload(info, downloadState, progressView);
                    }
                }
                // Returning after the loop means the toast shows only when the list was null or
                // empty; apps skipped inside the loop do not trigger it.
                return;
            }
            ToastUtils.showToast("没有可更新的应用");
        }
    }
}
