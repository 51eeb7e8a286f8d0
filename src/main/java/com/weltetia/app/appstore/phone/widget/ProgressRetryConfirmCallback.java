/*
 * Finishes a start or retry from ProgressClickListener once the mobile-data dialog is answered,
 * using the DownloadState captured at click time. The dialog is cancelled first, and any result
 * but 2010 does nothing more.
 */
package com.weltetia.app.appstore.phone.widget;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.entity.AppEntity;

final class ProgressRetryConfirmCallback implements DialogResultListener {

	private final SmartDialog dialog;
	private final AppEntity entity;
	final ProgressClickListener owner;
	private final DownloadState state;

	ProgressRetryConfirmCallback(ProgressClickListener progressclicklistener,
			SmartDialog smartdialog, AppEntity appentity, DownloadState downloadstate) {
		super();
		owner = progressclicklistener;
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
				// WAIT shows while startDownload runs; a false return restores the captured state,
				// and true stores GOING in the layout tag.
				owner.owner.showButton(DownloadState.WAIT);
				if (!DownloadManager.getInstance(owner.owner.myContext).startDownload(
						entity, state, owner.owner)) {
					owner.owner.showButton(state);
				} else {
					owner.owner.downloadLayout.setTag(R.id.deploy, DownloadState.GOING);
					return;
				}
			}
		}
	}
}
