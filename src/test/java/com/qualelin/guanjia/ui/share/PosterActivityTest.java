/*
 * Robolectric tests for PosterActivity, the product poster. Before each test they log in, install
 * MediaStoreStandIn as the gallery and WeChatStandIn, and save the account's nickname. open
 * repeats the product detail's steps: it gets the share URL for one spec, turns that into a QR
 * code URL and starts the screen, then waits for the QR image to appear. The tests check the shown
 * spec and prices. They also save the poster or share it, with storage permission granted up front
 * or given and refused through the permission prompt, and cover a product that has no specs.
 */
package com.qualelin.guanjia.ui.share;

import static com.qualelin.guanjia.ui.share.ShareScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import com.qualelin.guanjia.MediaStoreStandIn;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.WeChatStandIn;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.ProductSpecEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.activity.PosterActivity;
import com.qualelin.guanjia.util.StringUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5: the product poster shows the chosen spec, is saved to the gallery or shared to Moments.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Replaced before each test by MediaStoreStandIn.install(), so picture counts start again in
     * every test.
     */
    private MediaStoreStandIn gallery;

    @Before
    public void login() throws Exception {
        TestServer.login("13800000001", "123456");
        gallery = MediaStoreStandIn.install();
        // 首页加载用户信息时在本地存下昵称
        new AppRepository().saveUserName(ApiRequest.getHomePageUserInfo().toBlocking().first().body().getData().getNickname());
        WeChatStandIn.install();
    }

    private static ProductEntity product() {
        return ApiRequest.getProductDetail("p1").toBlocking().first().body().getData();
    }

    /** Opens the poster as the product detail's poster button does: share id, then QR code, then start. */
    private static PosterActivity open(ProductEntity product, int specIndex) {
        // The spec id comes from a fresh fetch of the product, not from the product passed in.
        // This way it still resolves after a test has emptied that product's spec list.
        String specId = product().getProductSpecInfoList().get(specIndex).getId();
        String shareUrl = ApiRequest.getShareId(product.getProductId(), product.getShareCode(), specId)
                .toBlocking().first().body().getData().getShareUrl();
        Activity host = ShareScreens.host();
        PosterActivity.start(host, product, ApiRequest.getPosterQRCodeUrl(shareUrl).toBlocking().first().body().getData().getUrl(), specIndex);
        PosterActivity activity = Robolectric.buildActivity(PosterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The QR image loads asynchronously, so every test waits for iv_wx_logo to get a drawable
        // before it reads or taps anything.
        TestServer.waitFor(() -> ((android.widget.ImageView) activity.findViewById(R.id.iv_wx_logo)).getDrawable() != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSpecSavesAndSharesToMoments() {
        ProductEntity product = product();
        ProductSpecEntity spec = product.getProductSpecInfoList().get(1);
        PosterActivity activity = open(product, 1);

        assertEquals("王小管 向你推荐", text(activity, R.id.tv_share_title));
        assertEquals(product.getBusName(), text(activity, R.id.tv_category));
        assertEquals(product.getProductName(), text(activity, R.id.tv_product_title));
        assertEquals(spec.getSpecName(), text(activity, R.id.tv_product_desc));
        // The current price is the spec's price with a "¥" in front; the original price below gets
        // the same prefix and is drawn with a strike-through.
        assertEquals("¥" + spec.getPrice(), text(activity, R.id.tv_current_price));
        TextView original = activity.findViewById(R.id.tv_original_price);
        assertEquals("¥" + spec.getOriginalPrice(), original.getText().toString());
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // With storage permission already granted, save and share go ahead without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(activity.findViewById(R.id.btn_save));
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        // Saving finishes the screen and stores exactly one picture with content.
        assertTrue(activity.isFinishing());
        assertEquals(1, gallery.pictures().size());
        assertTrue(gallery.pictures().get(0).length() > 0);

        // The first poster finished after saving, so a new one is opened for the share.
        PosterActivity again = open(product, 1);
        tap(again.findViewById(R.id.btn_share));
        assertTrue(again.isFinishing());
        Bundle request = WeChatStandIn.lastRequest();
        // Scene 1 with the image sent as bytes in the request, plus a thumbnail that is not empty.
        assertEquals(1, request.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertNotNull(request.getByteArray("_wximageobject_imageData"));
        assertTrue(request.getByteArray("_wxobject_thumbdata").length > 0);

        // A third poster, at spec 0, is closed with tv_close; nothing after the tap is asserted.
        tap(open(product, 0).findViewById(R.id.tv_close));
    }

    @Test
    public void saveAndShareAskForTheStoragePermission() {
        ProductEntity product = product();
        PosterActivity activity = open(product, 0);
        tap(activity.findViewById(R.id.btn_save));
        // Refusing the prompt shows the toast and keeps the screen open, with nothing saved.
        ShareScreens.answerPermissions(activity, false);
        assertEquals("未允许MAO管家获取权限，请在设置中开启权限后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        tap(activity.findViewById(R.id.btn_save));
        ShareScreens.answerPermissions(activity, true);
        assertTrue(activity.isFinishing());
        // Only the granted attempt saved, so the gallery holds exactly one picture.
        assertEquals(1, gallery.pictures().size());

        // Permission is taken away again so that sharing must also go through the prompt before it
        // sends the image.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        PosterActivity again = open(product, 0);
        tap(again.findViewById(R.id.btn_share));
        ShareScreens.answerPermissions(again, true);
        assertTrue(again.isFinishing());
        assertNotNull(WeChatStandIn.lastRequest().getByteArray("_wximageobject_imageData"));
    }

    @Test
    public void withoutSpecsShowsTheProductItself() {
        ProductEntity product = product();
        // With an empty spec list the screen falls back to the product name and its price
        // formatted to two decimals, and leaves the original price blank.
        product.getProductSpecInfoList().clear();
        PosterActivity activity = open(product, 0);
        assertEquals(product.getProductName(), text(activity, R.id.tv_product_desc));
        assertEquals("¥" + StringUtil.doubleFormatTwo(product.getPrice()), text(activity, R.id.tv_current_price));
        assertEquals("", text(activity, R.id.tv_original_price));
    }
}
