/*
 * Static helpers around app packages. They decide the state shown for a store app, read this app's
 * version name, start the system installer for an archive, launch an installed app, and check
 * whether an installed package's manifest allows external storage. getDownloadState consults the
 * download database before the package manager, so a stored record overrides whatever version is
 * installed.
 */
package com.weltetia.app.appstore.phone.appmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.support.Logger;

/**
 * 応用(のダウンロード状態情報取得、インストール、自動実行、SDカードへインストール可能か？)
 */
public final class AppUtil
{
	
	/**
	 * Decisions run in this order: a null package name gives FAIL; a DownloadDao record for
	 * jdAppId returns its stored status; otherwise the installed package is compared by version
	 * code. For example, a store versionCode of 12 against an installed 10 gives UPDATE. An
	 * installed version of 12 or higher gives INSTALLED, and a package that is not installed gives
	 * UNDOWNLOADED.
	 */
	public static DownloadState getDownloadState(Context context, int jdAppId,String packageName, int versionCode)
	{
		DownloadState state = DownloadState.WAIT;
		
		if (packageName == null)
		{
			state = DownloadState.FAIL;
		}
		else
		{
			// 由数据库来判断
			DownloadDao dao = DownloadDao.getInstance(context);
			DownloadInfo downloadInfo = dao.findById(jdAppId);
			if (null != downloadInfo) {
				//dbに情報あり。
				state = downloadInfo.status;
			} else {
				//dbに情報なし。
				PackageManager packageMgr = context.getPackageManager();
				try
				{
					// 如果能够找到指定的包名，说明是已安装的，在判断版本号，如果介于本地版本和网络版本，则可更新。
					PackageInfo pkgInfo = packageMgr.getPackageInfo(packageName.trim(), 0);
					if (versionCode > pkgInfo.versionCode)
					{
						state = DownloadState.UPDATE;
					}
					else
					{
						state = DownloadState.INSTALLED;
					}
				}
				catch (NameNotFoundException e)
				{
					state = DownloadState.UNDOWNLOADED;
				}
			}
		}
		
		
		return state;
	}
	
	/**
	 * 返回当前程序版本号
	 */
	public static String getAppVersionName(Context context)
	{
		// Stays null when the package manager cannot find this app's own package; the error is
		// logged.
		String versionName = null;
		//获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		try
		{
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
		}
		catch (NameNotFoundException e)
		{
			Logger.logError(context, e.getMessage());
		}
		
		return versionName;
	}
	
	public static void installApk(final Context drawContext, String path)
	{
		Logger.logInfo("install",path);
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required when the context is not an Activity. The archive is offered to the
		// installer by its package-archive MIME type.
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		drawContext.startActivity(installIntent);
	}
	
	public static void launchApp(final Context context,String packName){
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager packageManager = context.getPackageManager();
		// getLaunchIntentForPackage returns null when the package has no launcher entry point, and
		// then nothing is started.
		Intent intent = packageManager.getLaunchIntentForPackage(packName.trim());
		if (intent != null)
		{
			context.startActivity(intent);
		}
	}
	
	/**
	 * Reads the installed package's compiled manifest and returns true only when the manifest
	 * element carries an installLocation other than internalOnly. A missing package or manifest
	 * gives false. For example, a value of 1 maps to internalOnly and gives false, and a manifest
	 * with no such attribute leaves location null, which also gives false.
	 */
	public static boolean canInstallOnSdCard(Context context, String packageName)
	{
		String location = null;
		XmlResourceParser parser = null;

		int type = 0;
		
		try
		{
			Context con = context.createPackageContext(packageName, 0);
			parser = con.getAssets().openXmlResourceParser("AndroidManifest.xml");
			type = parser.getEventType();
		}
		catch (Exception e)
		{
			Log.e("AppUtil", e.toString());
		}
		
		if (parser == null)
		{
			return false;
		}
		
		while (type != XmlPullParser.END_DOCUMENT)
		{
			switch (type)
			{
				case XmlPullParser.START_TAG:
					if (parser.getName().matches("manifest"))
					{ 
						for (int i = 0; i < parser.getAttributeCount(); i++)
						{
							// This break leaves only the attribute loop; the outer walk continues
							// to the next token.
							if (parser.getAttributeName(i).matches("installLocation"))
							{
								// The compiled manifest gives the enum's number: 1 is internalOnly.
								location = "1".equals(parser.getAttributeValue(i)) ? "internalOnly" : parser.getAttributeValue(i);
								break;
							}
						}
					}
					else
					{
						// The first element after manifest ends the walk early, since
						// installLocation is read only from the root element. The parser is closed
						// before returning.
						parser.close();
						if (location != null && !"internalOnly".equalsIgnoreCase(location))
							return true;
						else 
							return false;
					}
					break;
				default:
					break;
			}
			
			try
			{
				type = parser.nextToken();
			}
			catch (XmlPullParserException e)
			{
				Log.e("AppUtil", e.toString());
			}
			catch (IOException e)
			{
				Log.e("AppUtil", e.toString());
			}
		} // end while (type != XmlPullParser.END_DOCUMENT)
		parser.close();
		
		if (location != null && !"internalOnly".equalsIgnoreCase(location))
			return true;
		else 
			return false;
	}
}
