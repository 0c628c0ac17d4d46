/*
 * Drives LoginActivity under Robolectric against the shared TestServer. It types into the screen's
 * fields, taps through StartScreens, and waits on toasts or the loading dialog to see the server's
 * answers. Each test starts from a cleared store with consent already saved, so the saved token
 * and the next screen come only from that test's own taps. Code login, a wrong code, an account
 * not yet active, the code countdown, the clear icon, button enabling and password mode are each
 * checked on their own.
 */
package com.qualelin.guanjia.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.activity.ConfirmInfoActivity;
import com.qualelin.guanjia.ui.activity.HomeActivity;
import com.qualelin.guanjia.ui.activity.LoginActivity;
import com.qualelin.guanjia.util.DisplayUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Jobs 3 and 4: login by SMS code and by password, the login button's enabling in both modes and
 * the code button's 60-second countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * An account the server treats as active, with the password 123456. Both code login and
     * password login with it end on HomeActivity.
     */
    private static final String PHONE = "13800000001";
    /**
     * Built afresh before every test, so token checks see only what that test's login saved.
     */
    private AppRepository repository;

    /**
     * Starts the server once for the whole class, and every test then talks to it.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void consented() {
        repository = StartScreens.consentedStore();
    }

    /** Whether that message was shown since the last reset (Umeng may show its own meanwhile). */
    private static boolean toasted(String message) {
        return ShadowToast.showedToast(message);
    }

    /**
     * Resets the toast record first, so the wait below can only be met by this request's
     * confirmation toast, which appears once the server has answered.
     */
    private static void requestCode(LoginActivity login, String phone) {
        ShadowToast.reset();
        login.etPhone.setText(phone);
        login.tvCaptcha.performClick();
        TestServer.waitFor(() -> toasted("验证码已发送"));
    }

    /**
     * Waits for either outcome: a success finishes the activity, while a refusal only dismisses
     * the loading dialog and leaves the screen open.
     */
    private static void loginAndWait(LoginActivity login) {
        StartScreens.click(login.btnLogin);
        TestServer.waitFor(() -> login.isFinishing() || !login.loadingDialog.isShowing());
    }

    @Test
    public void codeLoginOfActiveAccountNeedsTheBoxTickedAndGoesHome() {
        LoginActivity login = StartScreens.open(LoginActivity.class, new Intent());
        requestCode(login, PHONE);
        // smsCode gives the code the server issued for that phone, so the login below uses a valid
        // one.
        login.etCaptcha.setText(TestServer.smsCode(PHONE));

        // With the agreement box unticked, the login is refused with the agreement toast and the
        // screen stays open.
        StartScreens.click(login.btnLogin);
        assertTrue(toasted("请阅读并同意《Acme App用户服务协议》和《隐私政策》"));
        assertFalse(login.isFinishing());

        login.checkBox.setChecked(true);
        loginAndWait(login);
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), StartScreens.nextStarted(login).getComponent().getClassName());
        // A successful login leaves the same non-empty token both in the store and in
        // RequestParamKeeper.mToken.
        assertFalse(repository.getToken().isEmpty());
        assertEquals(repository.getToken(), RequestParamKeeper.mToken);
        assertTrue(repository.getAgreementStatus());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        LoginActivity login = StartScreens.open(LoginActivity.class, new Intent());
        requestCode(login, PHONE);
        String code = TestServer.smsCode(PHONE);
        // Types any code other than the issued one: 111111 if the server happened to issue 000000,
        // otherwise 000000.
        login.etCaptcha.setText(code.equals("000000") ? "111111" : "000000");
        login.checkBox.setChecked(true);
        loginAndWait(login);
        assertTrue(toasted("验证码错误或已过期"));
        assertFalse(login.isFinishing());
        assertTrue(repository.getToken().isEmpty());
    }

    @Test
    public void codeOfNotYetActiveAccountGoesToConfirmInfo() {
        // An account the server knows but has not activated; its code login leads to
        // ConfirmInfoActivity instead of home.
        String phone = "13800000010";
        LoginActivity login = StartScreens.open(LoginActivity.class, new Intent());
        requestCode(login, phone);
        login.etCaptcha.setText(TestServer.smsCode(phone));
        login.checkBox.setChecked(true);
        StartScreens.click(login.btnLogin);
        // Only the dialog is waited for, because in this case the login screen stays open under
        // the confirm screen.
        TestServer.waitFor(() -> !login.loadingDialog.isShowing());
        ConfirmInfoActivity confirm = StartScreens.follow(login, ConfirmInfoActivity.class);
        assertEquals(phone, confirm.phone);
        assertEquals("孙待管", confirm.tvName.getText().toString());
        assertFalse(login.isFinishing());
        assertTrue(repository.getToken().isEmpty());
    }

    @Test
    public void codeButtonAsksForThePhoneThenCountsDownSixtySeconds() {
        LoginActivity login = StartScreens.open(LoginActivity.class, new Intent());
        // With no phone typed, the tap only shows the empty-phone toast and starts no request, so
        // no loading dialog appears.
        login.tvCaptcha.performClick();
        StartScreens.idle();
        assertTrue(toasted("手机号不能为空"));
        assertFalse(login.loadingDialog.isShowing());

        requestCode(login, PHONE);
        // 60 at the start; the loading spinner's frames may have moved the clock on a little
        int left = Integer.parseInt(login.tvCaptcha.getText().toString().replaceAll("\\D", ""));
        assertTrue(left >= 58 && left <= 60);
        assertEquals("重新发送(" + left + "s)", login.tvCaptcha.getText().toString());
        assertFalse(login.tvCaptcha.isEnabled());
        // Trace with left at 60: one second later the label shows 59s, after 58 more it shows 1s,
        // and one more second ends the countdown with the plain label and the button enabled
        // again.
        StartScreens.wait(Duration.ofSeconds(1));
        assertEquals("重新发送(" + (left - 1) + "s)", login.tvCaptcha.getText().toString());
        StartScreens.wait(Duration.ofSeconds(left - 2));
        assertEquals("重新发送(1s)", login.tvCaptcha.getText().toString());
        StartScreens.wait(Duration.ofSeconds(1));
        assertEquals("重新发送", login.tvCaptcha.getText().toString());
        assertTrue(login.tvCaptcha.isEnabled());
    }

    @Test
    public void clearIconDrawsAgainWhenTheFieldIsAttachedAgain() {
        LoginActivity login = StartScreens.open(LoginActivity.class, new Intent());
        // Takes the field out of its row and puts it back at the same index, so the clear icon is
        // checked after a detach and re-attach rather than on first layout.
        ViewGroup row = (ViewGroup) login.etPhone.getParent();
        int index = row.indexOfChild(login.etPhone);
        row.removeView(login.etPhone);
        row.addView(login.etPhone, index);
        StartScreens.idle();
        // Focused and filled is the state in which isClearShown is expected to be true.
        login.etPhone.requestFocus();
        login.etPhone.setText(PHONE);
        assertTrue(login.etPhone.isClearShown());
        Bitmap shown = Bitmap.createBitmap(login.etPhone.getWidth(), login.etPhone.getHeight(), Bitmap.Config.ARGB_8888);
        login.etPhone.draw(new Canvas(shown));
        // Samples the pixel 22dp left of the right edge at mid-height, where the icon's centre is
        // expected. Any non-zero alpha there means the icon was actually painted, not just
        // flagged.
        int iconCentre = login.etPhone.getWidth() - DisplayUtil.dip2px(login, 22);
        assertNotEquals(0, Color.alpha(shown.getPixel(iconCentre, login.etPhone.getHeight() / 2)));
    }

    @Test
    public void loginButtonFollowsTheFieldsOfEachMode() {
        LoginActivity login = StartScreens.open(LoginActivity.class, new Intent());
        // In code mode the button needs both phone and code: empty fields, a phone alone, or a
        // code without a phone all leave it disabled.
        assertFalse(login.btnLogin.isEnabled());
        login.etPhone.setText(PHONE);
        assertFalse(login.btnLogin.isEnabled());
        login.etCaptcha.setText("123456");
        assertTrue(login.btnLogin.isEnabled());
        login.etPhone.setText("");
        assertFalse(login.btnLogin.isEnabled());

        // In password mode the phone and password fields decide instead; the phone is typed again
        // because it was cleared above.
        StartScreens.click(login.tvSwitchLogin);
        login.etPhone.setText(PHONE);
        assertFalse(login.btnLogin.isEnabled());
        login.etPwd.setText("123456");
        assertTrue(login.btnLogin.isEnabled());
        login.etPwd.setText("");
        assertFalse(login.btnLogin.isEnabled());
    }

    @Test
    public void passwordLoginSwitchesShowsPasswordGoesHomeAndRemembersThePhone() {
        LoginActivity login = StartScreens.open(LoginActivity.class, new Intent());
        login.etPhone.setText(PHONE);
        StartScreens.click(login.tvSwitchLogin);
        assertEquals("账号密码登录", login.tvTipTitle.getText().toString());
        assertEquals(View.VISIBLE, login.layoutPassword.getVisibility());
        assertEquals(View.GONE, login.layoutCaptcha.getVisibility());
        assertEquals(View.VISIBLE, login.tvForgetPwd.getVisibility());

        // The eye toggles the password field between visible text and hidden password input types.
        StartScreens.click(login.ivEye);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, login.etPwd.getInputType());
        StartScreens.click(login.ivEye);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, login.etPwd.getInputType());

        // back leaves password mode first, and closes nothing
        StartScreens.click(login.ivBack);
        assertEquals(View.VISIBLE, login.layoutCaptcha.getVisibility());
        assertEquals(View.GONE, login.ivBack.getVisibility());
        assertFalse(login.isFinishing());

        // The phone typed at the start is still in its field, so only a password is needed.
        StartScreens.click(login.tvSwitchLogin);
        login.etPwd.setText("654321");
        login.checkBox.setChecked(true);
        loginAndWait(login);
        // A wrong password shows the server's message and keeps the screen open.
        assertTrue(toasted("密码错误"));
        assertFalse(login.isFinishing());

        login.etPwd.setText("123456");
        loginAndWait(login);
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), StartScreens.nextStarted(login).getComponent().getClassName());
        assertNotNull(RequestParamKeeper.mToken);

        // A newly opened login screen is prefilled with the phone of the last successful login.
        LoginActivity next = StartScreens.open(LoginActivity.class, new Intent());
        assertEquals(PHONE, next.etPhone.getText().toString());
    }
}
