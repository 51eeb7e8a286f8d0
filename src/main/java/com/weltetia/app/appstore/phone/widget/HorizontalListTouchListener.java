/*
 * Feeds every touch event to the list's gesture detector, and reports the event consumed only when
 * the detector handled it.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.MotionEvent;
import android.view.View;

final class HorizontalListTouchListener implements View.OnTouchListener
{
    final HorizontalListView list;

    HorizontalListTouchListener(HorizontalListView list)
    {
        this.list = list;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (list.mGestureDetector.onTouchEvent(event))
            return true;

        return false;
    }
}
