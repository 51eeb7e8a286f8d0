/*
 * Computes the MD5 of a string's UTF-8 bytes and returns it as hex through FormatUtils.bytesToHex,
 * or "" on any failure, including a null input.
 */
package com.weltetia.app.appstore.phone.support;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * MD5
 */
public final class Md5Utils {
	private static MessageDigest digest;

	public static String md5(String str) {
		String result = "";
		try {
			result = Md5Utils.computeDigest(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Synchronized because the digest lives in one static field shared by all callers; a fresh
	 * instance is fetched on every call.
	 */
	private synchronized static String computeDigest(final byte[] bytes) {
		String result;

		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(bytes);

			result = FormatUtils.bytesToHex(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}

		return result;
	}

}
