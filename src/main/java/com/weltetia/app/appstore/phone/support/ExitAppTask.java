/*
 * Cancel action for a forced upgrade: clears all notifications and destroys the DownloadManager,
 * then ends the process.
 */
package com.weltetia.app.appstore.phone.support;

import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.download.DownloadManager;

final class ExitAppTask implements Runnable {
	@Override
	public final void run() {
		NotificationUtil.cancelAllNotifications(LeApplication.getAppContext());
		DownloadManager.getInstance(LeApplication.getAppContext()).destroy();

		System.exit(1);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
