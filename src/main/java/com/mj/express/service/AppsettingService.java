/*
 * Downloads the pay settings for app id 4 from the server, replaces the local appmanage_appsetting
 * table with them, and serves the remove-ad and reward settings from that table.
 * fetchAppsettingList does the HTTP GET and JSON parsing, and syncAppsettings stores the result.
 * The two getters read only the local table, so they return what the last sync that returned
 * records stored, or null if none did.
 */
package com.mj.express.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mj.express.bean.api.AppsettingJSON;
import com.mj.express.bean.api.AppsettingListJSON;
import com.mj.express.config.ApiUrls;
import com.mj.express.dao.AppsettingDao;
import com.mj.express.util.ExpressDatabase;
import com.mj.express.util.HttpUtil;

import org.codehaus.jackson.map.ObjectMapper;

public class AppsettingService extends BaseService {

	@SuppressWarnings("unused")
	private static final String tag = AppsettingService.class.getSimpleName();
	
	private AppsettingDao dao = new AppsettingDao();
	
	
	/**
	 * Returns null when the response is null, empty or fails to parse; a parse exception is only
	 * printed.
	 */
	private static AppsettingListJSON fetchAppsettingList() {
		AppsettingListJSON json = null;
		StringBuilder url = new StringBuilder(ApiUrls.appsettingDetailUrl);
		url.append("?appinfoId=" + 4);
		String result = HttpUtil.httpGet(url.toString());
		if (result != null && !result.equals("")) {
			try {
				json = new ObjectMapper().readValue(result, AppsettingListJSON.class);
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
	public final void syncAppsettings(Context context) {
		AppsettingListJSON json = fetchAppsettingList();
		// The table is cleared only when the server returned at least one record, so a failed or
		// empty fetch leaves the previous settings in place.
		if (json != null && json.getRecordList() != null && json.getRecordList().size() > 0) {
			dao.clearTable(context, "appmanage_appsetting");
			for (AppsettingJSON obj : json.getRecordList()) {
				SQLiteDatabase sqliteDb = ExpressDatabase.getInstance(context).getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("appsettingId", obj.getAppsettingId());
				values.put("appinfoId", obj.getAppinfoId());
				values.put("payUsefor", obj.getPayUsefor());
				values.put("payGoodsname", obj.getPayGoodsname());
				values.put("payPrice", obj.getPayPrice().doubleValue());
				values.put("payGoodsdesc", obj.getPayGoodsdesc());
				values.put("payNotifyurl", obj.getPayNotifyurl());
				sqliteDb.insert("appmanage_appsetting", null, values);
			}
		}
	}
	
	public final AppsettingJSON getRemoveadSetting(Context context) {
		// Both getters look up appinfoId 4, the id fetchAppsettingList requests, and differ only
		// in the payUsefor constant.
		return dao.queryAppsetting(context, 4L, AppsettingJSON.APPSETTING_PAYUSEFOR_REMOVEAD);
	}
	
	public final AppsettingJSON getRewardSetting(Context context) {
		return dao.queryAppsetting(context, 4L, AppsettingJSON.APPSETTING_PAYUSEFOR_REWARD);
	}
	
}
