package com.qualelin.guanjia.ui.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qualelin.guanjia.TestServer;

import butterknife.internal.DebouncingOnClickListener;
import com.qualelin.guanjia.ui.activity.ProductDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the product screens' tests share: the detail opened as a grid row opens it, WeChat stood in for. */
final class ProductScreens {
    private ProductScreens() {
    }

    /**
     * Taps a view and lets the frame finish. ButterKnife's click guard drops taps until the main
     * looper runs again, and a test that ends right after a tap leaves it closed for the next test,
     * so each test opens it first.
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void enableTaps() throws Exception {
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Opens the detail through its start call and waits until product and merchant are shown. */
    static ProductDetailActivity openDetail(String productId, boolean fromHome) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailActivity.start(host, productId, fromHome);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        TestServer.waitFor(() -> a.product != null && a.companyDetail != null && !a.loadingDialog.isShowing());
        return a;
    }

    /** The dialog fragment of that class the activity shows, once shown. */
    static <T extends Fragment> T dialog(FragmentActivity a, Class<T> type) {
        TestServer.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        return type.cast(a.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** Registers WeChat's package, signed as the SDK checks, so that the SDK hands requests over. */
    static void installWeChat() throws Exception {
        java.lang.reflect.Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) sign.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The latest request the SDK handed to WeChat, as the extras of the activity it started. */
    static Bundle weChatRequest() {
        Intent intent;
        Bundle last = null;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName())) {
                last = intent.getExtras();
            }
        }
        return last;
    }
}
