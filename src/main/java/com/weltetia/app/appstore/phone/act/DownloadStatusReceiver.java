/*
 * Keeps the download buttons in DownloadListActivity's list in step with package broadcasts.
 * register subscribes to three actions, and unregister must come after it on the same context,
 * since Android throws when a receiver that is not registered is unregistered. Each broadcast
 * carries a package name in "pkgname", which is used as the view tag to find that app's
 * ProgressDownloadView; apps without a matching view are ignored.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.widget.ProgressDownloadView;

final class DownloadStatusReceiver extends BroadcastReceiver {
    final DownloadListActivity activity;
    private Context context;
    private IntentFilter filter;

    public DownloadStatusReceiver(final DownloadListActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
        this.filter = new IntentFilter();
    }

    public final void register() {
        this.filter.addAction("com.weltetia.app.appstore.phone.ADD_PACKAGE_ACTION");
        this.filter.addAction("com.weltetia.app.appstore.phone.DELETE_PACKAGE_ACTION");
        this.filter.addAction("com.weltetia.app.appstore.phone.DELETE_PACKAGE_INFO_ACTION");
        this.context.registerReceiver(this, this.filter);
    }

    public final void unregister() {
        this.context.unregisterReceiver(this);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Broadcasts that arrive before the list exists are dropped.
        if (activity.listView == null) {
            return;
        }
        // An installed package makes its row's button show INSTALLED.
        if (intent.getAction().equals("com.weltetia.app.appstore.phone.ADD_PACKAGE_ACTION")) {
            final String packName = intent.getStringExtra("pkgname");
            final ProgressDownloadView progressView = (ProgressDownloadView) activity.listView.findViewWithTag(packName);
            if (progressView != null) {
                progressView.showButton(DownloadState.INSTALLED);
            }
        }
        if (intent.getAction().equals("com.weltetia.app.appstore.phone.DELETE_PACKAGE_ACTION")) {
            final String packName = intent.getStringExtra("pkgname");
            final ProgressDownloadView progressView = (ProgressDownloadView) activity.listView.findViewWithTag(packName);
            if (progressView != null) {
                progressView.showButton(DownloadState.UNDOWNLOADED);
            }
        }
        // Sent by DeleteConfirmListener after a download is deleted; a row flagged isUpdate goes
        // back to UPDATE, and any other row goes back to UNDOWNLOADED.
        if (intent.getAction().equals("com.weltetia.app.appstore.phone.DELETE_PACKAGE_INFO_ACTION")) {
            final String packName = intent.getStringExtra("pkgname");
            final ProgressDownloadView progressView = (ProgressDownloadView) activity.listView.findViewWithTag(packName);
            if (progressView != null) {
                if (progressView.isUpdate) {
                    progressView.showButton(DownloadState.UPDATE);
                    return;
                }
                progressView.showButton(DownloadState.UNDOWNLOADED);
            }
        }
    }
}
