/*
 * Click handler for one fake grid item. It holds the row layout and flat item position that
 * FakeGridAdapter sets after construction.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.View;

/**
 * 事件处理<br />
 * 
 */
final class FakeGridItemClickHandler implements View.OnClickListener
{
    final FakeGridView grid;
    private View itemView;
    private int     position;

    FakeGridItemClickHandler(FakeGridView grid)
    {
        this.grid = grid;
        // The null view and position 0 stay in place until the adapter calls the setters.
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
    public void onClick(View v)
    {
        // Nothing is read when the grid has no item click listener.
        if (grid.itemClickListener != null)
        {
            FakeGridItemClickListener listener = grid.itemClickListener;
            View clickedView = itemView;
            int clickedPosition = position;
        }
    }
}
