/*
 * SeekBar whose touch handling can be switched off with setTouch, leaving it as a display of
 * progress only.
 */
package com.qualelin.guanjia.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class MyProgressBar extends SeekBar {
    public boolean touchEnabled = true;

    public MyProgressBar(Context ctx, AttributeSet attribute) {
        this(ctx, attribute, 0);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so the thumb does not move and the gesture
        // can reach parent views; progress set from code still updates.
        if (!touchEnabled) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setTouch(boolean enabled) {
        touchEnabled = enabled;
    }
}
