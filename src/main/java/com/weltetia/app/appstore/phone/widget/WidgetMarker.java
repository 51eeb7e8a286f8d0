/*
 * Empty marker interface; it declares no methods and adds no behavior.
 */
package com.weltetia.app.appstore.phone.widget;

public interface WidgetMarker {
}
