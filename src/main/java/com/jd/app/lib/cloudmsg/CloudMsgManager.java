/*
 * Holds the library-wide state that other classes read: the Application used to build
 * CloudMsgStore, and the optional confirm callback that replaces the built-in dialogs. init must
 * run first. It compares the JD_PUSH_APPID manifest meta-data with the expected id, shows a toast
 * when they differ, stores the application and saves the icon id in the shared settings.
 * setMsgActivityClass saves the activity class name and subscribes to the message action.
 */
package com.jd.app.lib.cloudmsg;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.jd.app.lib.cloudmsg.receiver.MsgCallback;

/**
 * Manager class of cloud message
 *
 */
public final class CloudMsgManager {

	/**
	 * Null until init runs; CloudMsgStore.getInstance throws if it is still null.
	 */
	static Application application;
	static MsgCallback confirmCallback;


	/**
	 * Init the cloud message mechanism
	 * @param app the application
	 * @param appId the expected push app id
	 */
	public static void init(Application app, String appId){

		Object appidObject= readMetaData(app.getBaseContext(), "JD_PUSH_APPID");
		String result = "";
		if(appidObject instanceof Integer)
		{
			// Numeric meta-data values come back as Integer, so 12345 becomes the string "12345"
			// for the comparison.
			result = new StringBuilder().append(appidObject).toString();
		}
		else
		{
			// A missing key yields null here, which TextUtils.equals treats as different from any
			// non-null appId.
			result = (String)appidObject;
		}

		if(!TextUtils.equals(result, appId)){
			Toast.makeText(app, "\u6d88\u606f\u63a8\u9001ID\u4e3a\u6d4b\u8bd5\u73af\u5883", Toast.LENGTH_SHORT).show();
		}


		application = app;
		SharedPreferences sharedPreferences = app.getSharedPreferences("jd_lib_msg_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		// drawable resource id
		editor.putInt("10", CloudMsgIcons.ICON);
		editor.commit();
	}

	private static Object readMetaData(Context ctx, String key)
	{
		try
		{
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (appInfo != null)
			{
				metaData = appInfo.metaData;
			}
			if (metaData != null)
				return metaData.get(key);

		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static void setMsgActivityClass(Context context, Class<?> msgActivityClass) {
		SharedPreferences pref = context.getSharedPreferences("jd_lib_msg_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		if(msgActivityClass != null){
			editor.putString("9", msgActivityClass.getName());
			editor.commit();
		}
		// Runs even when msgActivityClass is null, using the application stored by init.
		com.weltetia.cloud.msg.MsgSubscriber.subscribe(application, "com.jd.app.lib.cloud.msg");
	}
}
