/*
 * Helpers shared by the share screens' tests: each tap is followed by idling the main looper, and
 * a view can be found and tapped by its visible text. Other helpers store the server's area list,
 * answer the permission request a screen has started, and build a bare host activity.
 */
package com.qualelin.guanjia.ui.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.source.AppRepository;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** What the share screens' tests share: the stored area list, taps, and WeChat stood in for. */
final class ShareScreens {
    private ShareScreens() {
    }

    /** Stores the area list locally, as the home screen's check does. */
    static void saveAreas() {
        // Fetches the area version and the area info from the server in blocking calls and stores
        // both through AppRepository.
        new AppRepository().saveAreaVersionAndInfo(ApiRequest.getAreaVersion().toBlocking().first().body().getData(),
                ApiRequest.getAreaInfo().toBlocking().first().body().getData());
    }

    /** A plain screen to start the screen under test from, as its callers do. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps a view, then lets the click guard and the answers settle. */
    static void tap(View view) {
        view.performClick();
        // Idling runs the main looper's due tasks, so anything the click posted, such as a toast,
        // a dialog or an answer, is in place before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the system's permission question that the screen asked last, as a user allows or denies. */
    static void answerPermissions(Activity activity, boolean allow) {
        // The permission question shows up as an activity started for a result, and its intent
        // carries the names of the requested permissions.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every requested permission gets the same answer; there is no mix of grants and denials.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Granting on the application makes later permission checks pass as well, and a denial
            // grants nothing.
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        // The result goes back with the same names and a results array of matching length, under
        // the extra keys the request used.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing this text in the dialog (the time picker's 确定). */
    static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the view showing this text under root (the area picker's 完成 lies over the screen). */
    static void tap(View root, String text) {
        // If no view shows the text, find returns null and tap fails when it calls performClick.
        tap(find(root, text));
    }

    private static View find(View view, String text) {
        // Searches depth first in child order, so the first matching view wins; contentEquals
        // compares characters, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
