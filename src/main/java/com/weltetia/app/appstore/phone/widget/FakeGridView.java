/*
 * Shows a ListAdapter's items as a grid by feeding a ListView rows of numColumns items through a
 * FakeGridAdapter built around this view. Callers set the adapter, column count, spacing and
 * divider through the setters and then call show(), which computes the row count, installs the
 * wrapping adapter and applies or clears the divider; setter changes made afterwards need another
 * show(). Once a scroll listener is set, onScroll turns the list's row positions into item
 * positions, discounting header and footer rows tracked by the add and remove overrides, and
 * stores them in firstVisibleItem and currentVisibleItem.
 */
package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class FakeGridView extends ListView implements AbsListView.OnScrollListener {
	private ListAdapter mAdapter;
	Context context;
	// 默认一列
	int numColumns = 1;
	// 点击事件
	FakeGridItemClickListener itemClickListener = null;
	// 长按事件
	FakeGridItemLongClickListener itemLongClickListener = null;
	// 点击事件
	FakeGridItemClickHandler onFakeGridViewClickListener = null;
	// 长按事件
	FakeGridItemLongClickHandler onFakeGridViewLongClickListener = null;
	// 直线行数
	int lineCount = 0;

	/**
	 * Indexed by item position in getChildItem.
	 */
	View[] mChildren;
	// 选择Item样式
	int selector = -1; // selector default color

	int horisontalSpace = 0; // horisontal space
	
	int verticalaSpace = 0;// verticalaSpace space

	public FakeGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public FakeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FakeGridView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Item count captured by the last show().
	 */
	private int number = 0;

	/**
	 * Rows are the item count divided by numColumns, rounded up: 7 items in 3 columns gives 7 % 3
	 * = 1, so 2 + 1 = 3 rows; 0 items gives 0 rows. numColumns must be positive, since zero throws
	 * ArithmeticException in the modulo.
	 */
	private void computeCount() {
		int itemCounts = this.mAdapter.getCount();
		if (itemCounts <= numColumns && itemCounts > 0) {
			setLineCount(1);
		} else if (itemCounts % numColumns == 0) {
			setLineCount(itemCounts / numColumns);
		} else {
			setLineCount((itemCounts / numColumns) + 1);
		}
		setNumber(itemCounts);
	}

	final int computeWidth() {
		// Splits the width left after numColumns + 1 gaps: width 1000, 3 columns and space 10 give
		// (1000 - 40) / 3 = 320.
		return (getWidth() - (numColumns + 1) * horisontalSpace) / numColumns;
	}

	private int dividerId = -1;
	private int dividerH = 0;

	private void init(Context context) {
		this.context = context;
		// Transparent selector and cache color hint stop the list drawing its own highlight or
		// scroll background over the cells.
		setSelector(android.R.color.transparent);
		setCacheColorHint(0x00000000);
	}

	/**
	 * Item index, not row index, of the first visible cell; stays -1 until the first onScroll.
	 */
	private int firstVisibleItem = -1;
	private int currentVisibleItem = 0;
	private boolean showDivider = true;

	public int getCurrentVisibleItem() {
		return currentVisibleItem;
	}

	private void setCurrentVisibleItem(int currentVisibleItem) {
		this.currentVisibleItem = currentVisibleItem;
	}

	private void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	private void setNumber(int number) {
		this.number = number;
	}

	@Override
	public void addFooterView(View v) {
		super.addFooterView(v);
		hadFooter = true;
	}

	@Override
	public void addHeaderView(View v) {
		super.addHeaderView(v);
		hadHeader = true;
	}

	public View getChildItem(int position) {
		View view = null;
		if (mAdapter != null) {
			// Returns null only when no adapter is set; otherwise position must be within
			// mChildren.
			return mChildren[position];
		}
		return view;
	}

	public int getDividerH() {
		return dividerH;
	}

	public int getDividerId() {
		return dividerId;
	}

	public FakeGridItemClickListener getFakeGridViewItemClickListener() {
		return itemClickListener;
	}

	public FakeGridItemLongClickListener getFakeGridViewItemLongClickListener() {
		return itemLongClickListener;
	}

	public int getFirstVisibleItem() {
		return firstVisibleItem;
	}

	public ListAdapter getGridAdapter() {
		return mAdapter;
	}

	public int getHorisontalSpace() {
		return horisontalSpace;
	}

	public int getItemCount() {
		int number = 0;
		if (mAdapter != null) {
			number = mAdapter.getCount();
		}
		return number;
	}

	public int getLineCount() {
		return lineCount;
	}

	public int getNumColumns() {
		return numColumns;
	}

	public int getNumber() {
		return number;
	}

	public FlowItemListener getOnFakeGridViewScrollListener() {
		return onFakeGridViewScrollListener;
	}

	public int getVerticalaSpace() {
		int _space = 0;
		_space = verticalaSpace;
		return _space;
	}

	public boolean isShowDivider() {
		return showDivider;
	}

	private boolean hadHeader = false, hadFooter = false;

	@Override
	public void onScroll(final AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Header and footer occupy whole list rows, so they are dropped from the visible count and
		// the first row index is shifted past the header before converting rows to items.
		if (hadHeader) {// 有头
			if (hadFooter) {// 有头有尾

				if (firstVisibleItem == 0) {
					if ((firstVisibleItem + visibleItemCount) < totalItemCount)// 有尾
						visibleItemCount = visibleItemCount - 1;
					else
						visibleItemCount = visibleItemCount - 2;
				} else {
					if ((firstVisibleItem + visibleItemCount) >= totalItemCount)
						visibleItemCount = visibleItemCount - 1;
					firstVisibleItem = firstVisibleItem - 1;
				}
			} else {// 有头无尾
				if (firstVisibleItem == 0)
					visibleItemCount = visibleItemCount - 1;
				else
					firstVisibleItem = firstVisibleItem - 1;
			}
		} else {
			if (hadFooter) {// 无头有尾
				if ((firstVisibleItem + visibleItemCount) >= totalItemCount)
					visibleItemCount = visibleItemCount - 1;
			}
		}

		// Row index becomes item index by multiplying by numColumns.
		this.firstVisibleItem = firstVisibleItem;
		if (this.firstVisibleItem != 0)
			this.firstVisibleItem = this.firstVisibleItem * numColumns;
		// Compares rows, not items: with 3 columns, 10 items (4 rows) and rows 2 to 3 visible, the
		// first item is 6 and 2 + 2 is not below 4, so the visible count is 10 - 6 = 4.
		if ((firstVisibleItem + visibleItemCount) < lineCount) {
			this.currentVisibleItem = visibleItemCount * numColumns;
		} else {
			this.currentVisibleItem = getItemCount() - this.firstVisibleItem;
		}
		if (onFakeGridViewScrollListener != null) {
			// the scroll listener is not notified here
			getItemCount();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView aView, int scrollState) {
		if (onFakeGridViewScrollListener != null) {
			// the scroll listener is not notified here
		}
	}

	@Override
	public boolean removeFooterView(View v) {
		hadFooter = false;
		return super.removeFooterView(v);
	}

	@Override
	public boolean removeHeaderView(View v) {
		hadHeader = false;
		return super.removeHeaderView(v);
	}

	public void setDividerH(int dividerH) {
		// Non-positive heights are ignored, leaving the list's own divider height.
		if (dividerH > 0)
			this.dividerH = dividerH;
	}

	public void setDividerId(int dividerId) {
		this.dividerId = dividerId;
	}

	public void setFakeGridViewItemClickListener(
			FakeGridItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setFakeGridViewItemLongClickListener(
			FakeGridItemLongClickListener itemLongClickListener) {
		this.itemLongClickListener = itemLongClickListener;
	}

	public void setGridAdapter(ListAdapter mBaseAdapter) {
		// A null adapter is ignored and the previous one kept.
		if (mBaseAdapter != null) {
			this.mAdapter = mBaseAdapter;
		}
	}

	public void setHorisontalSpace(int horisontalSpace) {
		this.horisontalSpace = horisontalSpace;
	}

	public void setItemSelector(int id) {
		this.selector = id;
	}

	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}

	private FlowItemListener onFakeGridViewScrollListener;

	public void setOnFakeGridViewScrollListener(
			FlowItemListener onFakeGridViewScrollListener) {
		this.onFakeGridViewScrollListener = onFakeGridViewScrollListener;
		// Registering this view as the scroll listener is what makes onScroll run.
		setOnScrollListener(this);
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
	}

	public void setVerticalaSpace(int verticalaSpace) {
		this.verticalaSpace = verticalaSpace;
	}

	public void show() {
		if (mAdapter != null) {
			computeCount();
			FakeGridAdapter adapter = new FakeGridAdapter(this, mAdapter);
			setAdapter(adapter);
			// A dividerId of -1 selects the platform's dark horizontal divider; the divider is
			// applied only if the resource decodes to a bitmap.
			if (showDivider) {
				int resourceID = dividerId;
				if (resourceID == -1)
					resourceID = android.R.drawable.divider_horizontal_dark;
				Bitmap divierBitmap = BitmapFactory.decodeResource(
						getResources(), resourceID);
				if (divierBitmap != null) {
					setDivider(new BitmapDrawable(divierBitmap));
					if (dividerH > 0)
						setDividerHeight(dividerH);
				}
			} else {
				setDivider(null);
			}
		}
	}
}
