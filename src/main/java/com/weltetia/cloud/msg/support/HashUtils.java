/*
 * Turns a string into its MD5 digest, written as 32 lowercase hex characters, two for each of the
 * 16 digest bytes; a null text throws NullPointerException.
 */
package com.weltetia.cloud.msg.support;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，十六进制小写
 */
public final class HashUtils {
	public static String hash(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
				// Masking with 0xff keeps negative bytes from sign-extending, so byte -1 prints as
				// ff and byte 10 as 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
