/*
 * Draws the image scaled by CENTER_CROP so it covers the view, then clips all drawing to the
 * largest circle that fits inside the padding. The clip path is rebuilt on every draw from the
 * current size, so it follows resizes.
 */
package net.nordazo.kindergarten.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that crops its picture to fill the view and shows it clipped to a circle.
 */
public class CircleImageView extends ImageView {

    private final Path path = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        path.reset();
        // Example: a 100 by 60 view without padding gets a circle of radius 30 centred at (50,
        // 30).
        path.addCircle(getPaddingLeft() + width / 2, getPaddingTop() + height / 2, Math.min(width, height) / 2, Path.Direction.CW);
        // save and restore keep the clip limited to this image's drawing, so nothing drawn after
        // it on the same canvas is cut to the circle.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
