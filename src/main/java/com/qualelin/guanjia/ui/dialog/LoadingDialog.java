/*
 * Full-screen loading dialog with a spinning image. onCreate inflates the layout, loads the
 * rotation with a linear interpolator and installs a back-key listener. super.show() creates the
 * dialog on first use, so loadingImage exists before show() starts the animation; dismiss() stops
 * it. The cancelable flag set through setCancelable decides whether the back key may close the
 * dialog.
 */
package com.qualelin.guanjia.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.qualelin.guanjia.R;

public class LoadingDialog extends AlertDialog {

    public ImageView loadingImage; // 动画图
    public boolean cancelable = true; // 是否可取消，默认可以点击取消
    public Animation rotateAnimation;

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * super is not called; touches outside follow the flag directly, and the back key is handled
     * through the key listener installed in onCreate.
     */
    @Override
    public void setCancelable(boolean cancel) {
        this.setCanceledOnTouchOutside(cancel);
        cancelable = cancel;
    }

    @Override
    public void show() {
        super.show();
        loadingImage.startAnimation(rotateAnimation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // dismiss can run before onCreate has created the image, hence the null check.
        if (null != loadingImage)
            loadingImage.clearAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        View dialogView = View.inflate(context, R.layout.loading, null);
        loadingImage = dialogView.findViewById(R.id.iv);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.animation_rotate);
        // A linear interpolator keeps the rotation at a constant speed with no easing between
        // cycles.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so a non-cancelable dialog stays open;
                // returning false lets the default handling cancel it.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    // 是否可点击取消
                    return !cancelable;
                return false;
            }
        });
    }
}
