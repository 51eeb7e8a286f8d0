/*
 * Register view injector that customises the shared login layout: it sets the title to "免费注册"
 * (free registration), makes the close button finish the activity through
 * RegisterPromptClickListener, and hides the remarks text and the view with id qq_login_button.
 * LeApplication registers it with LoginManager.
 */
package com.weltetia.app.appstore.phone;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.android.login.LoginViewInjector;

final class RegisterPromptProvider implements LoginViewInjector {

    @Override
    public final void attachView(Activity activity, ViewGroup loginView) {
        // The casts expect these ids in loginView with these view types; a missing id gives null
        // and the following call throws.
        TextView promptView = (TextView) loginView.findViewById(R.id.login_activity_title);
        LinearLayout closeButton = (LinearLayout) loginView.findViewById(R.id.close_activity_button);

        promptView.setText("免费注册");
        promptView.setVisibility(View.VISIBLE);

        closeButton.setOnClickListener(new RegisterPromptClickListener(this, activity));
        closeButton.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the space of these views, so the rest of the layout
        // does not shift.
        loginView.findViewById(R.id.login_activity_remarks).setVisibility(View.INVISIBLE);
        loginView.findViewById(R.id.qq_login_button).setVisibility(View.INVISIBLE);
    }
}
