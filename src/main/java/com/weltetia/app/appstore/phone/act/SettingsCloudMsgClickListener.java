/*
 * Opens CloudMsgActivity from the settings screen on any click, passing null as openActivity's
 * second argument.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.View;

import com.jd.app.lib.cloudmsg.CloudMsgActivity;

final class SettingsCloudMsgClickListener implements android.view.View.OnClickListener {
    final SettingsActivity activity;

    SettingsCloudMsgClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.openActivity(CloudMsgActivity.class, null);
    }
}
