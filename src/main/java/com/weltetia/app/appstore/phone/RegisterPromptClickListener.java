/*
 * Click listener that RegisterPromptProvider attaches to the register screen's close button; a
 * click finishes the activity it was given, closing that screen.
 */
package com.weltetia.app.appstore.phone;

import android.app.Activity;
import android.view.View;

final class RegisterPromptClickListener implements View.OnClickListener {

    private final Activity activity;
    final RegisterPromptProvider provider;

    RegisterPromptClickListener(RegisterPromptProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        this.activity.finish();
    }
}
