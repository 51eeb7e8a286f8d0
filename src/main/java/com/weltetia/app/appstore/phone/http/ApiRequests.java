/*
 * Builds and launches the app's HTTP calls: each public request method fills a fresh parameter map
 * and hands it to one of three senders that differ mainly in how the URL is formed. ApiUrls.url
 * serves the main gateway, an inline HOST + PORT + RECOMMEND + action string serves recommendation
 * calls, and ApiUrls.cpaurl serves token, push-data and version calls. Every sender creates an
 * HttpRequestTask, optionally named by serviceId, switches it to POST with UTF-8, attaches the
 * DownloadCallback and starts its thread, so results arrive through the listener rather than the
 * return value. createRequest is the one path that stops before start, leaving the caller to call
 * execute.
 */
package com.weltetia.app.appstore.phone.http;

import com.weltetia.app.appstore.phone.support.DisplayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final public class ApiRequests {

	
	/**
	 * The map starts empty, but createRequest adds clientType, so the posted body still carries
	 * one field; a null serviceId gives the task a name taken from its thread id.
	 */
	public static HttpRequestTask requestHotKeywords(DownloadCallback listener) {
		Map<String, String> params = new HashMap<String, String>();
		return sendRequest(listener, ApiEndpoint.HOT_KEYWORDS, params, null);
	}

	public static HttpRequestTask requestRecommendList(DownloadCallback listener, 
			int pageNum, int pageSize, String serviceId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("aid", String.valueOf(10));
		return sendRecommendRequest(listener, "getRecommendList.action", params,
				serviceId);
	}

	public static HttpRequestTask requestAdList(DownloadCallback listener,
			int adposition, String serviceId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("adPosition", String.valueOf(adposition));
		// Casting each dimension to int drops any fraction, so a width of 1080.0 and a height of
		// 1920.0 give "1080*1920".
		String screenSizeParams = String.valueOf((int) DisplayInfo.getScreenWidth())
				+ "*" + (int) DisplayInfo.getScreenHeight();
		params.put("screenSize", screenSizeParams);
		return sendRecommendRequest(listener, "getAdListForPad.action", params,
				serviceId);
	}
	
	
	/**
	 * Returns null only when params is null, and then nothing is started, so callers that keep the
	 * task for cancel must check it.
	 */
	public static HttpRequestTask sendRequest(DownloadCallback listener,
			ApiEndpoint endpoint, Map<String, String> params, String serviceId) {
		HttpRequestTask httpRequestTask = createRequest(listener, endpoint, params, serviceId);
		if (httpRequestTask != null) {
			httpRequestTask.start();
		}
		return httpRequestTask;
	}

	/**
	 * 构造请求，不启动（由调用者 execute）
	 */
	public static HttpRequestTask createRequest(DownloadCallback listener,
			ApiEndpoint endpoint, Map<String, String> params, String serviceId) {
		HttpRequestTask httpRequestTask = null;
		if (params != null) {
			// This writes into the caller's map, so a map reused across calls keeps clientType.
			params.put("clientType", String.valueOf(0));
			// A null or empty serviceId selects the constructor that names the thread after its
			// id; otherwise serviceId becomes the thread name, which RequestHandler passes back on
			// every listener callback so callers can tell replies apart.
			if (serviceId==null || serviceId.length() == 0) {
				httpRequestTask = new HttpRequestTask(ApiUrls.url(endpoint),
						params);
			} else {
				httpRequestTask = new HttpRequestTask(serviceId,
						ApiUrls.url(endpoint), params);
			}
			// POST makes buildRequest put params in a form-encoded body instead of the query
			// string.
			httpRequestTask.setPostMethod();
			httpRequestTask.setCharset("UTF-8");
			httpRequestTask.setListener(listener);
		}
		return httpRequestTask;
	}

	/**
	 * 向推荐接口（HOST + PORT + /recommend/ + action）发送请求
	 */
	private static HttpRequestTask sendRecommendRequest(DownloadCallback listener,
			String action, Map<String, String> params, String serviceId) {
		HttpRequestTask httpRequestTask = null;
		if (params != null) {
			// Unlike createRequest, no clientType is added here, and the URL is built inline, e.g.
			// HOST + PORT + "/recommend/" + "getAdListForPad.action".
			StringBuilder builder = new StringBuilder();
			builder.append(ApiUrls.HOST);
			builder.append(ApiUrls.PORT);
			builder.append(ApiUrls.RECOMMEND);
			builder.append(action);
			if (serviceId == null || serviceId.length() == 0) {
				httpRequestTask = new HttpRequestTask(builder.toString(),
						params);
			} else {
				httpRequestTask = new HttpRequestTask(serviceId,
						builder.toString(), params);
			}
			httpRequestTask.setPostMethod();
			httpRequestTask.setCharset("UTF-8");
			httpRequestTask.setListener(listener);
			httpRequestTask.start();
		}
		return httpRequestTask;
	}

	
	public static HttpRequestTask requestCpaToken(DownloadCallback listener, String serviceId) {
		Map<String, String> params = new HashMap<String, String>();
		return sendCpaRequest(listener, ApiEndpoint.CPA_CPATOKEN, params, serviceId);
	}
	
	public static HttpRequestTask requestCpaPushData(DownloadCallback listener, 
			String token, String unionId, String info, String serviceId) {
		Map<String, String> params = new HashMap<String, String>();
		// org.json drops a key whose value is null, so a missing token, unionId or info is left
		// out of the JSON rather than sent as null.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("unionId", unionId);
			jsonObject.put("info", info);
		} catch (JSONException e) {
			// The failure is only printed, and whatever fields were already put are still sent.
			e.printStackTrace();
		}
		// The whole JSON travels as one form field named "body".
		params.put("body", jsonObject.toString());
		return sendCpaRequest(listener, ApiEndpoint.CPA_CPAPUSHDATA, params, serviceId);
	}
	
	/**
	 * Everything sent through here hits a URL that HttpRequestTask.needsSignature matches, so the
	 * task also appends RequestParams.build() to the query string.
	 */
	private static HttpRequestTask sendCpaRequest(DownloadCallback listener,
			ApiEndpoint endpoint, Map<String, String> params, String serviceId) {
		HttpRequestTask httpRequestTask = null;
		if (params != null) {
			if (serviceId == null || serviceId.length() == 0) {
				httpRequestTask = new HttpRequestTask(ApiUrls.cpaurl(endpoint),
						params);
			} else {
				httpRequestTask = new HttpRequestTask(serviceId, 
						ApiUrls.cpaurl(endpoint), params);
			}
			httpRequestTask.setPostMethod();
			httpRequestTask.setCharset("UTF-8");
			httpRequestTask.setListener(listener);
			httpRequestTask.start();
		}
		return httpRequestTask;
	}
	
	/**
	 * 版本更新
	 */
	public static HttpRequestTask requestVersionUpgrade(DownloadCallback listener, String serviceId) {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("c.appId", "3");
			jsonObject.put("c.platformId", "9");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("body", jsonObject.toString());
		// Version checks go to the CPA host through sendCpaRequest, not to the main gateway.
		return sendCpaRequest(listener, ApiEndpoint.VERSION_UPGRADE, params, serviceId);
	}
	
	

	public static HttpRequestTask requestQuerySummary(DownloadCallback listener,
			int appId, int pageNum, int pageSize, String serviceId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", String.valueOf(appId));
		params.put("level", String.valueOf(0));
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));

		return sendRequest(listener, ApiEndpoint.QUERY_SUMMARY, params,
				serviceId);
	}
	
	public static HttpRequestTask requestFollowedApps(DownloadCallback listener,
			int pageNum, String serviceId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNum", String.valueOf(pageNum));
		// Page size is fixed at 20, so only pageNum varies between calls.
		params.put("pageSize", String.valueOf(20));

		return sendRequest(listener, ApiEndpoint.FOLLOWED_APPS, params,
				serviceId);
	}
	
	public static HttpRequestTask requestIsFollow(DownloadCallback listener, int appId, String serviceId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", String.valueOf(appId));

		return sendRequest(listener, ApiEndpoint.IS_FOLLOW, params, serviceId);
	}
	
	
	public static HttpRequestTask requestFollowApp(DownloadCallback listener,
			int appId, String serviceId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", String.valueOf(appId));

		return sendRequest(listener, ApiEndpoint.FOLLOW_APP, params, serviceId);
	}
}
