/*
 * Part of the replacement server (see ReplacementServer): the analytics log server. It takes the event
 * logs (a JSON object with the device facts and the logs under "bodys") and the exception logs (a JSON
 * array), gzipped or plain, and keeps every log that arrived; each arrival is also printed.
 */
package com.weltetia.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class LogServer {
	public static final String EVENTS = "/engine/log/receiveMobileAppLog.action";
	public static final String EXCEPTIONS = "/engine/log/receiveExceptionLog.action";
	private static final List<String> events = new ArrayList<String>();
	private static final List<String> exceptions = new ArrayList<String>();
	/** While set, the server answers 503, as a log server that is down. */
	public static volatile boolean down;

	public static void install(HttpServer server) {
		server.createContext(EVENTS, exchange -> receive(exchange, events));
		server.createContext(EXCEPTIONS, exchange -> receive(exchange, exceptions));
	}

	/** The logs (JSON text) that arrived at EVENTS or EXCEPTIONS, oldest first. */
	public static List<String> received(String path) {
		List<String> logs = EVENTS.equals(path) ? events : exceptions;
		synchronized (logs) {
			return new ArrayList<String>(logs);
		}
	}

	private static void receive(HttpExchange exchange, List<String> store) throws IOException {
		String answer;
		int code = 200;
		if (!"POST".equals(exchange.getRequestMethod())) {
			code = 405;
			answer = "POST only";
		} else if (down) {
			code = 503;
			answer = "down";
		} else {
			InputStream in = exchange.getRequestBody();
			if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
				in = new GZIPInputStream(in);
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			try {
				String text = body.toString("UTF-8");
				JSONArray logs = store == events ? new JSONObject(text).getJSONArray("bodys") : new JSONArray(text);
				synchronized (store) {
					for (int i = 0; i < logs.length(); i++) {
						store.add(logs.getJSONObject(i).toString());
						System.out.println("log server: " + exchange.getRequestURI().getPath() + " " + logs.getJSONObject(i));
					}
				}
				answer = "{\"code\":0,\"count\":" + logs.length() + "}";
			} catch (JSONException e) {
				code = 400;
				answer = e.getMessage();
			}
		}
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
