/*
 * Banner image loader that hands each image to GlideUtil.loadTwoRoundImage, with
 * R.mipmap.ic_placeholder as the last argument.
 */
package com.qualelin.guanjia.ui.views;

import android.content.Context;
import android.widget.ImageView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.util.GlideUtil;
import com.youth.banner.loader.ImageLoader;

public class GlideTwoRoundImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A path that is not a String fails this cast with a ClassCastException.
        GlideUtil.loadTwoRoundImage(context, (String)path, imageView, R.mipmap.ic_placeholder);
    }
}
