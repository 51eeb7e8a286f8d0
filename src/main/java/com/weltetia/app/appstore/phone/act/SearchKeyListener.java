/*
 * Key listener for the search input that turns the Enter key into a search.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.KeyEvent;
import android.view.View;

/**
 * 键盘输入事件对象
 */

final class SearchKeyListener implements View.OnKeyListener
{
    /**
     * 搜索页面的接口
     */
    final AbsSearchActivity activity;

    /**
     * 构造键盘输入事件对象
     * 
     * @param activity
     *            搜索页面的接口
     */
    SearchKeyListener(final AbsSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent event)
    {
        // Other keys return false, so the view still handles normal typing.
        boolean handled = false;

        // 当输入完成并按下“ENTER”时开始搜索
        if (keyCode == KeyEvent.KEYCODE_ENTER)
        {
            // 按下与抬起各来一次，只在抬起时搜索
            if (event.getAction() == KeyEvent.ACTION_UP)
                this.activity.searchFromInput();
            // Both the down and the up event of Enter are consumed, so the view's own Enter
            // handling never runs.
            handled = true;
        }
        return handled;
    }
}
