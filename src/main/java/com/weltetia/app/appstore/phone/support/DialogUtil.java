/*
 * Builds two confirm/cancel AlertDialogs that differ in how they run the caller's tasks and
 * whether the user can back out. The first starts its task on a RunnableThread and can always be
 * cancelled. The second runs both tasks on the click thread and blocks cancelling when a cancel
 * task is given.
 */
package com.weltetia.app.appstore.phone.support;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 自定义弹出对话框
 */
public final class DialogUtil {

	public static int dialogTheme = 8633170;

	/**
	 * 确认/取消 弹出框，确认后在新线程中执行任务
	 * 
	 * @param ctx
	 *            Context
	 * @param title
	 *            标题
	 * @param msg
	 *            消息
	 * @param runnable
	 *            支持 void run()
	 * @return AlertDialog 弹出框
	 */
	public static AlertDialog createDialog(Context ctx, String title,
			String msg, Runnable runnable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(" 确 认 ",
						new PositiveClickListener(runnable))
				.setNegativeButton(" 取 消  ", new DismissClickListener())
				.setOnCancelListener(new CancelDismissListener())
				.setCancelable(true);
		return builder.create();
	}

	/**
	 * 确认/取消 双按钮的弹出框
	 * 
	 * @param ctx
	 *            Context
	 * @param title
	 *            标题
	 * @param msg
	 *            消息
	 * @param run
	 *            确认支持 void run()
	 * @param runCancel
	 *            取消支持 void run()
	 * @return AlertDialog 双按钮的弹出框
	 */
	public static AlertDialog createDialog(Context ctx, String title,
			String msg, Runnable run, Runnable runCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// With a cancel task, back-key and outside-touch cancelling are turned off, so the two
		// buttons are the only way out and the cancel task always gets its chance to run; with
		// null, cancelling just dismisses.
		builder.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(" 确 认 ", new RunClickListener(run))
				.setNegativeButton(" 取 消  ",
						new OptionalRunClickListener(runCancel))
				.setOnCancelListener(new DismissOnCancelListener())
				.setCancelable(runCancel == null);
		return builder.create();
	}
}
