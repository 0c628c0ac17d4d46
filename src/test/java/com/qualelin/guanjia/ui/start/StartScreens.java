/*
 * Helpers the start screens' tests share on top of Robolectric: resetting shared preferences and
 * the in-memory token, opening activities, following the intent a tap started, and moving the main
 * looper on. The main looper only runs work when told to, so open, click and dialog each let
 * posted work run before a test reads the views.
 */
package com.qualelin.guanjia.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.qualelin.guanjia.App;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.source.AppRepository;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * What the start screens' tests share: a fresh local store, the screen a tap opened, a dialog's
 * views.
 */
final class StartScreens {
    private StartScreens() {
    }

    /** No login, no consent: the store of a first start. */
    static AppRepository freshStore() {
        // Mode 0 is a private file, and commit writes synchronously, so a repository built next
        // reads the cleared values.
        App.context.getSharedPreferences("share_data", 0).edit().clear().commit();
        // The token is also held statically in RequestParamKeeper, which clearing the file would
        // not touch.
        RequestParamKeeper.clearToken();
        return new AppRepository();
    }

    /** A store where the agreement and the permission note were answered before. */
    static AppRepository consentedStore() {
        AppRepository repository = freshStore();
        repository.saveAgreementStatus();
        repository.savePermissionStatus();
        return repository;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and becoming visible; idle then
        // runs the work it posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the last tap on {@code from} started, opened as the user would see it. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The intent is taken from the activity's queue, checked for the expected class and
        // reused, so its extras reach the new screen.
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    static void idle() {
        // Runs only what is due now; wait also moves the clock forward, which delayed posts and
        // countdowns need.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The shown dialog fragment of that class, or null. */
    static DialogFragment dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        idle();
        // Looks the dialog up by a tag equal to the class name, so only dialogs shown under that
        // tag are found; a fragment no longer added counts as absent.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return dialog == null || !dialog.isAdded() ? null : dialog;
    }

    static void tap(DialogFragment dialog, int id) {
        click(dialog.getView().findViewById(id));
    }

    /** A tap, then time enough for the debounce and repeat-tap guards to let the next one in. */
    static void click(View view) {
        view.performClick();
        wait(Duration.ofMillis(600));
    }
}
