/*
 * Gets a request's finished RequestTask; RequestThread calls it directly when offline.
 */
package com.jd.android.login.net;

public interface ResponseCallback {
    public void deliver(RequestTask task);
}
