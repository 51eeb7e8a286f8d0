/*
 * Names the four sides of a rectangle, plus an Unknown value.
 */
package com.weltetia.app.appstore.phone.widget;

/**
 * 侧边框集合<br />
 * 
 */
public enum Edge
{
    Left, Top, Right, Bottom, Unknown;
}
