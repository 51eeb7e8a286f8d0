/*
 * Keeps the running application and its context in statics set in onCreate, so getInstance and
 * getContext return null until then. runOnMainThread posts tasks to a handler built by the default
 * constructor during construction, so it runs them on the looper of the thread that created the
 * application.
 */
package com.weltetia.android.lib.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

/**
 * 配置全局的状态
 */
public class JDApplication extends Application {
	public Handler handler = new AppHandler(this);

	private static JDApplication instance;
	private static Context appContext;

	public static JDApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = this.getApplicationContext();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public final void runOnMainThread(Runnable task) {
		handler.post(new RunnableWrapper(this, task));
	}
}
