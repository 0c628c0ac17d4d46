/*
 * Reports whether a RecyclerView's scrollable content is shorter than its visible height.
 */
package com.qualelin.guanjia.util;

import androidx.recyclerview.widget.RecyclerView;

public class CommonUtil {

    public static boolean isRecyclerViewLessOnePage(RecyclerView listview) {
        // Equal range and height returns false because the comparison is strict.
        return listview.computeVerticalScrollRange() < listview.getHeight();
    }
}
