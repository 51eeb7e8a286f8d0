/*
 * Handles the delete button on one row of the package list. It hides the page's drag float and
 * builds a confirmation dialog that names the package. What happens when the user confirms is left
 * to a DeleteFileListener.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.View;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.AppInfo;
import com.weltetia.app.appstore.phone.widget.SmartDialog;

import java.io.File;

final class ApkDeleteClickListener implements View.OnClickListener
{
    final ApkListAdapter adapter;

    private final AppInfo apkInfo;

    private final int position;

    ApkDeleteClickListener(final ApkListAdapter adapter, final AppInfo apkInfo, final int position)
    {
        this.adapter = adapter;
        this.apkInfo = apkInfo;
        this.position = position;
    }

    @Override
    public final void onClick(final View view)
    {
        this.adapter.activity.hideDragFloat();
        final File deleteFile = new File(this.apkInfo.getPath());

        // 弹出删除确认对话框
        final SmartDialog dialog = new SmartDialog(this.adapter.context);
        dialog.setTitle(R.string.confirm_when_delete);
        // The format string takes the package label as its argument.
        dialog.setMessage(String.format(this.adapter.activity.getString(R.string.delete_confirm_message2), this.apkInfo.getLabel()));
        dialog.setMessageAndSubMessage(String.format(this.adapter.activity.getString(R.string.delete_confirm_message2), this.apkInfo.getLabel()), this.adapter.activity.getString(R.string.delete_confirm_apkmessage));
        dialog.createPositiveButton();
        dialog.createNegativeButton();
        // The listener gets the file, the row position and the package info as they were captured
        // when the row was bound.
        dialog.setOnDialogListener(new DeleteFileListener(this, dialog, deleteFile, this.position, this.apkInfo));
        dialog.show();
    }
}
