/*
 * Stores and reads rows of the sys_param table through DBOpenHelper. Each method opens a database
 * handle, runs its SQL and closes the handle before returning, so no connection is kept between
 * calls. Rows go in as type/key/value triples and come back, filtered by type, as maps keyed "id"
 * and "name".
 */
package com.valvalio.sysparam;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valvalio.db.DBOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysParamDao {
	private static final String TAG = "databases";
	private DBOpenHelper dbHelper;

	public SysParamDao(Context context) {
		dbHelper = new DBOpenHelper(context);
	}

	/** 插入全部 **/
	public void insertAll(List<SysParam> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Each element becomes one bound insert statement, and an empty list still opens and
		// closes the database.
		for (SysParam sysparam : list) {
			db.execSQL(
					"insert into sys_param(type,key,value) values(?,?,?)",
					new Object[] { sysparam.getType(), sysparam.getKey(),
							sysparam.getValue() });
		}
		db.close();
		Log.i(TAG, "插入全部");
	}

	/** 查询全部 **/
	public List<Map<String,String>> queryAll(int type) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from sys_param where type = ? ", new String[]{String.valueOf(type)});
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		while (cursor.moveToNext()) {
			Map<String,String> map = new HashMap<String,String>();
			// Columns are read by position from the select * result, so the third and fourth table
			// columns feed "id" and "name". This depends on the table's column order.
			map.put("id", cursor.getString(2));
			map.put("name", cursor.getString(3));
			list.add(map);
		}
		cursor.close();
		db.close();
		Log.i(TAG, "查询全部:"+type);
		return list;
	}

	/** 删除全部 **/
	public void deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from sys_param");
		db.close();
		Log.i(TAG, "删除全部");
	}
}
