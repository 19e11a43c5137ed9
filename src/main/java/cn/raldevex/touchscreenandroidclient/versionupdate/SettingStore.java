/*
 * Gives one process-wide wrapper over the private SharedPreferences file "setting", which the
 * update code uses for its in-progress flags. getInstance keeps the first instance it creates. The
 * Context passed on that first call is therefore the one every later read and write uses, and
 * contexts passed on later calls are ignored. Each getter reopens the file and returns the given
 * default when the key is absent.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingStore {
	Context context;
	static SettingStore instance = null;

	private SettingStore(Context context) {
		this.context = context;
	}

	public static SettingStore getInstance(Context ctx) {
		if (instance == null)
			instance = new SettingStore(ctx);
		return instance;
	}

	public int getInt2(String key, int defaultValue) {
		SharedPreferences setting = this.context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// SharedPreferences throws ClassCastException if the key holds a value of another type.
		return setting.getInt(key, defaultValue);
	}

	public long getLong2(String key, long defaultValue) {
		SharedPreferences setting = this.context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		return setting.getLong(key, defaultValue);
	}

	public String getString2(String key, String defaultValue) {
		SharedPreferences setting = this.context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		return setting.getString(key, defaultValue);
	}

	public boolean getBoolean2(String key, boolean defaultValue) {
		SharedPreferences setting = this.context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		return setting.getBoolean(key, defaultValue);
	}

	public void putInt(String key, int value) {
		SharedPreferences setting = this.context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = setting.edit();
		ed.putInt(key, value);
		// commit writes synchronously and blocks the calling thread. Some callers here run on the
		// download worker thread.
		ed.commit();
	}

	public void putLong(String key, long value) {
		SharedPreferences setting = this.context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = setting.edit();
		ed.putLong(key, value);
		ed.commit();
	}

	public void putString(String key, String value) {
		SharedPreferences setting = this.context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = setting.edit();
		ed.putString(key, value);
		ed.commit();
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences setting = this.context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = setting.edit();
		ed.putBoolean(key, value);
		ed.commit();
	}
}
