/*
 * Dialog button listener that closes the dialog, whichever button was pressed.
 */
package com.jd.android.login;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
