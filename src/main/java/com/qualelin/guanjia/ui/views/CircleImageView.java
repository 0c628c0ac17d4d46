/*
 * Crops whatever the ImageView draws to a circle inscribed in its padded content area. onDraw lets
 * the parent draw into an offscreen layer, then paints the area outside the circle with a DST_OUT
 * paint so those pixels become transparent, and finally merges the layer back onto the canvas.
 */
package com.qualelin.guanjia.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its drawable cropped to a circle (avatars). The image is drawn as usual
 * into a layer and everything outside the circle is then cleared, so any drawable works,
 * including Glide's placeholders and cross-fading transition drawables.
 */
public class CircleImageView extends AppCompatImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // DST_OUT removes destination pixels wherever maskPaint draws, which is how the area
        // outside the circle is erased.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // 圆形裁剪默认居中铺满
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no drawable, or with no size yet, there is nothing to crop, so the normal drawing
        // runs.
        if (getDrawable() == null || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        float contentWidth = width - left - getPaddingRight();
        float contentHeight = height - top - getPaddingBottom();
        // For example, a 100×80 view with padding 10 on every side gives 80×60 content and radius
        // 30, centred at (50, 40).
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        // The layer keeps DST_OUT from erasing what is already on the canvas under the view; only
        // the image pixels drawn into the layer are cleared.
        int save = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        // Padding that leaves no content gives a radius of 0 or less, and the image is then left
        // uncropped.
        if (radius > 0) {
            maskPath.reset();
            maskPath.addCircle(left + contentWidth / 2f, top + contentHeight / 2f, radius, Path.Direction.CW);
            // 反向填充：清除圆外的像素
            maskPath.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(maskPath, maskPaint);
        }
        canvas.restoreToCount(save);
    }
}
