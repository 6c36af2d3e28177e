/*
 * Opens the address database through one process-wide helper. It runs AddressDao's create
 * statement whenever SQLite reports the file as new or older than VERSION.
 */
package com.wp.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.wp.common.database.dao.AddressDao;

/**
 * Single shared helper for "addr.db" in the app's databases folder, the file that DbLoader copies
 * from the asset addr_src.db. An empty file still gets table_address.
 */
public class AddressDbHelper extends BaseDbHelper {

	private static AddressDbHelper dbHelper = null;
	private static final int VERSION = 1;

	private AddressDbHelper(Context context) {
		super(context, "addr.db", null, VERSION);
	}

	public static AddressDbHelper instance(Context context) {
		// The static field outlives any activity, hence the application context.
		if (dbHelper == null) {
			// 必须使用ApplicationContext
			dbHelper = new AddressDbHelper(context.getApplicationContext());
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(AddressDao.createSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No table is dropped here; the create statement is simply run again.
		onCreate(db);
	}
}
