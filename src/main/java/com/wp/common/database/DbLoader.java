/*
 * Copies a database file bundled in the app's assets into a fixed databases folder under the data
 * directory. The target is rewritten only when it is missing, is shorter than ten bytes, or
 * overwriting is requested; otherwise the existing file is kept. Errors are printed and swallowed,
 * so callers get no signal of failure.
 */
package com.wp.common.database;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DbLoader {
	private static final int BUFFER_SIZE = 5000;
	/**
	 * Environment.getDataDirectory() is normally "/data", which gives a path of the form
	 * /data/data/<package>/databases.
	 */
	public static final String DB_PATH = "/data"+ Environment.getDataDirectory().getAbsolutePath() + "/com.norneto.yunxiyaoxie/databases";
	
	public static void copyDatabase(Context context, String databaseOld,
			String databaseNew) {
		// Passes false, so an existing file of ten bytes or more is kept.
		copyDatabase(context, databaseOld, databaseNew, false);
	}
	
	/***
	 * Copies the asset database into the app's database folder when the target is missing, too small, or overwriting is requested.
	 */
	public static void copyDatabase(Context context, String databaseOld,
			String databaseNew, boolean b) {
		String databaseFilename = DB_PATH + "/" + databaseNew;
		InputStream mInput = null;
		FileOutputStream mOutput = null;
		try {
			File dir = new File(DB_PATH);
			// mkdir creates only the last folder, so its parent must already exist.
			if (!dir.exists()) // 判断文件是否存在，不存在时则创建文件夹
				dir.mkdir();
			// 在应用程序的数据库文件夹下创建文件
			File f = new File(databaseFilename);
			if (!f.exists()) {
				f.createNewFile();
			}
			boolean canCopy = false;
			// A file created just above has length 0, so a missing target always triggers the
			// copy.
			if (f.length() < 10 || b) { // 若过小或覆盖则删除重新复制
				canCopy = true;
				f.delete();
				f.createNewFile();
			}
			if (canCopy) {
				// 获取assets的输入流对象
				mInput = context.getResources().getAssets().open(databaseOld);
				mOutput = new FileOutputStream(databaseFilename);

				byte[] buffer = new byte[BUFFER_SIZE];
				int size = 0;
				// 将DB从输入流写入输出流
				while ((size = mInput.read(buffer)) > 0) {
					mOutput.write(buffer, 0, size);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (mOutput != null) {
					mOutput.close();
				}
			} catch (IOException e) {
			}

			try {
				if (mInput != null) {
					mInput.close();
				}
			} catch (IOException e) {
			}
		}

		return;
	}
}
