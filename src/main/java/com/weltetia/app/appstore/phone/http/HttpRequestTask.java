/*
 * A one-shot worker thread that turns a URL and parameter map into an Apache HttpUriRequest and
 * hands it to HttpRequestManager's queue; it performs no network I/O itself. Its RequestHandler
 * relays START, CANCEL and finish messages to the DownloadCallback, and its ResponseCookieListener
 * receives the queue's reply, stores any Set-Cookie and posts FINISH or EXCEPTION. Setters must
 * run before start, because run reads url, params and isPost once. Login state is shared through
 * the static LoginManager.cookie, read into every request.
 */
package com.weltetia.app.appstore.phone.http;

import com.jd.android.login.LoginManager;
import com.weltetia.app.appstore.phone.support.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

/**
 * 网络请求管理类
 */
public class HttpRequestTask extends Thread {
	/**
	 * 消息处理mHandler
	 */
	RequestHandler handler = null;
	/**
	 * 要下载文件的大小
	 */
	long totalLength = -1;
	/**
	 * url链接地址
	 */
	String url = null;
	/**
	 * 请求参数
	 */
	Map<String, String> params = null;
	/**
	 * 是否是POST方式的请求
	 */
	boolean isPost = false;
	/**
	 * http请求的回调监听
	 */
	DownloadCallback listener = null;
	/**
	 * 下载的回调监听
	 */
	RequestProgressListener progressListener = null;
	private String charset = "UTF-8";

	/**
	 * Set by cancel; ResponseCookieListener checks it to drop a late reply.
	 */
	boolean aborted = false;

	boolean logEnabled = false;
	
	private String cookie = null;

	/**
	 * True from run until the response callback clears it.
	 */
	boolean running = false;
	/**
	 * 请求实体类，里面包含了请求和请求的回调等很多信息
	 */
	private PendingRequest activeRequest = null;
	
	/**
	 * Built per task, so replies route back to this task's handler.
	 */
	private ResponseCallback responseCallback = new ResponseCookieListener(this);

	String threadName;

	/**
	 * 构造方法中主要初始化请求的地址和请求的参数
	 * 
	 * @param threadName
	 *            线程名
	 * @param requestUrl
	 *            请求的地址
	 * @param params
	 *            请求的参数
	 */
	public HttpRequestTask(String threadName, String requestUrl,
			Map<String, String> params) {
		super(threadName);
		this.threadName = threadName; 
		this.url = requestUrl;
		this.params = params;
		initHandler();
	}

	public HttpRequestTask(String requestUrl, Map<String, String> params) {
		this.url = requestUrl;
		this.params = params;
		this.threadName = String.valueOf(getId());
		initHandler();
	}

	/**
	 * 初始化消息处理handler
	 */
	private void initHandler() {
		// Handler's no-argument form binds to the constructing thread's Looper, so tasks must be
		// built on a Looper thread, and listener callbacks then run there.
		handler = new RequestHandler(this);
	}

	/**
	 * 禁用log消息
	 */
	public final void disableLog() {
		logEnabled = false;
	}

	/**
	 * 设置监听器
	 */
	public final void setListener(DownloadCallback uiListener) {
		this.listener = uiListener;
	}

	/**
	 * 设置编码
	 */
	public final void setCharset(String charset) {
		this.charset = charset;
	}

