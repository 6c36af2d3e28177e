/*
 * Stores address records in the table_address SQLite table opened through AddressDbHelper, turning
 * DbXBAddressBean objects into rows with toValues and back with toBean. Each write runs in its own
 * transaction. If the write throws, the exception is printed and the transaction ends without
 * being marked successful, so the change is rolled back. Lookups by id, by parent and by custom
 * clause all pass through the four-argument query. That query returns an empty list, not null,
 * when nothing matches or the read fails. Children are not stored inside their parent; they are
 * separate rows whose parentID points at it.
 */
package com.wp.common.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.wp.common.database.AddressDbHelper;
import com.wp.common.database.BaseDao;
import com.wp.common.database.beans.DbXBAddressBean;

import java.util.ArrayList;

public class AddressDao extends BaseDao {

	/**
	 * Builds the DDL for table_address. No column is declared as a key or unique, so the table can
	 * hold several rows with the same addressID.
	 */
	public static String createSql() {
		String sSql = "create table if not exists table_address(" + "name text," + "level text," + "status text,"
				+ "parentID integer," + "addressID text," + "detail integer," + "order_index integer ,"
				+ "subAddressList integer" + ")";
		return sSql;
	}

	public AddressDao(Context c) {
		this.dbHelper = AddressDbHelper.instance(c);
	}

	@Override
	public void delete(String whereClause, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("table_address", whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * A null bean is ignored. Insert never checks for an existing row, so calling it twice with
	 * the same addressID leaves two rows; use update for an address already stored.
	 */
	public void insert(DbXBAddressBean bean) {
		if (null != bean) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				db.insert("table_address", null, toValues(bean));
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}

		}
	}

	/**
	 * The id is turned into a string by concatenation, so an addressID of 12 is looked up as "12".
	 */
	public DbXBAddressBean query(DbXBAddressBean item) {
		return queryById(item.getAddressID() + "");
	}

	/**
	 * Returns the direct children of parentID, lowest order_index first; for example, parentID 5
	 * yields every row whose parentID is 5.
	 */
	public ArrayList<DbXBAddressBean> query(int parentID) {
		return query("parentID =? ", new String[] { "" + parentID }, "order_index asc ", null);
	}

	public ArrayList<DbXBAddressBean> query(String whereClause, String[] whereArgs) {
		return query(whereClause, whereArgs, null, null);
	}

	/**
	 * Any exception during the read is printed, and the rows collected before it are returned; the
	 * cursor is closed in every case.
	 */
	public ArrayList<DbXBAddressBean> query(String whereClause, String[] whereArgs, String orderBy, String limit) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<DbXBAddressBean> result = new ArrayList<DbXBAddressBean>();
		Cursor c = null;
		try {
			c = db.query("table_address", null, whereClause, whereArgs, null, null, orderBy, limit);
			if (null != c) {
				while (c.moveToNext()) {
					DbXBAddressBean item = toBean(c);
					result.add(item);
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
	 * Returns null for a null or empty id or when no row matches; when duplicates exist, only the
	 * first row returned is used.
	 */
	public DbXBAddressBean queryById(String id) {
		DbXBAddressBean result = null;
		if (!TextUtils.isEmpty(id)) {
			ArrayList<DbXBAddressBean> cList = query("addressID =? ", new String[] { id });
			if (null != cList && cList.size() > 0) {
				result = cList.get(0);
			}
		}
		return result;
	}

	private DbXBAddressBean toBean(Cursor c) {
		DbXBAddressBean bean = new DbXBAddressBean();
		bean.setAddressID(optInt("addressID", c));
		bean.setLevel(optInt("level", c));
		bean.setName(optString("name", c));
		bean.setParentID(optInt("parentID", c));
		// only the size of the sub-address list is stored; a positive size marks that children exist
		String tempStrSubAddressList = optString("subAddressList", c);
		if (!TextUtils.isEmpty(tempStrSubAddressList)) {
			int size = 0;
			try {
				// An unparsable value leaves size at 0, so the bean gets no list.
				size = Integer.parseInt(tempStrSubAddressList);
			} catch (Exception e) {
			}
			// The new list is empty because children are not loaded here; they have to be fetched
			// with query(parentID).
			if (size > 0) {
				bean.setSubAddressList(new ArrayList<DbXBAddressBean>());
			}
		}
		bean.setOrderIndex(optInt("order_index", c));
		return bean;
	}

	/**
	 * Every value goes through encodeString. The sub-address list is reduced to its size as text,
	 * and the children themselves are not written. For example, three children store "3", while a
	 * null or empty list stores an empty string.
	 */
	protected ContentValues toValues(DbXBAddressBean bean) {

		ContentValues cv = new ContentValues();
		cv.put("addressID", encodeString(bean.getAddressID()));
		cv.put("level", encodeString(bean.getLevel()));
		cv.put("name", encodeString(bean.getName()));
		cv.put("parentID", encodeString(bean.getParentID()));
		ArrayList<DbXBAddressBean> subAddressList = bean.getSubAddressList();
		String tempStrSubAddressList = "";
		if (subAddressList != null && subAddressList.size() > 0) {
			tempStrSubAddressList += subAddressList.size();
		}
		cv.put("subAddressList", encodeString(tempStrSubAddressList));
		cv.put("order_index", encodeString(bean.getOrderIndex()));
		return cv;
	}

	public void update(DbXBAddressBean item) {
		// Matches rows by addressID, so every row sharing that id is overwritten; nothing is
		// inserted when no row matches.
		update(item, "addressID =? ", new String[] { "" + item.getAddressID() });
	}

	/**
	 * A null bean is ignored; every column that toValues writes replaces the values in the matched
	 * rows.
	 */
	public void update(DbXBAddressBean dbAddress, String whereClause, String[] whereArgs) {

		if (null != dbAddress) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				db.update("table_address", toValues(dbAddress), whereClause, whereArgs);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}

		}
	}
}
