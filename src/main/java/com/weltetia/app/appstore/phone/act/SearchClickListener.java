/*
 * Clicking the search box calls the page's showHistory. The clicked view is ignored, so one
 * instance can serve any view on that page.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.View;

/**
 * 搜索框的点击响应对象
 */
final class SearchClickListener implements View.OnClickListener
{
    /**
     * 页面界面对象
     */
    final AbsSearchActivity activity;

    /**
     * 构造搜索框的点击响应对象
     * 
     * @param activity
     *            页面界面对象
     */
    SearchClickListener(final AbsSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        this.activity.showHistory();
    }
}
