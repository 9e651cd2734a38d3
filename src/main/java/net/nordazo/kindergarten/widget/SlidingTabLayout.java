/*
 * Builds one TextView tab per adapter page in a horizontal LinearLayout and keeps the selected
 * index in current. Tab taps go to the pager, and the pager's page-selected callback calls select,
 * which restyles the tabs, scrolls the chosen one to the middle and redraws; dispatchDraw then
 * paints a short underline under that tab. setViewPager must be called after the pager has its
 * adapter, since it reads the page count and titles once.
 */
package net.nordazo.kindergarten.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.nordazo.kindergarten.R;

/**
 * A scrollable strip with one tab per page title of a ViewPager. Tapping a tab shows its page, and
 * turning the page moves the highlight and the underline to its tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // With fill viewport and weight 1 on each tab, tabs that fit share the spare width, and a
        // wider strip scrolls.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        paint.setColor(context.getColor(R.color.home_blue));
    }

    public void setViewPager(ViewPager viewPager) {
        // Clearing first lets a later call rebuild the tabs for a new page list.
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(15), 0, dp(15), 0);
            // Copied to a final local so each click listener keeps its own index.
            int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Styles the pager's current page at once, since onPageSelected fires only on later
        // changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setTextColor(getContext().getColor(i == position ? R.color.home_blue : R.color.text_gray));
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the visible width. Example: a 100 px tab at left 300 in a 400 px
            // view scrolls to 150, putting the tab at 150 to 250; the scroll view clamps values
            // beyond the ends.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the line lies over the tabs. It uses the tab's position in
        // the strip, and the canvas here is shifted by the scroll, so the line moves with its tab.
        super.dispatchDraw(canvas);
        View tab = tabStrip.getChildAt(current);
        if (tab != null) {
            float center = tab.getLeft() + tab.getWidth() / 2f;
            // A bar 20 dp wide and 2 dp tall, ending 1 dp above the bottom edge.
            canvas.drawRect(center - dp(10), getHeight() - dp(3), center + dp(10), getHeight() - dp(1), paint);
        }
    }

    private int dp(int value) {
        // Truncates: 15 dp at density 2.75 is 41.25, giving 41 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
