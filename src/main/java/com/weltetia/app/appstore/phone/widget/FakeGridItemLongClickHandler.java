/*
 * Long-click handler for one fake grid item. It holds the row layout and flat item position that
 * FakeGridAdapter sets after construction.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.View;

/**
 * 事件处理<br />
 * 
 */
final class FakeGridItemLongClickHandler implements View.OnLongClickListener
{
    final FakeGridView grid;
    private View itemView;
    private int     position;

    FakeGridItemLongClickHandler(FakeGridView grid)
    {
        this.grid = grid;
        // The null view and position 0 are placeholders until the adapter's setters run.
        setItemView(null);
        setPosition(0);
    }

    /**
     * @param position
     *            the position to set
     */
    public void setPosition(int position)
    {
        this.position = position;
    }

    /**
     * @param itemView
     *            the itemView to set
     */
    public void setItemView(View itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public boolean onLongClick(View v)
    {
        if (grid.itemLongClickListener != null)
        {
            FakeGridItemLongClickListener listener = grid.itemLongClickListener;
            View clickedView = itemView;
            int clickedPosition = position;
        }
        // Returns true in every case, so the long press is always consumed and no normal click
        // follows it.
        return true;
    }

}
