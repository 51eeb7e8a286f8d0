/*
 * Handles taps on the details view's download button: it drops taps that come too fast, then acts
 * on the DownloadState stored as the parent layout's tag. It launches an installed app, installs a
 * finished file, starts, retries or resumes a download, or pauses a running one. On mobile data
 * with the Wi-Fi setting on, it asks first through a SmartDialog. The dialog's answer goes to
 * DetailsDownloadConfirmCallback or DownloadConfirmListener, which reach back through owner to
 * finish the work.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.core.Analytics;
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

final class DetailsDownloadClickListener implements View.OnClickListener {

	/**
	 * Shared with the confirm callbacks, which reach this view as owner.owner.
	 */
	final DetailsDownloadView owner;

	DetailsDownloadClickListener(DetailsDownloadView detailsDownloadView) {
		owner = detailsDownloadView;
	}

	@Override
	public final void onClick(View view) {
		Logger.logInfo("onClick", "onClick happened");
		// The last tap time is replaced before the check, so each tap is measured against the
		// previous tap, whether or not that tap was acted on: taps at t, t+200 and t+400 ms act
		// only at t.
		long l = System.currentTimeMillis() - owner.firstTime;
		owner.firstTime = System.currentTimeMillis();
		// ignore clicks that come within 300 ms of the previous one
		if (l >= 300L) {
			owner.firstTime = System.currentTimeMillis();
			AppEntity appentity = (AppEntity) view.getTag(R.id.deploy);
			DownloadInfo downloadinfo = DownloadDao.getInstance(owner.myContext)
					.findById(appentity.appId);
			// Kept on the owner so the dialog callbacks later set the tag on this same layout.
			owner.downloadLayout = (LinearLayout) view.getParent();
			owner.downloadText = (TextView) view;
			DownloadState state = (DownloadState) owner.downloadLayout.getTag(
					R.id.deploy);
			// WAIT is shown before the switch, so the dialog opens over WAIT and a declined dialog
			// has to restore the old state.
			if (state == DownloadState.UNDOWNLOADED || state == DownloadState.FAIL
					|| state == DownloadState.UPDATE) {
				owner.showButton(DownloadState.WAIT);
			}
			switch (state) {
			case INSTALLED:
				Analytics.onEvent(owner.myContext, "xq_ckqbpl_pv");
				AppUtil.launchApp(owner.myContext, appentity.pkgName);
				return;

			case FINISH:
				Analytics.onEvent(owner.myContext, "xq_az_pv");
				AppUtil.installApk(owner.myContext, downloadinfo.path);
				return;

			case UNDOWNLOADED:
				Analytics.onEvent(owner.myContext, "xq_xz_pv");
				// falls through to start the download
			case FAIL:
			case UPDATE:
				Analytics.onEvent(owner.myContext, "xq_gx_pv");
				// The dialog appears only when updateNetworkType returns true, the type is MOBILE
				// and isWifiMode is set; otherwise the download starts at once.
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
					smartdialog.setOnDialogListener(new DetailsDownloadConfirmCallback(
							this, smartdialog, appentity, state));
					smartdialog.show();
				} else {
					owner.showButton(DownloadState.WAIT);
					// A false return restores the state shown before WAIT; true stores GOING so
					// the next tap pauses.
					if (!DownloadManager.getInstance(owner.myContext).startDownload(
							appentity, state, owner)) {
						owner.showButton(state);
					} else {
						owner.downloadLayout.setTag(R.id.deploy, DownloadState.GOING);
					}
				}
				return;

			case PAUSE:
				// With no connection a toast appears and the tag stays PAUSE.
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
					smartdialog1.setOnDialogListener(new DownloadConfirmListener(
							this, smartdialog1, appentity, state));
					smartdialog1.show();
				} else {
					// A full manager shows WAIT; otherwise the tag becomes GOING and the progress
					// view is drawn from the stored progress and total. startDownload is called in
					// both cases.
					if (DownloadManager.getInstance(owner.myContext).isFull()) {
						owner.showButton(DownloadState.WAIT);
					} else {
						owner.downloadLayout.setTag(R.id.deploy, DownloadState.GOING);
						DownloadInfo downloadinfo1 = DownloadDao.getInstance(owner.myContext)
								.findById(appentity.appId);
						owner.showProgressView(downloadinfo1.progress, downloadinfo1.total,
								DownloadState.GOING);
					}
					DownloadManager.getInstance(owner.myContext).startDownload(appentity,
							state, owner);
				}
				return;

			case GOING:
				// The tag becomes PAUSE first; when no running task is found, that is the only
				// effect.
				owner.downloadLayout.setTag(R.id.deploy, DownloadState.PAUSE);
				DownloadTask downloadtask = DownloadManager.getInstance(owner.myContext)
						.getRunningTask(appentity.appId);
				if (downloadtask != null) {
					downloadtask.pause();
				}
				return;
			}
		}
	}
}
