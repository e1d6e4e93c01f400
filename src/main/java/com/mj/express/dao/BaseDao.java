/*
 * Gives the DAOs that extend it a static helper that deletes every row of the named table through
 * the shared writable database.
 */
package com.mj.express.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mj.express.util.ExpressDatabase;

public class BaseDao {

	public static void clearTable(Context context, String tableName) {
		ExpressDatabase db = ExpressDatabase.getInstance(context);
		SQLiteDatabase sqliteDb = db.getWritableDatabase();
		sqliteDb.execSQL("delete from " + tableName);
	}

}
