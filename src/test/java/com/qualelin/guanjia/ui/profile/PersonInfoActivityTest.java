/*
 * Tests the profile screen, opened the way the home header opens it, with the entity from the
 * home-page user API. Each test compares what the screen shows or posts with the server's state,
 * read afterwards through getUserInfo, and with the AppRepository returned by the per-test login.
 * Photo and gender changes are checked through events collected by ProfileScreens.Events. The
 * iv_wx switch is checked through the repository flag and a second, freshly opened screen. The
 * policy rows are checked through captured WebViewActivity intents, and logout through the token
 * on both client and server.
 */
package com.qualelin.guanjia.ui.profile;

import static com.qualelin.guanjia.ui.profile.ProfileScreens.click;
import static com.qualelin.guanjia.ui.profile.ProfileScreens.dialog;
import static com.qualelin.guanjia.ui.profile.ProfileScreens.open;
import static com.qualelin.guanjia.ui.profile.ProfileScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.event.LogoutEvent;
import com.qualelin.guanjia.model.event.UpdateGenderEvent;
import com.qualelin.guanjia.model.event.UpdateImageEvent;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.activity.PersonInfoActivity;
import com.qualelin.guanjia.ui.activity.WebViewActivity;
import com.qualelin.guanjia.ui.dialog.ClosePayTipDialog;
import com.shehuan.nicedialog.NiceDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** Profile screen jobs 1–3 and 6–8, on the account reserved for them (13800000005). */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {
    private static final String PHONE = "13800000005";
    /**
     * The logged-in session's repository, read for the stored token and the iv_wx flag.
     */
    private AppRepository repository;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        repository = ProfileScreens.loggedIn(PHONE, "123456");
    }

    private static UserInfoEntity serverUser() {
        return ApiRequest.getUserInfo().toBlocking().first().body().getData();
    }

    /** Opened as the home header opens it: with the entity of user/homepageUserInfo. */
    private static PersonInfoActivity openProfile() {
        // The entity comes from the home-page endpoint rather than getUserInfo, so the screen gets
        // the same data it receives in the app.
        UserInfoEntity entity = ApiRequest.getHomePageUserInfo().toBlocking().first().body().getData();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PersonInfoActivity.start(home, entity);
        return ProfileScreens.follow(home, PersonInfoActivity.class);
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, read through the
     * Robolectric shadow, so the switch state can be compared with R.mipmap ids.
     */
    private static int icon(android.view.View view) {
        return shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserOfTheHomeHeader() {
        UserInfoEntity user = serverUser();
        PersonInfoActivity profile = openProfile();
        assertEquals("个人信息", profile.tvTitle.getText().toString());
        assertEquals(user.getNickname(), text(profile, R.id.tv_name));
        assertEquals(PHONE, text(profile, R.id.tv_phone));
        assertEquals("蓝卡品鉴官", text(profile, R.id.tv_level));
        // The expected label follows the server's sex code: 1 shows 男 and any other code shows 女.
        assertEquals("1".equals(user.getSex()) ? "男" : "女", text(profile, R.id.tv_gender));
        // The switch is expected to be off when a test starts; the switch test turns it back off
        // at its end.
        assertEquals(R.mipmap.icon_kg_off, icon(profile.findViewById(R.id.iv_wx)));
    }

    @Test
    public void newPhotoFromTheGalleryIsUploadedShownAndPosted() throws Exception {
        PersonInfoActivity profile = openProfile();
        // Permissions are granted before the avatar tap so the gallery choice is not held up by a
        // permission request.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(profile.findViewById(R.id.iv_head));
        tap(dialog(profile, NiceDialog.class), R.id.take_gallery);
        // The pick intent is only captured, and its result is delivered by hand below.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A real 120x120 PNG is registered under the URI that the result will return, so reading
        // the picked image yields decodable bytes. Only the URI's match with the result matters.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Registered before the result is delivered, because the upload starts from the result
        // callback.
        ProfileScreens.Events<UpdateImageEvent> events = new ProfileScreens.Events<>(UpdateImageEvent.class);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        TestServer.waitFor(() -> !events.seen.isEmpty());
        events.stop();

        // The server stores the photo under an upload/ path, and the posted event must carry that
        // same URL.
        String url = serverUser().getProfilePhoto();
        assertTrue(url, url.contains("upload/"));
        assertEquals(url, events.seen.get(0).getImagePath());
        assertFalse(profile.loadingDialog.isShowing());
    }

    @Test
    public void genderPickedInItsDialogIsSavedShownAndPosted() {
        PersonInfoActivity profile = openProfile();
        // Chooses the gender the account does not have, so each run makes a real change. Code 2
        // pairs with 女 and code 1 with 男.
        boolean male = "1".equals(serverUser().getSex());
        ProfileScreens.Events<UpdateGenderEvent> events = new ProfileScreens.Events<>(UpdateGenderEvent.class);
        click(profile.findViewById(R.id.layout_change_gender));
        tap(dialog(profile, NiceDialog.class), male ? R.id.layout_female : R.id.layout_male);
        TestServer.waitFor(() -> !events.seen.isEmpty());
        events.stop();

        String code = male ? "2" : "1";
        assertEquals(code, events.seen.get(0).getGender());
        assertEquals(male ? "女" : "男", text(profile, R.id.tv_gender));
        assertEquals(code, serverUser().getSex());
    }

    @Test
    public void wechatSwitchTurnsOnAtOnceAndOffOnlyAfterTheTipIsConfirmed() {
        PersonInfoActivity profile = openProfile();
        // Turning the switch on takes effect at once: the icon, the repository flag and a newly
        // opened profile all read on.
        click(profile.findViewById(R.id.iv_wx));
        assertEquals(R.mipmap.icon_kg_on, icon(profile.findViewById(R.id.iv_wx)));
        assertTrue(repository.getWxSdk());
        assertEquals(R.mipmap.icon_kg_on, icon(openProfile().findViewById(R.id.iv_wx)));

        // Turning it off first shows ClosePayTipDialog. Declining closes the dialog and leaves the
        // flag on.
        click(profile.findViewById(R.id.iv_wx));
        DialogFragment tip = dialog(profile, ClosePayTipDialog.class);
        tap(tip, R.id.tv_no);
        assertNull(dialog(profile, ClosePayTipDialog.class));
        assertTrue(repository.getWxSdk());

        click(profile.findViewById(R.id.iv_wx));
        // Confirming turns it off, and the newly opened profile also reads off, which restores the
        // state the other tests expect.
        tap(dialog(profile, ClosePayTipDialog.class), R.id.tv_yes);
        assertEquals(R.mipmap.icon_kg_off, icon(profile.findViewById(R.id.iv_wx)));
        assertFalse(repository.getWxSdk());
        assertEquals(R.mipmap.icon_kg_off, icon(openProfile().findViewById(R.id.iv_wx)));
    }

    @Test
    public void policyRowsOpenTheirPages() {
        PersonInfoActivity profile = openProfile();
        // rows and urls are parallel arrays: the row at index i must open urls[i] with an empty
        // title.
        int[] rows = {R.id.item_info_other, R.id.item_person_collect, R.id.layout_service, R.id.layout_privacy};
        String[] urls = {AppConstant.thirdPartySharingUrl, AppConstant.personalInfoCollectionUrl,
                AppConstant.butlerServiceUrl, AppConstant.privacyUrl};
        for (int i = 0; i < rows.length; i++) {
            click(profile.findViewById(rows[i]));
            Intent page = ProfileScreens.next(profile, WebViewActivity.class);
            assertEquals(urls[i], page.getStringExtra("url"));
            assertEquals("", page.getStringExtra("title"));
        }
    }

    @Test
    public void logoutEndsTheTokenClearsTheLoginAndPostsTheEvent() {
        String token = repository.getToken();
        PersonInfoActivity profile = openProfile();
        // Registered before the logout click so the event posted on logout is caught.
        ProfileScreens.Events<LogoutEvent> events = new ProfileScreens.Events<>(LogoutEvent.class);
        click(profile.findViewById(R.id.btn_logout));
        DialogFragment confirm = dialog(profile, NiceDialog.class);
        assertNotNull(confirm);
        tap(confirm, R.id.btn_logout);
        TestServer.waitFor(profile::isFinishing);
        events.stop();

        assertEquals(1, events.seen.size());
        assertEquals("", repository.getToken());
        // A null in-memory token shows the request layer was cleared too, not only the stored
        // token.
        assertNull(RequestParamKeeper.mToken);
        // The old token is put back only to show the server now rejects it with 401, then cleared
        // so later requests do not carry it.
        RequestParamKeeper.initToken(token);
        assertEquals(401, ApiRequest.getUserInfo().toBlocking().first().code());
        RequestParamKeeper.clearToken();
    }
}
