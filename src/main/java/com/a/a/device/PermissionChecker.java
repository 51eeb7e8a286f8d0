/*
 * Checks whether the app or its current caller holds a named permission and logs the result of
 * each check. requirePermission adds an error message that spells out the uses-permission element
 * to put in the manifest. A missing permission is only logged, never thrown.
 */
package com.a.a.device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * <code>PermissionChecker</code>
 * 
 *         <p>
 *         Checks permissions declared in AndroidManifest.xml.
 *         </p>
 */
public final class PermissionChecker {
	/**
	 * TAG
	 */
	private static final String TAG = PermissionChecker.class.getName();

	/**
	 * 检查所需要的权限是否存在
	 * 
	 * @param context
	 * @param permission
	 */
	public static void requirePermission(Context context, String permission) {
		boolean result = hasPermission(context, permission);
		if (!result) {
			String st = "You need the " + permission + " permission. "
					+ "Open AndroidManifest.xml and just before the final "
					+ "</manifest> tag add: " + " <uses-permission "
					+ "android:name=\"" + permission + "\" />";
			// error(Object[]) logs under Logger's own tag, so this class's name goes in as the
			// first word of the message instead.
			Logger.error(new Object[] { TAG, st });
		}
	}

	/**
	 * 是否有所需要的权限
	 * 
	 * @param context
	 * @param permission
	 */
	public static boolean hasPermission(Context context, String permission) {
		int checkResult = context.checkCallingOrSelfPermission(permission);
		boolean result;
		// Anything other than PERMISSION_DENIED counts as granted.
		if (checkResult != PackageManager.PERMISSION_DENIED) {
			result = true;
		} else {
			result = false;
		}
		Logger.debug("checkMenifestPermission ", result + " | " + permission);
		return result;
	}
}
