/*
 * Grid layout manager that only passes the context and span count to GridLayoutManager and changes
 * nothing else.
 */
package com.qualelin.guanjia.ui.views;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class XGridLayoutManager extends GridLayoutManager {
    public XGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
