/*
 * Part of the replacement server (see ReplacementServer): the signed-in sessions that the login gateway hands out and the
 * store API honours. LoginGateway adds the value of the Set-Cookie it sends (e.g. "sid=abc123") to VALID when a sign-in
 * succeeds, and may put the user's pin under it in PINS. The app replays that value verbatim in its Cookie header.
 */
package com.weltetia.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Sessions {

	public static final Set<String> VALID = ConcurrentHashMap.newKeySet();
	public static final Map<String, String> PINS = new ConcurrentHashMap<String, String>();

	/** The session value named in the request's Cookie header, or null when none is valid. */
	static String of(HttpExchange ex) {
		String header = ex.getRequestHeaders().getFirst("Cookie");
		if (header == null) {
			return null;
		}
		if (VALID.contains(header.trim())) {
			return header.trim();
		}
		for (String part : header.split(";")) {
			if (VALID.contains(part.trim())) {
				return part.trim();
			}
		}
		return null;
	}

	static String pin(String session) {
		String pin = PINS.get(session);
		return pin != null ? pin : "user" + Integer.toHexString(session.hashCode() & 0xffff);
	}
}
