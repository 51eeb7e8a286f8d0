/*
 * Stand-in part of the analytics SDK (see com.analytics.core.Analytics): posts a batch of logs, gzipped, to
 * the log server. The logs of a batch that the server accepted (HTTP 200) count as sent, so that the
 * senders delete them.
 */
package com.app.analytics.callback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.a.a.device.GzipUtil;
import com.app.analytics.db.EventLogDao;
import com.app.analytics.db.ExceptionLogDao;
import com.app.analytics.db.LogTable;
import com.app.callback.LogCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class LogUploader {
	/** As at the last upload: 0 when the device had no network. */
	private static int networkStatus = 1;
	/** As at the last upload: 0 when the server could not be reached. */
	private static int connectionStatus = 1;

	public static void post(Context context, String url, JSONObject body, LogCallback callback) {
		post(context, url, body.toString(), body.optJSONArray("bodys"), EventLogDao.TABLE, callback);
	}

	public static void post(Context context, String url, JSONArray body, LogCallback callback) {
		post(context, url, body.toString(), body, ExceptionLogDao.TABLE, callback);
	}

	private static void post(Context context, String url, String body, JSONArray logs, LogTable table, LogCallback callback) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		networkStatus = info != null && info.isConnected() ? 1 : 0;
		String result = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			conn.setRequestProperty("Content-Encoding", "gzip");
			OutputStream out = conn.getOutputStream();
			out.write(GzipUtil.gzip(body.getBytes("UTF-8")));
			out.close();
			int code = conn.getResponseCode();
			connectionStatus = 1;
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) != -1;) {
					bytes.write(buffer, 0, n);
				}
				in.close();
				result = bytes.toString("UTF-8");
			}
			conn.disconnect();
		} catch (IOException e) {
			connectionStatus = 0;
		}
		if (result == null) {
			callback.onError(url);
		} else {
			table.accepted(logs);
			callback.onEvent(result);
		}
	}

	public static int getNetworkStatus() {
		return networkStatus;
	}

	public static int getConnectionStatus() {
		return connectionStatus;
	}
}
