/*
 * Builds a request signature as a hex MD5 string. A missing MD5 provider surfaces as
 * IllegalStateException.
 */
package com.mj.express.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口请求签名：appinfoId 与 userId 的 MD5
 *
 */
public final class RequestSigner {

	public static String sign(Long appinfoId, String userId) {
		try {
			// Values are joined by string concatenation: appinfoId 4 and userId "ab" hash "4ab",
			// and a null becomes the text "null".
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((appinfoId + userId).getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the digest positive, and %032x pads with leading zeros to exactly 32
			// lowercase hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
