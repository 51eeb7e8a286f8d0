/*
 * Public final class with no fields or methods.
 */
package com.weltetia.app.appstore.phone;

public final class EmptyHolder {
}
