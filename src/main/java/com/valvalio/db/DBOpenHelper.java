/*
 * Manages the app's private database ailk.db through SQLiteOpenHelper with two tables, a key-value
 * parameter table and a package table. On first open onCreate builds both. When VERSION is higher
 * than the stored version, onUpgrade rebuilds only the package table. Both paths get that table's
 * schema from one builder method.
 */
package com.valvalio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 本地数据库
 * 
 * 
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "ailk.db";
	/**
	 * Raising this number makes existing installs run onUpgrade on their next open.
	 */
	private static final int VERSION = 3;
	public static final String TAB_SYS_PARAM = "sys_param";
	public static final String TAB_BUSI_PKG = "busi_pkg";

	/**
	 * 本地数据库
	 * 
	 * @param context
	 */
	public DBOpenHelper(Context context) {
		// No cursor factory is given, so the default cursors are used.
		super(context, DB_NAME, null, VERSION);
	}

	/**
	 * 创建本地数据库表
	 * 
	 * @param db
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// sys_param rows hold a numeric type plus a key of up to 20 characters and a value of up
		// to 256 characters.
		String sql = "CREATE TABLE " + TAB_SYS_PARAM + " "
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "type INTEGER, "
				+ "key VARCHAR(20), " + "value VARCHAR(256))";
		db.execSQL(sql);
		db.execSQL(createPkgSql());
		Log.i("DB", "on create");
	}

	/**
	 * 更新数据库
	 * 
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only busi_pkg is dropped and rebuilt, so its rows are lost on upgrade while sys_param
		// and its rows are kept.
		db.execSQL("DROP TABLE IF EXISTS " + TAB_BUSI_PKG);
		db.execSQL(createPkgSql());
		Log.i("DB", "on upgrade");
	}

	/**
	 * 销售品表
	 * 
	 * @return
	 */
	private String createPkgSql() {
		// onCreate and onUpgrade share this builder, so a new install and an upgraded one end with
		// the same busi_pkg columns.
		StringBuilder buff = new StringBuilder();
		buff.append("CREATE TABLE " + TAB_BUSI_PKG + "(").append("PKG_ID int(11),")
				.append("ESS_PKG_ID varchar(20),").append("BUSI_TYPE varchar(2),")
				.append("SIMPLE_DESC varchar(200),").append("DETAIL varchar(500),")
				.append("BRAND varchar(2),").append("SUB_BRAND varchar(2),")
				.append("VALIDATE_TIME date,").append("INVALIDATE_TIME date,")
				.append("STATUS varchar(2),").append("VERSION varchar(10),")
				.append("CREATE_TIME date,").append("CREATER int(11),")
				.append("MODIFY_TIME date,").append("MODIFIER int(11),")
				.append("PKG_TYPE varchar(1),").append("LOW_COST int(11),")
				.append("DOMESTIC_CALL varchar(256),").append("FLOW varchar(64),")
				.append("SMS varchar(256),").append("ANSWERFREE varchar(16),")
				.append("CALLRATE varchar(256),").append("FLOWRATE varchar(256),")
				.append("PRESENT varchar(512),").append("VIDEOMIN varchar(64),")
				.append("OTHERSERVICE varchar(512),").append("VIDEOFEE varchar(64),")
				.append("TSP varchar(64))");
		return buff.toString();
	}


}
