/*
 * When run, this wraps the task in a ChainedRunnable for the page's postOnUiThread. The task must
 * not be null, because ChainedRunnable runs it without a check.
 */
package com.weltetia.app.appstore.phone.act;

final class ActivityChainRunnable implements Runnable
{
    final AbsBaseActivity activity;

    private final Runnable runnable;

    ActivityChainRunnable(final AbsBaseActivity activity, final Runnable runnable)
    {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public final void run()
    {
        this.activity.postOnUiThread(new ChainedRunnable(this, this.runnable));
    }
}
