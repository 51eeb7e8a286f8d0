/*
 * Wraps a task for runOnMainThread; run delegates straight to it, so an exception from the task
 * reaches the handler's thread.
 */
package com.weltetia.android.lib.base;

/**
 * 对runnable的包装
 */
final class RunnableWrapper implements Runnable {

	private final Runnable task;

	RunnableWrapper(JDApplication app, Runnable task) {
		this.app = app;
		this.task = task;
	}

	final JDApplication app;

	@Override
	public final void run() {
		task.run();
	}

}
