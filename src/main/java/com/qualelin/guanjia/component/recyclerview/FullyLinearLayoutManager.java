/*
 * LinearLayoutManager that sizes its RecyclerView to fit its items when the parent does not fix
 * both dimensions. onMeasure fetches items one by one through measureChild, which measures each
 * view with padding, margins and decoration insets, writes its size into measuredSizes and
 * recycles it. Sizes add up along the orientation axis, the first item sets the cross size, and
 * the loop stops once a parent bound is reached. The total plus padding, clamped to that bound,
 * becomes the measured size. setOrientation clears the cached sizes when the axis changes.
 */
package com.qualelin.guanjia.component.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    protected FullyLinearLayoutManager() {
        super(null);
    }

    public static boolean layoutParamsHookEnabled = true;
    public static Field layoutParamsInsetsField;
    /**
     * Sets LayoutParams field "mInsetsDirty" to true by reflection. The Field is cached after the first
     * lookup, and a lookup or access failure turns this hook off for every later call.
     */
    public static void markInsetsDirty(RecyclerView.LayoutParams layoutParams) {
        if (!layoutParamsHookEnabled) {
            return;
        }
        try {
            if (layoutParamsInsetsField == null) {
                layoutParamsInsetsField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                layoutParamsInsetsField.setAccessible(true);
            }
            layoutParamsInsetsField.set(layoutParams, true);
        } catch (NoSuchFieldException e) {
            layoutParamsHookEnabled = false;
        } catch (IllegalAccessException e) {
            layoutParamsHookEnabled = false;
        }
    }
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // skippedWidth and skippedHeight are true when the parent gives a bound (AT_MOST or
        // EXACTLY); that bound lets the item loop stop early and clamps the result.
        boolean skippedWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean skippedHeight = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean precisionWidth = widthMode == View.MeasureSpec.EXACTLY;
        boolean precisionHeight = heightMode == View.MeasureSpec.EXACTLY;
        // Passed for the scrolling axis, so each item can report its full natural length there.
        int widthSpecUnspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // 若宽和高都已经精确指定，则直接按照父View指定的大小来就可以了
        if (precisionWidth && precisionHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        boolean vertical = getOrientation() == VERTICAL;
        // Seeds measuredSizes only while both entries are zero, that is, on the first measure or
        // after setOrientation changes the axis. The cross axis gets the parent size and the
        // scroll axis gets fallbackSize, so an item that is skipped or can't be fetched still adds
        // a value.
        if (measuredSizes[0] == 0 && measuredSizes[1] == 0) {
            if (vertical) {
                measuredSizes[0] = widthSize;
                measuredSizes[1] = fallbackSize;
            } else {
                measuredSizes[0] = fallbackSize;
                measuredSizes[1] = heightSize;
            }
        }
        recycler.clear();
        int targetW = 0;
        int targetH = 0;
        // childCount is the item count in the current state and reloadCount is the layout
        // manager's count. Positions at or past childCount are not measured and add the values
        // left in measuredSizes from the previous item.
        int childCount = state.getItemCount();
        int reloadCount = getItemCount();
        //这里从0开始尝试测量，每个Item需要的空间，并累加
        for (int i = 0; i < reloadCount; i++) {
            if (!vertical) {
                if (!measureDisabled) {
                    if (i < childCount) {
                        measureChild(recycler, i, widthSpecUnspecified, heightSize, measuredSizes);
                    } else {
                        skipMeasure();
                    }
                }
                // Example: three items 100 px wide in a 250 px AT_MOST width give 100, 200, then
                // 300 ≥ 250, so the loop breaks, and with no padding the result is clamped to 250
                // below.
                targetW += measuredSizes[0];
                if (i == 0) {
                    targetH = measuredSizes[1];
                }
                if (skippedWidth && targetW >= widthSize) {
                    break;
                }
            } else {
                if (!measureDisabled) {
                    if (i < childCount) {
                        measureChild(recycler, i, widthSize, widthSpecUnspecified, measuredSizes);
                    } else {
                        skipMeasure();
                    }
                }
                targetH += measuredSizes[1];
                // Only the first item sets the cross-axis size; later, wider items don't change
                // it.
                if (i == 0) {
                    targetW = measuredSizes[0];
                }
                if (skippedHeight && targetH >= heightSize) {
                    break;
                }
            }
        }
        // Padding is added only when the size isn't EXACTLY. Under AT_MOST the sum is then clamped
        // to the bound; under EXACTLY the parent size is used as it is.
        if (!precisionWidth) {
            targetW += getPaddingLeft() + getPaddingRight();
            if (skippedWidth) {
                targetW = Math.min(targetW, widthSize);
            }
        } else {
            targetW = widthSize;
        }
        if (!precisionHeight) {
            targetH += getPaddingTop() + getPaddingBottom();
            if (skippedHeight) {
                targetH = Math.min(targetH, heightSize);
            }
        } else {
            targetH = heightSize;
        }
        // 在我们推测了View的大小，记录了下来，就必须要通知布局管理器知道
        setMeasuredDimension(targetW, targetH);
        // Overscroll is turned off when there is no bound or the content ends up smaller than the
        // bound. When the content fills the bound, which includes a clamped result, it is set to
        // ALWAYS.
        if (recyclerView != null && overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            boolean hScroll = !vertical && (!skippedWidth || targetW < widthSize);
            boolean vScroll = vertical && (!skippedHeight || targetH < heightSize);
            int scrollEnabled = View.OVER_SCROLL_ALWAYS;
            if (hScroll || vScroll) {
                scrollEnabled = View.OVER_SCROLL_NEVER;
            }
            // 在上面的情形下设置View全部显示，View不进行滚动
            // 否则是正常滚动
            ViewCompat.setOverScrollMode(recyclerView, scrollEnabled);
        }
    }
    @Override
    public void setOrientation(int orientation) {
        // LinearLayoutManager's constructor calls setOrientation before this class's field
        // initializers run, so measuredSizes can still be null here.
        if (measuredSizes != null) {
            if (getOrientation() != orientation) {
                // Zeroing both entries makes the next onMeasure reseed them for the new axis.
                measuredSizes[0] = 0;
                measuredSizes[1] = 0;
            }
        }
        super.setOrientation(orientation);
    }
    public Rect tempRect = new Rect();
    public RecyclerView recyclerView;
    public int fallbackSize;
    public int[] measuredSizes = new int[2];
    public boolean measureDisabled;
    public int overScrollMode;
    public final void skipMeasure() {
    }
    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] done) {
        View child;
        try {
            // A position the adapter can't supply is skipped; done keeps its earlier values, which
            // the caller still adds.
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        int hMargin = lp.leftMargin + lp.rightMargin;
        int vMargin = lp.topMargin + lp.bottomMargin;
        markInsetsDirty(lp);
        calculateItemDecorationsForChild(child, tempRect);
        int hDecoration = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        int vDecoration = getTopDecorationHeight(child) + getBottomDecorationHeight(child);
        // Child specs come from the given spec minus padding, margins and decoration insets, and
        // follow the item's own layout width and height.
        int childWidthSpec = getChildMeasureSpec(widthSpec, hPadding + hMargin + hDecoration, lp.width, canScrollHorizontally());
        int childHeightSpec = getChildMeasureSpec(heightSpec, vPadding + vMargin + vDecoration, lp.height, canScrollVertically());
        // 尝试测量出来这个childView的大小
        // 当尝试去测量出来这个ItemView的大小，之前缓存在缓存中的decor就无效了，所以要去调用markInsetsDirty（）方法去重新计算
        child.measure(childWidthSpec, childHeightSpec);
        // 获取已经测量好的child的宽高，并加上其上下左右的margin值，并赋值为done[0],done[1], done也就是measuredSizes
        done[0] = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
        done[1] = getDecoratedMeasuredHeight(child) + lp.bottomMargin + lp.topMargin;
        // Flagged again after measuring, so the insets worked out for this trial measure are not
        // kept as cached values.
        markInsetsDirty(lp);
        // Gives the view back to the recycler so the next position can reuse it.
        recycler.recycleView(child);
    }
}
