/*
 * Divider decoration for a linear RecyclerView. getItemOffsets reserves the drawable's intrinsic
 * height below each item when vertical, or its intrinsic width to the right of each item when
 * horizontal. onDraw paints the drawable into that gap for each child currently attached to the
 * parent. The orientation is checked in the constructor and fixed after that.
 */
package com.qualelin.guanjia.component.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;
    public int orientation;

    public ItemDecoration(Context context, int orientation, int drawableId) {
        divider = context.getResources().getDrawable(drawableId);
        // Only LinearLayoutManager's two orientation constants pass. The drawable is loaded first,
        // so a bad resource ID fails before the orientation check.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Example: a 2 px tall divider gives every item, the last one included, a 2 px bottom
            // offset.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical dividers span the parent's width inside its padding and start just below
            // each child's bottom margin, which is the gap reserved in getItemOffsets.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childSize = parent.getChildCount();
            // Loops over attached children only, so items scrolled off screen get no divider
            // drawn.
            for (int i = 0; i < childSize; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                int dividerTop = child.getBottom() + layoutParams.bottomMargin;
                int dividerBottom = dividerTop + divider.getIntrinsicHeight();
                divider.setBounds(left, dividerTop, right, dividerBottom);
                divider.draw(c);
            }
        } else {
            // Horizontal dividers span the parent's height inside its padding and start right
            // after each child's right margin.
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                int dividerLeft = child.getRight() + layoutParams.rightMargin;
                int dividerRight = dividerLeft + divider.getIntrinsicWidth();
                divider.setBounds(dividerLeft, top, dividerRight, bottom);
                divider.draw(c);
            }
        }
    }
}
