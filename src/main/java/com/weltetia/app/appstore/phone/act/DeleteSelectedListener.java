/*
 * Handles the result of the ApkManagerActivity delete dialog. On confirmation it drops the
 * selected rows from the adapter, then deletes each selected package file that exists. For each
 * such file it removes the download record by package name and refreshes the phone and SD-card
 * storage views. The activity's apks list is the shared state: it must still hold the selection
 * when onDialogResult runs, and it is empty afterwards.
 */
package com.weltetia.app.appstore.phone.act;

import com.weltetia.app.appstore.phone.appmanager.AppInfo;
import com.weltetia.app.appstore.phone.appmanager.StorageViewUpdater;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.support.ToastUtils;
import com.weltetia.app.appstore.phone.widget.DialogResultListener;
import com.weltetia.app.appstore.phone.widget.SmartDialog;

import java.io.File;

final class DeleteSelectedListener implements DialogResultListener
{
    final ApkManagerActivity activity;

    private final SmartDialog dialog;

    DeleteSelectedListener(final ApkManagerActivity activity, final SmartDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onDialogResult(final int resultCode)
    {
        // The dialog is cancelled for any result. Only resultCode 2010 deletes anything.
        this.dialog.cancel();
        // 确认删除
        if (resultCode == 2010)
        {

            // Rows leave the adapter before the files are deleted. apks is still needed by the
            // loop below and is cleared only at the end.
            this.activity.apkAdapter.removeItems(this.activity.apks);

            // 删除所有选中的安装包文件
            for (int i = 0; i < this.activity.apks.size(); i++)
            {
                final AppInfo appInfo = this.activity.apks.get(i);
                final File file = new File(appInfo.getPath());
                // Files already missing are skipped. Their download records are kept, and the
                // storage views are not refreshed for them.
                if (file.exists())
                {
                    // The record removal and the storage refresh run whatever delete returns.
                    file.delete();
                    DownloadDao.getInstance(this.activity.getApplicationContext()).deleteByPackage(appInfo.getPackageName());
                    // Refreshes once per existing file, so deleting three packages refreshes the
                    // storage views three times.
                    StorageViewUpdater.updateStorageViews(this.activity, this.activity.phoneStorageText, this.activity.phoneStorageBar, this.activity.sdCardStorageText, this.activity.sdCardStorageBar);
                }
            }

            // This toast shows even if no file was found.
            ToastUtils.showToast("删除完成");

            // 清空选中的安装包列表
            this.activity.apks.clear();
        }
    }
}
