/*
 * Handles taps on a ProgressDownloadView's button, dropping taps that come under 300 ms apart. It
 * then dispatches on the DownloadState held as the parent layout's tag. Start states begin a
 * download, PAUSE resumes it, GOING pauses it, FINISH installs the stored file and INSTALLED
 * launches the app. On mobile data with the Wi-Fi setting on, starting or resuming first asks
 * through a SmartDialog. ProgressRetryConfirmCallback or ProgressDownloadConfirmCallback then
 * completes the action through owner.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.AppUtil;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.download.DownloadTask;
import com.weltetia.app.appstore.phone.entity.AppEntity;
import com.weltetia.app.appstore.phone.http.NetworkHelper;
import com.weltetia.app.appstore.phone.support.AppSettings;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.ToastUtils;

final class ProgressClickListener implements android.view.View.OnClickListener {

	final ProgressDownloadView owner;

	ProgressClickListener(ProgressDownloadView view) {
		owner = view;
	}

	@Override
	public final void onClick(View view) {
		// The last tap time is replaced before the check, so a run of taps each under 300 ms apart
		// is ignored in full.
		long l = System.currentTimeMillis() - owner.firstTime;
		owner.firstTime = System.currentTimeMillis();
		// ignore clicks that come within 300 ms of the previous one
		if (l < 300L) {
			Logger.logInfo("pause", "click too fast~!!!");
		} else {
			owner.firstTime = System.currentTimeMillis();
			AppEntity appentity = (AppEntity) view.getTag(R.id.deploy);
			DownloadInfo downloadinfo = DownloadDao.getInstance(owner.myContext)
					.findById(appentity.appId);
			// Stored on the owner because the confirm callbacks later read downloadLayout from it.
			owner.downloadLayout = (LinearLayout) view.getParent();
			owner.downloadText = (TextView) view;
			DownloadState state = (DownloadState) owner.downloadLayout.getTag(
					R.id.deploy);
			// The parent layout must carry a DownloadState under R.id.deploy, since both this log
			// and the switch dereference it.
			Logger.logInfo("pause", appentity.appId + "onClick(View v) call!  appState="
					+ state.name());
			switch (state) {
			case UNDOWNLOADED:
			case FAIL:
			case UPDATE:
				// No WAIT is shown before this dialog, so declining it leaves the button as it
				// was.
				if (NetworkHelper.updateNetworkType(owner.myContext) &&
						NetworkHelper.networkType.equals("MOBILE") && AppSettings
						.isWifiMode(owner.myContext)) {
					SmartDialog smartdialog = new SmartDialog(owner.myContext);
					smartdialog.setTitle(R.string.dialog_warning);
					smartdialog.setMessage(owner.myContext.getString(
							R.string.dialog_warning_messag, new Object[] {
									appentity.appName
							}));
					smartdialog.createPositiveButton();
					smartdialog.createNegativeButton();
					smartdialog.setOnDialogListener(new ProgressRetryConfirmCallback(
							this, smartdialog, appentity, state));
					smartdialog.show();
				} else {
					owner.showButton(DownloadState.WAIT);
					// A false return restores the state shown before WAIT; true stores GOING in
					// the tag.
					if (!DownloadManager.getInstance(owner.myContext).startDownload(
							appentity, state, owner)) {
						owner.showButton(state);
					} else {
						owner.downloadLayout.setTag(R.id.deploy, DownloadState.GOING);
					}
				}
				break;

			case PAUSE:
				if (!NetworkHelper.updateNetworkType(owner.myContext)) {
					ToastUtils.showToastById(R.string.ns_error);
					return;
				}
				if (NetworkHelper.networkType.equals("MOBILE") && AppSettings
						.isWifiMode(owner.myContext)) {
					SmartDialog smartdialog1 = new SmartDialog(owner.myContext);
					smartdialog1.setTitle(R.string.dialog_warning);
					smartdialog1.setMessage(owner.myContext.getString(
							R.string.dialog_warning_messag, new Object[] {
									appentity.appName
							}));
					smartdialog1.createPositiveButton();
					smartdialog1.createNegativeButton();
					smartdialog1.setOnDialogListener(new ProgressDownloadConfirmCallback(
							this, smartdialog1, appentity));
					smartdialog1.show();
				} else {
					// A full manager shows WAIT; otherwise the progress view shows GOING from the
					// stored progress and total. The tag is not changed here, and startDownload
					// runs in both cases.
					if (DownloadManager.getInstance(owner.myContext).isFull()) {
						owner.showButton(DownloadState.WAIT);
					} else {
						DownloadInfo downloadinfo1 = DownloadDao.getInstance(owner.myContext)
								.findById(appentity.appId);
						owner.showProgressView(downloadinfo1.progress, downloadinfo1.total,
								DownloadState.GOING);
					}
					DownloadManager.getInstance(owner.myContext).startDownload(appentity,
							state, owner);
				}
				break;

			case GOING:
				// A running task is asked to pause and the tag is left alone. With no running
				// task, PAUSE is written to the tag, saved through DownloadDao.update and drawn on
				// the progress view.
				DownloadTask downloadtask = DownloadManager.getInstance(owner.myContext)
						.getRunningTask(appentity.appId);
				if (downloadtask != null) {
					downloadtask.pause();
				} else {
					owner.downloadLayout.setTag(R.id.deploy, DownloadState.PAUSE);
					downloadinfo.status = DownloadState.PAUSE;
					DownloadDao.getInstance(owner.myContext).update(downloadinfo);
					owner.showProgressView(downloadinfo.progress, downloadinfo.total,
							DownloadState.PAUSE);
				}
				break;

			case FINISH:
				// Uses the path from the DownloadInfo looked up at the start of the click.
				AppUtil.installApk(owner.myContext, downloadinfo.path);
				break;

			case INSTALLED:
				AppUtil.launchApp(owner.myContext, appentity.pkgName);
				break;
			}
		}
	}
}
