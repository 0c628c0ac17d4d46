/*
 * Lets the screen's pager be pulled down below a fully expanded AppBarLayout and then pushed back
 * up before the bar itself starts to collapse. Touches on the bar itself never drag it. The first
 * layout measures the pull limit and finds the pager. Until then every nested-scroll hook returns
 * without acting, not even calling super. When the app bar's top is 0, an overscroll downward
 * raises contentView's translationY up to maxScrollDistance. The next upward pre-scroll spends
 * that translation before the bar moves. Each fling's direction is checked against the last
 * pre-scroll direction recorded in scrollingDown.
 */
package com.qualelin.guanjia.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.util.DisplayUtil;

public final class AppBarBehavior extends AppBarLayout.Behavior {

    /**
     * Per instance (each screen measures its own). The value -1 means not yet measured. It is
     * computed on the first layout that finds it <= 0.
     */
    public int scrollRange = -1;
    /**
     * Upper limit for contentView's translationY: scrollRange plus 30dp, set in the same layout
     * pass as scrollRange.
     */
    public int maxScrollDistance = -1;
    public View contentView;
    public Context context;

    /**
     * Set on every handled pre-scroll from the sign of dy, and read by onNestedFling to correct
     * the fling's direction.
     */
    public boolean scrollingDown;
    /**
     * Set by any fling with positive velocityY, and cleared only in onStopNestedScroll while the
     * pager is still translated.
     */
    public boolean flingedDown;

    /**
     * Leaves context unset; only the two-argument constructor assigns it, and onLayoutChild reads
     * it when measuring.
     */
    public AppBarBehavior() {
    }

    public AppBarBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        //不处理顶部往下拉的事件，完全由内容区域的Scroller处理
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        boolean superFlag = super.onLayoutChild(parent, child, layoutDirection);
        // This block runs while scrollRange <= 0, so at least on this instance's first layout. It
        // is the only place contentView (the screen's pager) is assigned.
        if (scrollRange <= 0) {
            // Example: a 600px tab layout and a 400px header dimension give scrollRange 200; at 3x
            // density, 30dp adds 90px, so maxScrollDistance is 290. If the tab layout still has
            // height 0, the result is negative and the block runs again on the next layout.
            int tabLayoutHeight = parent.findViewById(R.id.tabLayout).getHeight();
            scrollRange = (int) (tabLayoutHeight - context.getResources().getDimension(R.dimen.height_recipe_header_bg));
            maxScrollDistance = scrollRange + DisplayUtil.dip2px(context, 30);
            contentView = parent.findViewById(R.id.viewPager);
        }
        return superFlag;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        if (contentView == null) {
            return;
        }
        // Handles only a pull past the top: the target consumed nothing, the leftover is upward
        // (negative), and the bar is fully expanded. Example: translation 100 and dyUnconsumed -30
        // give 130, capped at maxScrollDistance. This branch skips super, so the bar never sees
        // that scroll.
        if (dyConsumed == 0 && dyUnconsumed < 0 && child.getTop() == 0) {
            float translationY = contentView.getTranslationY() - dyUnconsumed;
            translationY = translationY > maxScrollDistance ? maxScrollDistance : translationY;
            contentView.setTranslationY(translationY);
        } else {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy,
                                  int[] consumed, int type) {
        if (contentView == null) {
            return;
        }
        scrollingDown = dy > 0;
        float translationY = contentView.getTranslationY();
        // Example: translation 50 and dy 80 give -30, which is clamped to 0. All 80px are reported
        // as consumed, so the target does not scroll in this step even though only 50px of
        // translation was left.
        if (dy > 0 && translationY > 0 && abl.getTop() == 0) //存在内容缩起的距离,收缩距离尚未消耗完
        {
            translationY -= dy;
            translationY = translationY < 0 ? 0 : translationY;
            contentView.setTranslationY(translationY);
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
                                       View directTargetChild, View target,
                                       int nestedScrollAxes, int type) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }


    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                 View target, float velocityX, float velocityY, boolean consumed) {
        // flingedDown records any positive fling before the velocity may be flipped below.
        if (velocityY > 0) {
            flingedDown = true;
        }
        //如果当前是下拉状态并且本次的瞬时速度为正值，视为下拉
        if ((velocityY > 0 && !scrollingDown) ||
                // 如果当前是上拉状态并且本次的瞬时速度为负值，视为上拉
                velocityY < 0 && scrollingDown) {
            // Example: after an upward pre-scroll (scrollingDown false), a velocityY of 1200
            // becomes -1200.
            velocityY *= -1;
        }

        // For a RecyclerView moving up, the incoming consumed flag is replaced. It becomes true
        // when the first attached child's adapter position is above 3 (for example 5), and false
        // for positions 0 to 3.
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            consumed = childAdapterPosition > 3;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        // super runs before the null check, so the bar's own stop handling happens even before the
        // first layout.
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        if (contentView == null) {
            return;
        }
        // contentView's translation is left in place here; only flingedDown is reset. That happens
        // when the pager is still translated and either a downward fling happened or the
        // translation exceeds scrollRange.
        float translationY = contentView.getTranslationY();
        if (translationY > 0) {
            if (flingedDown || translationY > scrollRange) {
                flingedDown = false;
            }
        }
    }


}
