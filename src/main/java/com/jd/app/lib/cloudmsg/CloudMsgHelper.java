/*
 * Declares a public final class with no members.
 */
package com.jd.app.lib.cloudmsg;

public final class CloudMsgHelper {
}
