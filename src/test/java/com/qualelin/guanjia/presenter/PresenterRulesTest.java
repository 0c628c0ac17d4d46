/*
 * Tests the account presenters and AppRepository against the StubServer. Each presenter's view is
 * a ViewRecorder proxy. Input checks are asserted right after the call because they refuse before
 * any request, while server answers are awaited with TestServer.waitFor on recorder counts. The
 * reset-password test must verify a captcha for PHONE before the server accepts a new password.
 */
package com.qualelin.guanjia.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.ViewRecorder;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.ChangeNameContract;
import com.qualelin.guanjia.presenter.contract.ChangePwdContract;
import com.qualelin.guanjia.presenter.contract.LoginContract;
import com.qualelin.guanjia.presenter.contract.RegisterContract;
import com.qualelin.guanjia.presenter.contract.SetPwdContract;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The presenter rules the account jobs rest on, and the login state AppRepository keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterRulesTest {
    private static final String PHONE = "13800000008";
    private final ViewRecorder recorder = new ViewRecorder();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void loginStateIsKeptAndCleared() {
        AppRepository repository = new AppRepository();
        // These are the defaults on the state the test application leaves: empty strings and
        // false.
        assertEquals("", repository.getToken());
        assertFalse(repository.getAgreementStatus());
        assertFalse(repository.getPermissionStatus());
        assertFalse(repository.getWxSdk());
        assertEquals("", repository.getLocalAreaVersion());

        TestServer.login("13800000001", "123456");
        assertFalse(repository.getToken().isEmpty());
        // Login also puts the token into RequestParamKeeper, where requests read it.
        assertEquals(repository.getToken(), RequestParamKeeper.mToken);
        assertEquals("13800000001", repository.getLoginPhone());

        // Clears the token in both places but keeps the phone, so it can be offered on the next
        // login.
        repository.removeAllLoginUserInfo();
        assertEquals("", repository.getToken());
        assertFalse(RequestParamKeeper.checkToken());
        assertEquals("13800000001", repository.getLoginPhone());
    }

    @Test
    public void loginChecksInputThenAnswersWithTheServer() {
        LoginPresenter presenter = new LoginPresenter();
        presenter.view = (LoginContract.View) recorder.view(LoginContract.View.class);
        presenter.requestCaptcha("");
        assertEquals("手机号不能为空", recorder.last("showMessage"));
        // Only the message was recorded, so the empty phone was refused before any request
        // started.
        assertEquals(1, recorder.names.size());
        assertFalse(presenter.isInputValid("13800000001", ""));
        assertTrue(presenter.isInputValid("13800000001", "123456"));

        presenter.login("13800000001", "654321");
        // The count waits for 2 because the first message was the empty-phone refusal.
        TestServer.waitFor(() -> recorder.count("showMessage") == 2);
        assertNotEquals("手机号不能为空", recorder.last("showMessage"));
        presenter.login("13800000001", "123456");
        TestServer.waitFor(() -> recorder.count("onLoginSuccess") == 1);
        assertTrue(RequestParamKeeper.checkToken());
    }

    @Test
    public void mismatchedOrEmptyInputIsRefusedBeforeAnyRequest() {
        SetPwdPresenter setPwd = new SetPwdPresenter();
        setPwd.view = (SetPwdContract.View) recorder.view(SetPwdContract.View.class);
        // All four presenters share one recorder, so args indices 0 to 3 are their four refusals
        // in call order. A size of 4 shows nothing else was called. The two password presenters
        // use different mismatch texts.
        setPwd.resetPassword(PHONE, "111111", "222222");
        ChangePwdPresenter changePwd = new ChangePwdPresenter();
        changePwd.view = (ChangePwdContract.View) recorder.view(ChangePwdContract.View.class);
        changePwd.changePassword("123456", "111111", "222222");
        ChangeNamePresenter changeName = new ChangeNamePresenter();
        changeName.view = (ChangeNameContract.View) recorder.view(ChangeNameContract.View.class);
        changeName.changeName("");
        RegisterPresenter register = new RegisterPresenter();
        register.view = (RegisterContract.View) recorder.view(RegisterContract.View.class);
        register.sendCaptcha("", false);

        assertEquals("两次输入密码不一样", recorder.args.get(0)[0]);
        assertEquals("两次输入密码不一致", recorder.args.get(1)[0]);
        assertEquals("请输入姓名", recorder.args.get(2)[0]);
        assertEquals("手机号不能为空", recorder.args.get(3)[0]);
        assertEquals(4, recorder.names.size());
    }

    @Test
    public void resetPasswordNeedsACheckedCodeAndSetsTheHashTheServerChecks() {
        SetPwdPresenter presenter = new SetPwdPresenter();
        presenter.view = (SetPwdContract.View) recorder.view(SetPwdContract.View.class);
        // Before any code is verified for PHONE, the reset is answered with a message.
        presenter.resetPassword(PHONE, "246810", "246810");
        TestServer.waitFor(() -> recorder.count("showMessage") == 1);

        RegisterPresenter register = new RegisterPresenter();
        register.view = (RegisterContract.View) recorder.view(RegisterContract.View.class);
        register.sendCaptcha(PHONE, true);
        TestServer.waitFor(() -> recorder.count("onCaptchaSent") == 1);
        // smsCode reads the newest code printed for PHONE, the one the call above requested.
        register.verifyCaptcha(PHONE, TestServer.smsCode(PHONE));
        TestServer.waitFor(() -> recorder.count("onConfirmInfoSuccess") == 1);

        // After verification the same reset succeeds. Logging in with the new password then proves
        // the server stored the hash it checks.
        presenter.resetPassword(PHONE, "246810", "246810");
        TestServer.waitFor(() -> recorder.count("onChangePwdResult") == 1);
        presenter.login(PHONE, "246810");
        TestServer.waitFor(() -> recorder.count("onResetSuccess") == 1);
    }

    @Test
    public void updateInfoSavesTheNameOrShowsTheServerError() {
        TestServer.login("13800000009", "123456");
        ChangeNamePresenter presenter = new ChangeNamePresenter();
        presenter.view = (ChangeNameContract.View) recorder.view(ChangeNameContract.View.class);
        // A 21-character name, one more than the 20 in the expected message, so the server refuses
        // it.
        presenter.changeName("一二三四五六七八九十一二三四五六七八九十一");
        TestServer.waitFor(() -> recorder.count("showMessage") == 1);
        assertEquals("昵称不能超过20个字", recorder.last("showMessage"));

        presenter.changeName("新名字");
        TestServer.waitFor(() -> recorder.count("onUpdateSuccess") == 1);
        // A successful update also stores the name locally.
        assertEquals("新名字", new AppRepository().getUserName());
    }

    @Test
    public void countdownShowsTheSecondsLeftThenResets() {
        RegisterPresenter presenter = new RegisterPresenter();
        presenter.view = (RegisterContract.View) recorder.view(RegisterContract.View.class);
        presenter.startCountdown();
        // The first tick runs at once and shows 60 seconds left.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新发送(60s)", recorder.last("setCaptchaText"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("重新发送(30s)", recorder.last("setCaptchaText"));
        // 31 more seconds, 61 in all, passes zero. The button is then reset exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(1, recorder.count("resetCaptchaButton"));
    }
}
