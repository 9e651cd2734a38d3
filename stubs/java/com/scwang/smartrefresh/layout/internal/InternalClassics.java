// Stand-in for the SmartRefreshLayout library's InternalClassics: the shared body of ClassicsHeader
// and ClassicsFooter, a centred progress spinner and status text.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

/**
 * Here colors[1] recolours only the title and there is no arrow; the library also draws an arrow
 * and tints it and its progress image.
 */
public abstract class InternalClassics extends LinearLayout implements RefreshInternal {
    protected final TextView mTitleText;
    protected final ProgressBar mProgressView;

    public InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * density));
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams((int) (20 * density), (int) (20 * density));
        lp.rightMargin = (int) (10 * density);
        addView(mProgressView, lp);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(16);
        mTitleText.setTextColor(0xFF666666);
        addView(mTitleText);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }

    protected void show(String text, boolean busy) {
        mTitleText.setText(text);
        mProgressView.setVisibility(busy ? VISIBLE : GONE);
    }
}
