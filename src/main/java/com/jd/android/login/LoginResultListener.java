package com.jd.android.login;

/**
 * failed is true when the step ended in error; message is the text to show.
 */
public interface LoginResultListener {
    void onResult(boolean initiated, boolean failed, String message);
}
