/*
 * Tests the nickname screen and reads the user back from the API to compare three places: the
 * server, the local repository and the posted UpdateNameEvent. The screen is opened from a bare
 * host through ChangeNameActivity.start, so it receives the entity just fetched from the server.
 */
package com.qualelin.guanjia.ui.profile;

import static com.qualelin.guanjia.ui.profile.ProfileScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.event.UpdateNameEvent;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.activity.ChangeNameActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the nickname, on the account reserved for profile edits (13800000005). */
@RunWith(RobolectricTestRunner.class)
public class ChangeNameActivityTest {
    /**
     * The login helper returns this repository, which is used to check the locally stored name
     * after a save.
     */
    private AppRepository repository;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        repository = ProfileScreens.loggedIn("13800000005", "123456");
    }

    /**
     * Fetches the user fresh from the server on each call, so every comparison sees the server's
     * current state.
     */
    private static UserInfoEntity serverUser() {
        return ApiRequest.getUserInfo().toBlocking().first().body().getData();
    }

    /** Opened as the profile's name row opens it, with the profile's entity. */
    private static ChangeNameActivity openWith(UserInfoEntity user) {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ChangeNameActivity.start(profile, user);
        return ProfileScreens.follow(profile, ChangeNameActivity.class);
    }

    @Test
    public void newNameIsSavedOnTheServerAndLocallyThenPostedAndTheScreenCloses() {
        UserInfoEntity user = serverUser();
        ChangeNameActivity screen = openWith(user);
        assertEquals(user.getNickname(), screen.etName.getText().toString());
        // Alternates between two names so each run makes a real change, even when the account
        // still holds the name saved by an earlier run.
        String name = user.getNickname().equals("孙新名") ? "孙再改" : "孙新名";
        screen.etName.setText(name);
        // The listener is registered before the commit and stopped only after the screen finishes,
        // so an event posted during the save is caught.
        ProfileScreens.Events<UpdateNameEvent> events = new ProfileScreens.Events<>(UpdateNameEvent.class);
        click(screen.findViewById(com.qualelin.guanjia.R.id.btn_commit));
        TestServer.waitFor(screen::isFinishing);
        events.stop();

        // The event, the server's copy and the repository must all carry the new name.
        assertEquals(name, events.seen.get(0).getName());
        assertEquals(name, serverUser().getNickname());
        assertEquals(name, repository.getUserName());
    }

    @Test
    public void emptyNameIsRefused() {
        UserInfoEntity user = serverUser();
        ChangeNameActivity screen = openWith(user);
        screen.etName.setText("");
        click(screen.findViewById(com.qualelin.guanjia.R.id.btn_commit));
        // The commit button and layoutRight must each refuse an empty name with this toast. The
        // reset in between proves the second toast is a new one.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(screen.layoutRight);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // No loading dialog, a screen still open and an unchanged server nickname together show
        // the refusal came before any request.
        assertFalse(screen.loadingDialog.isShowing());
        assertFalse(screen.isFinishing());
        assertEquals(user.getNickname(), serverUser().getNickname());
        click(screen.tvBack);
        assertTrue(screen.isFinishing());
    }
}
