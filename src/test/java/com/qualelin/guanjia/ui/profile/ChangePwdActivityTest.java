/*
 * Tests the password screen and checks each outcome by logging in directly, not only through the
 * UI. The static password field carries the account's current password across test methods because
 * the success test changes it on the server. Each login and each expected value reads that field,
 * since JUnit does not promise a method order. The success test flips between two values, so
 * repeated runs stay consistent.
 */
package com.qualelin.guanjia.ui.profile;

import static com.qualelin.guanjia.ui.profile.ProfileScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.ui.activity.ChangePwdActivity;
import com.qualelin.guanjia.util.StringUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the password, on the account reserved for it (13800000004). */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    private static final String PHONE = "13800000004";
    /** The account's password as the server has it now (the success test changes it). */
    private static String password = "123456";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        ProfileScreens.loggedIn(PHONE, password);
    }

    private static ChangePwdActivity openScreen() {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ChangePwdActivity.start(profile);
        return ProfileScreens.follow(profile, ChangePwdActivity.class);
    }

    private static void type(ChangePwdActivity screen, String old, String pwd, String confirm) {
        screen.etOld.setText(old);
        screen.etNew.setText(pwd);
        screen.etConfirm.setText(confirm);
    }

    /**
     * Logs in with the MD5 of the given password and returns the HTTP code. These tests treat 200
     * as the password being accepted.
     */
    private static int loginCode(String pwd) {
        return ApiRequest.login(PHONE, StringUtil.md5(pwd)).toBlocking().first().code();
    }

    @Test
    public void buttonWaitsForAllThreeFields() {
        // The button turns on only when old, new and confirm are all non-empty. Clearing new
        // afterwards turns it off again, so the check reruns on every text change.
        ChangePwdActivity screen = openScreen();
        assertFalse(screen.btnConfirm.isEnabled());
        screen.etOld.setText(password);
        screen.etNew.setText("111111");
        assertFalse(screen.btnConfirm.isEnabled());
        screen.etConfirm.setText("111111");
        assertTrue(screen.btnConfirm.isEnabled());
        screen.etNew.setText("");
        assertFalse(screen.btnConfirm.isEnabled());
    }

    @Test
    public void differentConfirmationIsRefused() {
        ChangePwdActivity screen = openScreen();
        // A mismatched confirmation is refused on the client: no loading dialog, the screen stays
        // open, and the current password still logs in.
        type(screen, password, "111111", "222222");
        click(screen.btnConfirm);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.loadingDialog.isShowing());
        assertFalse(screen.isFinishing());
        assertEquals(200, loginCode(password));
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() {
        ChangePwdActivity screen = openScreen();
        type(screen, password + "9", "111111", "111111");
        click(screen.btnConfirm);
        // The server's message arrives only after the request, so the test waits for the loading
        // dialog to close before reading the toast.
        TestServer.waitFor(() -> !screen.loadingDialog.isShowing());
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(200, loginCode(password));
    }

    @Test
    public void newPasswordIsSavedThenTheScreenCloses() {
        // Picks whichever of the two values is not current, so the save is always a real change.
        String next = password.equals("123456") ? "654321" : "123456";
        ChangePwdActivity screen = openScreen();
        type(screen, password, next, next);
        click(screen.btnConfirm);
        TestServer.waitFor(screen::isFinishing);
        // The field is updated right after the screen closes and before the assertions, so later
        // tests log in with the new value even if an assertion here fails.
        password = next;
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, loginCode(next));
    }
}
