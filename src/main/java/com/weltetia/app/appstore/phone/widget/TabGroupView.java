/*
 * Turns its child views into a row of tabs, each tied to the page at the same index in a page
 * list. init() runs on the first layout or the first setSelected; it gives each child its index as
 * id and makes this class its click handler, so a view id doubles as a page index. A click first
 * notifies the page-change listener. It then either hands the click to an outside listener or does
 * the switch itself: swap backgrounds, unload the old page, mark the new tab selected and load its
 * page with the tab's tag. currentView remembers the selected tab between clicks.
 */
package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.view.BaseView;

import java.util.Vector;

/**
 * 
 * TABGroupView的方式设置为RadioButton，并且imageView和TextView没有id，pageIndex替换了id
 * 
 */
public class TabGroupView extends LinearLayout implements OnClickListener {
	public static final int tabGroup_type_page = 0;
	public static final int tabGroup_type_activity = 1;
	private View currentView = null;
	private Vector<BaseView> pageList;
	private boolean isInited = false;
	private OnClickListener onClickListener;
	private StatusListener onPageChangeListener = null;

	public TabGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setBackgroundView(int checkedId) {
		// Clears every tab's background, then gives the chosen tab the left drawable at index 0,
		// the right drawable at index 4 and the middle drawable otherwise; for example, index 2
		// gets the middle one.
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view.getBackground() != null) {
				view.setBackgroundResource(0);
			}
		}
		View view = getChildAt(checkedId);
		if (checkedId == 0) {
			view.setBackgroundResource(R.drawable.home_tab_left);
		} else if (checkedId == 4) {
			view.setBackgroundResource(R.drawable.home_tab_right);
		} else {
			view.setBackgroundResource(R.drawable.home_tab_middle);
		}
	}

	public BaseView getCurrentPage() {
		// Returns null unless the list holds at least two pages, so a one-page list also yields
		// null.
		return pageList != null && pageList.size() > 1 ? pageList
				.get(getSelectIndex()) : null;
	}

	public BaseView getPage(int index) {
		return pageList != null && pageList.size() > 1
				&& index < pageList.size() ? pageList.get(index) : null;
	}

	public Vector<BaseView> getPageList() {
		return pageList;
	}

	public int getSelectIndex() {
		// Reports 0 until a tab has been clicked or selected.
		return currentView != null ? currentView.getId() : 0;
	}

	/**
	 * 获取TAB栏的TextView
	 * 
	 * @param index
	 *            Tab的顺序
	 * @return
	 */
	public TextView getTextTab(int index) {
		// Looks for the label in the tab's first child, then in its second; for a tab laid out as
		// icon then text, the second child is returned.
		if (this.getChildCount() > index) {
			ViewGroup group = (ViewGroup) getChildAt(index);
			if (group.getChildCount() > 0) {
				View child = group.getChildAt(0);
				if (child != null && child instanceof TextView) {
					return (TextView) child;
				} else if (group.getChildCount() > 1) {
					child = group.getChildAt(1);
					if (child != null && child instanceof TextView) {
						return (TextView) child;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 初始化一个TabGroupView
	 */
	public void init() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(this);
			getChildAt(i).setId(i);
		}
	}

	@Override
	public void onClick(View view) {
		// 优先考虑监听器
		if (onPageChangeListener != null) {
			onPageChangeListener.onStatus(view.getId());
		}
		// 执行用户函数，函数如果为null
		if (onClickListener != null) {
			// With an outside listener set, no background change, page unload or page load happens
			// here, although currentView is still updated below.
			onClickListener.onClick(view);
		} else {
			if (currentView != null) {
				// 如果是当前页面
				if (currentView.equals(view)) {
					// Clicking the already selected tab stops here, so its page is not reloaded.
					return;
				} else {
					// 修改背景
					setBackgroundView(view.getId());
				}
				// 页面移除
				pageList.get(currentView.getId()).onPageUnload();
				// 页面失去焦点
				currentView.setSelected(false);
			}
			// 页面获取焦点
			view.setSelected(true);
			// 页面重载
			if (view.getTag() != null) {
				pageList.get(view.getId()).onPageLoad(view.getTag());
			} else {
				pageList.get(view.getId()).onPageLoad(null);
			}
		}
		// Recorded even when the outside listener handled the click, so getSelectIndex follows the
		// last clicked tab.
		currentView = view;

	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs init() once, after the children have been laid out; later layouts skip it.
		if (!isInited) {
			// 初始化
			init();
			isInited = true;
		}
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Replaces the default tab switching in onClick instead of setting a click listener on
		// this layout itself.
		this.onClickListener = listener;

	}

	public void setOnPageChangeListener(StatusListener listener) {
		onPageChangeListener = listener;
	}

	/**
	 * 设置所有的PageView
	 * 
	 * @param pageList
	 *            需要添加的页面
	 */
	public void setPageList(Vector<BaseView> pageList) {
		this.pageList = pageList;
	}

	public void setSelected(int checkedId) {
		setSelected(checkedId, null);

	}

	public void setSelected(int checkedId, Object tag) {
		// Indices at or beyond the page count are ignored. init() runs here too, since a selection
		// may come before the first layout and onClick relies on the ids it sets.
		if (pageList != null && pageList.size() > checkedId) {
			if (!isInited) {
				// 初始化
				init();
				isInited = true;
			}
			View view = getChildAt(checkedId);
			// Sets the background directly because on the first selection currentView is null and
			// onClick skips setBackgroundView.
			if (checkedId == 0) {
				view.setBackgroundResource(R.drawable.home_tab_left);
			} else if (checkedId == 4) {
				view.setBackgroundResource(R.drawable.home_tab_right);
			} else {
				view.setBackgroundResource(R.drawable.home_tab_middle);
			}
			if (tag != null) {
				view.setTag(tag);
			}
			// 页面重新加载
			onClick(view);
		}
	}

	public void setTabIconGone(boolean flag) {
		if (flag) {
			for (int i = 0; i < getChildCount(); i++) {
				// Hides the icon, whether it is the tab's first or second child.
				View child = ((ViewGroup) getChildAt(i)).getChildAt(0);
				if (child instanceof ImageView) {
					((ImageView) ((ViewGroup) getChildAt(i)).getChildAt(0))
							.setVisibility(View.GONE);
				} else {
					child = ((ViewGroup) getChildAt(i)).getChildAt(1);
					if (child instanceof ImageView) {
						((ImageView) ((ViewGroup) getChildAt(i)).getChildAt(1))
								.setVisibility(View.GONE);
					}

				}
			}
		}

	}

	public void setTabText(String[] value) {
		// value needs an entry for every tab; the loop stops at the first tab that has no children
		// or only one non-text child.
		for (int i = 0; i < getChildCount(); i++) {
			ViewGroup group = (ViewGroup) getChildAt(i);
			if (group.getChildCount() > 0) {
				View child = group.getChildAt(0);
				if (child != null && child instanceof TextView) {
					((TextView) child).setText(value[i]);
				} else if (group.getChildCount() > 1) {
					child = group.getChildAt(1);
					if (child != null && child instanceof TextView) {
						((TextView) child).setText(value[i]);
					}
				} else {
					return;
				}
			} else {
				return;
			}

		}
	}
}
