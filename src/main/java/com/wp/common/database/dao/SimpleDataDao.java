/*
 * Keeps string values under string keys in the simple_data table of the database opened through
 * NormalDbHelper, using the key and data columns. Insert adds a row, update rewrites rows that
 * already hold the key, and query reads the data column back. Because the table has no unique key,
 * callers choose between insert and update themselves. Each write runs in a transaction that is
 * rolled back if it throws.
 */
package com.wp.common.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.wp.common.database.BaseDao;
import com.wp.common.database.NormalDbHelper;

public class SimpleDataDao extends BaseDao {

	/** The table this dao reads and writes. */
	protected String table = "simple_data";

	public static String createSql() {
		String sSql = "create table if not exists " + "simple_data"
				+ "(" + "data2 text,"
                         + "data1 text,"
                         + "data text," + "key text" + ")";
		return sSql;
	}

	public SimpleDataDao(Context c) {
		this.dbHelper = NormalDbHelper.instance(c);
	}

	/**
	 * Removes every row stored under the key.
	 */
	public void delete(String key) {
		delete("key =? ", new String[] { key });
	}

	@Override
	public void delete(String whereClause, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(table, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Does nothing when key or value is null. An existing row for the key is not replaced, so a
	 * second insert for the same key adds another row.
	 */
	public void insert(String key, String value) {
		if (null != key && value != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {

				ContentValues values = new ContentValues();
				values.put("key", encodeString(key));
				values.put("data", encodeString(value));
	
				db.insert(table, null, values);
				db.setTransactionSuccessful();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}

	}

	/**
	 * Returns null for a null or empty key without touching the database, and also returns null
	 * when no row holds the key.
	 */
	public String query(String key) {
		return TextUtils.isEmpty(key) ? null : query("key =? ", new String[] { key });
	}

	public String query(String whereClause, String[] whereArgs) {
		return query(whereClause, whereArgs, null, null);
	}

	/**
	 * Returns the data column of the matching rows, or null when none match or the read fails.
	 */
	public String query(String whereClause, String[] whereArgs, String orderBy, String limit) {

		String result = null;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.query(table, null, whereClause, whereArgs, null, null, orderBy, limit);
			if (null != c) {
				// the last matching row wins
				while (c.moveToNext()) {
					result = optString("data", c);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * Changes only rows that already exist; for a key that was never inserted, nothing is written.
	 */
	public void update(String key, String value) {
		update(key, value, "key =? ", new String[] { key });
	}

	/**
	 * A null key or value leaves the table unchanged.
	 */
	public void update(String key, String value, String whereClause, String[] whereArgs) {
		if (null != key && value != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				ContentValues cv = new ContentValues();
				cv.put("key", encodeString(key));
				cv.put("data", encodeString(value));
				db.update(table, cv, whereClause, whereArgs);
				db.setTransactionSuccessful();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}
}
