/*
 * Lazy singleton over the "share_data" SharedPreferences file, built from App.context on the first
 * getInstance call through double-checked locking on the volatile field. putValue picks the typed
 * setter from the runtime type of data, stores any other type as its toString text, and saves
 * asynchronously with apply. getValue picks the typed getter from the type of the default value,
 * so callers must pass a default of the same type that was stored.
 */
package com.qualelin.guanjia.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualelin.guanjia.App;

/*
	临时存储 SharedPreferences 操作工具
 */
public class SPManager {
	public Context context;
	public volatile static SPManager instance;
	public static SPManager getInstance() {
		if (instance == null) {
			synchronized (SPManager.class) {
				if (instance == null) {
					instance = new SPManager(App.context);
				}
			}
		}
		return instance;
	}
	public SPManager(Context context) {
		this.context=context;
	}
	/**
	 * 向sp中存入数据
	 * @param data	数据类型与val相匹配
	 */
	public void putValue(String key,Object data) {
		SharedPreferences.Editor editor=context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
		if(data instanceof String) {
			editor.putString(key, (String)data);
		}else if (data instanceof Integer) {
			editor.putInt(key, (Integer)data);
		}else if (data instanceof Boolean) {
			editor.putBoolean(key, (Boolean)data);
		}else if (data instanceof Float) {
			editor.putFloat(key, (Float)data);
		}else if (data instanceof Long) {
			editor.putLong(key, (Long)data);
		}else {
			// A null data reaches this branch and throws NullPointerException.
			editor.putString(key,data.toString());
		}
		editor.apply();
	}

	/**
	 * 获取sp文件中key对应的值
	 * @param val	默认值
	 */
	public Object getValue(String key,Object val) {
		SharedPreferences pref=context.getSharedPreferences("share_data", Context.MODE_PRIVATE);

		if(val instanceof String) {
			return pref.getString(key, (String)val);
		}else if (val instanceof Integer) {
			return pref.getInt(key, (Integer)val);
		}else if (val instanceof Boolean) {
			return pref.getBoolean(key, (Boolean)val);
		}else if (val instanceof Float) {
			return pref.getFloat(key, (Float)val);
		}else if (val instanceof Long) {
			return pref.getLong(key, (Long)val);
		}
		// Also returned for a null default, or for a default of any other type, even when putValue
		// stored that object as a string.
		return null;
	}

}
