/*
 * Chains animations on a DownloadView: when one ends, the view's queued next task runs and the
 * download count label is cleared.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.animation.Animation;

/**
 * <p />
 * 动画监听,结束时执行下一段动画 <br />
 * 
 */
final class DownloadAnimationEndListener implements Animation.AnimationListener
{
    final DownloadView view;

    DownloadAnimationEndListener(DownloadView view)
    {
        this.view = view;
    }

    public void onAnimationEnd(Animation animation)
    {
        if (view.nextAnimationTask != null)
        {
            view.nextAnimationTask.run();
        }
        // The label is cleared even when no next task is queued.
        view.downloadNumber.setText("");
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
