/*
 * Keeps the app's local SQLite store in five tables: viewed documents, per-document info entries,
 * categories, channels and programme details, all recreated from scratch on any version change.
 * Each public method opens the helper's database, runs a single statement and closes it before
 * returning; select and the first isExisted instead leave closing to the caller. Reads are built
 * with String.format and bound arguments where values come in, and failures are mostly logged
 * through Utility and turned into null, false or -1 rather than thrown.
 */
package com.platform.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.platform.extension.Tuple;
import com.platform.models.InfoDbModel;
import com.platform.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class Database extends SQLiteOpenHelper {

	/**
	 * Raising this number makes Android run onUpgrade on the next open, which discards every
	 * stored row.
	 */
	private static final int DATABASE_VERSION = 6;
	private static final String DATABASE_NAME = "SGDG";

	private static final String TABLE_VIEW = "sgds_view";
	private static final String TABLE_INFO = "sgds_info";
	public static final String TABLE_CATAGORY = "sgds_catagory";
	public static final String TABLE_CHANNEL = "sgds_channel";
	public static final String TABLE_DETAIL = "sgds_detail";

	private static final String KEY_VIEW_ID = "id";
	private static final String KEY_VIEW_DOC_ID = "doc_id";
	private static final String KEY_VIEW_PRODUCT_ID = "product_id";
	private static final String KEY_VIEW_VIEW = "view";

	private static final String KEY_INFO_ID = "id";
	private static final String KEY_INFO_DOC_ID = "doc_id";
	private static final String KEY_INFO_TEXT_ID = "info_id";
	private static final String KEY_INFO_TEXT = "info";

	public static final String KEY_CATAGORY_ID = "id";
	public static final String KEY_CATAGORY_NAME = "name";

	public static final String KEY_CHANNEL_IDS = "id";
	public static final String KEY_CHANNEL_NAME = "name";
	public static final String KEY_CHANNEL_CATID = "catid";
	public static final String KEY_CHANNEL_ICON = "icon";
	/**
	 * Shared column name: the category, channel and detail tables all declare it.
	 */
	public static final String KEY_COUNTRY_CODE = "country_code";

	public static final String KEY_DETAIL_CHANNELID = "id";
	public static final String KEY_DETAIL_DATETIME = "weekday";
	public static final String KEY_DETAIL_STARTTIME = "starttime";
	public static final String KEY_DETAIL_TYPE = "type";
	public static final String KEY_DETAIL_PROGRAM = "program";
	public static final String KEY_DETAIL_DETAIL = "detail";

	public Database(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The view and info tables get an INTEGER PRIMARY KEY, so their id is the auto-assigned rowid;
	 * the category, channel and detail tables have no key and accept duplicate rows.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// creating VIEW TABLE
		db.execSQL("CREATE TABLE " + TABLE_VIEW + "(" + KEY_VIEW_ID
				+ " INTEGER PRIMARY KEY," + KEY_VIEW_DOC_ID + " TEXT,"
				+ KEY_VIEW_PRODUCT_ID + " INTEGER," + KEY_VIEW_VIEW
				+ " INTEGER )");

		db.execSQL("CREATE TABLE " + TABLE_INFO + "(" + KEY_INFO_ID
				+ " INTEGER PRIMARY KEY," + KEY_INFO_DOC_ID + " TEXT,"
				+ KEY_INFO_TEXT_ID + " INTEGER," + KEY_INFO_TEXT + " TEXT)");
		// creating CATAGORY TABLE
		db.execSQL("CREATE TABLE " + TABLE_CATAGORY + "(" + KEY_CATAGORY_ID
				+ " INTEGER," + KEY_COUNTRY_CODE + " TEXT," +KEY_CATAGORY_NAME
				+ " TEXT )");
		// CREATING CHANNEL TABLE
		db.execSQL("CREATE TABLE " + TABLE_CHANNEL + "(" + KEY_CHANNEL_CATID
				+ " INTEGER," + KEY_COUNTRY_CODE + " TEXT," + KEY_CHANNEL_IDS
				+ " TEXT," + KEY_CHANNEL_NAME + " TEXT," + KEY_CHANNEL_ICON
				+ " TEXT NULL" + ")");
		// CREATING DETAIL TABLE
		db.execSQL("CREATE TABLE " + TABLE_DETAIL + "(" + KEY_DETAIL_CHANNELID
				+ " INTEGER," + KEY_COUNTRY_CODE + " TEXT," + KEY_DETAIL_DATETIME
				+ " DATE," + KEY_DETAIL_STARTTIME + " TEXT NULL,"
				+ KEY_DETAIL_TYPE + " TEXT NULL," + KEY_DETAIL_PROGRAM
				+ " TEXT NULL," + KEY_DETAIL_DETAIL + " TEXT NULL" + ")");

	}

	/**
	 * No migration: every table is dropped and rebuilt regardless of oldVersion and newVersion.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIEW);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_INFO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATAGORY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DETAIL);
		onCreate(db);
	}

	/**
	 * True when at least one row matches both the document and the product; the stored view value
	 * is selected but never read.
	 */
	public boolean isViewed(String doc, int productId) {
		boolean exists;
		SQLiteDatabase db = this.getReadableDatabase();
		String q = String.format("SELECT %s FROM %s WHERE %s=? AND %s=?",
				KEY_VIEW_VIEW, TABLE_VIEW, KEY_VIEW_DOC_ID,
				KEY_VIEW_PRODUCT_ID);
		Cursor c = db.rawQuery(q, new String[] { String.valueOf(doc),
				Integer.toString(productId) });
		exists = c.moveToFirst();
		c.close();
		db.close();
		return exists;

	}

	/**
	 * Adds a row without checking isViewed first, so repeated calls store duplicates; the view
	 * column is always 1.
	 */
	public void insertView(String docId, int productId) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_VIEW_DOC_ID, docId);
		values.put(KEY_VIEW_PRODUCT_ID, productId);
		values.put(KEY_VIEW_VIEW, 1);
		// Insert Row
		db.insert(TABLE_VIEW, null, values);
		db.close(); // Closing database connection

	}

	/**
	 * Failures are only logged, so the caller cannot tell whether the row was written.
	 */
	public void insert(String tablename, ContentValues values) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase(); // Write Data
			db.insert(tablename, null, values);
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
		} finally {
			if (db != null) {
				db.close(); // Closing database connection
			}
		}

	}

	/**
	 * Hands back the open database with the cursor so the caller can close both once it has read
	 * the rows; nothing is closed here.
	 */
	public Tuple<SQLiteDatabase, Cursor> select(String query) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(query, null);
		Tuple<SQLiteDatabase, Cursor> object = new Tuple<SQLiteDatabase, Cursor>();
		object.setObj1(db);
		object.setObj2(c);
		return object;
	}

	/**
	 * Returns null after logging if the query throws; otherwise the caller owns the returned
	 * cursor.
	 */
	public Cursor selectQuery(String query) {
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			Cursor c = db.rawQuery(query, null);
			c.getCount(); // runs the query now, while the database is open
			return c;
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
			return null;
		} finally {
			if (db != null) {
				db.close();
			}
		}

	}
	
	/**
	 * db.insert returns the new rowid, or -1 when SQLite rejects the row, and that value becomes
	 * the model's id; null comes back only when an exception is thrown.
	 */
	public InfoDbModel insertInfo(String docid, int infoid, String addinfo) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			int rec = 0;
			ContentValues values = new ContentValues();
			values.put(KEY_INFO_DOC_ID, docid);
			values.put(KEY_INFO_TEXT, addinfo);
			values.put(KEY_INFO_TEXT_ID, infoid);
			// Insert Row
			rec = (int) db.insert(TABLE_INFO, null, values);
			return new InfoDbModel(rec, infoid, addinfo);
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
			return null;
		} finally {
			db.close(); // Closing database connection
		}
	}

	/**
	 * grouponinfo picks the sort column, not a SQL grouping: true orders by info_id, false by the
	 * info text. An empty list means no rows matched, while null means the read failed.
	 */
	public List<InfoDbModel> getInfo(String docId, boolean grouponinfo) {
		List<InfoDbModel> list = new ArrayList<InfoDbModel>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			String groupby = KEY_INFO_TEXT;
			if (grouponinfo) {
				groupby = KEY_INFO_TEXT_ID;
			}
			String q = String
					.format("SELECT %s,%s,%s FROM %s WHERE %s=? ORDER BY %s ASC",
							KEY_INFO_ID, KEY_INFO_TEXT_ID, KEY_INFO_TEXT,
							TABLE_INFO, KEY_INFO_DOC_ID, groupby);
			cursor = db.rawQuery(q, new String[] { String.valueOf(docId) });

			// Columns are read by position, matching the SELECT order id, info_id, info.
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				int infoid = cursor.getInt(1);
				String info = cursor.getString(2);
				list.add(new InfoDbModel(id, infoid, info));
			}

		} catch (Exception ex) {
			Utility.printStackTrace(ex);
			return null;
		} finally {

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	/**
	 * Deletes one info row by its rowid; true only means no exception, even if no row matched.
	 */
	public boolean deleteInfo(int id) {
		boolean isSuccess = true;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.delete(TABLE_INFO, KEY_INFO_ID + "=?",
					new String[] { Integer.toString(id) });
		} catch (Exception ex) {
			isSuccess = false;
			Utility.printStackTrace(ex);
		} finally {
			db.close();
		}
		return isSuccess;
	}

	/**
	 * Matches on a column named id, which all five tables declare, so any table name defined here
	 * works.
	 */
	public boolean delete(String table, int id) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete(table, KEY_INFO_ID + "=?",
					new String[] { Integer.toString(id) });
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return true;
	}

	/**
	 * wherearg is passed to SQLite as the WHERE clause with ? placeholders filled from whereArgs
	 * in order.
	 */
	public boolean delete(String table, String wherearg, String[] whereArgs) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete(table, wherearg, whereArgs);
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return true;
	}

	/**
	 * Removes every info row sharing this info_id, across all documents.
	 */
	public boolean deleteInfoByInforId(int id) {
		boolean isSuccess = true;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.delete(TABLE_INFO, KEY_INFO_TEXT_ID + "=?",
					new String[] { Integer.toString(id) });
		} catch (Exception ex) {
			isSuccess = false;
			Utility.printStackTrace(ex);
		} finally {
			db.close();
		}
		return isSuccess;
	}

	/**
	 * Empties the view table so every document reads as unviewed again.
	 */
	public void resetView() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_VIEW, null, null);
	}

	/**
	 * Requires an exact match on all three columns; any exception is logged and reported as false.
	 */
	public boolean isAddInfo(String docid, int id, String addinfo) {
		boolean exists;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			String q = String.format(
					"SELECT %s FROM %s WHERE %s=? AND %s=? AND %s=?",
					KEY_INFO_ID, TABLE_INFO, KEY_INFO_DOC_ID,
					KEY_INFO_TEXT_ID, KEY_INFO_TEXT);
			Cursor c = db.rawQuery(q, new String[] { String.valueOf(docid),
					Integer.toString(id), String.valueOf(addinfo) });
			exists = c.moveToFirst();
			c.close();
			return exists;
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}

	}

	/**
	 * Runs on the caller's database and leaves it open, closing only its own cursor. wherearg is
	 * raw SQL, so "catid=3" on the channel table becomes "SELECT id FROM sgds_channel WHERE
	 * catid=3". The first row's id comes back as an int, and -1 means no match or an error.
	 */
	public int isExisted(SQLiteDatabase db, String table, String wherearg) {
		Cursor c = null;
		int id = -1;
		try {
			wherearg = String.format("SELECT id FROM %s WHERE %s", table,
					wherearg);
			c = db.rawQuery(wherearg, null);
			if (c.moveToFirst()) {
				id = c.getInt(0);
			}
			return id;
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
			return id;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Same lookup as the overload above, but it opens and closes its own database and reads the
	 * given column instead of id, returning that value as an int or -1.
	 */
	public int isExisted(String table, String wherearg, String column) {
		Cursor c = null;
		SQLiteDatabase db = null;
		int id = -1;
		try {
			db = this.getReadableDatabase();
			wherearg = String.format("SELECT " + column + " FROM %s WHERE %s",
					table, wherearg);
			c = db.rawQuery(wherearg, null);

			if (c.moveToFirst()) {
				id = c.getInt(0);
			}

			return id;
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
			return id;
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

}
