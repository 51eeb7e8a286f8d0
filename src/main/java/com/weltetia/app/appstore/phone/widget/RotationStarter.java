/*
 * Starts the 180-to-0 degree flip of the download count label around its centre. The animation is
 * created once and reused on later runs.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.animation.DecelerateInterpolator;

/**
 * <p />
 * 启动第二段旋转动画(180度到0度)
 * 
 */
final class RotationStarter implements Runnable
{
    final DownloadView view;

    RotationStarter(DownloadView view)
    {
        this.view = view;
    }

    public final void run()
    {
        // The pivot is measured on each run, but because the animation is built only once, only
        // the first run's centre is used.
        final float centerX = view.downloadNumber.getWidth() / 2.0f;
        final float centerY = view.downloadNumber.getHeight() / 2.0f;
        if (view.rotationsecond == null)
        {
            view.rotationsecond = new FlipAnimation(180.0f, 0.0f, centerX, centerY, false);
            view.rotationsecond.setDuration(500L);
            view.rotationsecond.setInterpolator(new DecelerateInterpolator());
            view.rotationsecond.setAnimationListener(new RotationAnimationListener(this));
        }
        view.downloadNumber.startAnimation(view.rotationsecond);
    }
}
