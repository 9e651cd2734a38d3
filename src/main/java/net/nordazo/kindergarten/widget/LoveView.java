package net.nordazo.kindergarten.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A heart that floats up from a view and fades out, then removes itself. Each tap makes a new one.
 */
public class LoveView extends ImageView implements ILoveView {

    public LoveView(Context context) {
        super(context);
    }

    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(int resId) {
        setImageResource(resId);
    }

    /**
     * Places the heart over the anchor in the anchor's window, then moves it up by TO_Y_DELTA dp
     * while its alpha goes from FROM_ALPHA to TO_ALPHA over DURATION ms.
     */
    public void show(View anchor) {
        ViewGroup root = (ViewGroup) anchor.getRootView();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        root.addView(this, new FrameLayout.LayoutParams(anchor.getWidth(), anchor.getHeight()));
        float density = getResources().getDisplayMetrics().density;
        setX(location[0]);
        setY(location[1] - FROM_Y_DELTA * density);
        setAlpha(FROM_ALPHA);
        animate().translationYBy(-(TO_Y_DELTA - FROM_Y_DELTA) * density)
                .alpha(TO_ALPHA)
                .setDuration(DURATION)
                .withEndAction(() -> root.removeView(this));
    }
}
