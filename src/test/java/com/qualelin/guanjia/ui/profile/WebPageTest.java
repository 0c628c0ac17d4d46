/*
 * Robolectric tests for two web screens: WebViewH5Activity, opened from a home banner, and
 * WebViewActivity, opened with a URL and a title. Each test starts the screen through its static
 * start method from a bare host activity and follows the started intent. It then finds the WebView
 * inside layoutAgentWeb and uses that view's shadow to check the loaded URL, report a page title
 * and fake back history. The share tests tap the share icon and check the toast, the NiceDialog
 * and the last request that WeChatStandIn received.
 */
package com.qualelin.guanjia.ui.profile;

import static com.qualelin.guanjia.ui.profile.ProfileScreens.click;
import static com.qualelin.guanjia.ui.profile.ProfileScreens.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.WeChatStandIn;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.model.BannerItemEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.ui.activity.WebViewActivity;
import com.qualelin.guanjia.ui.activity.WebViewH5Activity;
import com.shehuan.nicedialog.NiceDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 and 11: the H5 page a home banner opens, and the plain web page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Depth-first search of the view tree that returns the first WebView in child order, or null
     * if there is none. The screens are only reached through layoutAgentWeb, so the WebView is
     * found by type rather than by id.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page reports its document title, as a loaded page does. */
    private static void pageTitle(WebView web, String title) {
        // The title goes through the WebChromeClient that the screen itself set, so the screen's
        // own title handling is what gets tested.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Back in the page first: after a link to a second page, back returns to the first, then closes. */
    private static void backGoesBackInThePageThenCloses(Activity screen, WebView web) {
        // With two history entries, the loaded URL and then a second page, the first back tap must
        // call goBack and leave the screen open. The shadow's goBack then leaves a single entry,
        // so the second tap has no page to return to and finishes the screen.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://portal.example/next.html");
        click(screen.findViewById(R.id.iv_back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        click(screen.findViewById(R.id.iv_back));
        assertTrue(screen.isFinishing());
    }

    private static WebViewH5Activity openBannerPage() {
        ProfileScreens.loggedIn("13800000005", "123456");
        BannerItemEntity banner = null;
        // The last banner whose skipBus is "2" wins, because later matches overwrite earlier ones.
        // The server's banner list must hold at least one such banner, or banner stays null and
        // the test stops at getSkipUrl.
        for (BannerItemEntity b : ApiRequest.getHomeBanner().toBlocking().first().body().getData()) {
            if ("2".equals(b.getSkipBus())) {
                banner = b;
            }
        }
        // The host does nothing except launch the intent, which follow then reads back from its
        // shadow and checks for the H5 screen's class.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewH5Activity.start(home, banner.getSkipUrl(), banner.getExternalObjectId());
        WebViewH5Activity page = ProfileScreens.follow(home, WebViewH5Activity.class);
        // The WebView must load exactly the banner's skipUrl.
        assertEquals(banner.getSkipUrl(), shadowOf(webView(page.layoutAgentWeb)).getLastLoadedUrl());
        return page;
    }

    @Test
    public void h5PageLoadsShowsItsTitleAndGoesBackThenCloses() {
        WebViewH5Activity page = openBannerPage();
        WebView web = webView(page.layoutAgentWeb);
        // The screen appends " housekeeper" to the WebView's user agent.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" housekeeper"));
        pageTitle(web, "社区车位限时认购");
        assertEquals("社区车位限时认购", title(page));
        backGoesBackInThePageThenCloses(page, web);
    }

    @Test
    public void h5ShareWithoutWechatShowsItsMessage() {
        WebViewH5Activity page = openBannerPage();
        click(page.findViewById(R.id.iv_share));
        // This test never calls WeChatStandIn.install(), so sharing shows the toast and opens no
        // share dialog.
        assertEquals("您还没有安装微信，无法分享", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(page, NiceDialog.class));
    }

    @Test
    public void h5ShareHandsTheCardToWeChat() throws Exception {
        WeChatStandIn.install();
        WebViewH5Activity page = openBannerPage();
        click(page.findViewById(R.id.iv_share));
        click(dialog(page, NiceDialog.class).getDialog().findViewById(R.id.tv_wechat_friend));
        Bundle[] sent = new Bundle[1];
        // waitFor polls until the condition holds. The one-slot array lets the lambda keep the
        // bundle it found, because a lambda can only capture effectively final locals.
        TestServer.waitFor(() -> (sent[0] = WeChatStandIn.lastRequest()) != null);
        // The expected card title comes from asking the server again with the activityId that the
        // page holds.
        ShareDataEntity share = ApiRequest.getShareSp(page.activityId).toBlocking().first().body().getData();
        assertEquals(share.getShareTitle(), sent[0].getString("_wxobject_title"));
        assertNotNull(sent[0].getByteArray("_wxobject_thumbdata"));
        // The scene is 0 here, not the 1 that the poster tests expect when they share to Moments.
        assertEquals(0, sent[0].getInt("_wxapi_sendmessagetowx_req_scene"));
    }

    @Test
    public void plainPageShowsTheUrlWithTheGivenTitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String rules = "https://h5.example/a/agreement/gradingRulesTasters.html";
        WebViewActivity.start(host, rules, "品鉴官等级评定规则");
        WebViewActivity page = ProfileScreens.follow(host, WebViewActivity.class);
        WebView web = webView(page.layoutAgentWeb);
        assertEquals(rules, shadowOf(web).getLastLoadedUrl());
        assertEquals("品鉴官等级评定规则", title(page));
        // A title the page reports later must not replace the title passed to start.
        pageTitle(web, "Grading rules");
        assertEquals("品鉴官等级评定规则", title(page));
    }

    @Test
    public void plainPageWithoutTitleShowsThePagesOwn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty title makes the screen take the title that the page reports instead.
        WebViewActivity.start(host, AppConstant.privacyUrl, "");
        WebViewActivity page = ProfileScreens.follow(host, WebViewActivity.class);
        WebView web = webView(page.layoutAgentWeb);
        assertEquals(AppConstant.privacyUrl, shadowOf(web).getLastLoadedUrl());
        pageTitle(web, "隐私政策");
        assertEquals("隐私政策", title(page));
        backGoesBackInThePageThenCloses(page, web);
    }
}
