package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;

/**
 * Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout), which no registry serves: a
 * {@link FlowLayout} of the views a {@link TagAdapter} makes, with one tag selected at a time; a
 * tap selects the tag and is then reported to the {@link OnTagClickListener}.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        if (this.adapter != null) this.adapter.layout = null;
        this.adapter = adapter;
        adapter.layout = this;
        rebuild();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an unselected tag replaces the whole selection with it, and a tap
                    // on a selected tag changes nothing, unlike TagFlowLayout, whose default
                    // max_select of -1 lets any number of tags be selected and where a tap on a
                    // selected tag unselects it.
                    if (!adapter.selected.contains(position)) {
                        adapter.selected.clear();
                        adapter.selected.add(position);
                        showSelection();
                    }
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
        for (Iterator<Integer> it = adapter.selected.iterator(); it.hasNext(); ) {
            if (it.next() >= adapter.getCount()) it.remove();
        }
        showSelection();
    }

    void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            tag.setSelected(adapter.selected.contains(i));
            if (tag.isSelected()) {
                adapter.onSelected(i, tag);
            } else {
                adapter.unSelected(i, tag);
            }
        }
    }
}
