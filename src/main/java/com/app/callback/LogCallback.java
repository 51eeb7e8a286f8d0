package com.app.callback;

/**
 * Two hooks: onEvent receives an action string, onError receives a message.
 */
public interface LogCallback {

    public void onEvent(String action) ;
    public void onError(String message);
}
