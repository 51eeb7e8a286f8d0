/*
 * Handles the reply to an exception log upload. A result is only logged at debug level. An error
 * logs the failing url and resets GlobalConfig through its static reset.
 */
package com.a.a.logreport;

import com.app.callback.LogCallback;
import com.app.config.GlobalConfig;
import com.a.a.device.Logger;

/**
 * 异常日志 发送回调
 *
 */
final class ExceptionSendCallback implements LogCallback
{
	final ExceptionLogSender owner;
    
    ExceptionSendCallback(ExceptionLogSender owner) {
        this.owner = owner;
    }

	@Override
	public void onEvent(String result)
	{
		Logger.debug(ExceptionLogSender.TAG, "sendData onStart result : " + result);
		
	}

	@Override
	public void onError(String url)
	{
		Logger.debug(ExceptionLogSender.TAG, "sendData onError url : " + url);
		GlobalConfig.getInstance();
		GlobalConfig.reset();
	}
}
