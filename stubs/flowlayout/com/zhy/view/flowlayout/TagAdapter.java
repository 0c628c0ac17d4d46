package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for FlowLayout's TagAdapter (com.zhy.view.flowlayout), which no registry serves: the
 * tags of a {@link TagFlowLayout}, a view for each item, and which of them are selected.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    final Set<Integer> selected = new HashSet<>();
    /** The layout showing this adapter, told when the data or the selection changes. */
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called with the tag's view when it becomes selected. */
    public void onSelected(int position, View view) {
    }

    /** Called with the tag's view when it stops being selected. */
    public void unSelected(int position, View view) {
    }

    /** Makes exactly these positions the selected ones. */
    public void setSelectedList(int... positions) {
        selected.clear();
        for (int position : positions) {
            selected.add(position);
        }
        if (layout != null) layout.showSelection();
    }

    /** Builds the tags again from the data. */
    public void notifyDataChanged() {
        if (layout != null) layout.rebuild();
    }
}
