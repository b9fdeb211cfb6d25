/*
 * Reads and writes typed values in one private SharedPreferences file named by prefsName. Each
 * method looks up that file through the stored Context on every call rather than caching it.
 */
package com.platform.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
	private Context context;
	private String prefsName;
	public SharedPreferenceUtil(Context context, String prefsName)
	{
		this.context = context;
		this.prefsName = prefsName;
	}
	/**
	 * Only Integer, String, Boolean and Long values are stored; any other type, including null,
	 * writes nothing, but the commit still runs.
	 */
	public void putValue(String key, Object value) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();

		if (value instanceof Integer) {
			edit.putInt(key, (Integer) value);
		} else if (value instanceof String) {
			edit.putString(key, (String) value);
		} else if (value instanceof Boolean) {
			edit.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			edit.putLong(key, (Long) value);
		}
		// commit writes synchronously and blocks the calling thread until the write finishes.
		edit.commit();
	}
	public void clearValue(String key)
	{
		// Mode 0 is the value of Context.MODE_PRIVATE, so this opens the same file as the other
		// methods.
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
		editor.remove(key);
		editor.apply();
		editor.commit(); 
	}

	public String getStringValue(String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// A missing key gives null.
		String result = prefs.getString(key, null);
		return result;
	}

	public int getIntegerValue(String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// A missing key gives -1, so a stored -1 cannot be told apart from an absent key.
		int result = prefs.getInt(key, -1);
		return result;
	}

	public long getLongValue(String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// A missing key gives 0.
		long result = prefs.getLong(key, 0);
		return result;
	}
	public Boolean getBooleanValue(String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Boolean result = prefs.getBoolean(key, false);
		return result;
	}
	public Boolean getBooleanDefaultTrue(String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Unlike getBooleanValue, a missing key reads as true here.
		Boolean result = prefs.getBoolean(key, true);
		return result;
	}
}
