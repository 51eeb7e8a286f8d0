/*
 * Carries out a confirmed delete of one download. It closes the dialog and, only for result code
 * 2010, drops the stored record, cancels the task, deletes the file, refreshes the list,
 * broadcasts the removal and clears notifications. position serves as the id for the database row,
 * the download task and the notification alike.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.Intent;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.support.NotificationUtil;
import com.weltetia.app.appstore.phone.widget.DialogResultListener;
import com.weltetia.app.appstore.phone.widget.SmartDialog;

import java.io.File;
import java.util.ArrayList;

final class DeleteConfirmListener implements DialogResultListener {
    final AppDownloadActivity activity;
    private final SmartDialog dialog;
    private final DownloadInfo downloadInfo;
    private final int position;

    DeleteConfirmListener(final AppDownloadActivity act, final SmartDialog dialog, final DownloadInfo downloadInfo, final int position) {
        this.activity = act;
        this.dialog = dialog;
        this.downloadInfo = downloadInfo;
        this.position = position;
    }

    @Override
    public final void onDialogResult(final int result) {
        this.dialog.cancel();
        if (result == 2010) {
            // Only paused, failed or finished downloads have their stored row removed here; for
            // any other state only the task cancel below applies.
            if (downloadInfo.status == DownloadState.PAUSE || downloadInfo.status == DownloadState.FAIL || downloadInfo.status == DownloadState.FINISH) {
                DownloadDao.getInstance(this.activity.getApplicationContext()).deleteById(position);
            }
            DownloadManager.getInstance(this.activity.getApplicationContext()).cancelTask(position);
            // A null path means no file was recorded, and a file that no longer exists is skipped.
            if (downloadInfo.path != null) {
                File file = new File(downloadInfo.path);
                if (file.exists()) {
                    file.delete();
                }
            }
            activity.downloadAdapter.reload();
            // When reload leaves no tasks, the empty-state message replaces the list.
            if (activity.downloadAdapter.getTasks() == null || activity.downloadAdapter.getTasks().size() == 0) {
                activity.showState(true, activity.getString(R.string.text_no_download));
            } else {
                activity.restoreContentView();
            }
            // DownloadStatusReceiver listens for this action and resets the matching row's button
            // to UPDATE or UNDOWNLOADED.
            Intent mIntent = new Intent("com.weltetia.app.appstore.phone.DELETE_PACKAGE_INFO_ACTION");
            mIntent.putExtra("pkgname", downloadInfo.packageName);
            activity.sendBroadcast(mIntent);
            NotificationUtil.cancelNotification(this.activity.getApplicationContext(), position);
            // Once getUnfinished returns null or an empty list, every notification is cleared, not
            // only this download's.
            ArrayList<DownloadInfo> finished = DownloadDao.getInstance(activity.getApplicationContext()).getUnfinished();
            if (finished == null || finished.size() == 0) {
                NotificationUtil.cancelAllNotifications(activity.getApplicationContext());
            }
        }
    }
}
