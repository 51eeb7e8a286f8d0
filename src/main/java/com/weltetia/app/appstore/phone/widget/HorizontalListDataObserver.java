/*
 * Resets touch and layout state of a HorizontalListView when its adapter data changes or is
 * invalidated. Only invalidation also calls reset().
 */
package com.weltetia.app.appstore.phone.widget;

import android.database.DataSetObserver;

/**
 * When the data changes, reset the view that we were touching
 * */
final class HorizontalListDataObserver extends DataSetObserver
{
    final HorizontalListView list;

    HorizontalListDataObserver(HorizontalListView list)
    {
        this.list = list;
    }

    @Override
    public void onChanged()
    {
        // Marks the data as changed and clears the running-low flag before asking for a fresh
        // layout.
        list.mDataChanged = true;
        list.mHasNotifiedRunningLowOnData = false;
        list.unpressTouchedChild();
        list.invalidate();
        list.requestLayout();
    }

    @Override
    public void onInvalidated()
    {
        list.mHasNotifiedRunningLowOnData = false;
        list.unpressTouchedChild();
        list.reset();
        list.invalidate();
        list.requestLayout();
    }
}
