/*
 * Glide bitmap transformation that center-crops an image to the requested size and rounds only its
 * top two corners, by painting the cropped bitmap through a shader onto an ARGB_8888 bitmap of the
 * same size.
 */
package com.qualelin.guanjia.ui.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideTwoRoundTransform extends BitmapTransformation {
    /**
     * Corner radius of this instance.
     */
    public float radius;

    public GlideTwoRoundTransform(int dp) {
        // The value is stored unchanged and used directly as both corner radii in drawRoundRect.
        this.radius = dp;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Scales and crops so the result fills outWidth by outHeight; the shaped copy below takes
        // this bitmap's size.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        if (bitmap == null) return null;
        // Reuses a pooled bitmap of matching size and config when the pool has one, otherwise
        // allocates a new one.
        Bitmap output = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        // The shader paints the cropped bitmap's pixels at the same coordinates, so each shape
        // drawn below reveals that part of the image.
        BitmapShader shader = new BitmapShader(bitmap,
                BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        //画圆角(抗锯齿)
        canvas.drawRoundRect(rectF,radius, radius, paint);
        //画直角
        final RectF rectF2 = new RectF(0, radius, bitmap.getWidth(),
                bitmap.getHeight());
        // Redrawing from y = radius down squares the bottom corners, leaving only the top ones
        // round. For a 300x200 bitmap and radius 20, rows 20 to 200 are square.
        canvas.drawRect(rectF2, paint);
        return output;
    }
}
