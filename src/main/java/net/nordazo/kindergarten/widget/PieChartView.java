/*
 * Draws items as arcs of one stroked ring, with sweeps proportional to their non-negative values,
 * starting at 12 o'clock and going clockwise, and writes one centred label per item inside the
 * hole. onDraw and the tap test itemAt both recompute the sweeps from total() and the padded
 * square, so they agree on which angle belongs to which item. The setters for items, gap and hole
 * size invalidate the view, and the listener is called on finger up over a slice.
 */
package net.nordazo.kindergarten.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring chart: each item is a slice sized by its value, slices are cell degrees apart, and the
 * hole is innerRadius times the outer radius. The hole lists each item's name and value in its
 * colour. Tapping a slice reports its item. With all values 0 a grey ring is drawn.
 */
public class PieChartView extends View {

    private final List<ItemType> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Gap in degrees cut out between neighbouring slices, half taken from each end of a slice.
     */
    private int cell;
    /**
     * Hole radius as a fraction of the outer radius; 0.6 leaves a ring 40% of the radius thick.
     */
    private float innerRadius;
    private OnItemClickListener listener;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void addItemType(ItemType item) {
        items.add(item);
        invalidate();
    }

    public void setCell(int cell) {
        this.cell = cell;
        invalidate();
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Negative values count as 0, so they neither shrink the total nor get a slice, though their
     * label still shows the raw value.
     */
    private int total() {
        int total = 0;
        for (ItemType item : items) {
            total += Math.max(item.value, 0);
        }
        return total;
    }

    /**
     * Half the shorter padded side, so the chart stays round in a non-square view; it is zero or
     * less when the padding takes the whole view.
     */
    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = radius();
        if (radius <= 0) {
            return;
        }
        // The ring is a stroke centred between the hole and the outer edge.
        float ring = radius * (1 - innerRadius);
        // Example: radius 100 and innerRadius 0.6 give a 40 px stroke along a circle of radius 80,
        // covering 60 to 100 from the centre.
        float middle = radius - ring / 2;
        oval.set(centerX() - middle, centerY() - middle, centerX() + middle, centerY() + middle);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        int total = total();
        if (total == 0) {
            paint.setColor(Color.LTGRAY);
            canvas.drawOval(oval, paint);
        } else {
            // -90 degrees is 12 o'clock in Canvas angles, which grow clockwise.
            float start = -90;
            for (ItemType item : items) {
                float sweep = 360f * Math.max(item.value, 0) / total;
                // Example: values 1, 1 and 2 with cell 4 give sweeps 90, 90 and 180, so the first
                // arc is drawn from -88 for 86 degrees. A slice no wider than the gap, or one item
                // taking the whole circle, is drawn without a gap.
                float gap = sweep > cell && sweep < 360 ? cell : 0;
                if (sweep > 0) {
                    paint.setColor(item.color);
                    canvas.drawArc(oval, start + gap / 2, sweep - gap, false, paint);
                }
                // start advances by the full sweep, gap included, so later slices stay at their
                // true angles.
                start += sweep;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        // Example: radius 100 and innerRadius 0.6 give 15 px text and 21 px lines; with three
        // items the first baseline sits 21 px above the centre plus 5 px, which centres the block
        // vertically.
        paint.setTextSize(radius * innerRadius / 4);
        float lineHeight = paint.getTextSize() * 1.4f;
        float y = centerY() - lineHeight * (items.size() - 1) / 2 + paint.getTextSize() / 3;
        for (ItemType item : items) {
            paint.setColor(item.color);
            canvas.drawText(item.type + " " + item.value, centerX(), y, paint);
            y += lineHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the down event is what makes the matching up event arrive here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            ItemType item = itemAt(event.getX(), event.getY());
            if (item != null) {
                listener.onItemClick(item);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The item whose slice lies under the point, or null for the hole and the outside.
     */
    private ItemType itemAt(float x, float y) {
        float dx = x - centerX();
        float dy = y - centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        int total = total();
        // Both limits are the edges of the ring, matching the stroke drawn in onDraw.
        if (total == 0 || distance > radius() || distance < radius() * innerRadius) {
            return null;
        }
        // Angle clockwise from 12 o'clock, where the first slice starts.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
        float start = 0;
        for (ItemType item : items) {
            float sweep = 360f * Math.max(item.value, 0) / total;
            // Gaps are not excluded, so a tap in a gap counts for the slice whose sweep contains
            // it.
            if (angle >= start && angle < start + sweep) {
                return item;
            }
            start += sweep;
        }
        return null;
    }

    public static class ItemType {
        public String type;
        public int value;
        public int color;

        public ItemType(String type, int value, int color) {
            this.type = type;
            this.value = value;
            this.color = color;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemType item);
    }
}
