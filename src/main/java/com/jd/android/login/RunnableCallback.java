/*
 * Adapts a pair of Runnables to LoginResultListener and ignores progress calls where isEnd is
 * false.
 */
package com.jd.android.login;

final class RunnableCallback implements LoginResultListener {
    private final Runnable onSuccess;
    private final Runnable onFailure;

    RunnableCallback(Runnable success, Runnable failure) {
        this.onSuccess = success;
        this.onFailure = failure;
    }

    @Override
    public final void onResult(boolean success, boolean isEnd, String mesg) {
        if (success && isEnd) {
            // With a null onSuccess, a final success neither sets loggedIn nor runs anything.
            if (this.onSuccess != null) {
                LoginManager.loggedIn = true;
                this.onSuccess.run();
            }
        } else if (isEnd && this.onFailure != null) {
            this.onFailure.run();
        }
    }
}
