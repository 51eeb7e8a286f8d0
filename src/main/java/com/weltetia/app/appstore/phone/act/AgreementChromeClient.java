/*
 * Chrome client for an AgreementActivity's web view. It keeps a reference to the page, but its
 * empty onProgressChanged ignores progress updates and does not pass them to the superclass.
 */
package com.weltetia.app.appstore.phone.act;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 用户协议页面的客户端对象
 */
final class AgreementChromeClient extends WebChromeClient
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
    AgreementChromeClient(final AgreementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final WebView view, final int newProgress)
    {
    }
}
