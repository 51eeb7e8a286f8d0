/*
 * Reports scan progress. It holds the number of files scanned and the number of packages found,
 * and when run it shows both counts in the page's progress dialog as two lines.
 */
package com.weltetia.app.appstore.phone.act;

/**
 * 扫描结果通知过程
 */
final class ScanResultRunnable implements Runnable
{
    final ApkManagerActivity activity;

    private final int apkCount;
    private final int fileCount;

    /**
     * 构造扫描结果统计
     * 
     * @param activity
     *            安装包管理页面
     * @param fileCount
     *            已扫描的文件总数
     * @param apkCount
     *            找到的APK文件总数
     */
    ScanResultRunnable(final ApkManagerActivity activity, final int fileCount, final int apkCount)
    {
        // The constructor takes the file count before the package count, which is the reverse of
        // the field order.
        this.activity = activity;
        this.fileCount = fileCount;
        this.apkCount = apkCount;
    }

    @Override
    public final void run()
    {
        this.activity.showProgressDialog("已经扫描：" + this.fileCount + "个文件\n找到APK文件：" + this.apkCount + "个");
    }
}
