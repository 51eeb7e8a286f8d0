/*
 * Supplies a ViewPager with the pages of a CategoryView and also acts as the pager's page-change
 * listener. The pager asks for pages to be added and discarded. Selecting a page tells the owner's
 * navigation bar and asks that page to load its data. No pager state is saved or restored.
 */
package com.weltetia.app.appstore.phone.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import java.util.List;

public final class CategoryPagerAdapter extends PagerAdapter implements
		OnPageChangeListener {
	/**
	 * getCount and destroyItem read this list, while instantiateItem and onPageSelected read
	 * owner.listViews, so both lists must hold the same pages in the same order.
	 */
	public List<BaseView> views;
	final CategoryView owner; // the parent CategoryView

	public CategoryPagerAdapter(CategoryView category, List<BaseView> views) {
		super();
		this.owner = category;
		this.views = views;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		return this.views.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		BaseView view = owner.listViews.get(position);
		// The first page is shown without a page-selected callback, so its data request starts
		// here.
		if (position == 0) {
			view.initRequestData();
		}
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View container, Object object) {
		return container == object;
	}

	@Override
	public final void onPageScrollStateChanged(int position) {
	}

	@Override
	public final void onPageScrolled(int position, float delta, int pixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		if (owner.navigation != null)
			owner.navigation.onClick(position);
		BaseView subView = owner.listViews.get(position);
		if (subView != null) {
			subView.initRequestData();
		}
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}
}
