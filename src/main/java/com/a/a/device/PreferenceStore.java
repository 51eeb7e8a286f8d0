package com.a.a.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <code>PreferenceStore</code>
 * 
 *         <p>
 *         A persistent source for getting(putting) preferences from(into) flash
 *         ROM. Mainly targeting int and string value settings..
 *         </p>
 */
public final class PreferenceStore {
	/**
	 * SharedPreferences
	 */
	private static SharedPreferences prefs;
	/**
	 * SharedPreferences
	 */
	private static SharedPreferences stringPrefs;
	/**
	 * SharedPreferences
	 */
	private static SharedPreferences intPrefs;

	/**
	 * The first fileName wins: once cached, later calls return that file whatever name is passed.
	 */
	public static SharedPreferences getPrefs(Context ctx, String fileName) {

		if (null == prefs) {
			prefs = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		}
		return prefs;
	}

	/**
	 * Write int value to preference.
	 * 
	 * @param ctx
	 * @param fileName
	 * @param key
	 * @param value
	 */
	public static void putInt(Context ctx, String fileName, String key,
			int value) {
		SharedPreferences.Editor edit = getIntPrefs(ctx, fileName).edit();
		edit.putInt(key, value);
		// commit writes synchronously; its success flag is ignored.
		edit.commit();
	}

	/**
	 * Write string value to preference, if the string prefs are loaded.
	 * 
	 * @param key
	 * @param value
	 */
	public static void putString(String key, String value) {
		// Writes are dropped until getStringPrefs has loaded the store.
		if (null != stringPrefs) {
			SharedPreferences.Editor edit = stringPrefs.edit();
			edit.putString(key, value);
			edit.commit();
		}
	}

	/**
	 * Get String prefs.
	 * @param ctx
	 * @param fileName
	 */
	public static SharedPreferences getStringPrefs(Context ctx, String fileName) {
		// Cached like getPrefs, so only the first fileName is ever opened.
		if (null == stringPrefs) {
			stringPrefs = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		}
		return stringPrefs;
	}

	/**
	 * Get integer prefs.
	 * @param ctx
	 * @param fileName
	 */
	public static SharedPreferences getIntPrefs(Context ctx, String fileName) {
		// Cached separately from the other two, but also tied to the first fileName.
		if (intPrefs == null) {
			intPrefs = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		}
		return intPrefs;
	}
}
