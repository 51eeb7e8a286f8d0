/*
 * Takes a one-time snapshot of total, free and used space for internal data storage or for mounted
 * external storage. The values are computed from StatFs block counts in the constructor, and the
 * getters only return these stored values.
 */
package com.weltetia.app.appstore.phone.appmanager;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

/**
 * 情報のストレージ(内蔵、外付け)
 */
public final class StorageInfo
{
	/**
	 * All three values stay 0 when external storage is not mounted.
	 */
	private long totalBytes;
	private long availableBytes;
	private long usedBytes;
	
	public StorageInfo(StorageType storageType)
	{
		long blockSize;
		long totalBlocks;
		long availableBlocks;
		switch (storageType)
		{
			case Internal:
				File dataDirectory = Environment.getDataDirectory();
				StatFs internalStats = new StatFs(dataDirectory.getPath());
				blockSize = internalStats.getBlockSize();
				totalBlocks = internalStats.getBlockCount();
				availableBlocks = internalStats.getAvailableBlocks();
				
				// Block counts are held in long variables before multiplying. For example,
				// 4096-byte blocks with 1000 total and 250 available give 4,096,000 total,
				// 1,024,000 available and 3,072,000 used.
				this.totalBytes = blockSize * totalBlocks;
				this.availableBytes = blockSize * availableBlocks;
				this.usedBytes = blockSize * (totalBlocks - availableBlocks);
				
				break;
			case External:
				// Only the exact MEDIA_MOUNTED state is measured; read-only and other states leave
				// the zeros. Of these, only MEDIA_REMOVED is logged.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					File externalDirectory = Environment.getExternalStorageDirectory();
					StatFs externalStats = new StatFs(externalDirectory.getPath());
					blockSize = externalStats.getBlockSize();
					totalBlocks = externalStats.getBlockCount();
					availableBlocks = externalStats.getAvailableBlocks();
					this.totalBytes = blockSize * totalBlocks;
					this.availableBytes = blockSize * availableBlocks;
					this.usedBytes = blockSize * (totalBlocks - availableBlocks);
				}
				else if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED))
				{
					Log.e("AvailableBlocks", "SdCard is not available!");
				}
				break;
		}
	}
	
	public final long getTotalBytes()
	{
		return totalBytes;
	}
	
	public final long getAvailableBytes()
	{
		return availableBytes;
	}
	
	public final long getUsedBytes()
	{
		return usedBytes;
	}
}
