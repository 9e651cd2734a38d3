// Stand-in for androidx.viewpager's ViewPager: lays the adapter's pages side by side, shows the
// current one, pages by horizontal swipe or setCurrentItem, and reports page changes to listeners.
// All pages are created when the adapter is set and then kept.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter mAdapter;
    private final ArrayList<Object> mItems = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();
    private int mCurItem;
    private int mScrollState = SCROLL_STATE_IDLE;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                pageScrolled();
                postOnAnimation(this);
            } else {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter adapter) {
        mItems.clear();
        removeAllViews();
        mAdapter = adapter;
        mCurItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.startUpdate(this);
            for (int i = 0; i < adapter.getCount(); i++) {
                mItems.add(adapter.instantiateItem(this, i));
            }
            if (!mItems.isEmpty()) {
                adapter.setPrimaryItem(this, 0, mItems.get(0));
            }
            adapter.finishUpdate(this);
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, isLaidOut());
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mItems.isEmpty()) {
            return;
        }
        item = Math.max(0, Math.min(item, mItems.size() - 1));
        if (item != mCurItem) {
            mCurItem = item;
            mAdapter.setPrimaryItem(this, item, mItems.get(item));
            for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
                l.onPageSelected(item);
            }
        }
        int x = item * pageWidth();
        if (smoothScroll && x != getScrollX()) {
            mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 300);
            setScrollState(SCROLL_STATE_SETTLING);
            removeCallbacks(mSettle);
            postOnAnimation(mSettle);
        } else {
            mScroller.forceFinished(true);
            scrollTo(x, 0);
            pageScrolled();
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
                l.onPageScrollStateChanged(state);
            }
        }
    }

    private void pageScrolled() {
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        int position = getScrollX() / width;
        int offsetPixels = getScrollX() - position * width;
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
            l.onPageScrolled(position, offsetPixels / (float) width, offsetPixels);
        }
    }

    private int positionOf(View child) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mAdapter.isViewFromObject(child, mItems.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        boolean wrap = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childHeight = wrap ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidth, childHeight);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, wrap ? tallest + getPaddingTop() + getPaddingBottom() : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + Math.max(0, positionOf(child)) * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (mScrollState == SCROLL_STATE_IDLE) {
            scrollTo(mCurItem * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = mScrollState == SCROLL_STATE_SETTLING;
                if (mDragging) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mLastX = ev.getX();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    private void startDrag() {
        mDragging = true;
        mScroller.forceFinished(true);
        removeCallbacks(mSettle);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mLastX = ev.getX();
                    startDrag();
                }
                if (mDragging) {
                    int max = (mItems.size() - 1) * pageWidth();
                    int x = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, max)), 0);
                    pageScrolled();
                }
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int width = Math.max(1, pageWidth());
                    int page = getScrollX() / width;
                    float offset = (getScrollX() - page * width) / (float) width;
                    int target = velocity < -mMinFlingVelocity ? page + 1
                            : velocity > mMinFlingVelocity ? page : Math.round(page + offset);
                    mDragging = false;
                    setCurrentItem(ev.getActionMasked() == MotionEvent.ACTION_UP ? target : mCurItem, true);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }
}
