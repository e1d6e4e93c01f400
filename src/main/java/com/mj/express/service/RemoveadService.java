/*
 * Tracks whether a user has paid to remove ads for app id 4. fetchRemovead pulls the user's record
 * from the server with a signed GET, syncRemovead replaces the local appmanage_removead table with
 * it, and isRemoved answers from that local table. saveRemovead stores a record locally.
 * uploadRemovead posts a record to the server, signed the same way from app id and user id.
 */
package com.mj.express.service;

import android.content.Context;
import android.database.Cursor;

import com.mj.express.bean.api.RemoveadJSON;
import com.mj.express.config.ApiUrls;
import com.mj.express.dao.RemoveadDao;
import com.mj.express.util.ExpressDatabase;
import com.mj.express.util.HttpUtil;
import com.mj.express.util.RequestSigner;

import java.math.BigDecimal;

import org.codehaus.jackson.map.ObjectMapper;

public class RemoveadService extends BaseService {

	@SuppressWarnings("unused")
	private static final String tag = RemoveadService.class.getSimpleName();
	
	private RemoveadDao dao = new RemoveadDao();
	
	
	/**
	 * Returns null for a null or empty userId, an empty response or unparsable JSON.
	 */
	private static RemoveadJSON fetchRemovead(String userId) {
		RemoveadJSON json = null;
		if (userId != null && !userId.equals("")) {
			StringBuilder url = new StringBuilder(ApiUrls.removeadDetailUrl);
			url.append("?appinfoId=" + 4);
			url.append("&userId=" + userId);
			url.append("&sign=" + RequestSigner.sign(4L, userId));
			String result = HttpUtil.httpGet(url.toString());
			if (result != null && !result.equals("")) {
				try {
					json = new ObjectMapper().readValue(result, RemoveadJSON.class);
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return json;
	}
	
	public final void syncRemovead(Context context, String userId) {
		// The table is emptied before the fetch, so when the fetch returns null the table stays
		// empty and isRemoved then returns false for every user.
		dao.clearTable(context, "appmanage_removead");
		RemoveadJSON json = fetchRemovead(userId);
		if (json != null) {
			dao.insert(context, json);
		}
	}
	
	public final boolean isRemoved(Context context, String userId) {
		if (userId != null && !userId.equals("")) {
			Long appinfoId = 4L;
			// When no row matches, obj is left as constructed and the result depends only on the
			// check below.
			RemoveadJSON obj = new RemoveadJSON();
			Cursor cursor = ExpressDatabase.getInstance(context).getReadableDatabase()
					.rawQuery("select * from appmanage_removead where appinfoId=? and userId=?",
					new String[]{String.valueOf(appinfoId), userId});
			if (cursor.moveToFirst()) {
				obj.setRemoveadId(cursor.getLong(cursor.getColumnIndex("removeadId")));
				obj.setAppinfoId(cursor.getLong(cursor.getColumnIndex("appinfoId")));
				obj.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
				obj.setOrderId(cursor.getString(cursor.getColumnIndex("orderId")));
				obj.setAmount(new BigDecimal(cursor.getDouble(cursor.getColumnIndex("amount"))));
				// RemoveadDao.insert stores isRemove as 1 or 0, so only 1 maps to true.
				obj.setIsRemove(cursor.getInt(cursor.getColumnIndex("isRemove")) == 1);
			}
			cursor.close();
			// A null or empty userId, no matching row, or a stored 0 all lead to false.
			if (obj.getIsRemove() != null && obj.getIsRemove()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Appends a row without clearing the table; isRemoved reads only the first row matching the
	 * app and user.
	 */
	public final void saveRemovead(Context context, RemoveadJSON obj) {
		dao.insert(context, obj);
	}
	
	public static boolean uploadRemovead(RemoveadJSON obj) {
		boolean result = false;
		// The request goes out only when every field is present and appinfoId and amount are
		// positive, e.g. amount 0 returns false without any request.
		if (obj != null && obj.getAppinfoId() != null && obj.getAppinfoId().intValue() > 0 
				&& obj.getUserId() != null && !obj.getUserId().equals("")
				&& obj.getOrderId() != null && !obj.getOrderId().equals("")
				&& obj.getAmount() != null && obj.getAmount().floatValue() > 0
				&& obj.getIsRemove() != null) {
			StringBuilder params = new StringBuilder();
			params.append("appinfoId=" + obj.getAppinfoId());
			params.append("&userId=" + obj.getUserId());
			params.append("&orderId=" + obj.getOrderId());
			params.append("&amount=" + obj.getAmount());
			params.append("&isRemove=" + (obj.getIsRemove() != null && obj.getIsRemove() ? 1 : 0));
			params.append("&sign=" + RequestSigner.sign(obj.getAppinfoId(), obj.getUserId()));
			HttpUtil.httpPost(ApiUrls.removeadSyncUrl, params.toString());
			// true only reports that the fields passed the check and httpPost was called; the
			// POST's reply is not examined.
			result = true;
		}
		return result;
	}
	
}
