/*
 * Tests the consent flow on LoginActivity and LoginWelcomeActivity against TestServer. Each test
 * starts from StartScreens.freshStore, so it decides for itself what consent is stored. The
 * AppRepository it returns is read back to check the stored agreement and permission flags.
 * Dialogs are found through StartScreens.dialog and answered by tapping their tv_yes or tv_no.
 */
package com.qualelin.guanjia.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.activity.LoginActivity;
import com.qualelin.guanjia.ui.activity.LoginWelcomeActivity;
import com.qualelin.guanjia.ui.activity.RegisterActivity;
import com.qualelin.guanjia.ui.activity.WebViewActivity;
import com.qualelin.guanjia.ui.dialog.AgreementDialog;
import com.qualelin.guanjia.ui.dialog.PermissionDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2: the first start's agreement and permission dialogs on login, and job 7: the welcome
 * screen, which shows the same agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void firstStartAsksAgreementThenPermissionAndNeverAgain() {
        AppRepository repository = StartScreens.freshStore();
        // Set to MANUAL first, so the later AUTO check shows that accepting the agreement switched
        // it.
        UMConfigure.AUTO_ACTIVITY_PAGE_COLLECTION = MobclickAgent.PageMode.MANUAL;
        LoginActivity login = StartScreens.open(LoginActivity.class, new Intent());
        DialogFragment agreement = StartScreens.dialog(login, AgreementDialog.class);
        assertNotNull(agreement);
        // The agreement cannot be cancelled, so the user has to answer it with yes or no.
        assertFalse(agreement.isCancelable());

        // the two links in the text open the service agreement and the privacy policy
        TextView msg = agreement.getView().findViewById(R.id.tv_msg);
        // The spans are taken in text order: the first link is the service agreement and the
        // second the privacy policy.
        ClickableSpan[] links = ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(msg);
        assertEquals(AppConstant.butlerServiceUrl, StartScreens.nextStarted(login).getStringExtra("url"));
        links[1].onClick(msg);
        Intent privacy = StartScreens.nextStarted(login);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(AppConstant.privacyUrl, privacy.getStringExtra("url"));

        // Accepting stores the agreement, turns on automatic page collection, and swaps the
        // agreement dialog for the permission dialog.
        StartScreens.tap(agreement, R.id.tv_yes);
        assertTrue(repository.getAgreementStatus());
        assertEquals(MobclickAgent.PageMode.AUTO, UMConfigure.AUTO_ACTIVITY_PAGE_COLLECTION);
        assertNull(StartScreens.dialog(login, AgreementDialog.class));
        DialogFragment permission = StartScreens.dialog(login, PermissionDialog.class);
        assertNotNull(permission);
        // The stored permission flag is true even after tv_no, so it records that the question was
        // answered, not that anything was granted.
        StartScreens.tap(permission, R.id.tv_no);
        assertTrue(repository.getPermissionStatus());
        assertFalse(login.isFinishing());

        // A second login on the same store shows neither dialog.
        LoginActivity again = StartScreens.open(LoginActivity.class, new Intent());
        assertNull(StartScreens.dialog(again, AgreementDialog.class));
        assertNull(StartScreens.dialog(again, PermissionDialog.class));
    }

    @Test
    public void declineClosesLoginAndAsksAgainNextTime() {
        AppRepository repository = StartScreens.freshStore();
        LoginActivity login = StartScreens.open(LoginActivity.class, new Intent());
        // Declining finishes the login screen and stores nothing, so the next login screen shows
        // the agreement again.
        StartScreens.tap(StartScreens.dialog(login, AgreementDialog.class), R.id.tv_no);
        assertTrue(login.isFinishing());
        assertFalse(repository.getAgreementStatus());
        assertNotNull(StartScreens.dialog(StartScreens.open(LoginActivity.class, new Intent()), AgreementDialog.class));
    }

    @Test
    public void welcomeScreenLeadsToLoginOrRegisterAndAsksAgreementItself() {
        AppRepository repository = StartScreens.freshStore();
        LoginWelcomeActivity welcome = StartScreens.open(LoginWelcomeActivity.class, new Intent());
        StartScreens.tap(StartScreens.dialog(welcome, AgreementDialog.class), R.id.tv_yes);
        assertTrue(repository.getAgreementStatus());
        assertFalse(welcome.isFinishing());

        // Register opens RegisterActivity and leaves the welcome screen open, while start opens
        // LoginActivity and finishes it.
        StartScreens.click(welcome.findViewById(R.id.btn_register));
        StartScreens.follow(welcome, RegisterActivity.class);
        assertFalse(welcome.isFinishing());
        StartScreens.click(welcome.findViewById(R.id.btn_start));
        LoginActivity login = StartScreens.follow(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
        // The agreement accepted on the welcome screen carries over to login, but the permission
        // question has not been answered yet, so login asks it.
        assertNull(StartScreens.dialog(login, AgreementDialog.class));
        assertNotNull(StartScreens.dialog(login, PermissionDialog.class));

        // The store is reset again, so the declined welcome screen shows its own agreement.
        StartScreens.freshStore();
        LoginWelcomeActivity declined = StartScreens.open(LoginWelcomeActivity.class, new Intent());
        StartScreens.tap(StartScreens.dialog(declined, AgreementDialog.class), R.id.tv_no);
        assertTrue(declined.isFinishing());
    }
}
