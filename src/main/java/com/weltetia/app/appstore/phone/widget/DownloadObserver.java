/*
 * Content observer that recounts unfinished downloads on each change. When the count differs from
 * the shared AbsBaseActivity.cartCount, it starts the DownloadView's flip animation from 0 to 90
 * degrees.
 */
package com.weltetia.app.appstore.phone.widget;

import android.database.ContentObserver;
import android.os.Handler;

import com.weltetia.app.appstore.phone.act.AbsBaseActivity;
import com.weltetia.app.appstore.phone.download.DownloadDao;

/**
 * 监听下载任务变化,数量改变时启动旋转动画
 */
final class DownloadObserver extends ContentObserver
{
    final DownloadView view;

    DownloadObserver(DownloadView view, Handler handler)
    {
        super(handler);
        this.view = view;
    }

    @Override
    public final boolean deliverSelfNotifications()
    {
        return super.deliverSelfNotifications();
    }

    @Override
    public final void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        int count = DownloadDao.getInstance(view.context).getUnfinished().size();
        // With cartCount 0 and a new count of 1, the number is shown at once. The rotation below
        // still runs, since 1 differs from 0.
        if (AbsBaseActivity.cartCount == 0 && count == 1)
        { // 第一个任务加入时直接显示数量
            view.setCarNum(count);
        }
        // A count of 0 never starts the animation.
        if (AbsBaseActivity.cartCount != count && count != 0)
        {
            view.applyRotation(0, 90);
        }
    }

}
