/*
 * Adapts a flat ListAdapter into rows for a list-based grid. Each row is a horizontal LinearLayout
 * holding up to numColumns item views taken from the wrapped adapter. The grid supplies the column
 * count, spacing, item width and selector. This adapter writes each built child into
 * grid.mChildren and installs fresh click and long-click handlers on it. Rows are rebuilt on every
 * getView call.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 内部GridsAdapter<br />
 * 
 */
final class FakeGridAdapter extends BaseAdapter
{
    private ListAdapter    adapter;
    final FakeGridView grid;
    private LinearLayout rowLayout;

    private LinearLayout.LayoutParams itemParams = null;

    /**
     * Set only once at construction from grid.computeWidth(), so later width changes are not
     * reflected.
     */
    private int itemWidth = 0;

    public FakeGridAdapter(FakeGridView grid, ListAdapter adapter)
    {
        super();
        this.grid = grid;
        this.adapter = adapter;
        itemWidth = grid.computeWidth();
        // Sized to the grid's total item count; getView indexes it by flat item position.
        grid.mChildren = new View[grid.getItemCount()];
    }

    @Override
    public int getCount()
    {
        // The row count comes from grid.lineCount, not from the wrapped adapter, so the two must
        // agree.
        return grid.lineCount;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the boxed row index, since rows have no data object of their own.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row layout is built on every call and convertView is ignored, so rows are never
        // recycled.
        rowLayout = new LinearLayout(grid.context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);

        for (int index = 0; index < grid.numColumns; index++)
        {
            // The flat index is row * columns + column; for example, row 2 with 3 columns covers
            // items 6, 7 and 8. Slots past the adapter's count stay empty, so the last row may be
            // short.
            if (position * grid.numColumns + index < adapter.getCount())
            {
                // Passes null for both convertView and parent, so the wrapped adapter builds a new
                // view each time.
                grid.mChildren[position * grid.numColumns + index] = adapter.getView(position
                    * grid.numColumns + index, null, null);
                grid.mChildren[position * grid.numColumns + index].setFocusable(true);
                grid.mChildren[position * grid.numColumns + index].setClickable(true);

                // Each item gets the fixed width, with the grid's spacing as margins on all four
                // sides. Adjacent items are therefore separated by twice the horizontal space.
                itemParams = new LinearLayout.LayoutParams(itemWidth,
                                                           LinearLayout.LayoutParams.WRAP_CONTENT);
                itemParams.setMargins(grid.horisontalSpace, grid.verticalaSpace, grid.horisontalSpace,
                                      grid.verticalaSpace);

                rowLayout.addView(grid.mChildren[position * grid.numColumns + index], index, itemParams);

                // Each item gets a new handler carrying its flat position and row layout. The grid
                // field keeps only the last handler created.
                grid.onFakeGridViewClickListener = new FakeGridItemClickHandler(grid);
                grid.onFakeGridViewClickListener.setItemView(rowLayout);
                grid.onFakeGridViewClickListener.setPosition(position * grid.numColumns + index);
                grid.mChildren[position * grid.numColumns + index]
                    .setOnClickListener(grid.onFakeGridViewClickListener);

                grid.onFakeGridViewLongClickListener = new FakeGridItemLongClickHandler(grid);
                grid.onFakeGridViewLongClickListener.setItemView(rowLayout);
                grid.onFakeGridViewLongClickListener.setPosition(position * grid.numColumns + index);
                grid.mChildren[position * grid.numColumns + index]
                    .setOnLongClickListener(grid.onFakeGridViewLongClickListener);

                // A selector of -1 selects the platform list selector background.
                if (grid.selector == -1)
                {
                    grid.mChildren[position * grid.numColumns + index]
                        .setBackgroundResource(android.R.drawable.list_selector_background);
                } else
                {
                    grid.mChildren[position * grid.numColumns + index]
                        .setBackgroundResource(grid.selector);
                }
            }
        }
        return rowLayout;
    }
}
