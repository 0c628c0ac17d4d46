/*
 * Collects the views, adapter, tip images, tip texts and divider settings that a list screen
 * needs, through chainable setters that each store their arguments and return this. The
 * constructor takes the only two required parts, the SwipeRecyclerView and its adapter, and
 * presets the divider resource. Everything else stays null, 0 or false until its setter is called,
 * and readers pull the values back through the getters.
 */
package com.qualelin.guanjia.model.builder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 *@Description: 列表基础功能构造者
 */
public class AbsListBuilder {
    /**
     * Default divider and tip images.
     */
    public static final int DEFAULT_DIVIDER_RES = R.drawable.divider_default;
    /**
     * These defaults are applied only by the shorter tipImageView and tipTextView overloads, never
     * by the constructor.
     */
    public static final int DEFAULT_TIP_EMPTY_RES = R.mipmap.ic_tip_empty;
    public static final int DEFAULT_TIP_ERROR_RES = R.mipmap.ic_tip_error;
    public static final String DEFAULT_TIP_ERROR_STR = "获取数据失败，请刷新重试。";
    /**
     * 是否有分割线
     */
    public boolean isHasDivider;
    /**
     * 列表提示布局
     */
    public ViewGroup mTipLayout;
    /**
     * 列表刷新控件
     */
    public PtrFrameLayout mRefreshLayout;
    /**
     * 列表提示imageView
     */
    public ImageView mIvTip;
    /**
     * 列表提示textView
     */
    public TextView mTvTip;
    /**
     * 列表空提示图片资源
     */
    public int mEmptyResId;
    /**
     * 列表空提示字符串
     */
    public String mEmptyStr;
    /**
     * 列表错误提示图片资源
     */
    public int mErrorResId;
    /**
     * 列表错误提示字符串
     */
    public String mErrorStr;
    /**
     * 列表分割线图片资源
     */
    public int mDividerResId;
    /**
     * 列表适配器
     */
    public RecyclerView.Adapter mAdapter;
    /**
     * 列表控件
     */
    public SwipeRecyclerView mRecyclerView;

    public AbsListBuilder(SwipeRecyclerView rv, RecyclerView.Adapter adapter) {
        this.mRecyclerView = rv;
        this.mAdapter = adapter;
        // Only the divider gets a default here. isHasDivider still starts false, so a divider
        // resource is stored whether or not a divider is wanted.
        mDividerResId = DEFAULT_DIVIDER_RES;
    }

    public AbsListBuilder hasDivider(boolean hasDivider) {
        isHasDivider = hasDivider;
        return this;
    }

    public AbsListBuilder tipLayout(ViewGroup layout) {
        mTipLayout = layout;
        return this;
    }

    public AbsListBuilder refreshLayout(PtrFrameLayout layout) {
        mRefreshLayout = layout;
        return this;
    }

    /**
     * Sets the image view and both resource ids together, so calling it again replaces all three;
     * if it is never called, both ids stay 0.
     */
    public AbsListBuilder tipImageView(ImageView imageView, int emptyResId, int errorResId) {
        this.mIvTip = imageView;
        this.mEmptyResId = emptyResId;
        this.mErrorResId = errorResId;
        return this;
    }

    public AbsListBuilder tipImageView(ImageView imageView) {
        return tipImageView(imageView, DEFAULT_TIP_EMPTY_RES, DEFAULT_TIP_ERROR_RES);
    }

    /**
     * Replaces all three values at once, like tipImageView. There is no default empty string, so
     * emptyStr is whatever the caller passes, including null.
     */
    public AbsListBuilder tipTextView(TextView textView, String emptyStr, String errorStr) {
        this.mTvTip = textView;
        this.mEmptyStr = emptyStr;
        this.mErrorStr = errorStr;
        return this;
    }

    public AbsListBuilder tipTextView(TextView textView, String emptyStr) {
        return tipTextView(textView, emptyStr, DEFAULT_TIP_ERROR_STR);
    }

    /**
     * Overrides the constructor's default. Calling it before or after hasDivider makes no
     * difference, because the two fields are independent.
     */
    public AbsListBuilder dividerResId(int dividerResId) {
        this.mDividerResId = dividerResId;
        return this;
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public SwipeRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public ViewGroup getTipLayout() {
        return mTipLayout;
    }

    public PtrFrameLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    public ImageView getIvTip() {
        return mIvTip;
    }

    public TextView getTvTip() {
        return mTvTip;
    }

    public int getEmptyResId() {
        return mEmptyResId;
    }

    public String getEmptyStr() {
        return mEmptyStr;
    }

    public int getErrorResId() {
        return mErrorResId;
    }

    public String getErrorStr() {
        return mErrorStr;
    }

    public int getDividerResId() {
        return mDividerResId;
    }

    public boolean isHasDivider() {
        return isHasDivider;
    }
}
