/*
 * Removes an app from AppDownloadActivity's download list once an ADD_PACKAGE_ACTION broadcast
 * names its package, then refreshes the adapter.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.support.Logger;

final class PackageAddReceiver extends BroadcastReceiver {
    final AppDownloadActivity activity;

    PackageAddReceiver(final AppDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Any other action, or an adapter or task list that is not yet set, ends handling here.
        if (!"com.weltetia.app.appstore.phone.ADD_PACKAGE_ACTION".equalsIgnoreCase(intent.getAction()) || activity.downloadAdapter == null || activity.downloadAdapter.getTasks() == null) {
            return;
        }
        final String packName = intent.getStringExtra("pkgname");
        Logger.logInfo("addpakage", "packName=" + packName);
        if (packName == null) {
            return;
        }
        for (DownloadInfo entity : activity.downloadAdapter.getTasks()) {
            if (entity.packageName != null && entity.packageName.equals(packName)) {
                Logger.logInfo("addpakage", "has equal");
                // Only the first entry with that package is removed. Returning right after the
                // removal keeps the for-each loop from advancing its iterator over the changed
                // list, which standard Java lists reject with ConcurrentModificationException.
                activity.downloadAdapter.getTasks().remove(entity);
                activity.downloadAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
