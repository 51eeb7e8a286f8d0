/*
 * The click target is fixed at construction to one AppInfo, and the adapter supplies the context
 * that starts the settings screen.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.weltetia.app.appstore.phone.appmanager.AppInfo;

/**
 * 打开该应用的系统详情页，应用在手机与SD卡之间的移动在那里进行。
 */
final class LocalPackageClickListener implements View.OnClickListener {
    private final AppInfo app;
    final LocalPackageAdapter adapter;

    LocalPackageClickListener(LocalPackageAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        // NEW_TASK lets the adapter's context start the screen even when that context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
