/*
 * Reacts to system package broadcasts. When a package is added, changed or replaced, it cancels
 * the download notification for that package and deletes its download record. For additions and
 * removals it also rebroadcasts the trimmed package name under the app's own ADD_PACKAGE_ACTION or
 * DELETE_PACKAGE_ACTION.
 */
package com.weltetia.app.appstore.phone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.NotificationUtil;

public class PackageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)
				|| Intent.ACTION_PACKAGE_CHANGED.equalsIgnoreCase(action)
				|| Intent.ACTION_PACKAGE_REPLACED.equalsIgnoreCase(action)) {
			Logger.logInfo("addpakage", action);
			String schemeSpecificPart = intent.getDataString();
			// The data string has the form "package:com.example.app", so splitting on ":" leaves
			// the package name in parts[1].
			String[] parts = schemeSpecificPart.split(":");
			String pkgName = parts[1];

			Logger.logInfo("addpakage", pkgName);

			// This lookup must come before deleteByPackage below, because the record's id is
			// needed to cancel its notification.
			DownloadInfo info = DownloadDao.getInstance(context).findByPackage(pkgName);

			if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)) {
				Intent broadcast = new Intent("com.weltetia.app.appstore.phone.ADD_PACKAGE_ACTION");
				broadcast.putExtra("pkgname", pkgName.trim());
				context.sendBroadcast(broadcast);
			}
			
			if (info != null) {
				NotificationUtil.cancelNotification(context, info.id);
			}
			
			DownloadDao.getInstance(context).deleteByPackage(pkgName);

		} else if (Intent.ACTION_PACKAGE_REMOVED.equalsIgnoreCase(action)) {
			String schemeSpecificPart = intent.getDataString();
			String[] parts = schemeSpecificPart.split(":");
			String pkgName = parts[1];

			Intent broadcast = new Intent(
					"com.weltetia.app.appstore.phone.DELETE_PACKAGE_ACTION");
			broadcast.putExtra("pkgname", pkgName.trim());
			context.sendBroadcast(broadcast);
		}
	}

}
