/*
 * Click handler for the button to the right of the search box. A click calls the page's startScan,
 * not a text search.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.View;

/**
 * 搜索框右侧按钮点击事件对象
 */
final class SearchButtonListener implements View.OnClickListener
{
    /**
     * 需要响应事件的页面
     */
    final AbsSearchActivity activity;

    /**
     * 创建搜索框右侧按钮点击事件对象
     * 
     * @param activity
     *            需要响应事件的页面
     */
    SearchButtonListener(final AbsSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        this.activity.startScan();
    }
}
