/*
 * MD5-hashes UTF-8 text, returning "" on any failure.
 */
package com.jd.android.login.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class HashUtil {

	/**
	 * MD5，32 位小写十六进制
	 */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			// BigInteger drops leading zero bytes, so %032x pads the result back to 32 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return "";
		}
	}
}
