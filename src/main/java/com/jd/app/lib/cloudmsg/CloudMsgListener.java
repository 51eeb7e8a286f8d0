/*
 * Declares an empty public interface with no methods.
 */
package com.jd.app.lib.cloudmsg;

public interface CloudMsgListener {

}
