/*
 * When run, this posts an EmptyChainedRunnable through the page's postOnUiThread. The task field
 * is always null here, so the posted runnable does nothing.
 */
package com.weltetia.app.appstore.phone.act;

final class ActivityEmptyRunnable implements Runnable
{
    final AbsBaseActivity activity;

    private final Runnable runnable;

    ActivityEmptyRunnable(final AbsBaseActivity activity)
    {
        this.activity = activity;
        this.runnable = null;
    }

    @Override
    public final void run()
    {
        this.activity.postOnUiThread(new EmptyChainedRunnable(this, this.runnable));
    }
}
