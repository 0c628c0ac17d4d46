/*
 * Grid view that measures itself tall enough to hold all its items.
 */
package com.qualelin.guanjia.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // An AT_MOST spec this large makes the grid measure every row; the shift fits the size
        // into the 30 bits a MeasureSpec keeps beside its mode.
        int newHeight = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, newHeight);

    }
}
