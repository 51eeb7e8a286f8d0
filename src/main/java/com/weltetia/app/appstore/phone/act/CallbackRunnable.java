/*
 * Final step of ActivityCallbackRunnable. It is posted through the page's postOnUiThread and runs
 * the wrapped callback. A null callback makes it a no-op rather than throwing.
 */
package com.weltetia.app.appstore.phone.act;

/**
 * 执行回调的任务对象
 */
final class CallbackRunnable implements Runnable
{
    /**
     * 交由页面执行回调的任务对象
     */
    final ActivityCallbackRunnable outer;

    /**
     * 回调处理对象
     */
    private final Runnable runnable;

    /**
     * 构造执行回调的任务对象
     * 
     * @param outer
     *            交由页面执行回调的任务对象
     * @param runnable
     *            回调处理对象
     */
    CallbackRunnable(final ActivityCallbackRunnable outer, final Runnable runnable)
    {
        this.outer = outer;
        this.runnable = runnable;
    }

    @Override
    public final void run()
    {
        if (this.runnable != null)
        {
            // 运行回调处理对象
            this.runnable.run();
        }
    }
}
