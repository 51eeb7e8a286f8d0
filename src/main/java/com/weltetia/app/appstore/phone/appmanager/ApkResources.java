/*
 * Holds the label and icon read from an archive's resources. Either one stays null when
 * parseApkResources could not read it.
 */
package com.weltetia.app.appstore.phone.appmanager;

import android.graphics.drawable.Drawable;

/**
 * apkのリソースパック
 */
final class ApkResources
{
	public String label;
	public Drawable icon;
	final ApkFileScanner owner;
	
	ApkResources(ApkFileScanner owner)
	{
		this.owner = owner;
	}
}
