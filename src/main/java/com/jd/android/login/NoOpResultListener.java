/*
 * Result listener whose onResult does nothing, discarding every login outcome.
 */
package com.jd.android.login;

final class NoOpResultListener implements LoginResultListener {
    @Override
    public final void onResult(boolean success, boolean isEnd, String message) {
    }
}
