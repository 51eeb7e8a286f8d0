/*
 * Runs the wrapped task only if it is not null. ActivityEmptyRunnable always passes null, so when
 * created from there this does nothing.
 */
package com.weltetia.app.appstore.phone.act;

final class EmptyChainedRunnable implements Runnable
{
    final ActivityEmptyRunnable outer;

    private final Runnable runnable;

    EmptyChainedRunnable(final ActivityEmptyRunnable outer, final Runnable runnable)
    {
        this.outer = outer;
        this.runnable = runnable;
    }

    @Override
    public final void run()
    {
        if (this.runnable != null)
        {
            this.runnable.run();
        }
    }
}
