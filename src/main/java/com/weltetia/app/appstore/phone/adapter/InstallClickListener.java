/*
 * adapter.getTask is called at click time, so the path comes from whichever task the adapter holds
 * at that position at that moment; the adapter's context is used for the install.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.view.View;

import com.weltetia.app.appstore.phone.appmanager.AppUtil;

/**
 * Installs the downloaded APK from the path stored on the task at the bound position. It is used
 * on finished rows.
 */
final class InstallClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    private final int position;

    InstallClickListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppUtil.installApk(adapter.context, adapter.getTask(position).path);
    }
}
