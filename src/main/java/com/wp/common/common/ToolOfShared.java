/*
 * Wraps one private SharedPreferences file with typed save, load, remove and clear helpers.
 * saveData and getData pick the typed call by the runtime class of the value passed, so the same
 * key must be written and read with the same boxed type.
 */
package com.wp.common.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * share
 * 
 */
public class ToolOfShared
{
	/**
	 * Every helper reads and writes only this one preferences file.
	 */
	private static final String FILE_NAME = "xiuyixiu_share";
	public static final String KEY_ISFIRST_STR = "KEY_ISFIRST_STR";
	public static final String KEY_PHONE_INPUT = "KEY_PHONE_INPUT";// 输入电话的key
	public static final String KEY_PUSH = "KEY_PUSH";
	public static final String KEY_YX_SEARCH = "KEY_YX_SEARCH";

	/**
	 * clear
	 * 
	 * @param context
	 */
	public static void clear(Context context)
	{
		SharedPreferences share = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.clear();
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	/**
	 * 删除数据
	 * 
	 * @param context
	 * @param key
	 */
	public static void deleteData(Context context, String key)
	{
		SharedPreferences share = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 获取
	 * 
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static Object getData(Context context, String key, Object value)
	{
		Object obj = null;
		SharedPreferences share = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// value must be non-null; it is both the default and the type selector, so getData(ctx,
		// KEY_PUSH, true) returns the stored boolean or true.
		String type = value.getClass().getSimpleName();
		if ("Integer".equals(type))
		{
			obj = share.getInt(key, (Integer) value);
		}
		else if ("Boolean".equals(type))
		{
			obj = share.getBoolean(key, (Boolean) value);
		}
		else if ("String".equals(type))
		{
			obj = share.getString(key, (String) value);
		}
		else if ("Float".equals(type))
		{
			obj = share.getFloat(key, (Float) value);
		}
		else if ("Long".equals(type))
		{
			obj = share.getLong(key, (Long) value);
		}
		// Null for any type outside Integer, Boolean, String, Float and Long.
		return obj;
	}

	/**
	 * 保存
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveData(Context context, String key, Object value)
	{
		// A value of an unlisted type matches no branch, so the commit below saves nothing for it.
		String type = value.getClass().getSimpleName();
		SharedPreferences share = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();

		if ("Integer".equals(type))
		{
			editor.putInt(key, (Integer) value);
		}
		else if ("Boolean".equals(type))
		{
			editor.putBoolean(key, (Boolean) value);
		}
		else if ("String".equals(type))
		{
			editor.putString(key, (String) value);
		}
		else if ("Float".equals(type))
		{
			editor.putFloat(key, (Float) value);
		}
		else if ("Long".equals(type))
		{
			editor.putLong(key, (Long) value);
		}
		editor.commit();
	}

}
