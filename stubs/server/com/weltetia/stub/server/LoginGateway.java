/*
 * Part of the replacement server (see ReplacementServer). Stands in for the login gateway that the login library
 * (com.jd.android.login) signs in with: POST http://basegw.e.example/client.action?functionId=…, a form whose "body" is JSON.
 * rsaPublicKey gives an RSA public key (Base64 X.509); sessionKey unwraps the client's random key (RSA/ECB/PKCS1Padding) and
 * returns a new session key encrypted with it, under a new "sid" cookie; regedit and unionLogin arrive encrypted with that
 * session key (DESede/ECB/PKCS5Padding, key = the key text's first 24 bytes, URL-safe Base64) and are answered the same way.
 * Users are kept in memory with the upper-case MD5 of their password; a sign-in puts the cookie into Sessions.
 */
package com.weltetia.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public final class LoginGateway {

	private static KeyPair rsa;
	/** "sid=…" cookie → session key */
	private static final Map<String, String> KEYS = new ConcurrentHashMap<String, String>();
	/** user name → upper-case MD5 of the password */
	private static final Map<String, String> USERS = new ConcurrentHashMap<String, String>();

	public static void install(HttpServer server) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			rsa = generator.generateKeyPair();
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/client.action", StoreApi.guard(LoginGateway::handle));
	}

	private static void handle(HttpExchange ex) throws java.io.IOException {
		Map<String, String> p = StoreApi.params(ex);
		String function = String.valueOf(p.get("functionId"));
		String sid = null;
		for (String part : String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).split(";")) {
			sid = part.trim().startsWith("sid=") ? part.trim() : sid;
		}
		String key = sid == null ? null : KEYS.get(sid);
		Map<String, Object> reply;
		try {
			if (function.equals("rsaPublicKey")) {
				reply = StoreApi.obj("code", 0, "pubKey", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
			} else if (function.equals("sessionKey")) {
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
				String randomKey = new String(cipher.doFinal(Base64.getDecoder().decode((String) body(p.get("body")).get("envelopeKey"))),
						StandardCharsets.UTF_8);
				String sessionKey = UUID.randomUUID().toString().replace("-", "");
				sid = "sid=" + UUID.randomUUID().toString().replace("-", "");
				KEYS.put(sid, sessionKey);
				ex.getResponseHeaders().add("Set-Cookie", sid);
				reply = StoreApi.obj("code", 0, "sessionKey", des(Cipher.ENCRYPT_MODE, randomKey, sessionKey));
			} else if (key != null && (function.equals("regedit") || function.equals("unionLogin"))) {
				Map<String, Object> in = body(des(Cipher.DECRYPT_MODE, key, p.get("body")));
				Map<String, Object> out;
				int code = 0;
				if (function.equals("regedit")) {
					String name = (String) in.get("username");
					out = USERS.putIfAbsent(name, md5((String) in.get("pwd"))) == null
							? StoreApi.obj("pin", name, "message", "注册成功！") : StoreApi.obj("message", "该用户名已被注册");
					code = out.containsKey("pin") ? 0 : 52;
				} else if (String.valueOf(in.get("loginpwd")).equals(USERS.get(String.valueOf(in.get("loginname"))))) {
					out = StoreApi.obj("pin", in.get("loginname"));
					Sessions.VALID.add(sid);
					Sessions.PINS.put(sid, (String) in.get("loginname"));
					ex.getResponseHeaders().add("Set-Cookie", sid);
				} else {
					out = StoreApi.obj("message", "账户名与密码不匹配，请重新输入");
					code = 6;
				}
				reply = StoreApi.obj("code", code, "encryptResult", des(Cipher.ENCRYPT_MODE, key, StoreApi.GSON.toJson(out)));
			} else {
				// no session key for this cookie (or an unknown function): nothing to answer with
				reply = StoreApi.obj("code", 1);
			}
		} catch (Exception e) {
			reply = StoreApi.obj("code", 1);
		}
		StoreApi.json(ex, reply);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> body(String json) {
		return StoreApi.GSON.fromJson(json, Map.class);
	}

	private static String des(int mode, String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		return mode == Cipher.ENCRYPT_MODE
				? Base64.getUrlEncoder().withoutPadding().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)))
				: new String(cipher.doFinal(Base64.getUrlDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	private static String md5(String text) throws Exception {
		return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
	}
}
