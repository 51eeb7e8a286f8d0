/*
 * Finds package archives on external storage on a background thread and turns them into AppInfo
 * records for a listener. run walks the storage root recursively through ApkFileFilter and reports
 * progress for each accepted entry. It then builds one AppInfo per parsed archive, reading the
 * label and icon from the archive's own resources when it can. The finished list is stored in
 * apps, and ApkScanHandler hands it to the listener on the thread that built the scanner.
 * setListener must be called before start, because progress calls use the listener without a null
 * check.
 */
package com.weltetia.app.appstore.phone.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.weltetia.app.appstore.phone.support.Logger;

/**
 * apkの情報が、手動で取得可能なのツール
 */
public final class ApkFileScanner extends Thread
{
	static final int MSG_SCAN_FINISHED = 1;
	
	private final int priority;
	
	private Context context;
	
	private PackageManager packageManager;

	private int apkCount;
	
	private int fileCount;
	
	ArrayList<AppInfo> apps;
	
	ApkScanListener listener;
	
	/**
	 * Created in the constructor, so it posts to the looper of the constructing thread. Construct
	 * the scanner on the thread that should receive onApkListReady.
	 */
	private ApkScanHandler handler;
	
	public ApkFileScanner(Context context)
	{
		this.priority = Thread.MIN_PRIORITY;
		
		this.context = context;
		this.handler = new ApkScanHandler(this);
		
		this.packageManager = context.getPackageManager();
	}
	
	/**
	 * Builds a Resources object over the archive through hidden framework classes, so the label
	 * and icon come from the uninstalled file itself. Any reflection or lookup failure is logged
	 * and leaves the matching field null, which buildAppInfos treats as a cue to use a fallback.
	 */
	private ApkResources parseApkResources(String apkFile)
	{
		ApkResources apkResources = new ApkResources(this);
		
		try
		{
			Class<?> pkgaParserCls = Class.forName("android.content.pm.PackageParser");
			Constructor<?> pkgaParserCt = pkgaParserCls.getConstructor(String.class);
			Object packageParser = pkgaParserCt.newInstance(apkFile);
			
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			
			File sourceFile = new File(apkFile);
			
			Method pkgParser_parsePackageMtd = pkgaParserCls.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class);
			// The parsed package exposes its ApplicationInfo only through a field, read next. Its
			// labelRes and icon ids refer to the archive's own resource table.
			Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(packageParser, sourceFile, apkFile, metrics, 0);
			
			Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
			ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkgParserPkg);
			
			Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
			Constructor<?> assetMagCt = assetMagCls.getConstructor((Class[]) null);
			Object assetMag = assetMagCt.newInstance((Object[]) null);
			Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", String.class);
			// Registering the archive path lets resource ids from that ApplicationInfo resolve.
			// The display metrics and configuration are borrowed from the running app.
			assetMag_addAssetPathMtd.invoke(assetMag, apkFile);
			Class<Resources> resCls = Resources.class;
			Constructor<Resources> resCt = resCls.getConstructor(assetMag.getClass(), context.getResources().getDisplayMetrics().getClass(), context
					.getResources().getConfiguration().getClass());
			
			Resources res = resCt.newInstance(assetMag, context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
			
			// A zero id means the manifest names no such resource, so the lookup is skipped.
			if (info.labelRes != 0)
			{
				//取得APK的私有属性
				apkResources.label = res.getText(info.labelRes).toString();
			}
			
			if (info.icon != 0)
			{
				apkResources.icon = res.getDrawable(info.icon);
			}
		}
		catch (Exception e)
		{
            Log.e(getClass().getSimpleName(), e.toString());
		}
		
		return apkResources;
	}
	
	/**
	 * Parses each file again with PackageManager and skips any that now yield no PackageInfo, so
	 * the result can be shorter than the input. A null list gives an empty result. The icon falls
	 * back to the system default app icon, and the label falls back to the package manager's
	 * label, when the archive resources gave none.
	 */
	private ArrayList<AppInfo> buildAppInfos(ArrayList<File> files)
	{
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		
		if (files != null)
		{
			int count = files.size();
			for (int i = 0; i < count; i++)
			{
				PackageInfo pkgInfo = packageManager.getPackageArchiveInfo(files.get(i).getAbsolutePath(), PackageManager.GET_ACTIVITIES);
				if (null == pkgInfo)
				{
					continue;
				}
				
				final ApplicationInfo appInfo = pkgInfo.applicationInfo;
				
				// 填充数据
				AppInfo app = new AppInfo();
				// This is the file's modification time in milliseconds, not an install time.
				app.setLastUpdateTime(files.get(i).lastModified());
				
				ApkResources apkResources = parseApkResources(files.get(i).getAbsolutePath());
				
				app.setIcon(apkResources.icon != null ? apkResources.icon : context.getResources().getDrawable(android.R.drawable.sym_def_app_icon));
				
				app.setLabel(apkResources.label != null ? apkResources.label : packageManager.getApplicationLabel(appInfo).toString());
				
				app.setPackageName(appInfo.packageName);
				app.setPath(files.get(i).getPath());
				app.setSize(files.get(i).length());
				app.setVersionCode(pkgInfo.versionCode);
				app.setVersionName(pkgInfo.versionName);
				
				apps.add(app);
			}
		}
		
		return apps;
	}
	
	/**
	 * Depth-first walk. fileCount rises for every accepted entry, directories included, while
	 * apkCount rises only for files the package manager can parse. For a folder listing an empty
	 * sub folder and then a.apk, the listener sees (1,0) and then (2,0), and apkCount becomes 1
	 * only afterwards.
	 */
	private void scanDirectory(String dirPath, List<File> fileList)
	{
		if (TextUtils.isEmpty(dirPath))
		{
			return;
		}

		File[] entries = new File(dirPath).listFiles(new ApkFileFilter(this));

		int count = 0;
		
		if (entries != null)
		{
			count = entries.length;
		}
		
		if (count > 0)
		{
			for (int i = 0; i < count; i++)
			{
				++fileCount;
				// Called on the scanning thread, not the main thread, and before this entry's
				// apkCount increment. Listeners that touch views must post to the UI thread.
				listener.onProgressUpdated(fileCount, apkCount);

				if (entries[i].isFile())
				{
					PackageInfo packageInfo = packageManager.getPackageArchiveInfo(entries[i].getAbsolutePath(), PackageManager.GET_ACTIVITIES);
					if (null == packageInfo)
					{
						continue;
					}
					
					fileList.add(entries[i]);
					++apkCount;
				}
				else
				{
					scanDirectory(entries[i].getAbsolutePath(), fileList);
				}
			}
		}

		return;
	}
	
	// 外部ストレージが書き込み可能か
	static boolean isSdCardWritable()
	{
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}
	
	public final void setListener(ApkScanListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public final void run()
	{
		ArrayList<File> files = new ArrayList<File>();
		String rootDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		scanDirectory(rootDirectory, files);
		Logger.logInfo("filesearch","allfile="+fileCount);
		Logger.logInfo("filesearch", "apkfile="+apkCount);
		// apps is assigned before the message is sent, so the handler reads the completed list.
		this.apps = this.buildAppInfos(files);
		Logger.logInfo("filesearch", "infoList.count="+apps.size());
		this.handler.sendEmptyMessage(MSG_SCAN_FINISHED);
	}
}
