package com.qualelin.guanjia.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.qualelin.guanjia.ui.views.GlideTwoRoundTransform;

public class GlideUtil {
    /** 四角圆角半径 (dp) */
    private static final int FOUR_ROUND_DP = 10;
    /** 上两角圆角半径 (dp) */
    private static final int TWO_ROUND_DP = 10;

    /**
     * Loads the url into the view; the placeholder shows while loading and on failure.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Center-cropped, all four corners rounded.
     */
    public static void loadFourRoundImage(Context context, String url, ImageView imageView, int placeholder) {
        loadRound(context, url, imageView, placeholder, FOUR_ROUND_DP);
    }

    /**
     * Center-cropped, all four corners rounded by 6dp.
     */
    public static void loadFourRoundImage6(Context context, String url, ImageView imageView, int placeholder) {
        loadRound(context, url, imageView, placeholder, 6);
    }

    /**
     * Center-cropped, only the top two corners rounded.
     */
    public static void loadTwoRoundImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new GlideTwoRoundTransform(DisplayUtil.dip2px(context, TWO_ROUND_DP)))
                .into(imageView);
    }

    private static void loadRound(Context context, String url, ImageView imageView, int placeholder, int radiusDp) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dip2px(context, radiusDp)))
                .into(imageView);
    }
}
