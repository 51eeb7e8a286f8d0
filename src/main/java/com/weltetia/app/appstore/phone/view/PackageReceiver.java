/*
 * Keeps the install buttons in a download list in step with package events. After register, each
 * of three app-defined actions carries a package name in the pkgname extra. The receiver finds the
 * row view tagged with that name and switches its button to installed, not downloaded, or update.
 * register and unregister must alternate, and registered records which one ran last.
 */
package com.weltetia.app.appstore.phone.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.widget.ProgressDownloadView;

final class PackageReceiver extends BroadcastReceiver {

	private IntentFilter filter;
	public boolean registered = false;
	private Context context;
	final DownloadListView owner;

	public PackageReceiver(DownloadListView owner,
			Context context) {
		this.owner = owner;
		this.context = context;
		filter = new IntentFilter();
	}

	public final void register() {
		filter.addAction("com.weltetia.app.appstore.phone.ADD_PACKAGE_ACTION");
		filter.addAction("com.weltetia.app.appstore.phone.DELETE_PACKAGE_ACTION");
		filter.addAction("com.weltetia.app.appstore.phone.DELETE_PACKAGE_INFO_ACTION");
		context.registerReceiver(this, filter);
		registered = true;
	}

	public final void unregister() {
		context.unregisterReceiver(this);
		registered = false;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Until the owner has a list view there is nothing to update, so events that arrive then
		// are dropped.
		if (owner.listView == null) {
			return;
		}

		if (intent.getAction().equals(
				"com.weltetia.app.appstore.phone.ADD_PACKAGE_ACTION")) {
			// Rows are found by tag, so a package whose row is not in the list view at the moment
			// yields null and is ignored.
			String pkgName = intent.getStringExtra("pkgname");
			ProgressDownloadView downloadView = (ProgressDownloadView) owner.listView
					.findViewWithTag(pkgName);
			if (downloadView != null) {
				downloadView.showButton(DownloadState.INSTALLED);
			}
		}
		if (intent.getAction().equals(
				"com.weltetia.app.appstore.phone.DELETE_PACKAGE_ACTION")) {
			String pkgName = intent.getStringExtra("pkgname");
			ProgressDownloadView downloadView = (ProgressDownloadView) owner.listView
					.findViewWithTag(pkgName);
			if (downloadView != null) {
				downloadView.showButton(DownloadState.UNDOWNLOADED);
			}
		}
		if (intent.getAction().equals(
				"com.weltetia.app.appstore.phone.DELETE_PACKAGE_INFO_ACTION")) {
			Logger.logInfo("detail_rec", "list has received!!");
			String pkgName = intent.getStringExtra("pkgname");
			ProgressDownloadView downloadView = (ProgressDownloadView) owner.listView
					.findViewWithTag(pkgName);
			if (downloadView != null) {
				// When package info is deleted, a row flagged as an update goes back to the update
				// button instead of the plain download one.
				if (!downloadView.isUpdate)
					downloadView
							.showButton(DownloadState.UNDOWNLOADED);
				else
					downloadView.showButton(DownloadState.UPDATE);
			}
		}
	}
}
