package com.app.callback;

/**
 * Two hooks: onEvent receives the server's reply, onError receives the URL that failed.
 */
public interface LogCallback {

    public void onEvent(String result) ;
    public void onError(String url);
}
