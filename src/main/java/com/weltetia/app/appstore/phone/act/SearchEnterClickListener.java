/*
 * Click handler for the search button. It calls searchFromInput, the same method SearchKeyListener
 * calls when Enter is released, so both paths share one search.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.View;

/**
 * 按下“搜索”按钮后的操作对象
 */
final class SearchEnterClickListener implements View.OnClickListener
{
    /**
     * 需要监听事件的页面
     */
    final AbsSearchActivity activity;

    /**
     * 创建按下“搜索”按钮后的操作对象
     * 
     * @param activity
     *            需要监听事件的页面
     */
    SearchEnterClickListener(final AbsSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        this.activity.searchFromInput();
    }
}
