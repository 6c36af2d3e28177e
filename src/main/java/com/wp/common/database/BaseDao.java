/*
 * Base for DAOs over a BaseDbHelper: it turns values into column strings and reads cursor columns
 * back as boxed types. It also offers deletes and a max lookup keyed on the order_index column.
 * Each opt method reads the column as a string through optString and returns null when the value
 * is empty or fails to parse, printing the stack trace instead of throwing. Subclasses supply
 * delete and must set dbHelper before queryMaxOrderIndex is called.
 */
package com.wp.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.wp.common.net.BaseResponseBean;

import java.math.BigDecimal;

import org.json.JSONObject;

public abstract class BaseDao {

	/** * order_index */
	public static final String ORDER_INDEX = "order_index";
	/**
	 * Shared prefix for table creation SQL.
	 */
	protected static final String createStr = "create table if not exists ";
	protected BaseDbHelper dbHelper = null;

	/**
	 * Maps both Java null and JSONObject.NULL to a SQL null; any other value is stored through
	 * toString.
	 */
	protected String encodeString(Object object) {
		return object == null || JSONObject.NULL == object ? null : object
				.toString();
	}

	protected String decodeString(String s) {
		return s;
	}

	/**
	 * Unlike the other parsers, only null is skipped here, so an empty string reaches BigDecimal,
	 * throws, and yields null.
	 */
	protected BigDecimal optBigDecimal(String key, Cursor cursor) {
		BigDecimal bigDecimal = null;
		String s = optString(key, cursor);
		try {
			if (s != null)
				bigDecimal = new BigDecimal(s);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return bigDecimal;
	}

	/**
	 * Boolean.parseBoolean does not throw; any text other than "true", in any case, gives false.
	 */
	protected Boolean optBoolean(String key, Cursor cursor) {
		Boolean b = null;
		String s = optString(key, cursor);
		if (!TextUtils.isEmpty(s)) {
			try {
				b = Boolean.parseBoolean(s);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return b;

	}

	protected Byte optByte(String key, Cursor cursor) {
		Byte b = null;
		String s = optString(key, cursor);
		if (!TextUtils.isEmpty(s)) {
			try {
				b = Byte.parseByte(s);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return b;

	}

	protected Double optDouble(String key, Cursor cursor) {
		Double d = null;
		String s = optString(key, cursor);
		if (!TextUtils.isEmpty(s)) {
			try {
				d = Double.parseDouble(s);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return d;

	}

	protected Float optFloat(String key, Cursor cursor) {
		Float d = null;
		String s = optString(key, cursor);
		if (!TextUtils.isEmpty(s)) {
			try {
				d = Float.parseFloat(s);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return d;
	}

	protected Integer optInt(String key, Cursor cursor) {
		Integer integer = null;
		String s = optString(key, cursor);
		if (!TextUtils.isEmpty(s)) {
			try {
				integer = Integer.parseInt(s);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return integer;

	}

	protected Long optLong(String key, Cursor cursor) {
		Long l = null;
		String s = optString(key, cursor);
		if (!TextUtils.isEmpty(s)) {
			try {
				l = Long.parseLong(s);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return l;

	}

	protected String optString(String key, Cursor cursor) {
		// getColumnIndex returns -1 for an unknown column and getString then fails, so key must
		// name a column present in the cursor.
		return decodeString(cursor.getString(cursor.getColumnIndex(key)));
	}

	/**
	 * Deletes every row whose order_index is at or above the bean's: with index 20, rows 20, 21
	 * and onward are removed.
	 */
	public void deleteAfterBean(BaseResponseBean bean) {
		delete(ORDER_INDEX + " >= ?  ",
				new String[] { bean.getOrderIndex() + "" });
	}

	/**
	 * Same as above, limited to rows whose data3 column equals memId.
	 */
	public void deleteAfterBean(BaseResponseBean bean, String memId) {
		delete(ORDER_INDEX + " >= ?  and data3 = ?", new String[] {
				bean.getOrderIndex() + "", memId });
	}

	/**
	 * column is concatenated into the SQL, so it must be a real column name; only value is bound
	 * as an argument.
	 */
	public void deleteAfterBean(BaseResponseBean bean, String column, String value) {
		delete(ORDER_INDEX + " >= ? and " + column + " =? ", new String[] {
				bean.getOrderIndex() + "", value });
	}

	public Integer queryMaxOrderIndex(String tableName) {
		Cursor cursor = null;
		// -1 is returned when the table is empty, when the max is null or negative, or when the
		// query throws.
		Integer max = -1;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			String s = ORDER_INDEX;
			StringBuilder builder = new StringBuilder();

			// Aliases the aggregate so optInt can read it back by the name "resName".
			builder.append(" max(" + s + ") as " + "resName");
			cursor = db.query(tableName, new String[] { builder.toString() },
							null, null, null, null, null, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					Integer o = optInt("resName", cursor);
					if (o != null && o >= 0){
						max = o;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return max;
	}

	public abstract void delete(String selection, String[] selectionArgs);

}
