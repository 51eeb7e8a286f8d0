package com.weltetia.app.appstore.phone.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import java.util.List;

/**
 * Pages over a fixed list of views. It is also the page-change listener, so it tells each page
 * when it is shown or hidden.
 */
public final class RankingPagerAdapter extends PagerAdapter implements
		OnPageChangeListener {
	public List<BaseView> views;
	final RankingView owner;

	public RankingPagerAdapter(RankingView paramRankingView,
			List<BaseView> paramList) {
		owner = paramRankingView;
		views = paramList;
	}

    @Override
    public final void destroyItem(View paramView, int paramInt,
                                  Object paramObject) {
        ((ViewPager) paramView).removeView((View) views.get(paramInt));
        ((BaseView) owner.listViews.get(paramInt)).onPageUnload();
    }

	@Override
	public final void finishUpdate(View paramView) {
	}

	@Override
	public final int getCount() {
		return views.size();
	}

    @Override
    public final Object instantiateItem(View paramView, int paramInt) {
        View localView = (View) views.get(paramInt);
        ((ViewPager) paramView).addView(localView, 0);
        return localView;
    }

	@Override
	public final boolean isViewFromObject(View paramView,
			Object paramObject) {
		// This holds because instantiateItem returns the page view itself as the key.
		return paramView == paramObject;
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat,
			int paramInt2) {
	}

	@Override
	public final void onPageSelected(int paramInt) {
		// Order matters: the page at the old currentPage is unloaded before the new one loads, and
		// currentPage is updated last.
		if (owner.navigation != null) {
			owner.navigation.onClick(paramInt);
		}
		((BaseView) this.owner.listViews.get(owner.currentPage))
				.onPageUnload();
		((BaseView) this.owner.listViews.get(paramInt)).onPageLoad(null);
		this.owner.currentPage = paramInt;
	}

	@Override
	public final void restoreState(Parcelable paramParcelable,
			ClassLoader paramClassLoader) {
	}

	@Override
	public final Parcelable saveState() {
		// Returning null means no pager state is kept across recreation.
		return null;
	}

	@Override
	public final void startUpdate(View paramView) {
	}
}
