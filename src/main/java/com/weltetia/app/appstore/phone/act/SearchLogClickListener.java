/*
 * Any click on the view this listener is set on starts SearchLogActivity's scan.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.View;

final class SearchLogClickListener implements android.view.View.OnClickListener {
    final SearchLogActivity activity;

    SearchLogClickListener(final SearchLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.startScan();
    }
}
