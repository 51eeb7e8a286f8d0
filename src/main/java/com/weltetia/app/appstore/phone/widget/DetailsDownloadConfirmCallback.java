/*
 * Finishes a start, retry or update from DetailsDownloadClickListener once the mobile-data dialog
 * is answered, using the state captured at click time. The dialog is cancelled for every result.
 * 2010 starts the download, 2011 restores the captured state, and any other code changes nothing
 * more.
 */
package com.weltetia.app.appstore.phone.widget;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.entity.AppEntity;

final class DetailsDownloadConfirmCallback implements DialogResultListener {

	private final SmartDialog dialog;
	private final AppEntity entity;
	final DetailsDownloadClickListener owner;
	private final DownloadState state;

	DetailsDownloadConfirmCallback(
			DetailsDownloadClickListener detailsdownloadclicklistener,
			SmartDialog smartdialog, AppEntity appentity, DownloadState downloadstate) {
		super();
		owner = detailsdownloadclicklistener;
		dialog = smartdialog;
		entity = appentity;
		state = downloadstate;
	}

	@Override
	public final void onDialogResult(int result) {
		dialog.cancel();
		// 2011 is the negative button, 2010 the positive one
		if (result != 2011) {
			if (result == 2010) {
				// startDownload returning false puts back the captured state; true records GOING
				// in the layout tag.
				owner.owner.showButton(DownloadState.WAIT);
				if (!DownloadManager.getInstance(owner.owner.myContext).startDownload(
						entity, state, owner.owner)) {
					owner.owner.showButton(state);
				} else {
					owner.owner.downloadLayout.setTag(R.id.deploy, DownloadState.GOING);
					return;
				}
			}
		} else {
			// declined: undo the WAIT the click showed before asking
			owner.owner.showButton(state);
		}
	}
}
