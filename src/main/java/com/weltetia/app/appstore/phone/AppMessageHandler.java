/*
 * Handler that turns messages into toasts: what 0 passes msg.obj to ToastUtils, what 1 shows it as
 * a long toast on the application object, and any other code is ignored. LeApplication creates one
 * as its messageHandler.
 */
package com.weltetia.app.appstore.phone;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weltetia.app.appstore.phone.support.ToastUtils;

final class AppMessageHandler extends Handler {

    final LeApplication application;

    AppMessageHandler(LeApplication application) {
        this.application = application;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ToastUtils.showToast((String) msg.obj);
                break;
            // msg.obj must be a String or the cast throws; a null or empty string is dropped so no
            // blank toast appears.
            case 1:
                String message = (String) msg.obj;
                if (null != message && message.length() > 0) {
                    Toast.makeText(LeApplication.getInstance(), message, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
