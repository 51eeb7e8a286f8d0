/*
 * Drops an uninstalled app from AppUninstallActivity's app list and refreshes its adapter. The
 * action is not checked, so any broadcast this receiver gets that carries "pkgname" is acted on.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltetia.app.appstore.phone.appmanager.AppInfo;
import com.weltetia.app.appstore.phone.support.Logger;

final class PackageRemovedReceiver extends BroadcastReceiver {
    final AppUninstallActivity activity;

    PackageRemovedReceiver(final AppUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent mIntent) {
        Logger.logInfo("uninstall", "onReceive start!");
        final String pkgName = mIntent.getStringExtra("pkgname");
        if (activity.apps == null || pkgName == null) {
            return;
        }
        for (AppInfo entity : activity.apps) {
            // Only the incoming name is trimmed. The first match is removed, and the method
            // returns before the loop's iterator moves again.
            if (entity.getPackageName().equals(pkgName.trim())) {
                Logger.logInfo("uninstall", "getpck");
                activity.apps.remove(entity);
                activity.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
