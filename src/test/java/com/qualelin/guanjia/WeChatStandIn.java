/*
 * Test helpers for the WeChat SDK. install() registers a package named com.tencent.mm whose
 * signature comes from the SDK's own WX_APP_SIGNATURE field. lastRequest() drains the activities
 * the app started and returns the extras of the last one aimed at that package. Call install()
 * before the code under test uses the SDK, and lastRequest() afterwards.
 */
package com.qualelin.guanjia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for WeChat, the app the WeChat SDK hands shares to: its package, signed as the SDK
 * checks, and what the SDK handed over.
 */
public final class WeChatStandIn {
    private WeChatStandIn() {
    }

    /** Registers WeChat's package, signed as the SDK checks, so that the SDK hands requests over. */
    public static void install() throws Exception {
        // The private constant is read by reflection, so the signature always matches whichever
        // SDK is on the classpath.
        java.lang.reflect.Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) sign.get(null))};
        // Registers the package with Robolectric's package manager, so package lookups made by the
        // SDK find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The latest request the SDK handed to WeChat, as the extras of the activity it started. */
    public static Bundle lastRequest() {
        Intent intent;
        Bundle last = null;
        // Each getNextStartedActivity() call removes that intent from the queue. The loop drains
        // all of them, so intents for other packages are discarded and a second call sees only
        // newer starts. The result is null if none went to the package.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName())) {
                last = intent.getExtras();
            }
        }
        return last;
    }
}
