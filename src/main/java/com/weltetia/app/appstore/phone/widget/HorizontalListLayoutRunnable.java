/*
 * Runnable that requests a new layout of the HorizontalListView when run.
 */
package com.weltetia.app.appstore.phone.widget;

final class HorizontalListLayoutRunnable implements Runnable
{
    final HorizontalListView list;

    HorizontalListLayoutRunnable(HorizontalListView list)
    {
        this.list = list;
    }

    @Override
    public void run()
    {
        list.requestLayout();
    }
}
