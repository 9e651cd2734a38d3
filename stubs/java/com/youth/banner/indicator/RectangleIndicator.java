// Stand-in for the Banner library: a row of small bars, the current page's bar white.
package com.youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Sizes and colours are fixed here: 6dp bars set 10dp apart and 3dp high. The library's indicator
 * reads them from configurable settings.
 */
public class RectangleIndicator extends View implements Indicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float unit;
    private int count;
    private int current;

    public RectangleIndicator(Context context) {
        super(context);
        unit = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        this.count = count;
        this.current = currentPosition;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count > 1 ? (int) (unit * (count * 10 - 4)) : 0;
        setMeasuredDimension(width, (int) (unit * 3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) return;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            float left = i * 10 * unit;
            canvas.drawRect(left, 0, left + 6 * unit, getHeight(), paint);
        }
    }
}
