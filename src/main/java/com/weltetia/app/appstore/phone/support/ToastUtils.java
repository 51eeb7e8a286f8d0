/*
 * Shows short toasts from string resources or plain text, optionally centered, using the
 * application context so no Activity is needed, and hands text to the application's messageHandler
 * as a message.
 */
package com.weltetia.app.appstore.phone.support;

import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.weltetia.app.appstore.phone.LeApplication;

/**
 * Toast操作
 */
public final class ToastUtils {

    public static void showToastById(int stringId) {
        String str = LeApplication.getAppContext().getResources().getString(stringId);
        ToastUtils.showToast(str);
    }

    public static void showToast(String str) {
        Toast toast = Toast.makeText(LeApplication.getAppContext(), str, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showCenteredToastById(int stringId) {
        String str = LeApplication.getAppContext().getString(stringId);
        ToastUtils.showCenteredToast(str);
    }

    public static void showCenteredToast(String str) {
        Toast toast = Toast.makeText(LeApplication.getAppContext(), str, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets places the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 往消息队列处理器中post指定消息
     * 
     * @param msg
     *            要发送的消息
     */
    public static void postToMainHandler(String msg) {
        // The message carries what, arg1 and arg2 all set to 0, with the text in obj; what happens
        // next is up to messageHandler.
        Message message = LeApplication.getInstance().messageHandler.obtainMessage(0, 0, 0);
        message.obj = msg;
        LeApplication.getInstance().messageHandler.sendMessage(message);
    }
}
