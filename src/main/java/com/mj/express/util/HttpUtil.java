/*
 * Blocking HTTP helper in which httpGet and httpPost both go through request. request opens a
 * connection with 10-second connect and read timeouts, writes a UTF-8 form body if one is given,
 * and reads the whole reply as UTF-8 text. Any non-200 status or any exception gives null, so
 * callers must treat null as failure. The connection is disconnected on every path.
 */
package com.mj.express.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HttpUtil {

	private static final int TIMEOUT = 10 * 1000;

	public static String httpGet(String url) {
		return request(url, null);
	}

	public static String httpPost(String url, String params) {
		return request(url, params);
	}

	/**
	 * 请求成功时返回应答正文，否则返回 null；params 不为 null 时以表单 POST
	 */
	private static String request(String url, String params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// A null params means GET, while an empty string still sends a POST with an empty
			// body.
			if (params != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(params.getBytes(StandardCharsets.UTF_8));
				}
			}
			// Any status other than 200, including 201 or 204, returns null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Copies 4096-byte chunks until read returns -1 at end of stream.
				for (int n; (n = in.read(buffer)) != -1; ) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
