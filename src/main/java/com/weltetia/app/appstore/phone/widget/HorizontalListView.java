/*
 * Scrolls by setting mNextX and laying out again. onLayout shifts mDisplayOffset by mCurrentX
 * minus mNextX, fills gaps with new adapter views on the right and left, drops views past either
 * end, and places the rest. A fling runs in a Scroller that onLayout polls each pass, posting
 * another layout until the fling ends. mMaxX, the right scroll limit, stays Integer.MAX_VALUE
 * until the last adapter item has been laid out. The package-private fields and methods are the
 * state this view shares with its gesture, touch and observer helpers.
 */
package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滚动的列表：只为可见的项向 adapter 取视图，从左到右摆放；拖动、甩动和点击由
 * HorizontalListGestureListener 处理，数据变化由 HorizontalListDataObserver 通知。
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
    ListAdapter mAdapter;
    GestureDetector mGestureDetector;
    OnClickListener mOnClickListener;
    /** 下一次布局要滚到的位置（像素）；mCurrentX 是已布局的位置 */
    int mNextX;
    /** 最左一个子视图在 adapter 中的位置 */
    int mLeftViewAdapterIndex;
    /**
     * When true, the next onLayout discards every child, rebuilds from the kept scroll position,
     * and clears this flag.
     */
    boolean mDataChanged;
    boolean mHasNotifiedRunningLowOnData;
    /** 按下时正在甩动：这次触摸只停下滚动，不算点击 */
    boolean mBlockTouchAction;

    private int mCurrentX;
    /**
     * Right scroll limit; it stays Integer.MAX_VALUE until the last adapter item is laid out, so
     * scrolling right has no upper clamp until then.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /** 最左一个子视图的左边缘，相对于内容区左端 */
    private int mDisplayOffset;
    /**
     * The child pressed by onDown, un-pressed on up, on cancel, or on the next down.
     */
    private View mTouchedChild;
    /**
     * Set to FLING by onFling, and back to IDLE on a new down, on up or cancel without a running
     * fling, or when a layout finds the fling finished.
     */
    private ScrollState mScrollState = ScrollState.SCROLL_STATE_IDLE;
    /**
     * onLayout polls this with computeScrollOffset, so a fling only advances while layouts keep
     * running.
     */
    private final Scroller mFlingTracker;
    private final EdgeEffect mEdgeLeft;
    private final EdgeEffect mEdgeRight;
    /**
     * Registered with each adapter given to setAdapter and unregistered from the previous one.
     */
    private final HorizontalListDataObserver mDataObserver = new HorizontalListDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mFlingTracker = new Scroller(context);
        mEdgeLeft = new EdgeEffect(context);
        mEdgeRight = new EdgeEffect(context);
        mGestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
        setOnTouchListener(new HorizontalListTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter()
    {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // Unregistering first stops the old adapter from flagging changes in this view.
        if (mAdapter != null)
        {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null)
        {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // reset drops all children and scroll state, so a new adapter starts with its first item
        // at the left edge.
        reset();
        requestLayout();
    }

    /** 没有选中项 */
    @Override
    public View getSelectedView()
    {
        return null;
    }

    /**
     * Ignored; this view keeps no selection.
     */
    @Override
    public void setSelection(int position)
    {
    }

    /** AdapterView 不许设点击监听；这里的监听在点到空白处时由手势监听调用 */
    @Override
    public void setOnClickListener(OnClickListener listener)
    {
        mOnClickListener = listener;
    }

    /** 回到最左端，去掉所有子视图 */
    void reset()
    {
        mCurrentX = 0;
        mNextX = 0;
        mDisplayOffset = 0;
        mLeftViewAdapterIndex = 0;
        // The right limit is unknown again until the last item is laid out.
        mMaxX = Integer.MAX_VALUE;
        setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        removeAllViewsInLayout();
    }

    void setCurrentScrollState(ScrollState state)
    {
        mScrollState = state;
    }

    void unpressTouchedChild()
    {
        if (mTouchedChild != null)
        {
            mTouchedChild.setPressed(false);
            mTouchedChild = null;
        }
    }

    /** 返回 (x, y) 处子视图的下标，没有时返回 -1 */
    int getChildIndex(int x, int y)
    {
        // Hit rects are in this view's coordinates, so x and y must be view-relative, as
        // MotionEvent.getX and getY are.
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++)
        {
            getChildAt(i).getHitRect(rect);
            if (rect.contains(x, y))
            {
                return i;
            }
        }
        return -1;
    }

    /** 横向拖动期间不让外层（如纵向滚动的页面）截走触摸事件 */
    void requestParentListViewToNotInterceptTouchEvents(boolean disallow)
    {
        if (getParent() != null)
        {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /** 拖过两端时拉出边缘光效 */
    void updateOverscrollAnimation(int scrolledOffset)
    {
        // The pull is the offset as a fraction of width: a scrolledOffset of -54 on a 540-pixel
        // view pulls the left edge by 0.1; the right edge can only pull once mMaxX is known.
        if (mNextX < 0)
        {
            mEdgeLeft.onPull((float) -scrolledOffset / getWidth());
            invalidate();
        }
        else if (mNextX > mMaxX)
        {
            mEdgeRight.onPull((float) scrolledOffset / getWidth());
            invalidate();
        }
    }

    boolean onDown(MotionEvent e)
    {
        // A down during a fling only stops it; otherwise the child under the finger shows pressed
        // until up, cancel or the next down.
        mBlockTouchAction = !mFlingTracker.isFinished();
        mFlingTracker.forceFinished(true);
        setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        unpressTouchedChild();
        if (!mBlockTouchAction)
        {
            int index = getChildIndex((int) e.getX(), (int) e.getY());
            if (index >= 0)
            {
                mTouchedChild = getChildAt(index);
                mTouchedChild.setPressed(true);
            }
        }
        return true;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Velocity is negated because a leftward swipe (negative velocityX) must raise the scroll
        // position; the Scroller keeps the end position between 0 and mMaxX.
        mFlingTracker.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
        setCurrentScrollState(ScrollState.SCROLL_STATE_FLING);
        // Starts the layout loop that reads the Scroller on each pass.
        requestLayout();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        // Up or cancel ends the touch: the parent may intercept again, and the pressed child and
        // both edge glows are released; the state stays FLING if a fling is still running.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            if (mFlingTracker.isFinished())
            {
                setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
            }
            requestParentListViewToNotInterceptTouchEvents(false);
            unpressTouchedChild();
            mEdgeLeft.onRelease();
            mEdgeRight.onRelease();
        }
        return super.onTouchEvent(event);
    }

    /** 高度未给定时取第一项的高度 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only when the height is not EXACTLY is it set to the first item's natural height plus
        // vertical padding, limited by resolveSize under AT_MOST.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0)
        {
            // Uses the current leftmost child when there is one, which may not be item 0 after
            // scrolling; otherwise it builds a view for position 0 that is measured but never
            // added.
            View first = getChildCount() > 0 ? getChildAt(0) : mAdapter.getView(0, null, this);
            first.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // With no adapter there is nothing to place; setAdapter(null) has already removed the
        // children through reset.
        if (mAdapter == null)
        {
            return;
        }
        if (mDataChanged)
        {
            // 数据变了：子视图全部重取，滚动位置保留
            int oldX = mCurrentX;
            reset();
            // reset zeroes mCurrentX, so it is saved first. With oldX 800 and width 480,
            // mDisplayOffset becomes -800 below, so items are added from index 0 until their right
            // edge passes 480, and those wholly left of 0 are then removed.
            mNextX = oldX;
            mDataChanged = false;
        }
        // While a fling runs, computeScrollOffset advances it to the current time, so each pass
        // picks up its position.
        if (mFlingTracker.computeScrollOffset())
        {
            mNextX = mFlingTracker.getCurrX();
        }
        // Clamps to the range 0 to mMaxX and stops any fling; a drag to -30 snaps back to 0.
        if (mNextX < 0 || mNextX > mMaxX)
        {
            mNextX = mNextX < 0 ? 0 : mMaxX;
            mFlingTracker.forceFinished(true);
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Scrolling right by d moves every child left by d: mCurrentX 100 and mNextX 160 lower
        // mDisplayOffset by 60.
        mDisplayOffset += mCurrentX - mNextX;
        mCurrentX = mNextX;

        // 右边补上露出来的项（已有的项重新量过，图片载入后尺寸会变）
        int rightEdge = mDisplayOffset;
        for (int i = 0; i < getChildCount(); i++)
        {
            rightEdge += measureItem(getChildAt(i)).getMeasuredWidth();
        }
        // Appends items after the last child while a gap remains at the right and the adapter has
        // more; index -1 appends.
        while (rightEdge < width && mLeftViewAdapterIndex + getChildCount() < mAdapter.getCount())
        {
            rightEdge += addChild(mLeftViewAdapterIndex + getChildCount(), -1).getMeasuredWidth();
        }
        // The full content width is known only when the last item is present. For example,
        // mCurrentX 200, rightEdge 600 and width 480 give mMaxX 320, and shorter content gives 0.
        if (mLeftViewAdapterIndex + getChildCount() == mAdapter.getCount())
        {
            mMaxX = Math.max(0, mCurrentX + rightEdge - width);
        }
        // 左边补上露出来的项
        while (mDisplayOffset > 0 && mLeftViewAdapterIndex > 0)
        {
            mLeftViewAdapterIndex--;
            // Each item inserted at index 0 moves the offset left by its width, until the first
            // child's left edge is at or left of 0 or item 0 is reached.
            mDisplayOffset -= addChild(mLeftViewAdapterIndex, 0).getMeasuredWidth();
        }
        // 去掉移出两端的项
        while (getChildCount() > 0 && mDisplayOffset + getChildAt(0).getMeasuredWidth() < 0)
        {
            mDisplayOffset += getChildAt(0).getMeasuredWidth();
            removeViewsInLayout(0, 1);
            mLeftViewAdapterIndex++;
        }
        // Drops the last child while its left edge, rightEdge minus its width, lies past the
        // content width.
        while (getChildCount() > 0 && rightEdge - getChildAt(getChildCount() - 1).getMeasuredWidth() > width)
        {
            rightEdge -= getChildAt(getChildCount() - 1).getMeasuredWidth();
            removeViewsInLayout(getChildCount() - 1, 1);
        }

        // Children are placed side by side from the padded left edge plus the display offset,
        // which is zero or negative after the fills, each below the top padding.
        int childLeft = getPaddingLeft() + mDisplayOffset;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }

        // mNextX can exceed mMaxX here because mMaxX may have shrunk after the clamp above; the
        // clamp handles it on the next pass.
        if (!mFlingTracker.isFinished() || mNextX > mMaxX)
        {
            // 甩动未完（或数据变少后越界）：下一帧再布局
            post(new HorizontalListLayoutRunnable(this));
        }
        else if (mScrollState == ScrollState.SCROLL_STATE_FLING)
        {
            // Only a fling that has ended returns the state to IDLE here; other states are left as
            // they are.
            setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private View addChild(int position, int index)
    {
        // Passing null as convertView makes the adapter build a new view every time, so no views
        // are recycled.
        View child = mAdapter.getView(position, null, this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null)
        {
            // Missing params default to wrap-content width and full height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // addViewInLayout adds the child during layout without requesting another layout pass;
        // index 0 prepends and -1 appends.
        addViewInLayout(child, index, params, true);
        return measureItem(child);
    }

    /** 宽度按项自己的，高度占满 */
    private View measureItem(View child)
    {
        // A positive fixed width is measured exactly; WRAP_CONTENT and MATCH_PARENT are negative
        // constants and fall to UNSPECIFIED, so a MATCH_PARENT item gets its natural width, not
        // the view's.
        int width = child.getLayoutParams().width;
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        child.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.UNSPECIFIED,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return child;
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        // The right edge is drawn before the || is tested, so it is never skipped; redrawing
        // continues while either glow still animates.
        boolean more = drawEdge(canvas, mEdgeLeft, 270, -getHeight(), 0);
        if (drawEdge(canvas, mEdgeRight, 90, 0, -getWidth()) || more)
        {
            invalidate();
        }
    }

    /** 边缘光效按顶边画，旋转到左或右边 */
    private boolean drawEdge(Canvas canvas, EdgeEffect edge, float degrees, int dx, int dy)
    {
        if (edge.isFinished())
        {
            return false;
        }
        int save = canvas.save();
        // Rotating 270 with a translate of -height along x puts the glow's top edge on the view's
        // left side; rotating 90 with -width along y puts it on the right.
        canvas.rotate(degrees);
        canvas.translate(dx, dy);
        // After rotation the glow's width runs along the view's height, hence the size is given as
        // height, width.
        edge.setSize(getHeight(), getWidth());
        boolean more = edge.draw(canvas);
        // Restoring undoes the rotation and translation, so later drawing is not affected.
        canvas.restoreToCount(save);
        return more;
    }
}
