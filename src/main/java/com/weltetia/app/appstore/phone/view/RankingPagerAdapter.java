/*
 * Pager adapter over a fixed list of page views that also listens for page changes. Page views
 * come from views, while load and unload calls go to owner.listViews at the same index, so both
 * lists must share order and length. On selection it notifies the owner's navigation and swaps the
 * loaded page, and owner.currentPage records which page is live.
 */
package com.weltetia.app.appstore.phone.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import java.util.List;

public final class RankingPagerAdapter extends PagerAdapter implements
		OnPageChangeListener {
	public List<BaseView> views;
	final RankingView owner;

	public RankingPagerAdapter(RankingView owner,
			List<BaseView> views) {
		this.owner = owner;
		this.views = views;
	}

    @Override
    public final void destroyItem(View container, int position,
                                  Object object) {
        ((ViewPager) container).removeView(views.get(position));
        owner.listViews.get(position).onPageUnload();
    }

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		return views.size();
	}

    @Override
    public final Object instantiateItem(View container, int position) {
        View page = views.get(position);
        ((ViewPager) container).addView(page, 0);
        return page;
    }

	@Override
	public final boolean isViewFromObject(View view,
			Object object) {
		return view == object;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		if (owner.navigation != null) {
			owner.navigation.onClick(position);
		}
		// Unload must read currentPage before it is updated below. Reselecting the same page
		// unloads it and then loads it again.
		this.owner.listViews.get(owner.currentPage)
				.onPageUnload();
		this.owner.listViews.get(position).onPageLoad(null);
		this.owner.currentPage = position;
	}

	@Override
	public final void restoreState(Parcelable state,
			ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}
}
