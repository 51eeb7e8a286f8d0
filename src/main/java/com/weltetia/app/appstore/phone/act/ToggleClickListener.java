/*
 * Shared click handler for the toggle icons in the topic app list. It reads the row's
 * ThemeItemHolder from the clicked icon's tag and flips that row between the short intro and the
 * full one.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.View;

import com.weltetia.app.appstore.phone.R;

/**
 * 专题应用展开/折叠点击对象
 */
final class ToggleClickListener implements View.OnClickListener
{
    /**
     * 专题应用列表适配器
     */
    final ThemeAppAdapter adapter;

    /**
     * 构造专题应用展开/折叠点击对象
     * 
     * @param adapter
     *            专题应用列表适配器
     */
    ToggleClickListener(final ThemeAppAdapter adapter)
    {
        this.adapter = adapter;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view)
    {
        final ThemeItemHolder holder = (ThemeItemHolder) view.getTag();
        // A click on a view with no holder tag does nothing.
        if (holder != null)
        {
            // Expanded shows the full intro with the expanded icon. Collapsed shows the short
            // intro, matching the reset done by ThemeAppAdapter.
            if (!holder.expanded)
            {
                // 修改展开/折叠的主题图标，设置文本的显示和隐藏，保存展开/折叠状态
                holder.expanded = true;
                holder.toggleView.setImageResource(R.drawable.toggle_expanded);
                holder.detailView.setVisibility(View.GONE);
                holder.extraView.setVisibility(View.VISIBLE);
            } else
            {
                // 恢复主题图标，设置文本的显示和隐藏，保存为折叠状态
                holder.expanded = false;
                holder.toggleView.setImageResource(R.drawable.toggle_collapsed);
                holder.detailView.setVisibility(View.VISIBLE);
                holder.extraView.setVisibility(View.GONE);
            }
            view.setTag(holder);
        }
    }
}
