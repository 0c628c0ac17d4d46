package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for Banner (com.youth.banner), which no registry serves: puts one banner image into a page's ImageView. */
public abstract class ImageLoader {
    /**
     * There is no createImageView, unlike Banner's ImageLoader, whose createImageView makes each
     * page's view; here every page is a plain ImageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
