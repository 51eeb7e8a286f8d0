/*
 * Listens to the second flip animation started by RotationStarter. The count label is blanked when
 * it starts. When it ends, the unfinished download count is reloaded, stored in
 * AbsBaseActivity.cartCount and shown on the view.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.animation.Animation;

import com.weltetia.app.appstore.phone.act.AbsBaseActivity;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.support.Logger;

/**
 * <p />
 * 第二段旋转动画监听,结束时刷新下载数量
 * 
 */
final class RotationAnimationListener implements Animation.AnimationListener
{
    final RotationStarter starter;

    RotationAnimationListener(RotationStarter starter)
    {
        this.starter = starter;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        starter.view.downloadNumber.setText("");
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        int num = DownloadDao.getInstance(starter.view.context).getUnfinished().size();
        // Storing the count here lets DownloadObserver skip the animation when the count has not
        // changed.
        AbsBaseActivity.cartCount = num;
        Logger.logInfo("wxkly3", "Animation end!!" + starter.view.downloadNumber.toString());
        starter.view.setCarNum(num);
    }
}
