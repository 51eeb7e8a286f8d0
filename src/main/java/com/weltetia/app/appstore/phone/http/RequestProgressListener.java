/*
 * Interface with no methods; implementing it adds no behaviour.
 */
package com.weltetia.app.appstore.phone.http;

public interface RequestProgressListener {

}
