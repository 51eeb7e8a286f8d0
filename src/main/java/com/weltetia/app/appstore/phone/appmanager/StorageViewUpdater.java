/*
 * Fills the phone and SD card storage rows of a screen. For each volume it takes a StorageInfo
 * snapshot, shows the used percentage and the formatted free space in the text view, and sets the
 * progress bar to that same percentage.
 */
package com.weltetia.app.appstore.phone.appmanager;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.support.FormatUtils;

/**
 * apk一覧、画面情報が更新されてストレージ大きさます。
 */
public final class StorageViewUpdater
{
	public static void updateStorageViews(Context context, TextView txtPhoneStorage, ProgressBar barPhoneStorage, TextView txtSdCardStorage, ProgressBar barSdCardStorage)
	{
		// Each format string is filled with two values: first the percentage with a percent sign
		// appended, then the free-space text.
		String phoneStorageFormat = context.getString(R.string.apk_fragment_installed_phoneStorageFormat);
		String sdCardStorageFormat = context.getString(R.string.apk_fragment_installed_sdCardStorageFormat);
		
		// 手機存儲空間詳情
		StorageInfo phoneStorageInfo = new StorageInfo(StorageType.Internal);
		int phoneStoragePercentage = FormatUtils.percentOf(phoneStorageInfo.getUsedBytes(), phoneStorageInfo.getTotalBytes());
		String phoneFreeSpaceStr = FormatUtils.formatFileSize(phoneStorageInfo.getAvailableBytes());
		txtPhoneStorage.setText(String.format(phoneStorageFormat, phoneStoragePercentage + "%", phoneFreeSpaceStr));
		
		// SD 卡存儲空間詳情
		StorageInfo sdCardInfo = new StorageInfo(StorageType.External);
		int sdCardPercentage = FormatUtils.percentOf(sdCardInfo.getUsedBytes(), sdCardInfo.getTotalBytes());
		String sdCardFreeSpaceStr = FormatUtils.formatFileSize(sdCardInfo.getAvailableBytes());
		txtSdCardStorage.setText(String.format(sdCardStorageFormat, sdCardPercentage + "%", sdCardFreeSpaceStr));
		
		barPhoneStorage.setProgress(phoneStoragePercentage);
		barSdCardStorage.setProgress(sdCardPercentage);
	}
}
