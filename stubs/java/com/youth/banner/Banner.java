// Stand-in for the Banner library: shows one page of its adapter at a time and, once started,
// moves to the next page every 3 seconds (looping) while on screen, with the indicator on top.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages change only through the timer loop. Nothing here handles touches, so a drag does nothing,
 * unlike the library's Banner, where the user can swipe between pages. Each page's holder is
 * created and bound once, when first shown, and no adapter observer is registered, so data changes
 * show only after setAdapter is called again.
 */
public class Banner extends FrameLayout {

    private static final long LOOP_TIME = 3000;

    private final FrameLayout pages;
    private final List<RecyclerView.ViewHolder> holders = new ArrayList<>();
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            showPage(current + 1);
            postDelayed(this, LOOP_TIME);
        }
    };
    private BannerAdapter adapter;
    private Indicator indicator;
    private int current;
    private boolean started;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new FrameLayout(context);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Banner setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        pages.removeAllViews();
        holders.clear();
        showPage(0);
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) removeView(this.indicator.getIndicatorView());
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicator.getIndicatorView(), params);
        showPage(current);
        return this;
    }

    public Banner start() {
        started = true;
        removeCallbacks(loop);
        postDelayed(loop, LOOP_TIME);
        return this;
    }

    @SuppressWarnings("unchecked")
    private void showPage(int position) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) return;
        current = position % count;
        while (holders.size() < count) holders.add(null);
        RecyclerView.ViewHolder holder = holders.get(current);
        if (holder == null) {
            holder = adapter.onCreateViewHolder(pages, adapter.getItemViewType(current));
            adapter.onBindViewHolder(holder, current);
            holders.set(current, holder);
            pages.addView(holder.itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (RecyclerView.ViewHolder h : holders) {
            if (h != null) h.itemView.setVisibility(h == holder ? View.VISIBLE : View.GONE);
        }
        if (indicator != null) indicator.onPageChanged(count, current);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loop);
        super.onDetachedFromWindow();
    }
}
