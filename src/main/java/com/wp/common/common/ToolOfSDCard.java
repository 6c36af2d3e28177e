/*
 * Reports external storage state and builds paths on it: the app's data folder under the storage
 * root, the app's external cache folder, files inside the data folder, and total and free space in
 * megabytes. Path getters return null when storage is not mounted, and getFilePath and
 * getUserIconPath add a suffix only when getAppPath gave a non-empty path.
 */
package com.wp.common.common;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * sd卡
 * 
 */
public class ToolOfSDCard
{

	/**
	 * 存不存在
	 * 
	 * @return
	 */
	public static boolean existSDCard()
	{
		// True only for the MEDIA_MOUNTED state, so a read-only mount counts as absent.
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 本地路径
	 * 
	 * @return
	 */
	public static String getAppPath()
	{
		String path = null; // 路径
		path = getSDPath();// sd卡
		if (!TextUtils.isEmpty(path))
		{
			// Appends the app's folder under Android/data to the storage root; mkdir creates only
			// this last level, so the root must already exist.
			path = path + "/Android/data/" + "com.norneto.yunxiyaoxie";
			File file = new File(path);
			if (!file.exists())
			{
				file.mkdir();
			}
		}
		return path;
	}

	public static String getAppPath(Context context)
	{
		String path = null; // 路径

		File file = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{ // 判断sd卡是否存在
			// getExternalCacheDir may return null, which the next check turns into a null path.
			file = context.getExternalCacheDir();
		}

		if (file != null && file.exists())
		{ // 获取缓存目录
			path = file.getPath();
		}
		return path;
	}

	/**
	 * 文件路径
	 * 
	 * @param key
	 * @return
	 */
	public static String getFilePath(String key)
	{
		String value = null;
		value = getAppPath();
		if (!TextUtils.isEmpty(value))
		{
			value += "/" + key;
		}
		return value;
	}

	/**
	 * sd卡 SD卡的空间大小
	 * 
	 * @return
	 */
	public static long getSDAllSize()
	{
		File file = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(file.getPath());
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		// Bytes are divided twice by 1024, so the result is whole megabytes, truncated; for
		// example 4096-byte blocks times 262144 blocks gives 1024.
		long allSize = blockSize * blockCount / 1024 / 1024;
		return allSize;
	}

	/**
	 * sd卡 SD卡的剩余空间
	 * 
	 * @return
	 */
	public static long getSDFreeSize()
	{
		File file = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(file.getPath());
		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();
		// Counts only blocks available to the app, not every free block, and truncates to whole
		// megabytes the same way.
		long freeSize = availCount * blockSize / 1024 / 1024;
		return freeSize;
	}

	/**
	 * sdcard
	 * 
	 * @return
	 */
	public static String getSDPath()
	{
		String path = null; // 路径

		File file = null;
		if (existSDCard())
		{ // 判断sd卡是否存在
			file = Environment.getExternalStorageDirectory();
		}
		if (file != null)
		{ // 获取跟目录
			// Null unless existSDCard reported a mounted card.
			path = file.getAbsolutePath();
		}
		return path;
	}

	/**
	 * 用户头像
	 * 
	 * @return
	 */
	public static String getUserIconPath()
	{
		String value = null;
		value = getAppPath();
		if (!TextUtils.isEmpty(value))
		{
			// The icon file name is fixed, so each call returns the same path.
			value += "/head1.jpg";
		}
		return value;
	}

}
