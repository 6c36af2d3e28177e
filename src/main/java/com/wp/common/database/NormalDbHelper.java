/*
 * Keeps one process-wide helper for data1.db, the store behind SimpleDataDao. It creates the table
 * on first open or on a version change, and it can delete the whole file.
 */
package com.wp.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.wp.common.database.dao.SimpleDataDao;

/**
 * Single shared helper for "data1.db", the caches that do not belong to a user (simple_data).
 */
public class NormalDbHelper extends BaseDbHelper {

	private static NormalDbHelper dbHelper = null;
	private static final int VERSION = 1;
	/**
	 * The application context handed over by instance, kept for deleting the file later.
	 */
	private Context context;

	private NormalDbHelper(Context context) {
		super(context, "data1.db", null, VERSION);
		this.context = context;
	}

	public static NormalDbHelper instance(Context context) {
		if (dbHelper == null) {
			// 必须使用ApplicationContext
			dbHelper = new NormalDbHelper(context.getApplicationContext());
		}
		return dbHelper;
	}

	/**
	 * Closes the helper first so no open connection remains on the file being deleted.
	 */
	public void deleteDataBase() {
		close();
		// The helper stays the shared instance, so the next database request through it opens a
		// fresh data1.db and runs onCreate again.
		context.deleteDatabase("data1.db");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SimpleDataDao.createSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
