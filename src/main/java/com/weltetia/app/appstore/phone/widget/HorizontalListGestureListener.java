/*
 * Routes gesture callbacks for a HorizontalListView. Down and fling go straight back to the list,
 * and a scroll shifts the list's next x offset and requests layout. Long press and single tap are
 * mapped to a child index, then to an adapter position for the item listeners. Positions are
 * mLeftViewAdapterIndex plus the child index. Item and widget click actions are skipped while
 * mBlockTouchAction is set.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final HorizontalListView list;

    HorizontalListGestureListener(HorizontalListView list)
    {
        this.list = list;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return list.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return list.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        // Any pressed child is released before the long press is handled.
        list.unpressTouchedChild();

        int touchX = (int) e.getX();
        int touchY = (int) e.getY();
        // Only a non-negative index is treated as a hit on a child.
        int index = list.getChildIndex(touchX, touchY);
        if (index >= 0 && !list.mBlockTouchAction)
        {
            View child = list.getChildAt(index);
            AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
            if (listener != null)
            {
                // The child index counts from the leftmost shown view. For example, with
                // mLeftViewAdapterIndex 5, child index 2 is adapter position 7.
                int position = list.mLeftViewAdapterIndex + index;
                boolean handled = listener.onItemLongClick(list, child, position,
                                                           list.mAdapter.getItemId(position));
                if (handled)
                {
                    // Haptic feedback is given only when the listener reports that it handled the
                    // long press.
                    list.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Asks a parent list not to intercept the horizontal drag.
        list.requestParentListViewToNotInterceptTouchEvents(true);
        list.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        list.unpressTouchedChild();

        // distanceX is the previous x minus the current x, so a leftward drag increases mNextX. It
        // is truncated here but rounded for the overscroll update.
        list.mNextX += (int) distanceX;
        list.updateOverscrollAnimation(Math.round(distanceX));

        list.requestLayout();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        list.unpressTouchedChild();

        // If there is an item click listener, get the view and position that
        // was pressed, notify the listener and return
        AdapterView.OnItemClickListener adapterListener = list.getOnItemClickListener();
        int touchX = (int) e.getX();
        int touchY = (int) e.getY();
        int index = list.getChildIndex(touchX, touchY);
        if (index >= 0 && !list.mBlockTouchAction)
        {
            View itemView = list.getChildAt(index);
            int position = list.mLeftViewAdapterIndex + index;
            // With no item click listener, a tap on a child falls through to the widget's own
            // click listener below.
            if (adapterListener != null)
            {
                adapterListener.onItemClick(list, itemView, position, list.mAdapter.getItemId(position));
                // Returns true only when an item listener ran. The widget click path returns false
                // even after calling its listener.
                return true;
            }
        }

        // Check to see if we selected the on click of the widget itself and not
        // a child view
        if (list.mOnClickListener != null && !list.mBlockTouchAction)
        {
            list.mOnClickListener.onClick(list);
        }

        return false;
    }
}
