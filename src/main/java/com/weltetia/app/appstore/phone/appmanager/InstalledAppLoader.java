/*
 * Collects installed packages on a background thread and delivers them as AppInfo records through
 * InstalledAppHandler. run builds the list with loadInstalledApps, stores it in apps, and then
 * posts MSG_APPS_LOADED, so the listener receives it on the thread that constructed the loader.
 * disableSystemApps is read during run and setListener when the message arrives, so both should be
 * called before start.
 */
package com.weltetia.app.appstore.phone.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 既にアプリが列挙に必要なツール
 */
public final class InstalledAppLoader extends Thread
{
	static final int MSG_APPS_LOADED = 1;
	
	private Context context;
	private final int priority;
	
	/**
	 * Defaults to true. When false, packages flagged FLAG_SYSTEM are skipped.
	 */
	private boolean includeSystemApps;
	
	ArrayList<AppInfo> apps;
	
	private InstalledAppHandler handler;
	
	InstalledAppListener listener;
	
	/**
	 * This store's own package, which is left out of the list.
	 */
	private final String ownPackageName;
	
	
	public InstalledAppLoader(Context context)
	{
		this.priority = Thread.MIN_PRIORITY;
		this.includeSystemApps = true;
		this.ownPackageName = "com.weltetia.app.appstore.phone";
		
		this.context = context;
		this.handler = new InstalledAppHandler(this);
	}
	
	/**
	 * Each kept package yields one AppInfo with icon, label, first signature, version, size and
	 * storage flags. The catch sits outside the loop, so any exception ends the whole walk and
	 * returns only the apps gathered so far.
	 */
	private ArrayList<AppInfo> loadInstalledApps()
	{
		ArrayList<AppInfo> list = new ArrayList<AppInfo>();
		
		HashSet<String> packages = new HashSet<String>(); // package names already loaded
		
		try
		{
			PackageManager packageManager = context.getPackageManager();
			// GET_SIGNATURES fills the signatures array, whose first entry is stored below.
			List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
			
			int count = installedPackages.size();
			for (int i = 0; i < count; i++)
			{
				PackageInfo packageInfo = installedPackages.get(i);
				
				final boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
				
				if (!isSystem || this.includeSystemApps)
				{
					if (this.ownPackageName.equalsIgnoreCase(packageInfo.applicationInfo.packageName))
					{
						continue;
					}
					
					AppInfo appInfo = new AppInfo();
					appInfo.setIcon(packageManager.getApplicationIcon(packageInfo.applicationInfo));
					appInfo.setLabel(packageManager.getApplicationLabel(packageInfo.applicationInfo).toString());
					appInfo.setPackageName(packageInfo.applicationInfo.packageName);
					
					packages.add(packageInfo.applicationInfo.packageName);
					
					appInfo.setSystemApp(isSystem);
					appInfo.setSignature(packageInfo.signatures[0].toCharsString());
					
					String sourceDir = packageInfo.applicationInfo.publicSourceDir;
					appInfo.setCanInstallOnSdCard(AppUtil.canInstallOnSdCard(context, packageInfo.applicationInfo.packageName));
					appInfo.setSize(TextUtils.isEmpty(sourceDir) ? 0 : new File(sourceDir).length());
					
					boolean onSdCard = false;
					if (!TextUtils.isEmpty(sourceDir))
					{
						String externalDirectory = Environment.getExternalStorageDirectory().getPath();
						// A source path under /mnt or under the external storage path counts as on
						// the SD card. For example, /data/app/x.apk gives false.
						onSdCard = sourceDir.toLowerCase().startsWith("/mnt") || sourceDir.toLowerCase().startsWith(externalDirectory);
					}
					
					appInfo.setOnSdCard(onSdCard);
					
					appInfo.setVersionCode(packageInfo.versionCode);
					appInfo.setVersionName(packageInfo.versionName);
					
					long lastUpdateTime = 0L;
					try
					{
						// PackageInfo.lastUpdateTime is read only above SDK 9. Older systems, and
						// any failure to parse the SDK string, keep 0.
						if (Integer.parseInt(Build.VERSION.SDK) > 9)
						{
							lastUpdateTime = packageInfo.lastUpdateTime;
						}
					}
					catch (Exception e)
					{
						Log.e(getClass().getSimpleName(), e.toString());
					}
					appInfo.setLastUpdateTime(lastUpdateTime);
					
					list.add(appInfo);
				}
			}
		}
		catch (Exception e)
		{
			Log.e(getClass().getSimpleName(), e.toString());
		}
		
		return list;
	}
	
	public final void disableSystemApps()
	{
		this.includeSystemApps = false;
	}
	
	public final void setListener(InstalledAppListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public final void run()
	{
		this.apps = this.loadInstalledApps();
		// apps is written before the message is posted, so the handler reads the complete list.
		this.handler.sendEmptyMessage(MSG_APPS_LOADED);
	}
}
