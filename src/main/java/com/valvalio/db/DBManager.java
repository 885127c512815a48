/*
 * Installs the bundled base data database by copying raw resource cyqdata to cyqdata.db under the
 * app's data directory, and opens or closes it for the DAOs. createDb must run first; otherwise
 * openOrCreateDatabase makes an empty file with no tables.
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
 * 基础业务数据库管理
 * */
public class DBManager {

	/**
	 * Set by openDatabase and closed by closeDatabase; calling close before open fails because the
	 * field is still null.
	 */
	private SQLiteDatabase database;
	public static final String PACKAGE_NAME = "com.valvalio.shwsc";
	public static final String DATABASE_PATH = "/data" + Environment.getDataDirectory()
			.getAbsolutePath() + "/" + PACKAGE_NAME;
	public static final String DATABASE_FILENAME = "cyqdata.db";
	public static final String DATABASE_FILE_NAME = DATABASE_PATH + "/"
			+ DATABASE_FILENAME;

	public void createDb(Context context) {
		InputStream is;
		try {
			File dir = new File(DATABASE_PATH);
			if (!dir.exists())
				dir.mkdirs();
			// Deleting the old file means every createDb call resets the database to the bundled
			// copy.
			if (new File(DATABASE_FILE_NAME).exists()) {
				new File(DATABASE_FILE_NAME).delete();
				Log.e("db", "delete" + DATABASE_FILE_NAME);
			}
			is = context.getResources().openRawResource(R.raw.cyqdata);
			FileOutputStream fos = new FileOutputStream(DATABASE_FILE_NAME);
			byte[] buffer = new byte[8192];
			int count = 0;
			// read returns -1 at end of stream; only the bytes read on each pass are written.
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
