/*
 * Plain record describing one app, filled through setters by ApkFileScanner for archive files and
 * by InstalledAppLoader for installed packages. The scanner sets icon, label, package name, path,
 * size, versions and update time. The loader sets the same except path, and adds the system,
 * signature and storage flags. Several fields have setters but no getter here, so outside code can
 * only write them.
 */
package com.weltetia.app.appstore.phone.appmanager;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 応用の信息用
 */
public final class AppInfo implements Serializable
{
	private Drawable icon;
	private String label;
	private String packageName;
	private boolean systemApp;
	private String signature;
	/**
	 * Bytes of the archive. For scanned archives this is the file length; for installed apps it is
	 * the length of publicSourceDir, or 0 when that path is empty.
	 */
	private long size;
	private boolean onSdCard;
	private boolean canInstallOnSdCard;
	private int versionCode;
	private String versionName;
	private String path; // only for apk file
	/**
	 * Milliseconds. For scanned archives this is the file modification time; for installed apps it
	 * is the package's last update time, or 0 on SDK 9 and below.
	 */
	private long lastUpdateTime;
	
	public final Drawable getIcon()
	{
		return icon;
	}
	
	public final String getLabel()
	{
		return label;
	}
	
	public final String getPackageName()
	{
		return packageName;
	}
	
	public final long getSize()
	{
		return size;
	}
	
	public final boolean isOnSdCard()
	{
		return onSdCard;
	}
	
	public final int getVersionCode()
	{
		return versionCode;
	}
	
	public final String getVersionName()
	{
		return versionName;
	}
	
	public final void setIcon(Drawable icon)
	{
		this.icon = icon;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	public final void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}
	
	public final void setSystemApp(boolean systemApp)
	{
		this.systemApp = systemApp;
	}
	
	public final void setSignature(String signature)
	{
		this.signature = signature;
	}

	public final void setSize(long size)
	{
		this.size = size;
	}
	
	public final void setOnSdCard(boolean onSdCard)
	{
		this.onSdCard = onSdCard;
	}

	public final void setVersionCode(int versionCode)
	{
		this.versionCode = versionCode;
	}
	
	public final void setVersionName(String versionName)
	{
		this.versionName = versionName;
	}

	public final void setCanInstallOnSdCard(boolean canInstallOnSdCard)
	{
		this.canInstallOnSdCard = canInstallOnSdCard;
	}
	
	public final String getPath()
	{
		return path;
	}
	
	public final void setPath(String path)
	{
		this.path = path;
	}
	
	public final void setLastUpdateTime(long lastUpdateTime)
	{
		this.lastUpdateTime = lastUpdateTime;
	}
	
	@Override
	public final String toString()
	{
		return null;
	}
}
