/*
 * Shows the registration agreement page in a WebView with JavaScript off and zoom on, set as the
 * content through the base class's setContentView.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgreementActivity extends AbsBaseActivity {
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideHeaderButtons();
		
		WebView view = new WebView(this);
		view.loadUrl("http://gw.market.example/register_protocol.htm");
		view.getSettings().setJavaScriptEnabled(false);
		view.getSettings().setBuiltInZoomControls(true);
		view.getSettings().setSupportZoom(true);
		view.getSettings().setUseWideViewPort(true);
		// Zero is fully transparent ARGB, so whatever lies beneath shows through behind the page.
		view.setBackgroundColor(0);
		view.setVerticalScrollBarEnabled(false);
		view.setWebViewClient(new AgreementWebViewClient(this));
		view.setWebChromeClient(new AgreementChromeClient(this));
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		setContentView(view, params);
	}
}
