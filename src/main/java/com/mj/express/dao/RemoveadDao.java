/*
 * Writes a RemoveadJSON as one new row of the local appmanage_removead table, converting amount to
 * a double and isRemove to 1 or 0.
 */
package com.mj.express.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mj.express.bean.api.RemoveadJSON;
import com.mj.express.util.ExpressDatabase;

public final class RemoveadDao extends BaseDao {
	
	public static void insert(Context context, RemoveadJSON obj) {
		ExpressDatabase db = ExpressDatabase.getInstance(context);
		SQLiteDatabase sqliteDb = db.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("removeadId", obj.getRemoveadId());
		values.put("appinfoId", obj.getAppinfoId());
		values.put("userId", obj.getUserId());
		values.put("orderId", obj.getOrderId());
		values.put("amount", obj.getAmount().doubleValue());
		// The 1 or 0 form is what RemoveadService.isRemoved reads back, where only 1 counts as
		// removed.
		values.put("isRemove", obj.getIsRemove() ? 1 : 0);
		// insert returns the new row id or -1 on error; that value is not used.
		sqliteDb.insert("appmanage_removead", null, values);
	}
	
}
