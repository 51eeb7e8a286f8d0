package com.weltetia.app.appstore.phone.widget;

public enum ScrollState
{
    /** not scrolling */
    SCROLL_STATE_IDLE,

    /** finger on screen */
    SCROLL_STATE_TOUCH_SCROLL,

    /** flinging */
    SCROLL_STATE_FLING
}
