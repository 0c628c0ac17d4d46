/*
 * Walks account deletion from the reason screen through the confirmation screen to the final
 * dialog, and asserts each refusal on the way. Each screen is followed from the intent the
 * previous one started. At the end the test checks that the token is cleared, both screens are
 * finishing, exactly one LogoutEvent was posted, and the server refuses the old login. There is no
 * per-test login hook; the one test logs in itself and leaves the account deleted.
 */
package com.qualelin.guanjia.ui.profile;

import static com.qualelin.guanjia.ui.profile.ProfileScreens.click;
import static com.qualelin.guanjia.ui.profile.ProfileScreens.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.model.event.LogoutEvent;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.activity.DelUserReasonActivity;
import com.qualelin.guanjia.ui.activity.DelUserSecondActivity;
import com.qualelin.guanjia.ui.activity.WebViewActivity;
import com.qualelin.guanjia.ui.dialog.DelUserDialog;
import com.qualelin.guanjia.util.StringUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 9: deleting the account reserved for it (13800000003), with the refusals on the way. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void reasonThenConfirmDeletesTheAccountAndLogsOut() {
        // The login happens inside the test because the account no longer exists once this test
        // has passed.
        AppRepository repository = ProfileScreens.loggedIn("13800000003", "888888");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        DelUserReasonActivity.start(profile);
        DelUserReasonActivity reason = ProfileScreens.follow(profile, DelUserReasonActivity.class);
        assertEquals("注销原因", ((TextView) reason.findViewById(R.id.tv_title)).getText().toString());

        click(reason.findViewById(R.id.btn_submit));
        assertEquals("请选择注销原因", ShadowToast.getTextOfLatestToast());
        // With no reason chosen, a toast appears and no activity is started.
        assertNull(shadowOf(reason).getNextStartedActivity());
        // A freshly built row view for position 1, with id 1, is passed to performItemClick, which
        // selects a reason without the list being laid out.
        reason.lvReason.performItemClick(reason.adapter.getView(1, null, reason.lvReason), 1, 1);
        click(reason.findViewById(R.id.btn_submit));
        DelUserSecondActivity confirm = ProfileScreens.follow(reason, DelUserSecondActivity.class);
        assertEquals("注销账号", confirm.tvTitle.getText().toString());

        click(confirm.findViewById(R.id.btn_submit));
        assertEquals("请阅读并同意《账户注销重要提醒》", ShadowToast.getTextOfLatestToast());
        // Until the checkbox is ticked the confirm dialog must not appear, so the lookup is
        // expected to come back null.
        assertNull(dialog(confirm, DelUserDialog.class));
        click(confirm.findViewById(R.id.btn_agreement));
        // The agreement link opens WebViewActivity on the cancellation notice URL.
        Intent page = ProfileScreens.next(confirm, WebViewActivity.class);
        assertEquals(AppConstant.accountCancellationUrl, page.getStringExtra("url"));

        confirm.checkBox.setChecked(true);
        click(confirm.findViewById(R.id.btn_submit));
        DialogFragment ask = dialog(confirm, DelUserDialog.class);
        assertEquals("注销后账号将无法恢复，确定要注销当前账号吗？",
                ((TextView) ask.getView().findViewById(R.id.tv_msg)).getText().toString());
        // The listener is registered before yes is tapped, so the LogoutEvent posted during
        // deletion is caught.
        ProfileScreens.Events<LogoutEvent> events = new ProfileScreens.Events<>(LogoutEvent.class);
        ProfileScreens.tap(ask, R.id.tv_yes);
        TestServer.waitFor(confirm::isFinishing);
        events.stop();

        assertEquals(1, events.seen.size());
        // The reason screen finishing too shows that deletion closes the whole chain, not just the
        // confirmation screen.
        assertTrue(reason.isFinishing());
        assertEquals("", repository.getToken());
        // The server answering the old credentials with 400 shows the account is gone, not just
        // logged out.
        assertEquals(400, ApiRequest.login("13800000003", StringUtil.md5("888888")).toBlocking().first().code());
    }
}
