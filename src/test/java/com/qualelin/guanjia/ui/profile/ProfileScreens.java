/*
 * Helpers shared by the profile screen tests, built on Robolectric and the app's TestServer.
 * loggedIn resets the stored session and logs in before it returns a new AppRepository. open,
 * follow and next take the intent that a screen started and turn it into a set-up activity. click
 * and idle drive the main looper so that posted and delayed work runs. dialog looks up a shown
 * DialogFragment, tap clicks a view inside one, and Events records RxBus posts of one type from
 * the time it is built until stop().
 */
package com.qualelin.guanjia.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qualelin.guanjia.App;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.component.SPManager;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.source.AppRepository;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/** What the profile tests share: a logged-in store, opened screens, taps, shown dialogs, bus events. */
final class ProfileScreens {
    private ProfileScreens() {
    }

    /** A fresh local store of this test's app, logged in to that account through the app's call. */
    static AppRepository loggedIn(String phone, String password) {
        // SPManager.instance is reset and the "share_data" preferences are cleared before login,
        // so nothing an earlier test stored there carries into the new session.
        SPManager.instance = null;
        App.context.getSharedPreferences("share_data", 0).edit().clear().commit();
        RequestParamKeeper.clearToken();
        TestServer.login(phone, password);
        return new AppRepository();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume. The idle that follows runs
        // whatever the screen posted to the main looper while starting, so callers see the state
        // after that first pass.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen that a tap on {@code from} started, opened. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return open(screen, next(from, screen));
    }

    static Intent next(Activity from, Class<? extends Activity> screen) {
        // Robolectric hands each started intent out once; a second call returns the next started
        // intent or null, so a started screen can be checked only one time.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then time for the debounce guard to let the next one in. */
    static void click(View view) {
        view.performClick();
        // Advancing the main looper's clock by 600 ms also runs any work that the click posted
        // with a delay up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The shown dialog fragment of that class, or null. */
    static DialogFragment dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // Idling first lets a pending fragment transaction from show() commit before the search.
        // Without it, a dialog that was only just shown would not be listed yet.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments that are still added count, so a dialog that has been dismissed but
            // is still listed gives null.
            if (type.isInstance(f) && f.isAdded()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    static void tap(DialogFragment dialog, int id) {
        click(dialog.getView().findViewById(id));
    }

    /** Collects the bus events of one type until {@link Events#stop()}. */
    static final class Events<E> {
        final List<E> seen = new ArrayList<>();
        private final Subscription subscription;

        Events(Class<E> type) {
            // The subscription starts in the constructor, so only events posted after an Events is
            // built are recorded, in the order they arrive. Calling stop() ends it so that it does
            // not outlive the test.
            subscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(type).subscribe(seen::add);
        }

        void stop() {
            subscription.unsubscribe();
        }
    }
}
