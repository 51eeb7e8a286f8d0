/*
 * Plain mutable holder; valid starts true, and nothing in this class changes it.
 */
package com.jd.android.login.util;

/**
 * 密钥交换的各步结果：服务器公钥、随机密钥、服务器返回的加密会话密钥和解开的会话密钥
 */
public final class EncryptionKey {
	public boolean valid = true;
	public String publicKey;
	public String randomKey;
	public String encryptedKey;
	public String sessionKey;
}
