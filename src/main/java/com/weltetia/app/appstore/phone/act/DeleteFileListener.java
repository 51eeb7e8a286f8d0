/*
 * Handles the answer of a confirmation dialog about deleting a downloaded file. The dialog is
 * closed for every result. Only the confirming code deletes the file, drops its row from the
 * activity's list adapter, removes the download records for the item's package and refreshes the
 * phone and SD card storage views. The activity is reached through owner.adapter.activity, so that
 * chain must still be in place when the dialog returns.
 */
package com.weltetia.app.appstore.phone.act;

import com.weltetia.app.appstore.phone.appmanager.AppInfo;
import com.weltetia.app.appstore.phone.appmanager.StorageViewUpdater;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.support.ToastUtils;
import com.weltetia.app.appstore.phone.widget.DialogResultListener;
import com.weltetia.app.appstore.phone.widget.SmartDialog;

import java.io.File;

final class DeleteFileListener implements DialogResultListener {
    final ApkDeleteClickListener owner;
    private final SmartDialog dialog;
    private final File file;
    private final int position;
    private final AppInfo item;

    DeleteFileListener(ApkDeleteClickListener owner, final SmartDialog dialog, final File file, final int position, final AppInfo item) {
        this.owner = owner;
        this.dialog = dialog;
        this.file = file;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onDialogResult(final int result) {
        // Closed before the result is checked, so it goes away whatever the answer was.
        this.dialog.cancel();
        // 2010 confirms the deletion
        if (result == 2010) {
            // If the file is already gone, no row, record or storage view changes, yet the
            // completion toast still shows.
            if (this.file.exists()) {
                this.file.delete();
                // position is the index captured when the dialog was built, so the removed row is
                // whatever sits at that index now.
                this.owner.adapter.activity.apkAdapter.removeItem(this.position);

                DownloadDao.getInstance(this.owner.adapter.activity.getApplicationContext()).deleteByPackage(this.item.getPackageName());
                StorageViewUpdater.updateStorageViews(this.owner.adapter.activity, this.owner.adapter.activity.phoneStorageText, this.owner.adapter.activity.phoneStorageBar, this.owner.adapter.activity.sdCardStorageText, this.owner.adapter.activity.sdCardStorageBar);
            }
            ToastUtils.showToast("删除完成");
        }
    }
}
