/*
 * Item-click handler for a suggestion list. It looks up the clicked position in the list it was
 * given and searches for that keyword.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * 搜索提示点击事件
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * 需要监听事件的页面
     */
    final AbsSearchActivity activity;

    /**
     * 提示的列表
     */
    private final ArrayList list;

    /**
     * 创建搜索提示点击事件对象
     * 
     * @param activity
     *            需要监听事件的页面
     * 
     * @param list
     *            提示的列表
     */
    @SuppressWarnings("rawtypes")
    SearchItemClickListener(final AbsSearchActivity activity, final ArrayList list)
    {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // The list is raw-typed, so an element that is not a String throws ClassCastException
        // here. The list must match the rows shown, or the wrong keyword is searched.
        final String keyword = (String) this.list.get(position);
        this.activity.search(keyword);
    }
}
