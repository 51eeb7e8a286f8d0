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
	public void onReceive(Context arg0, Intent arg1) {
		String action = arg1.getAction();
		if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)
				|| Intent.ACTION_PACKAGE_CHANGED.equalsIgnoreCase(action)
				|| Intent.ACTION_PACKAGE_REPLACED.equalsIgnoreCase(action)) {
			Logger.logInfo("addpakage", action);
			String schemeSpecificPart = arg1.getDataString();
			String[] parts = schemeSpecificPart.split(":");
			String pkgName = parts[1];

			Logger.logInfo("addpakage", pkgName);

			DownloadInfo info = DownloadDao.getInstance(arg0).findByPackage(pkgName);

			if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)) {
				Intent intent = new Intent("com.weltetia.app.appstore.phone.ADD_PACKAGE_ACTION");
				intent.putExtra("pkgname", pkgName.trim());
				arg0.sendBroadcast(intent);
			}
			
			if (info != null) {
				NotificationUtil.cancelNotification(arg0, info.id);
			}
			
			DownloadDao.getInstance(arg0).deleteByPackage(pkgName);

		} else if (Intent.ACTION_PACKAGE_REMOVED.equalsIgnoreCase(action)) {
			String schemeSpecificPart = arg1.getDataString();
			String[] parts = schemeSpecificPart.split(":");
			String pkgName = parts[1];

			Intent intent = new Intent(
					"com.weltetia.app.appstore.phone.DELETE_PACKAGE_ACTION");
			intent.putExtra("pkgname", pkgName.trim());
			arg0.sendBroadcast(intent);
		}
	}

}
