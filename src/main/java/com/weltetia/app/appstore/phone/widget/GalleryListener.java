/*
 * Interface with no declared methods.
 */
package com.weltetia.app.appstore.phone.widget;

public interface GalleryListener
{
}
