package com.weltetia.app.appstore.phone.act;

import com.weltetia.app.appstore.phone.appmanager.AppInfo;
import com.weltetia.app.appstore.phone.appmanager.StorageViewUpdater;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.support.ToastUtils;
import com.weltetia.app.appstore.phone.widget.DialogResultListener;
import com.weltetia.app.appstore.phone.widget.SmartDialog;

import java.io.File;

final class DeleteConfirmListener2 implements DialogResultListener
{
    final ApkManagerActivity activity2;

    private final SmartDialog dialog2;

    DeleteConfirmListener2(final ApkManagerActivity activity2, final SmartDialog dialog2)
    {
        this.activity2 = activity2;
        this.dialog2 = dialog2;
    }

    @Override
    public final void onDialogResult(final int resultCode)
    {
        // The dialog is cancelled for any result. Only resultCode 2010 deletes anything.
        this.dialog2.cancel();
        // 确认删除
        if (resultCode == 2010)
        {

            // Rows leave the adapter before the files are deleted. apks is still needed by the
            // loop below and is cleared only at the end.
            this.activity2.apkAdapter.removeItems(this.activity2.apks);

            // 删除所有选中的安装包文件
            for (int i = 0; i < this.activity2.apks.size(); i++)
            {
                final AppInfo appInfo = (AppInfo) this.activity2.apks.get(i);
                final File file = new File(appInfo.getPath());
                // Files already missing are skipped. Their download records are kept, and the
                // storage views are not refreshed for them.
                if (file.exists())
                {
                    file.delete();
                    DownloadDao.getInstance(this.activity2.getApplicationContext()).deleteByPackage(appInfo.getPackageName());
                    StorageViewUpdater.updateStorageViews(this.activity2, this.activity2.phoneStorageText, this.activity2.phoneStorageBar, this.activity2.sdCardStorageText, this.activity2.sdCardStorageBar);
                }
            }

            // This toast shows even if no file was found.
            ToastUtils.showToast("删除完成");

            // 清空选中的安装包列表
            this.activity2.apks.clear();
        }
    }
}
