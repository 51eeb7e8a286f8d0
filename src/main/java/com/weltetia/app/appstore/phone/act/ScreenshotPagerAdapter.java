/*
 * Serves ScreenshotActivity's prebuilt FrameLayouts as ViewPager pages and reacts to page changes.
 * Each page's key object is its own layout, so instantiateItem returns the layout it adds and
 * isViewFromObject needs only an identity check. When a page is selected, the indicator and pager
 * move to it and its image is loaded unless its index equals the activity's position field.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.weltetia.app.appstore.phone.support.Logger;

public final class ScreenshotPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    final ScreenshotActivity activity;

    public ScreenshotPagerAdapter(final ScreenshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        if(view == object) {
            return true;
        }

        return false;
    }

    @Override
    public final int getCount() {
        return this.activity.layouts.size();
    }

    @Override
    public final void startUpdate(final View container) {
    }

    @Override
    public final Object instantiateItem(final View container, final int index) {
        FrameLayout layout = this.activity.layouts.get(index);
        ((ViewPager)container).addView(layout);
        // imageUrls is indexed in step with layouts, so it must hold at least getCount entries.
        Logger.logInfo("imgUrl" + index, this.activity.imageUrls[index]);
        Logger.logInfo("SceenshotActivity", "arg1:" + index);
        return layout;
    }

    @Override
    public final void destroyItem(final View container, final int index, final Object object) {
        ((ViewPager)container).removeView(this.activity.layouts.get(index));
    }

    @Override
    public final void finishUpdate(final View container) {
    }

    @Override
    public final void restoreState(final Parcelable state, final ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void onPageSelected(final int index) {
        this.activity.indicator.setItemSelected(index);
        this.activity.pager.setCurrentItem(index);
        // activity.position is only read here, never updated, so the index it holds is the one
        // page that skips loadImage.
        if (this.activity.position != index) {
            this.activity.loadImage(index);
        }
    }

    @Override
    public final void onPageScrolled(final int index, final float offset, final int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }
}
