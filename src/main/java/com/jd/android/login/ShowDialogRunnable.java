/*
 * Runnable that creates and shows the dialog from the held builder when it runs.
 */
package com.jd.android.login;

import android.app.AlertDialog;

final class ShowDialogRunnable implements Runnable {
    private final AlertDialog.Builder builder;

    ShowDialogRunnable(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void run() {
        builder.show();
    }
}
