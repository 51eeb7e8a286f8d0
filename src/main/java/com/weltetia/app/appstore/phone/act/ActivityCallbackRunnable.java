/*
 * When run, this wraps the stored callback in a CallbackRunnable and hands that to the page's
 * postOnUiThread. A null callback is allowed, because CallbackRunnable skips it.
 */
package com.weltetia.app.appstore.phone.act;

/**
 * 交由页面执行回调的任务对象
 */

final class ActivityCallbackRunnable implements Runnable
{
    /**
     * 当前页面
     */
    final AbsBaseActivity activity;

    /**
     * 回调处理对象
     */
    private final Runnable runnable;

    /**
     * 构造交由页面执行回调的任务对象
     * 
     * @param activity
     *            当前页面
     * 
     * @param runnable
     *            回调处理对象
     */
    ActivityCallbackRunnable(final AbsBaseActivity activity, final Runnable runnable)
    {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public final void run()
    {
        this.activity.postOnUiThread(new CallbackRunnable(this, this.runnable));
    }
}
