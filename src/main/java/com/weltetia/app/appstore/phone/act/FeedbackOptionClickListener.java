/*
 * Handles a pick from the feedback type dialog: it closes the dialog and copies the chosen string
 * into the activity's type field.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.DialogInterface;

final class FeedbackOptionClickListener implements DialogInterface.OnClickListener {
    final FeedbackActivity activity;
    private final String[] items;

    FeedbackOptionClickListener(final FeedbackActivity activity, final String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the picked row's index, so items must be in the same order as the dialog's
        // list.
        activity.typeText.setText(items[which]);
    }
}
