/*
 * Reads car brand, model and displacement rows from the database installed by CarBrandDBManager
 * and maps them into data objects. Each method creates its own manager, opens the file, runs one
 * select, copies the named columns of every row, then closes cursor and database. The brand, model
 * and displacement tables are read whole; lookups by brand id use bound parameters. Results come
 * back in the database's own row order, since no query has an order by clause.
 */
package com.valvalio.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvalio.data.CarBrand;
import com.valvalio.data.CarDisplacement;
import com.valvalio.data.CarModel;

import java.util.ArrayList;
import java.util.List;

public class CarBrandDao {

	// 查询车品牌
	public static List<CarBrand> getBrandByBrandId(Context context,
			String brand_id) {
		List<CarBrand> lists = new ArrayList<CarBrand>();
		// This lookup reads NewTable, while the other brand queries read f_d_car_brand.
		String sql = "select * from NewTable where "+
				" brand_id=?" ;
		CarBrandDBManager DBHelper = new CarBrandDBManager();
		SQLiteDatabase db = DBHelper.openDatabase(context);
		// The brand id is bound as a parameter, so its text is never spliced into the SQL.
		Cursor c = db.rawQuery(sql, new String[] { brand_id });
		if (c.moveToFirst()) {
			do {
				CarBrand carbrand = new CarBrand();
				carbrand.setBrandId(c.getString(c.getColumnIndex("brand_id")));
				carbrand.setBrand(c.getString(c.getColumnIndex("brand")));
				carbrand.setInitial(c.getString(c.getColumnIndex("initial")));
				carbrand.setInitialBrand(c.getString(c
						.getColumnIndex("initial_brand")));
				carbrand.setOrderId(c.getString(c.getColumnIndex("order_id")));
				lists.add(carbrand);
			} while (c.moveToNext());
		}
		c.close();
		DBHelper.closeDatabase();
		return lists;
	}
	
	// 查询全部车品牌
		public static List<CarBrand> getAllBrands(Context context) {
			List<CarBrand> lists = new ArrayList<CarBrand>();
			// No where clause, so every brand row is loaded into memory at once.
			String sql = "select * from f_d_car_brand;";
			CarBrandDBManager DBHelper = new CarBrandDBManager();
			SQLiteDatabase db = DBHelper.openDatabase(context);
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				do {
					CarBrand carbrand = new CarBrand();
					carbrand.setBrandId(c.getString(c.getColumnIndex("brand_id")));
					carbrand.setBrand(c.getString(c.getColumnIndex("brand")));
					carbrand.setInitial(c.getString(c.getColumnIndex("initial")));
					carbrand.setInitialBrand(c.getString(c
							.getColumnIndex("initial_brand")));
					carbrand.setOrderId(c.getString(c.getColumnIndex("order_id")));
					lists.add(carbrand);
				} while (c.moveToNext());
			}
			c.close();
			DBHelper.closeDatabase();
			return lists;
		}
		
	// 查询全部车型
		public static List<CarModel> getAllModels(Context context) {
			List<CarModel> lists = new ArrayList<CarModel>();
			// Every model row is returned; callers filter by brand_id themselves.
			String sql = "select * from f_d_car_model;";
			CarBrandDBManager DBHelper = new CarBrandDBManager();
			SQLiteDatabase db = DBHelper.openDatabase(context);
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				do {
					CarModel carModel = new CarModel();
					carModel.setBrand(c.getString(c.getColumnIndex("brand")));
					carModel.setBrandId(c.getString(c
							.getColumnIndex("brand_id")));
					carModel.setImportedFlag(c.getString(c.getColumnIndex("imported_flag")));
					carModel.setModel(c.getString(c
							.getColumnIndex("model")));
					carModel.setModelId(c.getString(c.getColumnIndex("model_id")));
					carModel.setOrderId(c.getString(c.getColumnIndex("order_id")));
					lists.add(carModel);
				} while (c.moveToNext());
			}
			c.close();
			DBHelper.closeDatabase();
			return lists;
		}
	
	// 查询全部车排量
		public static List<CarDisplacement> getAllCarDisplacements(Context context) {
			List<CarDisplacement> lists = new ArrayList<CarDisplacement>();
			// Every displacement row is read, each carrying its brand, model and market year ids
			// and names.
			String sql = "select * from f_d_displacement;";
			CarBrandDBManager DBHelper = new CarBrandDBManager();
			SQLiteDatabase db = DBHelper.openDatabase(context);
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				do {
					CarDisplacement carDisplacement = new CarDisplacement();
					carDisplacement.setBrand(c.getString(c.getColumnIndex("brand")));
					carDisplacement.setBrandId(c.getString(c
							.getColumnIndex("brand_id")));
					carDisplacement.setDisplacement(c.getString(c.getColumnIndex("displacement")));
					carDisplacement.setDisplacementId(c.getString(c
							.getColumnIndex("displacement_id")));
					carDisplacement.setMarketYear(c.getString(c.getColumnIndex("market_year")));
					carDisplacement.setMarketYearId(c
							.getString(c.getColumnIndex("market_year_id")));
					carDisplacement.setModel(c.getString(c.getColumnIndex("model")));
					carDisplacement.setModelId(c.getString(c.getColumnIndex("model_id")));
					carDisplacement.setOrderId(c.getString(c.getColumnIndex("order_id")));
					lists.add(carDisplacement);
				} while (c.moveToNext());
			}
			c.close();
			DBHelper.closeDatabase();
			return lists;
		}

	// 查询我的车品牌
	public static List<String> getBrand(Context context, String brand_id,
			List<String> brand_idList) {

		// Only the brand name column is collected, one string per matching row.
		List<String> brandlist = new ArrayList<String>();
		// 每个品牌ID对应一个绑定参数
		StringBuilder sql = new StringBuilder("select * from f_d_car_brand where brand_id in (");
		// One placeholder per id keeps the bind count equal to the list size; for three ids the
		// clause becomes in (?,?,?).
		for (int i = 0; i < brand_idList.size(); i++) {
			sql.append(i == 0 ? "?" : ",?");
		}
		sql.append(")");

		
		CarBrandDBManager DBHelper = new CarBrandDBManager();
		SQLiteDatabase db = DBHelper.openDatabase(context);
		// The ids are bound in list order to the placeholders. Repeated ids in the list do not
		// repeat rows, since in matches each row at most once.
		Cursor c = db.rawQuery(sql.toString(), brand_idList.toArray(new String[0]));
		if (c.moveToFirst()) {
			do {
				CarBrand carbrand = new CarBrand();
				String brand = c.getString(c.getColumnIndex("brand"));
				brandlist.add(brand);
			} while (c.moveToNext());
		}
		c.close();
		DBHelper.closeDatabase();
		return brandlist;
	}

}
