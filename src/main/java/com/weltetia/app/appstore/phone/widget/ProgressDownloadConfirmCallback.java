/*
 * Completes a resume that ProgressClickListener held back for mobile-data confirmation. The dialog
 * is cancelled for any result; only 2010 acts, while 2011 or any other code just closes it and
 * leaves the button unchanged.
 */
package com.weltetia.app.appstore.phone.widget;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.entity.AppEntity;
import com.weltetia.app.appstore.phone.http.NetworkHelper;
import com.weltetia.app.appstore.phone.support.ToastUtils;

final class ProgressDownloadConfirmCallback implements DialogResultListener {

	private final SmartDialog dialog;
	private final AppEntity entity;
	final ProgressClickListener owner;

	ProgressDownloadConfirmCallback(ProgressClickListener progressclicklistener,
			SmartDialog smartdialog, AppEntity appentity) {
		super();
		owner = progressclicklistener;
		dialog = smartdialog;
		entity = appentity;
	}

	@Override
	public final void onDialogResult(int result) {
		dialog.cancel();
		// 2011 is the negative button, 2010 the positive one
		if (result != 2011) {
			if (result == 2010) {
				// A full manager shows WAIT without checking the network. Otherwise a missing
				// connection shows a toast and returns before startDownload, and a present one
				// draws GOING from the stored progress and total.
				if (DownloadManager.getInstance(owner.owner.myContext).isFull()) {
					owner.owner.showButton(DownloadState.WAIT);
				} else {
					if (!NetworkHelper.updateNetworkType(owner.owner.myContext)) {
						ToastUtils.showToastById(R.string.ns_error);
						return;
					}
					DownloadInfo downloadinfo = DownloadDao.getInstance(owner.owner.myContext)
							.findById(entity.appId);
					owner.owner.showProgressView(downloadinfo.progress, downloadinfo.total,
							DownloadState.GOING);
				}
				// The state is read from the layout tag when the button is pressed, not captured
				// at click time.
				DownloadState state = (DownloadState) owner.owner.downloadLayout
						.getTag(R.id.deploy);
				DownloadManager.getInstance(owner.owner.myContext).startDownload(entity,
						state, owner.owner);
				return;
			}
		}
	}
}
