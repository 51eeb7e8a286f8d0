/*
 * Posted by ActivityChainRunnable, this runs the wrapped task directly. A null task throws
 * NullPointerException here, unlike the callback and empty variants.
 */
package com.weltetia.app.appstore.phone.act;

final class ChainedRunnable implements Runnable
{
    final ActivityChainRunnable outer;

    private final Runnable runnable;

    ChainedRunnable(final ActivityChainRunnable outer, final Runnable runnable)
    {
        this.outer = outer;
        this.runnable = runnable;
    }

    @Override
    public final void run()
    {
        this.runnable.run();
    }
}
