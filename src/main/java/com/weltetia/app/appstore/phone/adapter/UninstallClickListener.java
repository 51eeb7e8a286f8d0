/*
 * Opens the system uninstall screen for the app captured when the row was bound, using an
 * ACTION_DELETE intent on a package: URI.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weltetia.app.appstore.phone.appmanager.AppInfo;

final class UninstallClickListener implements View.OnClickListener {
    private final AppInfo app;
    final InstalledPackageAdapter adapter;

    UninstallClickListener(InstalledPackageAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
    	Integer.parseInt(v.getTag().toString());
        Context context = adapter.context;
        Uri packageUri = Uri.parse("package:" + app.getPackageName());
        Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
        // Starting an activity from a context that is not an Activity requires a new task, and
        // adapter.context may be such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
