/*
 * Routes clicks on three settings views by id: menu_lingdang opens CloudMsgActivity, the footer
 * opens AboutActivity, and the header runs an upgrade check with false as its flag.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.View;

import com.jd.app.lib.cloudmsg.CloudMsgActivity;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.support.AppUpdater;

final class SettingsItemClickListener implements android.view.View.OnClickListener {
    final SettingsActivity activity;

    SettingsItemClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Clicks on views with any other id do nothing.
        switch (view.getId()) {
            case R.id.menu_lingdang:
                activity.openActivity(CloudMsgActivity.class, null);
                break;
            case R.id.footer:
                this.activity.openActivity(AboutActivity.class, null);
                break;
            case R.id.header:
                AppUpdater.checkUpgrade(this.activity, false);
                break;
        }
    }
}
