/*
 * Helpers shared by the product screen tests. tap clicks and then idles the main looper.
 * openDetail launches ProductDetailActivity from a throwaway host through the intent the
 * activity's own start method builds. dialog polls the fragment manager for a fragment added under
 * its class name.
 */
package com.qualelin.guanjia.ui.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qualelin.guanjia.TestServer;

import com.qualelin.guanjia.ui.activity.ProductDetailActivity;

import org.robolectric.Robolectric;

/** What the product screens' tests share: the detail opened as a grid row opens it, WeChat stood in for. */
final class ProductScreens {
    private ProductScreens() {
    }

    /**
     * Taps a view and lets the frame finish: ButterKnife's click guard drops taps until the main
     * looper runs again.
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the detail through its start call and waits until product and merchant are shown. */
    static ProductDetailActivity openDetail(String productId, boolean fromHome) {
        // The bare Activity is only the caller whose next started intent is captured and replayed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailActivity.start(host, productId, fromHome);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Waits until both the product and the company detail are set and the loading dialog is
        // closed, so callers get a settled screen.
        TestServer.waitFor(() -> a.product != null && a.companyDetail != null && !a.loadingDialog.isShowing());
        return a;
    }

    /** The dialog fragment of that class the activity shows, once shown. */
    static <T extends Fragment> T dialog(FragmentActivity a, Class<T> type) {
        // Relies on the dialog being added with its class name as the tag. If it never shows, the
        // outcome is whatever waitFor does on timeout.
        TestServer.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        return type.cast(a.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }
}
