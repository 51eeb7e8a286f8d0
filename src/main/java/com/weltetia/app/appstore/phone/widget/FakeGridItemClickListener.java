/*
 * Marker type for fake grid item click listeners; it declares no methods.
 */
package com.weltetia.app.appstore.phone.widget;

public interface FakeGridItemClickListener
{
}
