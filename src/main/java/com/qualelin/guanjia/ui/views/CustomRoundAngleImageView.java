/*
 * Clips an image view to a rounded outline with four corner radii read from XML. initAttrs
 * resolves the radii, onLayout caches the view's size, and onDraw builds a path from both, clips
 * the canvas to it and then lets the image view draw inside it.
 */
package com.qualelin.guanjia.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.qualelin.guanjia.R;

public class CustomRoundAngleImageView extends AppCompatImageView {

    //View宽
    public float viewWidth;
    //View高
    public float viewHeight;
    //四个圆角的半径
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomLeftRadius;
    public int bottomRightRadius;
    //圆角半径
    public int cornerRadius;
    //默认的圆角尺寸
    public int defaultDimen = 0;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        initAttrs(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttrs(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        // Before API 18, Canvas.clipPath is not supported on hardware-accelerated canvases, so
        // older devices draw this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundImageView);
        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.CustomRoundImageView_roundRadius, defaultDimen);
        topLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.CustomRoundImageView_roundRadiusLeftTop, defaultDimen);
        topRightRadius = typedArray.getDimensionPixelOffset(R.styleable.CustomRoundImageView_roundRadiusRightTop, defaultDimen);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.CustomRoundImageView_roundRadiusLeftBottom, defaultDimen);
        bottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.CustomRoundImageView_roundRadiusRightBottom, defaultDimen);

        // A corner still at zero takes the shared radius, so per-corner values override it:
        // roundRadius 8dp with roundRadiusLeftTop 16dp gives 16dp top-left and 8dp elsewhere. A
        // corner set explicitly to 0 also falls back.
        if (defaultDimen == topLeftRadius) topLeftRadius = cornerRadius;
        if (defaultDimen == topRightRadius) topRightRadius = cornerRadius;
        if (defaultDimen == bottomRightRadius) bottomRightRadius = cornerRadius;
        if (defaultDimen == bottomLeftRadius) bottomLeftRadius = cornerRadius;
        //recycle
        typedArray.recycle();
    }

    /**
     * Draws unclipped when radii on opposite ends overlap: a 100px-wide view with topLeft 60 and
     * topRight 50 needs 110px. Before onLayout the cached size is zero, so any nonzero radius
     * skips the clip.
     */
    @Override
    public void onDraw(Canvas canvas) {
        //圆角补位区超出View的宽高时不截取
        if (viewWidth < (Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius))
                || viewHeight < (Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius))) {
            super.onDraw(canvas);
            return;
        }
        Path path = new Path();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The outline runs clockwise, and each corner is a quadratic curve whose control point is
        // the view's own corner, which approximates a quarter circle.
        path.moveTo(topLeftRadius, 0);
        path.lineTo(viewWidth - topRightRadius, 0);
        path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
        path.lineTo(viewWidth, viewHeight - bottomRightRadius);
        path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
        path.lineTo(bottomLeftRadius, viewHeight);
        path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
        path.lineTo(0, topLeftRadius);
        path.quadTo(0, 0, topLeftRadius, 0);
        // Clipping has to come before super.onDraw so no image pixels outside the outline get
        // drawn.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onDraw reads these cached sizes instead of querying the view, so they change only after
        // a layout pass.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
