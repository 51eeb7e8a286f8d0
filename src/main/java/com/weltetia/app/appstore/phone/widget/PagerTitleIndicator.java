/*
 * Puts a horizontal strip of page titles above a ViewPager and keeps it in step with the pager.
 * setViewPager registers the strip as the pager's page-change listener and builds one fixed-width
 * label per adapter page. Label i is laid out at a fixed offset, so scrolling the strip to i *
 * itemWidth centres it. A Scroller animates the strip to the selected page when the pager settles,
 * and onPageScrolled moves it in proportion to a drag. The selected label and the other ("side")
 * labels get separate text and background styles, read from XML attributes or setters.
 */
package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;

import java.util.ArrayList;

public class PagerTitleIndicator extends ViewGroup implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final int SIDE_ALPHA = 153;

    /**
     * Page the strip was last scrolled to by updatePosition; onPageScrolled compares the pager's
     * position with it to tell whether a drag goes backward or forward.
     */
    private int currentItem = 0;

    /**
     * One TextView per adapter page, in page order, so the list index equals the page index used
     * by refreshIndicator and the title accessors.
     */
    private ArrayList<TextView> itemList;

    /**
     * Width of every label container, set to half the display width in the constructor. All layout
     * and scroll offsets are multiples of it.
     */
    private int itemWidth;

    private WidgetMarker onIndicatorChangedListener;

    private Scroller mScroller;

    /**
     * A value of -1 in these background fields means "not set", and the styling code skips that
     * source.
     */
    private int selectBackgroundColor = -1;
    private int selectBackgroudResource = -1;
    private Drawable selectBackgroudDrawable = null;

    private int selectTextColor = Color.WHITE;
    private float selectTextSize = -1;

    private int sideBackgroundColor = -1;
    private int sideBackgroudResource = -1;
    private Drawable sideBackgroudDrawable = null;

    private int sideTextColor = -1;
    private float sideTextSize = -1;

    private ViewPager mViewPager;

    public PagerTitleIndicator(Context context) {
        this(context, null);
    }

    public PagerTitleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerTitleIndicator(Context context, AttributeSet attrs, int defStyle ) {
        super(context, attrs, defStyle);
        initResource(context, attrs);

        // On a 1080-pixel-wide display each label gets 540 pixels, so about two labels fit on
        // screen.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels/2;

        mScroller = new Scroller(context);
    }

    private void initResource(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.PagerTitleIndicator);
        try {
            // Attribute index 0 is read both as a colour and as a drawable. Each read is wrapped
            // separately, so if one form throws the other can still take effect and the field
            // keeps its default.
            selectBackgroundColor = typeArray.getColor(0, selectBackgroundColor);
        } catch (Exception e) {

        }
        try {
            setSelectBackgroudDrawable(typeArray.getDrawable(0));
        } catch (Exception e) {

        }
        selectTextColor = typeArray.getColor(1, Color.WHITE);
        // The sizes are kept in sp, the unit setTextSize takes, so the pixels read are scaled back.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // When the attribute is absent the default is 16 sp, expressed in pixels and then divided
        // back. The stored value therefore ends up as plain 16.
        selectTextSize = typeArray.getDimension(2, Float.valueOf("16").floatValue() * scaledDensity) / scaledDensity;

        try {
            sideBackgroundColor = typeArray.getColor(3, sideBackgroundColor);
        } catch (Exception e) {

        }
        try {
            setSideBackgroudDrawable(typeArray.getDrawable(3));
        } catch (Exception e) {

        }
        sideTextColor = typeArray.getColor(4, Color.LTGRAY);
        // If no side size is given, side labels use the selected size.
        sideTextSize = typeArray.getDimension(5, selectTextSize * scaledDensity) / scaledDensity;

        typeArray.recycle();
    }

    /**
     * Each page gets a FrameLayout container, itemWidth wide and as tall as the strip, with a
     * centred single-line label cut with an ellipsis. Only the pager's current page gets the
     * selected style.
     */
    private void loadViews(PagerAdapter adapter) {
        itemList = new ArrayList<TextView>();
        LayoutParams itemLayoutParams = new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER;
        int pageCount = adapter.getCount();
        for (int i = 0; i < pageCount; i++) {
            FrameLayout itemLayout = new FrameLayout(getContext());
            // The container id is the page index, which onClick passes straight to the ViewPager.
            itemLayout.setId(i);
            itemLayout.setOnClickListener(this);
            TextView itemTextView = new TextView(getContext());
            itemTextView.setSingleLine();
            itemTextView.setMaxWidth(itemWidth);
            itemTextView.setEllipsize(TextUtils.TruncateAt.END);
            itemTextView.setGravity(Gravity.CENTER);
            itemTextView.setText(adapter.getPageTitle(i));
            if (i != mViewPager.getCurrentItem()) {
                itemTextView.setTextSize(sideTextSize);
                itemTextView.setTextColor(sideTextColor);
                // Background precedence here is drawable, then resource, then colour. If none is
                // set, the label keeps its default background.
                if (sideBackgroudDrawable != null) {
                    itemTextView.setBackgroundDrawable(sideBackgroudDrawable);
                } else if (-1 != sideBackgroudResource) {
                    itemTextView.setBackgroundResource(sideBackgroudResource);
                } else if (-1 != sideBackgroundColor) {
                    itemTextView.setBackgroundColor(sideBackgroundColor);
                }
            } else {
                itemTextView.setTextSize(selectTextSize);
                itemTextView.setTextColor(selectTextColor);
                if (selectBackgroudDrawable != null) {
                    itemTextView.setBackgroundDrawable(selectBackgroudDrawable);
                } else if (-1 != selectBackgroudResource) {
                    itemTextView.setBackgroundResource(selectBackgroudResource);
                } else if (-1 != selectBackgroundColor) {
                    itemTextView.setBackgroundColor(selectBackgroundColor);
                }

            }
            itemList.add(itemTextView);
            itemLayout.addView(itemTextView, textLayoutParams);
            addView(itemLayout, i, itemLayoutParams);
        }
    }

    /**
     * Restyles every label for selected page i. Here a resource takes precedence over a drawable,
     * then colour. When nothing is set, the background is cleared so a label that was selected
     * loses its old highlight.
     */
    private void refreshIndicator(int i) {
        int count = itemList.size();
        for (int j = 0; j < count; ++j) {
            if (i == j) {
                itemList.get(j).setTextColor(selectTextColor);
                itemList.get(j).setTextSize(selectTextSize);
                if (-1 != selectBackgroudResource) {
                    itemList.get(j).setBackgroundResource(selectBackgroudResource);
                } else if (selectBackgroudDrawable != null) {
                    itemList.get(j).setBackgroundDrawable(selectBackgroudDrawable);
                } else if (-1 != selectBackgroundColor) {
                    itemList.get(j).setBackgroundColor(selectBackgroundColor);
                } else {
                    itemList.get(j).setBackgroundDrawable(null);
                }
            } else {
                itemList.get(j).setTextColor(sideTextColor);
                itemList.get(j).setTextSize(sideTextSize);
                if (-1 != sideBackgroudResource) {
                    itemList.get(j).setBackgroundResource(sideBackgroudResource);
                } else if (sideBackgroudDrawable != null) {
                    itemList.get(j).setBackgroundDrawable(sideBackgroudDrawable);
                } else if (-1 != sideBackgroundColor) {
                    itemList.get(j).setBackgroundColor(sideBackgroundColor);
                } else {
                    itemList.get(j).setBackgroundDrawable(null);
                }
            }
        }
        postInvalidate();
    }

    /**
     * Scrolls the strip so label i is centred, lasting 2 ms per pixel when animated. From scrollX
     * 0 to page 1 with itemWidth 540, dx is 540 and the animation takes 1080 ms. Without animation
     * the duration is 0, so the next computeScroll jumps to the end.
     */
    private void updatePosition(int i, boolean isAnimation) {
        if (getScrollX() != i * itemWidth) {
            int dx = i * itemWidth - getScrollX();
            int duration = Math.abs(dx) * 2;
            mScroller.startScroll(getScrollX(), 0, dx, 0, isAnimation ? duration : 0);
            // currentItem changes only when a scroll is needed. Label styling is refreshed in
            // every case.
            currentItem = i;
            postInvalidate();
        }
        refreshIndicator(i);
    }

    @Override
    public void computeScroll() {
        // Advances the Scroller animation started in updatePosition one frame at a time, and asks
        // for another frame until it finishes.
        if (this.mScroller.computeScrollOffset()) {
            scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Returns the label currently shown at pos, including text set by setItemTitle. pos must be a
     * valid page index.
     */
    public String getItemTitle(String text, int pos){
        return itemList.get(pos).getText().toString();
    }

    public WidgetMarker getOnIndicatorChangedListener() {
        return onIndicatorChangedListener;
    }

    /**
     * @return the selectBackgroudDrawable
     */
    public Drawable getSelectBackgroudDrawable() {
        return selectBackgroudDrawable;
    }

    public int getSelectBackgroudResource() {
        return selectBackgroudResource;
    }

    public int getSelectBackgroundColor() {
        return selectBackgroundColor;
    }

    public int getSelectTextColor() {
        return selectTextColor;
    }

    public float getSelectTextSize() {
        return selectTextSize;
    }

    /**
     * @return the sideBackgroudDrawable
     */
    public Drawable getSideBackgroudDrawable() {
        return sideBackgroudDrawable;
    }

    public int getSideBackgroudResource() {
        return sideBackgroudResource;
    }

    public int getSideBackgroundColor() {
        return sideBackgroundColor;
    }

    public int getSideTextColor() {
        return sideTextColor;
    }

    public float getSideTextSize() {
        return sideTextSize;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is its page index (see loadViews), so this selects that page with
        // a smooth scroll. The strip then follows through the page-change callbacks.
        mViewPager.setCurrentItem(v.getId(), true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Starting at half an item width centres label 0. With itemWidth 540 it spans 270..810 on
        // a 1080 screen. Label 2 spans 1350..1890, which at scrollX 1080 again sits at 270..810.
        int startPos = itemWidth / 2;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int width = itemWidth;
            child.layout(startPos, 0, startPos + width,
                    child.getMeasuredHeight());

            startPos += width;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int childWidthMeasureSpec = itemWidth;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            child.measure(childWidthMeasureSpec, heightMeasureSpec);
        }

        // The strip is as wide as all its labels side by side. With zero or one label it still
        // claims two item widths.
        if (count > 1) {
            setMeasuredDimension(count * itemWidth, heightSize);
        } else {
            setMeasuredDimension(itemWidth * 2, heightSize);
        }

        // Each measure pass snaps the strip to the pager's current page without animation, so
        // mViewPager must be set before the first layout.
        updatePosition(mViewPager.getCurrentItem(), false);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE. Once a drag or fling settles, the strip animates
        // onto the page the pager landed on.
        if (i == 0) {
            updatePosition(mViewPager.getCurrentItem(), true);
        }
        if (onIndicatorChangedListener != null) {
            WidgetMarker listener = onIndicatorChangedListener;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset != 0) {
            // A backward drag reports the page to the left as position, with an offset counting
            // down from the pager width. With currX 540, itemWidth 540 and offset pixels 810,
            // offsetX = 540 - (1080 - 810) / 2 = 405. When the pager is as wide as two items, the
            // strip moves half as far as the pager.
            if (position < currentItem) {
                int offsetX = mScroller.getCurrX() - (itemWidth * 2 - positionOffsetPixels) / 2;
                // If the reported page is two or more behind currentItem, the strip is shifted one
                // further item to the left.
                if (Math.abs(currentItem - position) >= 2) {
                    scrollTo(offsetX - itemWidth, mScroller.getCurrY());
                } else {
                    scrollTo(offsetX, mScroller.getCurrY());
                }
            } else {
                // A forward drag moves the strip right by half the pager's pixel offset. From
                // currX 540 with 270 offset pixels, it scrolls to 675.
                int offsetX = mScroller.getCurrX() + positionOffsetPixels / 2;
                scrollTo(offsetX, mScroller.getCurrY());
            }
        }

        if (onIndicatorChangedListener != null) {
            WidgetMarker listener = onIndicatorChangedListener;
        }
    }

    @Override
    public void onPageSelected(int i) {
        if (onIndicatorChangedListener != null) {
            WidgetMarker listener = onIndicatorChangedListener;
        }
    }

    public void setItemTitle(String text, int pos){
        itemList.get(pos).setText(text);
    }

    /**
     * Only stores the listener. None of the page callbacks in this class invokes it.
     */
    public void setOnIndicatorChangedListener(WidgetMarker l) {
        this.onIndicatorChangedListener = l;
        if (l != null) {
            mViewPager.getCurrentItem();
        }
    }

    /**
     * @param selectBackgroudDrawable the selectBackgroudDrawable to set
     */
    public void setSelectBackgroudDrawable(Drawable selectBackgroudDrawable) {
        this.selectBackgroudDrawable = selectBackgroudDrawable;
    }

    /**
     * None of these style setters restyles labels that already exist. The new values are applied
     * the next time refreshIndicator runs, for example after a page change or a measure pass.
     */
    public void setSelectBackgroudResource(int selectBackgroudResource) {
        this.selectBackgroudResource = selectBackgroudResource;
    }

    public void setSelectBackgroundColor(int selectBackgroundColor) {
        this.selectBackgroundColor = selectBackgroundColor;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    public void setSelectTextSize(float selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    /**
     * @param sideBackgroudDrawable the sideBackgroudDrawable to set
     */
    public void setSideBackgroudDrawable(Drawable sideBackgroudDrawable) {
        this.sideBackgroudDrawable = sideBackgroudDrawable;
    }

    public void setSideBackgroudResource(int sideBackgroudResource) {
        this.sideBackgroudResource = sideBackgroudResource;
    }

    public void setSideBackgroundColor(int sideBackgroundColor) {
        this.sideBackgroundColor = sideBackgroundColor;
    }

    public void setSideTextColor(int selectSideTextColor) {
        this.sideTextColor = selectSideTextColor;
    }

    public void setSideTextSize(float sideTextSize) {
        this.sideTextSize = sideTextSize;
    }

    /**
     * Must be called after the pager has its adapter, because labels are built only when
     * getAdapter() is non-null at this moment.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            throw new RuntimeException("the ViewPager is null");
        }
        mViewPager = viewPager;
        // setOnPageChangeListener keeps a single listener, so this replaces any listener already
        // registered on the pager.
        mViewPager.setOnPageChangeListener(this);
        if (viewPager.getAdapter() != null) {
            loadViews(viewPager.getAdapter());
        }
    }
}
