/*
 * Click listener that LoginPromptProvider attaches to the login screen's close button; a click
 * finishes the activity it was given, closing the login screen.
 */
package com.weltetia.app.appstore.phone;

import android.app.Activity;
import android.view.View;

final class LoginPromptClickListener implements View.OnClickListener {

    private final Activity activity;
    final LoginPromptProvider provider;

    LoginPromptClickListener(LoginPromptProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        this.activity.finish();
    }
}
