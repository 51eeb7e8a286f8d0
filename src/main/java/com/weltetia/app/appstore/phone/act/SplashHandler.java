/*
 * Handler for the splash page. Any message, whatever its what or data, opens MainActivity. It then
 * finishes the splash page so that Back does not return to it.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 启动页面的消息处理器
 */
final class SplashHandler extends Handler
{
    final SplashActivity activity;

    /**
     * 构造启动页面的消息处理器
     * 
     * @param activity
     *            启动页面
     */
    SplashHandler(final SplashActivity activity)
    {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(final Message msg)
    {
        final Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
