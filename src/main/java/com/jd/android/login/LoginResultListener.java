package com.jd.android.login;

/**
 * isEnd is true when the step has ended, success tells whether it succeeded; message is the text to show.
 */
public interface LoginResultListener {
    void onResult(boolean success, boolean isEnd, String message);
}
