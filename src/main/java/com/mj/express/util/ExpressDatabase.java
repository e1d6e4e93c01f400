/*
 * Hands out one SQLiteOpenHelper for express.db through getInstance, which keeps only the
 * application context so that no activity is retained. onCreate builds both tables the first time
 * the file is opened. onUpgrade is empty, so raising VERSION leaves existing tables unchanged.
 */
package com.mj.express.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用的本地数据库：应用设置与移除广告记录
 *
 */
public final class ExpressDatabase extends SQLiteOpenHelper {

	private static final String NAME = "express.db";
	private static final int VERSION = 1;

	private static ExpressDatabase instance;

	private final Context context;

	private ExpressDatabase(Context context) {
		super(context, NAME, null, VERSION);
		this.context = context;
	}

	public static synchronized ExpressDatabase getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A new helper replaces the stored one when the caller's application context differs from
		// the one it was built on.
		if (instance == null || instance.context != app) {
			instance = new ExpressDatabase(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No primary key or unique constraint is declared on either table. Decimal prices and
		// amounts go into real columns.
		db.execSQL("create table appmanage_appsetting (appsettingId integer, appinfoId integer, payUsefor integer, "
				+ "payGoodsname text, payPrice real, payGoodsdesc text, payNotifyurl text)");
		db.execSQL("create table appmanage_removead (removeadId integer, appinfoId integer, userId text, "
				+ "orderId text, amount real, isRemove integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
