/*
 * Reports the screen size as a width-by-height string and the orientation as 1 for landscape or 0
 * for portrait. Pixel sizes come from the default display's metrics, which each private helper
 * fetches separately through the application context, and orientation comes from the resource
 * configuration. Both public methods log any exception and return their starting value, null or
 * -1.
 */
package com.a.a.device;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * <code>DisplayInfo</code>
 * 
 *         <p>
 *         Describe display info.
 *         </p>
 */
public class DisplayInfo {
	/**
	 * TAG
	 */
	private static final String TAG = DisplayInfo.class.getName();

	/**
	 * 获得分辨率
	 */
	public static String getScreenSize(Context context) {
		String screenSize = null;
		try {
			int width = getScreenWidth(context);
			int height = getScreenHeight(context);
			int orientation = context.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Logger.debug(TAG, "Configuration.ORIENTATION_LANDSCAPE");
				// XOR swap, then the string is built from height first. For a 1920-wide, 1080-high
				// landscape screen, width becomes 1080 and height 1920, giving "1920x1080".
				width = width ^ height;
				height = width ^ height;
				width = width ^ height;
				screenSize = height + "x" + width;
			} else {
				screenSize = width + "x" + height;
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		return screenSize;
	}

	/**
	 * 获得方向：横屏为1，竖屏为0
	 */
	public static int getOrientation(Context context) {
		int orientation = -1;
		try {
			getScreenWidth(context);
			getScreenHeight(context);
			orientation = context.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Logger.debug(TAG, "Configuration.ORIENTATION_LANDSCAPE");
				// Only landscape and portrait are remapped; any other configuration value is
				// returned unchanged.
				orientation = 1;
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				orientation = 0;
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return orientation;
	}

	/**
	 * 获得屏幕宽度
	 */
	private static int getScreenWidth(Context context) {
		// If reading the metrics throws, this blank instance is kept, so the width comes back as
		// 0.
		DisplayMetrics dm = new DisplayMetrics();
		try {
			dm = getDisplayMetrics(context);
		} catch (Exception e) {
			Logger.logException(TAG, e);
		}
		return dm.widthPixels;
	}

	/**
	 * 获得屏幕高度
	 */
	private static int getScreenHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		try {
			dm = getDisplayMetrics(context);
		} catch (Exception e) {
			Logger.logException("createAdReqURL", e);
		}
		return dm.heightPixels;
	}

	/**
	 * 获得DisplayMetrics
	 */
	private static DisplayMetrics getDisplayMetrics(Context context) {
		// getMetrics fills this instance in place; it is not a fresh lookup result.
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
