/*
 * Wraps one SharedPreferences file and a single reused editor, and every write commits at once.
 * Only one instance is cached: getInstance returns it while its file name matches the requested
 * one, and otherwise replaces it. Alternating between two names therefore rebuilds the store on
 * each switch.
 */
package com.weltetia.app.appstore.phone.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好配置 操作工具类
 */
public final class PrefsStore {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private String name;
	private static PrefsStore instance = null;

	private PrefsStore(Context ctx, String key) {
		// A null or blank name falls back to the package name, so getInstance(ctx, null) opens the
		// same file as getInstance(ctx).
		if (key == null || key.trim().length() == 0)
			key = ctx.getPackageName();
		this.name = key;
		this.prefs = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
		this.editor = prefs.edit();
	}

	public static synchronized PrefsStore getInstance(Context ctx) {
		if (instance == null || !instance.name.equals(ctx.getPackageName()))
			instance = new PrefsStore(ctx, null);

		return instance;
	}

	public static synchronized PrefsStore getInstance(Context ctx, String key) {
		// A null key never equals the cached name, so it always builds a new store, which the
		// constructor maps to the package file.
		if (instance == null || !instance.name.equals(key))
			instance = new PrefsStore(ctx, key);

		return instance;
	}

	public final long getLong(String key) {
		// Returns 0 when the key is absent.
		return prefs.getLong(key, 0);
	}

	public final void putLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	public final void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public final void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public final String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public final void remove(String key) {
		editor.remove(key);
		editor.commit();
	}

	public final boolean getBoolean(String key, boolean value) {
		return prefs.getBoolean(key, value);
	}

	public final boolean contains(String key) {
		return prefs.contains(key);
	}

}
