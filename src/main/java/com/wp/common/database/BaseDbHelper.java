/*
 * Adds nothing to SQLiteOpenHelper; AddressDbHelper and NormalDbHelper extend it so code can hold
 * either of them through one type.
 */
package com.wp.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the database helpers that BaseDao works with.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {

	public BaseDbHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
}
