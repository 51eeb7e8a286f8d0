/*
 * Accepts the entries that ApkFileScanner descends into or checks as packages: visible
 * directories, and visible files whose name ends in .apk or .le in any letter case.
 */
package com.weltetia.app.appstore.phone.appmanager;

import java.io.File;
import java.io.FileFilter;

/**
 * apkのファイルフィルター　（apk、le、フォルダ）
 */
final class ApkFileFilter implements FileFilter
{
	final ApkFileScanner owner;

	ApkFileFilter(ApkFileScanner owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean accept(File file)
	{
		// Hidden entries are refused first, so a hidden directory is never scanned even though
		// directories are otherwise accepted.
		if (file.isHidden())
		{
			return false;
		}
		else if (file.getName().toLowerCase().endsWith(".apk") || file.getName().toLowerCase().endsWith(".le"))
		{
			return true;
		}
		else if (file.isDirectory())
		{
			return true;
		}

		return false;
	}
}
