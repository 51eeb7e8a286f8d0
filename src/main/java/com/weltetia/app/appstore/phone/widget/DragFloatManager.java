/*
 * Lets a view placed in a window through WindowManager be dragged by touch and, when auto docking
 * is on, snapped to a screen edge on release. onTouch records the grab offset and press time on
 * down, moves the window on each move past a small threshold, and on up decides drag versus tap by
 * press duration, calls snapToEdge and stores the resulting window position in lastPosition for
 * the next tap. windowManager, layoutParams, floatView, displayMetrics and dragMode are shared by
 * these methods and must be set before touch events arrive; removeFloatView detaches the view only
 * while attached is true.
 */
package com.weltetia.app.appstore.phone.widget;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class DragFloatManager implements View.OnTouchListener {
    /**
     * Press duration in milliseconds, measured from the down time to the up event time; a release
     * after more than this counts as a drag.
     */
    private static final int CLICK_THRESHOLD = 160;
    /**
     * Pixel distance the finger must move from the down point on either axis before the window
     * follows it.
     */
    private static final float TOUCH_THRESHOLD = 4.0f;

    /**
     * Touch point relative to the view at press time, subtracted from raw screen coordinates so
     * the window keeps the grab point under the finger.
     */
    private float downX;
    private float downY;
    private long downTime;
    private LayoutOrientation dragMode;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private View floatView;
    // 是否有添加到windowManager
    private boolean attached;

    private boolean dragging;
    private boolean autoDock;

    /**
     * Window position after the last release, used as the snap target when a release counts as a
     * tap.
     */
    private Point lastPosition = new Point();
    private DisplayMetrics displayMetrics;

    private WidgetCallback dockListener;
    private WidgetListener clickListener;

    /**
     * Vertical and Horizontal keep one coordinate and pick the edge by which half of the screen
     * the point lies in; Auto measures the distance to all four edges and moves onto the nearer
     * horizontal or vertical edge, ties going to the left or right edge.
     */
    private void snapToEdge(float x, float y) {
        int dx = 0, dy = 0, cx = displayMetrics.widthPixels / 2, cy = displayMetrics.heightPixels / 2;
        switch (dragMode) {
            case Vertical:      // snap to top or bottom only
                dx = (int) x;
                dy = y > cy ? displayMetrics.heightPixels : 0;
                break;
            case Horizontal:    // snap to left or right only
                dx = x > cx ? displayMetrics.widthPixels : 0;
                dy = (int) y;
                break;
            case Auto:          // snap to the nearest edge
            default:
                int l = (int) x;
                int r = (int) (displayMetrics.widthPixels - x);
                int t = (int) y;
                int b = (int) (displayMetrics.heightPixels - y);
                if (l <= r) {  // left
                    if (t <= b) { // top
                        // For a 1080x1920 screen and point (100, 300): l=100 and t=300, so l <= t
                        // gives dx=0 and dy keeps 300, docking on the left.
                        dx = (int) (l <= t ? 0f : x);
                        dy = (int) (l > t ? 0f : y);
                    } else { // bottom
                        dx = (int) (l <= b ? 0f : x);
                        dy = (int) (l > b ? displayMetrics.heightPixels : y);
                    }
                } else { // right
                    if (t <= b) { // top
                        dx = (int) (r <= t ? displayMetrics.widthPixels : x);
                        dy = (int) (r > t ? 0f : y);
                    } else { // bottom
                        dx = (int) (r <= b ? displayMetrics.widthPixels : x);
                        dy = (int) (r > b ? displayMetrics.heightPixels : y);
                    }
                }
                break;
        }

        layoutParams.x = dx;
        layoutParams.y = dy;
        windowManager.updateViewLayout(floatView, layoutParams);
    }

    /**
     * remove the attached float window
     */
    public final void removeFloatView() {
        // Restores clickable and focusable before removal; clearing attached makes further calls
        // do nothing until the view is attached again.
        if (null != windowManager && null != floatView && attached) {
            floatView.setClickable(true);
            floatView.setFocusable(true);
            windowManager.removeView(floatView);
            attached = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        float mx = event.getRawX();
        float my = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // getX/getY are relative to the view, unlike the raw coordinates used for
                // positioning.
                downX = event.getX();
                downY = event.getY();
                downTime = event.getDownTime();
                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis moving at least 4px counts as dragging, so a 50px purely horizontal
                // move with no vertical change drags too.
                dragging = Math.max(Math.abs(event.getX() - downX), Math.abs(event.getY()
                    - downY)) >= TOUCH_THRESHOLD;
                if (dragging) {
                    // Raw finger position minus the grab offset puts the window origin where the
                    // view's top-left must be.
                    layoutParams.x = (int) (mx - downX);
                    layoutParams.y = (int) (my - downY);
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Overwrites the move-based flag: a release 100 ms after the press is a tap even
                // after moving, while one after 200 ms is a drag even without moving.
                dragging = (event.getEventTime() - downTime) > CLICK_THRESHOLD;
                if (!dragging && null != clickListener) {
                    // the click is not forwarded to clickListener here
                }

                if (autoDock && dragging) {
                    // Snaps using the finger's raw position, not the window origin.
                    snapToEdge(mx, my);
                } else if (autoDock) {
                    snapToEdge(lastPosition.x, lastPosition.y);
                }

                // Read after snapping, so lastPosition holds the docked position.
                lastPosition.x = layoutParams.x;
                lastPosition.y = layoutParams.y;

                if (null != dockListener && dragging) {
                    // the docked edge is computed but not passed to dockListener
                    Edge dock = Edge.Unknown;
                    if (autoDock) {
                        int hw = displayMetrics.widthPixels / 2;
                        int hh = displayMetrics.heightPixels / 2;
                        switch (dragMode) {
                            case Vertical: // snap to top or bottom only
                                dock = lastPosition.y <= hh ? Edge.Top : Edge.Bottom;
                                break;
                            case Horizontal: // snap to left or right only
                                dock = lastPosition.x <= hw ? Edge.Left : Edge.Right;
                                break;
                            case Auto: // snap to the nearest edge
                            default:
                                int l = lastPosition.x; // left
                                int r = displayMetrics.widthPixels - lastPosition.x; // right
                                int t = lastPosition.y; // top
                                int b = displayMetrics.heightPixels - lastPosition.y; // bottom
                                // Left is chosen whenever the left distance does not exceed the
                                // top or the bottom distance; a window at (0, 300) docks Left
                                // because l is 0.
                                if (l <= t || l <= b) {
                                    dock = Edge.Left;
                                } else if (r <= t || r <= b) {
                                    dock = Edge.Right;
                                } else {
                                    dock = t > b ? Edge.Bottom : Edge.Top;
                                }
                                break;
                        }
                    }
                }
                dragging = false;
                break;
            default:

                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this
        // listener.
        return true;
    }
}
