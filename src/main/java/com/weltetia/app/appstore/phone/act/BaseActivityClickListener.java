/*
 * Click listener that, for any view it is attached to, makes the owning activity run its
 * onResumeData step again.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.View;

final class BaseActivityClickListener implements android.view.View.OnClickListener {
    final AbsBaseActivity activity;

    BaseActivityClickListener(final AbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.onResumeData();
    }
}
