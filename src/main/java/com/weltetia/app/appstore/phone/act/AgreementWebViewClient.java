/*
 * Web view client tied to an AgreementActivity. The page start and page finish callbacks only
 * defer to WebViewClient.
 */
package com.weltetia.app.appstore.phone.act;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 用户协议页面的客户端对象
 */
final class AgreementWebViewClient extends WebViewClient
{
    /**
     * 管理用户协议的页面
     */
    final AgreementActivity activity;

    /**
     * 构造用户协议页面的客户端对象
     * 
     * @param activity
     *            管理用户协议的页面
     */
    AgreementWebViewClient(final AgreementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url)
    {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url)
    {
        // Returning false lets the web view load every clicked link itself, instead of handing the
        // link to another app or handler.
        return false;
    }
}
