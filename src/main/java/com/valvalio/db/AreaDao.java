/*
 * Reads area rows from the WEBSITE_AREA table of the database that DBManager opens and returns
 * them as lists of Area objects. Each query method opens its own DBManager connection, runs a
 * parameterized select, and copies five columns from every row into a new Area. It then closes the
 * cursor and the database before returning, so callers get plain objects with no open handle. The
 * AREA_LEVEL constants are the values callers pass as area_level.
 */
package com.valvalio.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvalio.data.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * 地域本地缓存方法
 * */
public class AreaDao {
	private static final String TABLE_NAME = "WEBSITE_AREA";   		// 地域基础数据表
	/**
	 * Province, city and county levels are stored as the strings 1, 2 and 3, so compare them as
	 * strings, not numbers.
	 */
	public static final String AREA_LEVEL_PROVINCE = "1";       // 省级地域本地缓存地域层级标识
	public static final String AREA_LEVEL_CITY = "2";       	// 市级地域本地缓存地域层级标识
	public static final String AREA_LEVEL_COUNTY = "3";       	// 县级地域本地缓存地域层级标识

	
	/**
	 * 根据地域层级查询地域信息
	 * @param Context context
	 * @param String
	 * @return List<Area>
	 * */
	public static List<Area> getAreaByLevel(Context context, String area_level) {
		List<Area> lstArea = new ArrayList<Area>();
		// Only rows with status 1 are returned; a level with no such rows yields an empty list,
		// never null.
		String sql = "select * from " + TABLE_NAME + " where status = 1 and area_level=?";
		DBManager DBHelper = new DBManager();
		SQLiteDatabase db = DBHelper.openDatabase(context);
		Cursor c = db.rawQuery(sql, new String[]{area_level});
		// moveToFirst is false on an empty result, so the do-while body never runs on a missing
		// first row.
		if (c.moveToFirst()) {
			do {
				Area area = new Area();
				area.setAreaId(c.getString(c.getColumnIndex("area_id")));
				area.setAreaName(c.getString(c.getColumnIndex("area_name")));
				area.setParentId(c.getString(c.getColumnIndex("parent_id")));
				area.setAreaLevel(c.getString(c.getColumnIndex("area_level")));
				area.setStatus(c.getString(c.getColumnIndex("status")));

				lstArea.add(area);
			} while (c.moveToNext());
		}
		// The cursor is closed before the database because it reads through that connection.
		c.close();
		DBHelper.closeDatabase();
		return lstArea;
	}
	
	
	
	//根据地域parent_id查询地域信息
	public static List<Area> getAreaByParentId(Context context, String parent_id) {
		List<Area> lstArea = new ArrayList<Area>();
		// Children of a province or city are found by passing its area_id here as parent_id.
		String sql = "select * from " + TABLE_NAME + " where status = 1 and parent_id=?";
		DBManager DBHelper = new DBManager();
		SQLiteDatabase db = DBHelper.openDatabase(context);
		Cursor c = db.rawQuery(sql, new String[]{parent_id});
		if (c.moveToFirst()) {
			do {
				Area area = new Area();
				area.setAreaId(c.getString(c.getColumnIndex("area_id")));
				area.setAreaName(c.getString(c.getColumnIndex("area_name")));
				area.setParentId(c.getString(c.getColumnIndex("parent_id")));
				area.setAreaLevel(c.getString(c.getColumnIndex("area_level")));
				area.setStatus(c.getString(c.getColumnIndex("status")));

				lstArea.add(area);
			} while (c.moveToNext());
		}
		c.close();
		DBHelper.closeDatabase();
		return lstArea;
	}
	
	
	//根据地域areaid查询地域信息
		public static List<Area> SelectAreaByLevel(Context context, String area_id,String areaLevel) {
			List<Area> lstArea = new ArrayList<Area>();
			// Unlike the two methods above, this query has no status filter, so rows of any status
			// match both area_id and level.
			String sql = "select * from " + TABLE_NAME + " where area_id =  ? and area_level=?";
			DBManager DBHelper = new DBManager();
			SQLiteDatabase db = DBHelper.openDatabase(context);
			Cursor c = db.rawQuery(sql, new String[]{area_id,areaLevel});
			if (c.moveToFirst()) {
				do {
					Area area = new Area();
					area.setAreaId(c.getString(c.getColumnIndex("area_id")));
					area.setAreaName(c.getString(c.getColumnIndex("area_name")));
					area.setParentId(c.getString(c.getColumnIndex("parent_id")));
					area.setAreaLevel(c.getString(c.getColumnIndex("area_level")));
					area.setStatus(c.getString(c.getColumnIndex("status")));

					lstArea.add(area);
				} while (c.moveToNext());
			}
			c.close();
			DBHelper.closeDatabase();
			return lstArea;
		}
}
