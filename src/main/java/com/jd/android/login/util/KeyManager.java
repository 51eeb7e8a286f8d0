/*
 * Keeps the current EncryptionKey in one static field with no locking. It offers RSA encryption
 * with the server's public key and 3DES encryption with the session key. Both encryptors return ""
 * on any failure instead of throwing.
 */
package com.jd.android.login.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 保存当前的会话密钥，并用它加密请求
 */
public final class KeyManager {
	private static EncryptionKey key;

	public static EncryptionKey getKey() {
		return key;
	}

	public static void setKey(EncryptionKey encryptionKey) {
		key = encryptionKey;
	}

	/**
	 * 用服务器的 RSA 公钥（Base64 的 X.509）加密，结果为 Base64
	 */
	public static String rsaEncrypt(String plain, String publicKey) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			// NO_WRAP keeps the Base64 output on a single line.
			return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 用会话密钥加密请求体；URL 安全的 Base64，可以不经编码放进表单
	 */
	public static String encrypt(String body, EncryptionKey encryptionKey) {
		try {
			// Reuses CryptoUtil.cipher, so sessionKey needs at least 24 UTF-8 bytes; a null
			// encryptionKey or sessionKey throws here and yields "".
			return Base64.encodeToString(CryptoUtil.cipher(Cipher.ENCRYPT_MODE, encryptionKey.sessionKey)
					.doFinal(body.getBytes("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		} catch (Exception e) {
			return "";
		}
	}
}
