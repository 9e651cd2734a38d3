// Stand-in for material's FloatingActionButton: an ImageButton on a round accent-coloured
// background that show()/hide() make visible or gone.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(a.getColor(0, 0xFF2196F3));
            a.recycle();
            setBackground(circle);
        }
        setScaleType(ScaleType.CENTER);
    }

    public void show() {
        // Becomes visible at once, with no animation; the material button animates when it shows
        // and hides.
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
