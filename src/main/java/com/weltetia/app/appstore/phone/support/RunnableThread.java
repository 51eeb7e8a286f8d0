/*
 * A Thread whose run method runs the Runnable given to its constructor.
 */
package com.weltetia.app.appstore.phone.support;

final class RunnableThread extends Thread {
    private final Runnable runnable;

    RunnableThread(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

}
