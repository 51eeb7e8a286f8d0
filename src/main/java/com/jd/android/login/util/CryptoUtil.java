/*
 * Builds a triple-DES ECB cipher from a string key and decrypts URL-safe Base64 text with it;
 * KeyManager.encrypt reuses cipher for the opposite direction.
 */
package com.jd.android.login.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 会话密钥的对称加密：3DES，密钥取密钥字符串的前 24 个字节，密文为 URL 安全的 Base64
 */
public final class CryptoUtil {

	static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		// A key shorter than 24 UTF-8 bytes makes DESedeKeySpec throw, which decrypt turns into
		// "".
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}

	/**
	 * 解密失败时返回 ""
	 */
	public static String decrypt(String cipherText, String key) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText, Base64.URL_SAFE)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
