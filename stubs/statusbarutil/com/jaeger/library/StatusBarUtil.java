/*
 * setColor and setTranslucentForImageView reach one shared fake bar view through fakeBar, which
 * adds it only if the decor view lacks it, while setTransparent removes that view. As a result,
 * setTranslucentForImageView with alpha 0 leaves no bar view at all. The icon calls only flip
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and do nothing below Android M.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for StatusBarUtil (com.jaeger.library), which no registry serves: colours the status
 * bar through the window, and puts a view of the status bar's height and colour at the top of the
 * decor view, with the id {@link #FAKE_STATUS_BAR_VIEW_ID}.
 */
public class StatusBarUtil {

    /** Id of the view this class puts over the status bar in the decor view. */
    public static final int FAKE_STATUS_BAR_VIEW_ID = View.generateViewId();

    /** Views already moved down, so a second call does not move them again. */
    private static final Map<View, Boolean> OFFSET_VIEWS = new WeakHashMap<>();

    /** Solid bar: {@code color} darkened by a black layer of {@code alpha} (0–255, 0 = as is). */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        int shown = darken(color, alpha);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(shown);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        fakeBar(activity).setBackgroundColor(shown);
    }

    /**
     * Content (an image header) runs under a transparent bar, shaded by a black layer of
     * {@code alpha}; {@code needOffsetView}, when given, is moved down by the bar's height.
     */
    public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
        setTransparent(activity);
        if (alpha > 0) {
            fakeBar(activity).setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        }
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                && !OFFSET_VIEWS.containsKey(needOffsetView)) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += statusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
            OFFSET_VIEWS.put(needOffsetView, Boolean.TRUE);
        }
    }

    /** Fully transparent bar with the content drawn under it. */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        View old = decor.findViewById(FAKE_STATUS_BAR_VIEW_ID);
        if (old != null) {
            ((ViewGroup) decor).removeView(old);
        }
    }

    /** Light icons, for a dark bar. */
    public static void setDarkMode(Activity activity) {
        setLightIcons(activity, true);
    }

    /** Dark icons, for a light bar. */
    public static void setLightMode(Activity activity) {
        setLightIcons(activity, false);
    }

    private static void setLightIcons(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** The fake bar view in the decor view, added on first use. */
    private static View fakeBar(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.findViewById(FAKE_STATUS_BAR_VIEW_ID);
        if (bar == null) {
            bar = new View(activity);
            bar.setId(FAKE_STATUS_BAR_VIEW_ID);
            decor.addView(bar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight(activity), Gravity.TOP));
        }
        bar.setVisibility(View.VISIBLE);
        return bar;
    }

    private static int statusBarHeight(Activity activity) {
        int res = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (res > 0) return activity.getResources().getDimensionPixelSize(res);
        return Math.round(24 * activity.getResources().getDisplayMetrics().density);
    }

    private static int darken(int color, int alpha) {
        if (alpha <= 0) return color;
        float keep = 1 - alpha / 255f;
        return Color.argb(255, (int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep));
    }
}
