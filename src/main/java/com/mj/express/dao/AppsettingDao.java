/*
 * Reads the app setting row for one appinfoId and payUsefor pair from the local SQLite table into
 * an AppsettingJSON, returning null when no row matches.
 */
package com.mj.express.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mj.express.bean.api.AppsettingJSON;
import com.mj.express.util.ExpressDatabase;

import java.math.BigDecimal;

public final class AppsettingDao extends BaseDao {
	
	public static AppsettingJSON queryAppsetting(Context context, 
			Long appinfoId, Integer payUsefor) {
		AppsettingJSON obj = null;
		ExpressDatabase db = ExpressDatabase.getInstance(context);
		SQLiteDatabase sqliteDb = db.getReadableDatabase();
		// Both arguments are bound as text, and String.valueOf turns a null argument into the
		// string "null".
		Cursor cursor = sqliteDb.rawQuery("select * from " + 
				"appmanage_appsetting where appinfoId=? and payUsefor=?", 
				new String[]{String.valueOf(appinfoId), String.valueOf(payUsefor)});
		// Only the first matching row is read; any further matches are ignored.
		if (cursor.moveToFirst()) {
			obj = new AppsettingJSON();
			obj.setAppsettingId(cursor.getLong(cursor.getColumnIndex("appsettingId")));
			obj.setAppinfoId(cursor.getLong(cursor.getColumnIndex("appinfoId")));
			obj.setPayUsefor(cursor.getInt(cursor.getColumnIndex("payUsefor")));
			obj.setPayGoodsname(cursor.getString(cursor.getColumnIndex("payGoodsname")));
			// payPrice is stored as a double, so the BigDecimal holds that double's exact binary
			// value, e.g. 0.1 becomes 0.1000000000000000055511151231257827...
			obj.setPayPrice(new BigDecimal(cursor.getDouble(cursor.getColumnIndex("payPrice"))));
			obj.setPayGoodsdesc(cursor.getString(cursor.getColumnIndex("payGoodsdesc")));
			obj.setPayNotifyurl(cursor.getString(cursor.getColumnIndex("payNotifyurl")));
		}
		cursor.close();
		return obj;
	}
	
}
