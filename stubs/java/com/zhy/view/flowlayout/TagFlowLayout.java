// Stand-in for the FlowLayout library: a FlowLayout of tags from a TagAdapter; a tap selects or
// unselects a tag and reports the selected positions. At most max_select tags (a layout attribute;
// -1 or none = no limit) are selected; with 1, a new tap moves the selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private final Set<Integer> selected = new LinkedHashSet<>();
    private TagAdapter adapter;
    private OnSelectListener onSelectListener;
    private int maxSelectCount = -1;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("max_select".equals(attrs.getAttributeName(i))) {
                maxSelectCount = attrs.getAttributeIntValue(i, -1);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        selected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            int position = i;
            tag.setOnClickListener(v -> toggle(position));
            addView(tag);
        }
    }

    private void toggle(int position) {
        View tag = getChildAt(position);
        if (selected.remove(position)) {
            adapter.unSelected(position, tag);
        } else {
            if (maxSelectCount == 1 && selected.size() == 1) {
                int old = selected.iterator().next();
                selected.clear();
                adapter.unSelected(old, getChildAt(old));
            } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                return;
            }
            selected.add(position);
            adapter.onSelected(position, tag);
        }
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
    }
}
