/*
 * Scroll view that turns its vertical scroll offset into a progress from 0 to 1 for a listener.
 * Real scroll changes and, during a drag, an estimated offset both go through updateHeaderAlpha,
 * which also reports reaching the top and nearing alphaMaxHeight. Drags past the touch slop are
 * taken from child views.
 */
package com.qualelin.guanjia.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.core.widget.NestedScrollView;

import com.qualelin.guanjia.util.DisplayUtil;

/**
 * 自定义滚动
 *
 */

public class ProductScrollview extends NestedScrollView {

    public int lastTouchY;
    /**
     * 透明度渐变的最大滚动距离
     */
    public float alphaMaxHeight;
    public OnAnimateProgressListener animateListener;
    public int touchSlop;

    public void setAlphaMaxHeight(float alphaMaxHeight) {
        this.alphaMaxHeight = alphaMaxHeight;
    }

    public ProductScrollview(Context context) {
        super(context);
        init(context);
    }

    public ProductScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This constructor sets only touchSlop, so alphaMaxHeight stays zero until
        // setAlphaMaxHeight is called.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void init(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // The fade distance defaults to the result of DisplayUtil.dip2px(context, 100).
        alphaMaxHeight = DisplayUtil.dip2px(context, 100.0F);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 根据滚动距离通知监听器更新透明度
     *
     * @param scrollY
     */
    public final void updateHeaderAlpha(int scrollY) {
        // At scrollY 0 the listener gets onScrollToTop first and then a progress of 0.
        if (scrollY == 0 && null != animateListener) {
            animateListener.onScrollToTop();
        }
        if (scrollY <= alphaMaxHeight) {
            // Progress is linear: with alphaMaxHeight 200, scrollY 50 gives 0.25; a negative
            // scrollY clamps to 0.
            float f = (float) scrollY / alphaMaxHeight;
            if (null != animateListener) {
                f = f < 0 ? 0.0f : f;
                f = f > 1 ? 1.0f : f;
                animateListener.onAnimateProgress(f);
            }
        } else {
            if (null != animateListener) {
                animateListener.onAnimateProgress(1.0f);
            }
        }

        // Within 10 of the limit the listener also gets onAlphaMaxReached and a forced 1.0: with
        // alphaMaxHeight 200, scrollY 192 reports 0.96 and then 1.0.
        if (scrollY >= alphaMaxHeight - 10.0f) {

            if (null != animateListener) {
                animateListener.onAlphaMaxReached();
            }
            if (null != animateListener) {
                animateListener.onAnimateProgress(1.0f);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getRawY();
                // Estimate from the current scroll plus finger travel since ACTION_DOWN (a finger
                // moving up scrolls down); not applied while at the top.
                int scrollY = getScrollY() + lastTouchY - y;
                if (getScrollY() != 0) {
                    updateHeaderAlpha(scrollY);
                }
                // lastTouchY is set only on ACTION_DOWN, so this measures total travel since the
                // finger went down; past the slop, returning true takes the gesture from child
                // views.
                if (Math.abs(y - lastTouchY) > touchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getRawY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical offset, so flings and other scrolling also update the listener,
        // not only drags.
        updateHeaderAlpha(t);
    }

    public void setOnAnimateProgressListener(OnAnimateProgressListener listener) {
        animateListener = listener;
    }

    public interface OnAnimateProgressListener {
        // 透明度进度，范围0到1
        void onAnimateProgress(float progress);

        // 滚动到顶部
        void onScrollToTop();

        // 滚动距离接近最大透明度高度
        void onAlphaMaxReached();
    }

}
