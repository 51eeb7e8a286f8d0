/*
 * Enum constants only; it carries no fields or methods.
 */
package com.weltetia.app.appstore.phone.widget;

/**
 * 布局方向:垂直、水平、自动<br />
 * 
 */
public enum LayoutOrientation
{
    Vertical, Horizontal, Auto;
}
