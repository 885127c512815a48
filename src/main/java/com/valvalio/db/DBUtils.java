/*
 * Copies both bundled databases into place, base data first and then car brands, by calling each
 * manager's createDb.
 */
package com.valvalio.db;

import android.content.Context;

public class DBUtils {

	public static void createDb(Context context) {
		DBManager manager = new DBManager();
		manager.createDb(context);

		CarBrandDBManager brandManager = new CarBrandDBManager();
		brandManager.createDb(context);
	}
}