	/**
	 * 将map转换为URL字符串
	 */
	static String encodeParams(Map<String, String> paramsMap) {
		if (paramsMap == null || paramsMap.size() == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		Set<String> keys = paramsMap.keySet();
		for (String key : keys) {
			final String value = paramsMap.get(key);
			// Each pair is followed by "&" and the last one is cut off, so {pageNum=1,
			// pageSize=20} gives "pageNum=1&pageSize=20" in the map's iteration order.
			String param = key + "=" + urlEncode(value) + "&";
			sb.append(param);
		}
		Logger.logInfoForObject(HttpRequestTask.class, "final >> paramsMap >>> : " + sb.toString().substring(0, sb.toString().length() - 1));

		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	/**
	 * Matched by substring anywhere in the URL, query string included.
	 */
	private static boolean needsSignature(String url) {
		return 
			   url.contains("cpaPushData_cpaPushData.action") ||
			   url.contains("cpaToken_cpaToken.action") ||
			   url.contains("versionExecute_upgrade.action");
	}

	private static String urlEncode(String value) {
		String encoded = null;

		try {
			encoded = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		// Rewrites URLEncoder output toward RFC 3986 form: "a b*~" encodes to "a+b*%7E" and leaves
		// here as "a%20b%2A~"; "%7C" likewise becomes "|".
		StringBuffer buf = new StringBuffer(encoded.length());
		char focus;
		for (int i = 0; i < encoded.length(); i++) {
			focus = encoded.charAt(i);
			if (focus == '*') {
				buf.append("%2A");
			} else if (focus == '+') {
				buf.append("%20");
			} else if (focus == '%' && (i + 1) < encoded.length()
					&& encoded.charAt(i + 1) == '7' && encoded.charAt(i + 2) == 'E') {
				buf.append('~');
				i += 2;
			} else if (focus == '%' && (i + 1) < encoded.length()
					&& encoded.charAt(i + 1) == '7' && encoded.charAt(i + 2) == 'C') {
				buf.append('|');
				i += 2;
			} else {
				buf.append(focus);
			}
		}
		return buf.toString();
	}

	/**
	 * 构造请求
	 */
	private HttpUriRequest buildRequest() {
		// This appends to the url field itself, and run calls it once. For a signed POST the
		// signing parameters go in the query string while params go in the body.
		String requestUrl = "";
		if (!isPost) {
			if (!url.endsWith("?")) {
				if (params != null) {
					url += "?";
				}
			}
			if (needsSignature(url)) {
				url += encodeParams(params) + "&" + encodeParams(RequestParams.build());
			} else {
				url += encodeParams(params);
			}
		} else {
			if (needsSignature(url)) {
				url += "?" + encodeParams(RequestParams.build());
			}
		}
		Logger.logInfoForObject(HttpRequestTask.class, "requestUrl = " + url);
		Logger.logInfoForObject(HttpRequestTask.class, "isPost = " + isPost);
		HttpUriRequest request = null;
		requestUrl = url;
		if (isPost) {
			request = new HttpPost(requestUrl);
		} else {
			request = new HttpGet(requestUrl);
		}
		request.addHeader("Charset", "utf-8");
	
		request.addHeader("Connection", "Keep-Alive");

		request.addHeader("Accept-Encoding", "gzip");
		
		request.addHeader("X-Wap-Proxy-Cookie", "none");
		//在登录后添加headers Cookie
		
		if (LoginManager.cookie != null && !LoginManager.cookie.trim().equals("")) {
			request.addHeader("Cookie", LoginManager.cookie);
		}

		if (isPost) {
			String args = encodeParams(params);
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(args, "utf-8");
				stringEntity.setContentType("application/x-www-form-urlencoded");
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
			((HttpPost) request).setEntity(stringEntity);
			
		}
		return request;
	}

	/**
	 * 取消请求
	 */
	public final void cancel() {
		// The flag is set first so an in-flight reply is dropped, then CANCEL reaches onCancel;
		// before run there is no activeRequest, so nothing is aborted, and the cancelled flag
		// keeps abort from running twice.
		aborted = true;
		handler.sendEmptyMessage(RequestHandler.CANCEL);
		if (activeRequest != null && !activeRequest.cancelled) {
			activeRequest.cancelled = true;
			if (activeRequest.request != null
					&& !activeRequest.request.isAborted()) {
				try {
					activeRequest.request.abort();
				} catch (UnsupportedOperationException e) {
					// 忽略
				}
			}
		}
	}

	/**
	 * 设置为POST方式的请求
	 */
	public final void setPostMethod() {
		isPost = true;
	}
	
	/**
	 * 启动尚未启动的请求；已启动的（如 ApiRequests 发出的）不再重复启动
	 */
	public final void execute() {
		// Calling start twice on a Thread throws IllegalThreadStateException, so this makes
		// execute harmless on tasks ApiRequests already started.
		if (getState() == State.NEW) {
			start();
		}
	}

	/**
	 * 构造请求并加入请求队列
	 */
	@Override
	public void run() {

		running = true;
		if (params == null) {
			running = false;
			// Thrown on the worker thread before any message is sent, so the listener hears
			// nothing.
			throw new RuntimeException("the paramsMap is null !");
		}
		handler.sendEmptyMessage(RequestHandler.START);
		// The two-argument constructor uses START as priority too, so every task request has
		// priority 100; activeRequest is set before enqueue so cancel can abort it.
		activeRequest = new PendingRequest(RequestHandler.START,
				buildRequest());
		activeRequest.callback = responseCallback;
		HttpRequestManager.getInstance().enqueue(activeRequest);
	}
}
