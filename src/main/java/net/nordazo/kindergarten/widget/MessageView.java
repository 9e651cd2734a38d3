/*
 * A ViewGroup that stacks added views from the bottom up, newest lowest, scrolls them by drag and
 * fling when they are taller than itself, and fades out old ones on a timer. addNewView stamps
 * each view with its add time and appends it to childQueue, which onLayout pops to place views
 * upward from the bottom. A single-thread scheduler fires every 1200 ms and runs scheduleRemove on
 * the handlers' thread. scheduleRemove hands each old view to handlerCallRemove to fade, and at
 * the fade's end handlerAnim removes it from both the group and childQueue. The timer keeps
 * running until shutDownScheduleService is called.
 */
package net.nordazo.kindergarten.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.nordazo.kindergarten.R;

public class MessageView extends ViewGroup {

    /**
     * Set from getHeight inside onMeasure, so it holds the size from the previous layout and is 0
     * before the first one; compared with childViewHeight to decide whether touches scroll.
     */
    private int viewHeight = 0;
    /**
     * Sum of all children's measured heights from the last onMeasure.
     */
    private int childViewHeight = 0;
    private ScheduledExecutorService mService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Views in the order they were added; onLayout reads this list, not the child order, and
     * entries leave it only in handlerAnim.
     */
    private List<View> childQueue = new ArrayList<>();
    private Scroller mScroller;

    private Context context;

    public MessageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void setSchedule() {
        // A shut-down executor rejects new tasks, so a fresh one replaces it before scheduling.
        if (mService.isShutdown()) {
            mService = Executors.newSingleThreadScheduledExecutor();
        }
        // Every 1200 ms the executor thread posts scheduleRemove to the thread that created
        // handlerCallRemove, where the children are changed, and the fades start there too.
        mService.scheduleAtFixedRate(() -> handlerCallRemove.post(this::scheduleRemove), 0, 1200, TimeUnit.MILLISECONDS);
    }

    public void shutDownScheduleService() {
        mService.shutdownNow();
    }

    /**
     * Both constructors call this, so the timer starts as soon as the view is constructed.
     */
    private void init() {
        setSchedule();
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        int height = 0;
        for (int i = 0; i < count; i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
            height += getChildAt(i).getMeasuredHeight();
        }

        childViewHeight = height;
        // Width is four fifths of the spec size, for example an EXACTLY 1000 px width gives 800
        // px.
        setMeasuredDimension(measureWidthSize(widthMeasureSpec), measureSize(heightMeasureSpec));
        viewHeight = getHeight();
    }

    private int measureWidthSize(int measureSpec) {

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                // With no width constraint the base is 1500, giving a width of 1200.
                specSize = 1500;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                break;
            default:
                specSize = 0;
                break;
        }

        return specSize * 4 / 5;
    }

    private int measureSize(int measureSpec) {

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // 250 dp, for example 500 px at density 2, used only when the parent sets no height
        // constraint.
        int preferred = dp2px(context, 250);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                specSize = preferred;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                break;
            default:
                specSize = 0;
                break;
        }
        return specSize;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel, so 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int cLeft = left + getPaddingLeft();
        int cRight = right - getPaddingRight();
        int cBottom = bottom - getPaddingBottom();

        // Lay children out bottom-up, newest at the bottom
        Stack stack = new Stack();
        stack.clear();
        stack.addAll(childQueue);

        // Each popped view gets its measured height and cBottom moves up by it; with cBottom 500
        // and heights 100 (newest) and 60, the newest spans 400 to 500 and the older one 340 to
        // 400.
        while (stack.size() >= 1) {
            View child = (View) stack.pop();
            child.layout(cLeft, cBottom - child.getMeasuredHeight(), cRight, cBottom);
            cBottom -= child.getHeight();
        }
    }

    /**
     * Last step of removal: drops the faded view from the group and from childQueue so later
     * layouts skip it.
     */
    private final Handler handlerAnim = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeView((View) msg.obj);
            childQueue.remove(msg.obj);
        }
    };

    /**
     * Starts the out animation on a view picked by scheduleRemove and forwards the view to
     * handlerAnim once the animation ends.
     */
    private final Handler handlerCallRemove = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final View child = (View) msg.obj;
            // Makes the view visible so the out animation is drawn.
            child.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.live_message_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Message message = handlerAnim.obtainMessage();
                    message.obj = child;
                    handlerAnim.sendMessage(message);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            child.startAnimation(animation);
        }
    };

    public void scheduleRemove() {

        // With ten or fewer children nothing is faded.
        if (getChildCount() <= 10) {
            return;
        }

        // Fade out older children (beyond the newest 10) shown for more than 20 seconds
        for (int i = 0; i < getChildCount() - 10; i++) {
            View child = getChildAt(i);
            if (child != null) {
                ItemTag tag = (ItemTag) child.getTag();

                // isMove keeps a view that is already fading from being sent again on the next
                // tick, since it remains a child until the fade ends.
                if (!tag.isMove) {
                    // Whole seconds since addNewView; a view added at 1000 ms and checked at 22500
                    // ms gives 21 and fades, while one 20999 ms old gives 20 and stays.
                    int diff = (int) ((System.currentTimeMillis() - tag.time) / 1000);
                    if (diff > 20) {
                        tag.isMove = true;
                        child.setTag(tag);
                        Message message = handlerCallRemove.obtainMessage();
                        message.obj = child;
                        // The message is only queued, so no child is removed while this loop runs
                        // and getChildCount stays fixed.
                        handlerCallRemove.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Every child must come through here, because scheduleRemove casts each child's tag to
     * ItemTag; the view joins childQueue before addView so the layout pass sees it.
     */
    public void addNewView(View v) {
        ItemTag itemTag = new ItemTag();
        itemTag.time = System.currentTimeMillis();
        v.setTag(itemTag);
        childQueue.add(v);
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.live_message_in));
        addView(v);
    }

    private VelocityTracker mVelocityTracker;
    private float lastDownY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Starts a new gesture: records the touch Y and clears velocity samples left from
                // earlier gestures.
                lastDownY = event.getY();
                mVelocityTracker.clear();
                mVelocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Positive when the finger moves up, so a 30 px upward move raises scrollY by 30.
                float diff = lastDownY - y;
                lastDownY = event.getY();
                mVelocityTracker.addMovement(event);
                if(childViewHeight > viewHeight) {
                    scrollBy(0, (int) diff);
                }
                break;
            case MotionEvent.ACTION_UP:

                if(childViewHeight > viewHeight){
                    mVelocityTracker.computeCurrentVelocity(1000); //初始化速率的单位
                    float yV = mVelocityTracker.getYVelocity();
                    // Scroll range is from viewHeight - childViewHeight up to 0, for example -300
                    // to 0 for 800 px of children in a 500 px view; the velocity is negated so a
                    // downward flick lowers scrollY and reveals older views above.
                    mScroller.fling(0, getScrollY(), 0, (int) -yV, 0, 0, viewHeight - childViewHeight, 0);
                    postInvalidate();
                }else{
                    // When the children fit, scrolling animates back to 0.
                    mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
                    postInvalidate();
                }

                break;
        }

        // Consuming every event keeps later MOVE and UP events coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame while the Scroller runs, moves to its current Y and requests another frame,
        // ending when the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Per-child tag: time is the add time in milliseconds and isMove turns true once the fade is
     * scheduled.
     */
    class ItemTag {
        public long time;
        public boolean isMove = false;
    }
}
