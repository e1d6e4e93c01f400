/*
 * Looks up tracking data for a parcel by carrier type and tracking number with one HTTP GET to a
 * query URL, which a system property can replace, and parses the JSON reply into a Kuaidi100JSON.
 */
package com.mj.express.service;

import com.mj.express.bean.Kuaidi100JSON;
import com.mj.express.util.HttpUtil;

import java.io.IOException;
import java.util.Random;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

@SuppressWarnings("unused")
public class ExpressQueryService extends BaseService {

	private static final String tag = ExpressQueryService.class.getSimpleName();
	private static String queryUrl = System.getProperty("express.query.url", "http://www.kuaidi100.com/query");
	
	public static Kuaidi100JSON queryExpress(String type, String postId) {
		Kuaidi100JSON json = null;
		// A null or empty type or postId skips the request and returns null.
		if (type != null && !type.equals("") && postId != null && !postId.equals("")) {
			StringBuilder url = new StringBuilder(queryUrl);
			url.append("?type=" + type + "&postid=" + postId);
			// The random temp value makes each request URL different, e.g. temp=0.4172...
			url.append("&id=1&valicode=&temp=" + new Random().nextDouble());
			String result = HttpUtil.httpGet(url.toString());
			if (result != null && !result.equals("")) {
				// A parse or mapping failure is printed and leaves json null.
				try {
					json = new ObjectMapper().readValue(result, Kuaidi100JSON.class);
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return json;
	}
	
}
