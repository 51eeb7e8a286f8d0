/*
 * Confirm action of the upgrade dialog: queues the shared DownloadInfo, already filled by
 * UpgradeCallback, with the DownloadManager and shows a toast hint.
 */
package com.weltetia.app.appstore.phone.support;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.act.AbsBaseActivity;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;

final class DownloadRunnable implements Runnable {
	private final AbsBaseActivity activity;
	private final DownloadInfo downloadTask;

	DownloadRunnable(AbsBaseActivity activity, DownloadInfo task) {
		this.activity = activity;
		this.downloadTask = task;
	}

	@Override
	public final void run() {
		// Relies on onFinish having set the task's url and ids, which happens before the dialog
		// offering this action is shown.
		DownloadManager.getInstance(activity).addTask(downloadTask);
		ToastUtils.showToast(activity.getString(R.string.download_hint));
	}
}
