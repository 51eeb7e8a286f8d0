/*
 * Shows a page in a WebView built in code. onCreate reads the address from the extra "key" and
 * finishes at once if it is empty. Otherwise it configures the view and hooks WebProgressClient
 * and WebPageClient, which show and dismiss the shared progress overlay. On destroy, all cookies
 * are cleared.
 */
package com.jd.android.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.jd.android.login.net.ProgressOverlay;
import com.jd.android.login.util.LayoutIds;
import com.jd.android.login.util.ViewIds;
import com.weltetia.android.lib.base.util.Logger;

public class WebActivity extends Activity {
	private String url;
	private WebView webView;
	ProgressOverlay controller;

	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		controller = new ProgressOverlay(this);
		setContentView(LayoutIds.web);

		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		((RelativeLayout) findViewById(ViewIds.layoutWeb)).addView(webView);
		Intent intent = getIntent();
		url = intent.getStringExtra("key");
		if (TextUtils.isEmpty(url)) {
			finish();
		} else {
			WebSettings settings = webView.getSettings();

			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			// LOAD_NO_CACHE makes every load go to the network instead of the cache.
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setWebChromeClient(new WebProgressClient(this));
			webView.setWebViewClient(new WebPageClient(this));
			webView.setDownloadListener(new WebDownloadListener(this));
			Logger.info("WebViewActivity", "url = " + url);
			webView.loadUrl(url);
		}
	}

	protected void onDestroy() {
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// Clears every cookie the WebView holds, not only this page's, each time the screen is
		// destroyed.
		cookieManager.removeAllCookie();
		super.onDestroy();
	}
}
