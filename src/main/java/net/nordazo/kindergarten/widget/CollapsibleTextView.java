/*
 * Shows a grey text with a blue toggle line beneath it. After each new text it measures the fully
 * laid-out text, and only when that runs past COLLAPSED_LINES does it show the toggle, which then
 * flips between the clamped and the full text. The expanded flag is shared by setDesc, the
 * toggle's click listener and showState.
 */
package net.nordazo.kindergarten.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordazo.kindergarten.R;

/**
 * A text shown in at most three lines, with a "展开"/"收起" toggle below it when it is longer.
 */
public class CollapsibleTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView desc;
    private final TextView toggle;
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        desc = new TextView(context);
        desc.setTextColor(context.getColor(R.color.text_gray));
        desc.setLineSpacing(0, 1.2f);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        addView(desc);
        toggle = new TextView(context);
        toggle.setTextColor(context.getColor(R.color.home_blue));
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(v -> {
            expanded = !expanded;
            showState();
        });
        addView(toggle);
    }

    public void setDesc(CharSequence text, TextView.BufferType type) {
        expanded = false;
        // Lifting the limit before setting the text makes the later line count measure the whole
        // text, not three lines left clamped from the previous text.
        desc.setMaxLines(Integer.MAX_VALUE);
        desc.setText(text, type);
        toggle.setVisibility(GONE);
        // The line count is known only after the text has been laid out.
        desc.post(() -> {
            // Text of three lines or fewer keeps the toggle hidden and has no line limit.
            if (desc.getLineCount() > COLLAPSED_LINES) {
                toggle.setVisibility(VISIBLE);
                showState();
            }
        });
    }

    private void showState() {
        // Collapsed text is cut at three lines with an ellipsis at its end.
        desc.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggle.setText(expanded ? "收起" : "展开");
    }
}
