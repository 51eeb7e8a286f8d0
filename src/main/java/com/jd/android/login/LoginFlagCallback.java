/*
 * Listener that marks LoginManager as logged in after a final successful result; it never clears
 * the flag.
 */
package com.jd.android.login;

final class LoginFlagCallback implements LoginResultListener {
    LoginFlagCallback() {
    }

    @Override
    public final void onResult(boolean success, boolean isEnd, String mesg) {
        if (success && isEnd) {
            LoginManager.loggedIn = true;
        }
    }
}
