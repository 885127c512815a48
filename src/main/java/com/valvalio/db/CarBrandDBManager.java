/*
 * Installs the bundled brand database by copying raw resource brand into a file under the app's
 * data directory, then opens and closes it on request. createDb has to run before openDatabase:
 * openOrCreateDatabase creates an empty file when none exists, and queries on its missing tables
 * would fail.
 */
package com.valvalio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.valvalio.shwsc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 车品牌数据库管理
 * */
public class CarBrandDBManager {

	/**
	 * Holds the handle from the last openDatabase call; closeDatabase closes only that one, so
	 * each manager instance should open once and close once.
	 */
	private SQLiteDatabase database;
	public static final String PACKAGE_NAME = "com.valvalio.shwsc";
	/**
	 * Environment.getDataDirectory() is normally "/data", which gives "/data/data/com.valvalio.shwsc".
	 */
	public static final String DATABASE_PATH = "/data" + Environment
			.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;
	public static final String DATABASE_FILENAME = "brand.db";
	public static final String DATABASE_FILE_NAME = DATABASE_PATH + "/"
			+ DATABASE_FILENAME;

	public void createDb(Context context) {
		InputStream is;
		try {
			File dir = new File(DATABASE_PATH);
			if (!dir.exists())
				dir.mkdirs();
			// Any existing file is deleted first, so every call replaces the database with the
			// resource copy and loses any local changes.
			if (new File(DATABASE_FILE_NAME).exists()) {
				new File(DATABASE_FILE_NAME).delete();
				Log.e("db", "delete" + DATABASE_FILE_NAME);
			}
			is = context.getResources().openRawResource(R.raw.brand);
			FileOutputStream fos = new FileOutputStream(DATABASE_FILE_NAME);
			byte[] buffer = new byte[8192];
			int count = 0;
			// read returns -1 at end of stream, ending the copy; each pass writes only the count
			// bytes actually read.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			Log.d("db", "db create");
			fos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SQLiteDatabase openDatabase(Context context) {
		this.database = SQLiteDatabase.openOrCreateDatabase(DATABASE_FILE_NAME,
				null);
		return this.database;
	}

	public void closeDatabase() {
		this.database.close();
	}
}
