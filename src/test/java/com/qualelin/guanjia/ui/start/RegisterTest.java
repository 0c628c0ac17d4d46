/*
 * Walks the register chain from the login screen: the code check, the confirm screen, setting a
 * password and the initial profile screen. It then reads the profile back from the server to
 * confirm the name and photo were saved. A second test takes the same RegisterActivity through a
 * password reset. The helpers hold the steps both tests share, code entry and password entry, and
 * assert the in-between states along the way.
 */
package com.qualelin.guanjia.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.activity.ConfirmInfoActivity;
import com.qualelin.guanjia.ui.activity.HomeActivity;
import com.qualelin.guanjia.ui.activity.InitialInfoActivity;
import com.qualelin.guanjia.ui.activity.LoginActivity;
import com.qualelin.guanjia.ui.activity.RegisterActivity;
import com.qualelin.guanjia.ui.activity.SetPwdActivity;
import com.shehuan.nicedialog.NiceDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 5: register / activate a butler and complete the profile, and job 6: forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Reset with consent saved before each test, so token checks reflect only that test.
     */
    private AppRepository repository;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void consented() {
        repository = StartScreens.consentedStore();
    }

    /**
     * Asks for a code and checks that the countdown has started and that next stays disabled until
     * the issued code is typed. It then submits and waits for the loading dialog to close.
     */
    private static void sendAndTypeCode(RegisterActivity register, String phone) {
        ShadowToast.reset();
        register.etPhone.setText(phone);
        register.tvCaptcha.performClick();
        TestServer.waitFor(() -> ShadowToast.showedToast("验证码已发送"));
        assertTrue(register.tvCaptcha.getText().toString().matches("重新发送\\(\\d+s\\)"));
        assertFalse(register.tvCaptcha.isEnabled());
        assertFalse(register.btnNext.isEnabled());
        register.etCaptcha.setText(TestServer.smsCode(phone));
        assertTrue(register.btnNext.isEnabled());
        StartScreens.click(register.btnNext);
        TestServer.waitFor(() -> !register.loadingDialog.isShowing());
    }

    /**
     * A confirmation that differs by one trailing character, for example abc123 against abc1230,
     * must be refused with the mismatch toast before the matching one is sent.
     */
    private static void setPassword(SetPwdActivity setPwd, String pwd) {
        setPwd.etPwd.setText(pwd);
        setPwd.etConfirmPwd.setText(pwd + "0");
        StartScreens.click(setPwd.btnNext);
        assertTrue(ShadowToast.showedToast("两次输入密码不一样"));
        setPwd.etConfirmPwd.setText(pwd);
        StartScreens.click(setPwd.btnNext);
        // The password screen finishes once the server accepts the password.
        TestServer.waitFor(setPwd::isFinishing);
    }

    @Test
    public void registerActivatesTheAccountLogsInAndCompletesTheProfile() {
        // An account that is not active yet, so the code check leads to ConfirmInfoActivity.
        String phone = "13800000002";
        LoginActivity login = StartScreens.open(LoginActivity.class, new Intent());
        StartScreens.click(login.findViewById(R.id.tv_register));
        RegisterActivity register = StartScreens.follow(login, RegisterActivity.class);
        sendAndTypeCode(register, phone);

        ConfirmInfoActivity confirm = StartScreens.follow(register, ConfirmInfoActivity.class);
        assertEquals("李新管", confirm.tvName.getText().toString());
        assertEquals("翠湖小区", confirm.tvProject.getText().toString());
        assertTrue(confirm.tvTipName.getText().toString().startsWith("李新管"));
        StartScreens.click(confirm.findViewById(R.id.btn_next));

        SetPwdActivity setPwd = StartScreens.follow(confirm, SetPwdActivity.class);
        setPassword(setPwd, "abc123");
        InitialInfoActivity initial = StartScreens.follow(setPwd, InitialInfoActivity.class);
        // Setting the password closes the whole start chain behind it: login, register and confirm
        // all finish.
        assertTrue(login.isFinishing() && register.isFinishing() && confirm.isFinishing());
        assertFalse(repository.getToken().isEmpty());
        // The profile screen fills in the name from the server after it opens, hence the wait.
        TestServer.waitFor(() -> "李新管".equals(initial.etName.getText().toString()));

        // a photo from the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With camera and storage permissions granted just above, tapping the photo row opens the
        // NiceDialog, and its camera option starts an activity for result at once.
        StartScreens.click(initial.findViewById(R.id.rl_head));
        StartScreens.tap(StartScreens.dialog(initial, NiceDialog.class), R.id.tv_camera);
        ShadowActivity.IntentForResult camera = shadowOf(initial).getNextStartedActivityForResult();
        assertNotNull(camera);
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Answers the capture with a 40 by 40 blue bitmap under the data extra, where a camera
        // intent puts its thumbnail; the util then has a file for it.
        shadowOf(initial).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertNotNull(initial.takePhotoUtil.getLastFile());

        initial.etName.setText("李新管家");
        StartScreens.click(initial.btnConfirm);
        TestServer.waitFor(initial::isFinishing);
        assertEquals(HomeActivity.class.getName(), StartScreens.nextStarted(initial).getComponent().getClassName());

        AtomicReference<UserInfoEntity> user = new AtomicReference<>();
        // Reads the profile back through the repository. onError does nothing, so a failure leaves
        // the reference empty and the wait below is never met.
        repository.getUserInfo(new ApiCallBack<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity entity) {
                user.set(entity);
            }

            @Override
            public void onError(BaseResponse response) {
            }
        });
        TestServer.waitFor(() -> user.get() != null);
        assertEquals("李新管家", user.get().getNickname());
        // The photo no longer ends with the name the server had before, so the upload replaced it.
        assertFalse(user.get().getProfilePhoto().endsWith("avatar-u2.png"));

        // skipping goes home too, and so does back
        InitialInfoActivity skipped = StartScreens.open(InitialInfoActivity.class, new Intent());
        // An InitialInfoActivity opened on its own: the right header action and the back view each
        // finish it and start home.
        StartScreens.click(skipped.layoutRight);
        assertTrue(skipped.isFinishing());
        assertEquals(HomeActivity.class.getName(), StartScreens.nextStarted(skipped).getComponent().getClassName());
        InitialInfoActivity back = StartScreens.open(InitialInfoActivity.class, new Intent());
        StartScreens.click(back.findViewById(R.id.back));
        assertTrue(back.isFinishing());
        assertEquals(HomeActivity.class.getName(), StartScreens.nextStarted(back).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetAndThenLogsIn() {
        // An account that already has a password, which this flow resets.
        String phone = "13800000006";
        LoginActivity login = StartScreens.open(LoginActivity.class, new Intent());
        login.etPhone.setText(phone);
        StartScreens.click(login.tvSwitchLogin);
        // Forgot password is reached from password mode and opens RegisterActivity in its reset
        // form.
        StartScreens.click(login.tvForgetPwd);
        RegisterActivity register = StartScreens.follow(login, RegisterActivity.class);
        assertEquals("找回密码", register.tvTitleTips.getText().toString());
        assertEquals(View.GONE, register.tvRegisterTips.getVisibility());
        sendAndTypeCode(register, phone);

        SetPwdActivity setPwd = StartScreens.follow(register, SetPwdActivity.class);
        assertEquals("设置新密码", setPwd.tvTitleTip.getText().toString());
        setPassword(setPwd, "888666");
        // After the reset only the register screen has finished; login stays open with no token,
        // so the user still has to log in.
        assertTrue(register.isFinishing());
        assertFalse(login.isFinishing());
        assertTrue(repository.getToken().isEmpty());

        // The phone typed at the start is still in login's field and password mode is still on, so
        // only the new password is typed.
        login.etPwd.setText("888666");
        login.checkBox.setChecked(true);
        StartScreens.click(login.btnLogin);
        TestServer.waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), StartScreens.nextStarted(login).getComponent().getClassName());
        assertFalse(repository.getToken().isEmpty());
    }
}
