/*
 * Robolectric tests of the product detail screen and the dialogs and screens it opens, run against
 * a test server started once and logged into before each test. Screens are opened, tapped and
 * searched for dialogs through shared ProductScreens helpers, and each test reads widget fields
 * directly. The share-list test changes server state, so it removes any matching entry first and
 * deletes what it added at the end. WeChat sharing is checked once without WeChat installed and
 * once after WeChatStandIn.install(), reading the request bundle it records.
 */
package com.qualelin.guanjia.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.WeChatStandIn;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.ui.activity.ImagePagerActivity;
import com.qualelin.guanjia.ui.activity.PosterActivity;
import com.qualelin.guanjia.ui.activity.ProductDetailActivity;
import com.qualelin.guanjia.ui.adapter.ProductDetailCompanyAdapter;
import com.qualelin.guanjia.ui.dialog.ProductDetailCompanyDialog;
import com.qualelin.guanjia.ui.dialog.ProductDetailSpecProductDialog;
import com.shehuan.nicedialog.NiceDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() throws Exception {
        TestServer.login("13800000001", "123456");
    }

    @Test
    public void showsProduct() {
        ProductDetailActivity a = ProductScreens.openDetail("p1", true);
        // The indicator counts from 1, so the first of two pictures shows 1/2.
        assertEquals("1/2", a.tvIndicate.getText().toString());
        assertEquals("14.90", a.tvPrice.getText().toString());
        // Sales go through a string resource with the count as its argument, so the expected text
        // follows the resource.
        assertEquals(a.getString(R.string.default_sales, "37"), a.tvSales.getText().toString());
        assertEquals("红富士苹果", a.tvTitle.getText().toString());
        assertEquals("次日达", a.tvDesc.getText().toString().trim());
        String html = shadowOf(a.wvContent).getLastLoadDataWithBaseURL().data;
        // The HTML handed to the WebView must size images to full width and automatic height; the
        // HTML itself is the failure message.
        assertTrue(html, html.contains("width=\"100%\"") && html.contains("height=\"auto\""));
        assertEquals("共2种规格可选", a.tvOptionalNum.getText().toString());
        assertEquals("标准装", a.tvSpecName.getText().toString());
        assertEquals("鲜果源农业有限公司", a.tvCompanyName.getText().toString());
        assertEquals("归属：华东配送中心", a.tvCompanyBelong.getText().toString());
        assertEquals(View.VISIBLE, a.tvAddShare.getVisibility());
        assertEquals(View.GONE, a.tvEndTip.getVisibility());
        // Both share actions are enabled for a product that has not ended.
        assertTrue(a.tvAddShare.isEnabled() && a.btnSharePoster.isEnabled());
    }

    @Test
    public void notShareableBusCodeHidesShareControls() {
        ProductDetailActivity a = ProductScreens.openDetail("p9", false);
        // This product uses the other sales resource, default_sales_goods.
        assertEquals(a.getString(R.string.default_sales_goods, "333"), a.tvSales.getText().toString());
        assertEquals(View.GONE, a.ivShareList.getVisibility());
        assertEquals(View.GONE, a.tvAddShare.getVisibility());
        assertEquals(View.GONE, a.layoutShareList.getVisibility());
    }

    @Test
    public void endedProductDisablesAddAndPoster() {
        ProductDetailActivity a = ProductScreens.openDetail("p5", false);
        assertEquals(View.VISIBLE, a.tvEndTip.getVisibility());
        assertFalse(a.tvAddShare.isEnabled());
        assertFalse(a.btnSharePoster.isEnabled());
    }

    @Test
    public void oneSpecOffersNoSpecChoice() {
        ProductDetailActivity a = ProductScreens.openDetail("p3", false);
        assertEquals(View.GONE, a.tvOptionalNum.getVisibility());
        ProductScreens.tap(a.findViewById(R.id.layout_spec));
        // With one spec, tapping the spec row adds no dialog under the class-name tag.
        assertNull(a.getSupportFragmentManager().findFragmentByTag(ProductDetailSpecProductDialog.class.getName()));
    }

    @Test
    public void picturesOpenInPager() {
        ProductDetailActivity a = ProductScreens.openDetail("p1", false);
        // The banner's first child holds the picture pages; page 1 is the second picture.
        ViewGroup pages = (ViewGroup) a.banner.getChildAt(0);
        pages.getChildAt(1).performClick();
        Intent pager = shadowOf(a).getNextStartedActivity();
        assertEquals(1, pager.getIntExtra("position", -1));
        // Building the pager from the captured intent shows it opens at that picture, 2 of 2.
        ImagePagerActivity p = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        assertEquals("2/2", p.tvIndicate.getText().toString());
        assertEquals("商品图片", ((TextView) p.findViewById(R.id.tv_title)).getText().toString());

        // 商户信息：地址、简介、资质图片 → 标题为“营业资质”的图片浏览
        ProductScreens.tap(a.findViewById(R.id.layout_company));
        ProductDetailCompanyDialog d = ProductScreens.dialog(a, ProductDetailCompanyDialog.class);
        assertEquals("浙江省杭州市西湖区文三路100号", ((TextView) d.getView().findViewById(R.id.tv_address)).getText().toString());
        RecyclerView images = d.getView().findViewById(R.id.rcv_company);
        // The company images bind asynchronously inside the dialog, so the test waits for the
        // first row.
        TestServer.waitFor(() -> images.findViewHolderForAdapterPosition(0) != null);
        ((ProductDetailCompanyAdapter.ViewHolder) images.findViewHolderForAdapterPosition(0)).ivImage.performClick();
        Intent licence = shadowOf(a).getNextStartedActivity();
        assertEquals("营业资质", licence.getStringExtra("title"));
        // The licence pager gets all three company images, not just the one tapped.
        assertEquals(3, licence.getStringArrayListExtra("imageList").size());
    }

    @Test
    public void choosingSpecUpdatesPriceAndName() {
        ProductDetailActivity a = ProductScreens.openDetail("p1", false);
        ProductScreens.tap(a.findViewById(R.id.layout_spec));
        ProductDetailSpecProductDialog d = ProductScreens.dialog(a, ProductDetailSpecProductDialog.class);
        assertEquals(2, d.tagLayout.getChildCount());
        d.tagLayout.getChildAt(1).performClick();
        assertEquals("已选：家庭装", d.selectedText.getText().toString());
        // The price is split into an integer part and a decimal part with its point; 23.84 shows
        // as 23 and .84.
        assertEquals("23", d.priceInteger.getText().toString());
        assertEquals(".84", d.priceDecimal.getText().toString());
        assertEquals("库存60件", d.stockText.getText().toString());
        d.getView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("23.84", a.tvPrice.getText().toString());
        assertEquals("家庭装", a.tvSpecName.getText().toString());
        // specIndex is zero-based, so the second tag is 1.
        assertEquals(1, a.specIndex);
    }

    @Test
    public void addsChosenSpecToShareList() {
        // 先读分享单：哈密瓜家庭装若已在单中就先移出
        for (ShareListEntity.Product p : basket()) {
            if ("新疆哈密瓜".equals(p.getProductName()) && "家庭装".equals(p.getSpecName())) {
                ApiRequest.removeShareProduct(p.getGroupProductId()).toBlocking().first();
            }
        }
        // Counted after any old entry is removed, so a successful add raises the count by exactly
        // one.
        int before = basket().size();
        ProductDetailActivity a = ProductScreens.openDetail("p10", false);
        ProductScreens.tap(a.tvAddShare);
        ProductDetailSpecProductDialog d = ProductScreens.dialog(a, ProductDetailSpecProductDialog.class);
        d.tagLayout.getChildAt(1).performClick();
        d.getView().findViewById(R.id.tv_confirm).performClick();
        TestServer.waitFor(() -> "加入分享单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The badge on the share-list icon must show the new count.
        TestServer.waitFor(() -> String.valueOf(before + 1).equals(a.tvPoint.getText().toString()));
        String added = null;
        for (ShareListEntity.Product p : basket()) {
            if ("新疆哈密瓜".equals(p.getProductName()) && "家庭装".equals(p.getSpecName())) {
                added = p.getGroupProductId();
            }
        }
        assertEquals(before + 1, basket().size());
        assertNotNull(added);
        // Removes the entry it added so other tests find the share list as before.
        ApiRequest.removeShareProduct(added).toBlocking().first();
    }

    @Test
    public void shareWithoutWeChatShowsMessage() {
        ProductDetailActivity a = ProductScreens.openDetail("p1", false);
        ProductScreens.tap(a.ivShare);
        // Without the WeChat package installed, tapping share only shows the not-installed toast.
        assertEquals(a.getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsMiniProgramCardToWeChat() throws Exception {
        WeChatStandIn.install();
        ProductDetailActivity a = ProductScreens.openDetail("p1", false);
        ProductScreens.tap(a.ivShare);
        NiceDialog d = ProductScreens.dialog(a, NiceDialog.class);
        d.getView().findViewById(R.id.tv_share_wechat).performClick();
        Bundle[] sent = new Bundle[1];
        // A one-element array lets the polling lambda keep the bundle it found.
        TestServer.waitFor(() -> (sent[0] = WeChatStandIn.lastRequest()) != null);
        String path = sent[0].getString("_wxminiprogram_path");
        // The mini-program path must carry the product id, chosen spec id and share code.
        assertTrue(path, path.contains("productId=p1") && path.contains("specId=p1-s1") && path.contains("shareCode=SC0001"));
        assertEquals("红富士苹果", sent[0].getString("_wxobject_title"));
        assertNotNull(sent[0].getByteArray("_wxobject_thumbdata"));
        // Scene 0 is the SDK's chat session scene.
        assertEquals(0, sent[0].getInt("_wxapi_sendmessagetowx_req_scene"));
    }

    @Test
    public void aShareImageThatFailsToLoadEndsTheWait() {
        ProductDetailActivity a = ProductScreens.openDetail("p1", false);
        ShareDataEntity data = new ShareDataEntity();
        data.shareImage = RequestParamKeeper.HOST + "no-such-image.png";
        // Shown by hand so the test can see the failure path dismiss it.
        a.loadingDialog.show();
        a.shareToWeChat(data);
        TestServer.waitFor(() -> !a.loadingDialog.isShowing());
        assertEquals("分享图片加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posterOfAProductWithoutSpecsAsksWithoutASpec() {
        ProductDetailActivity a = ProductScreens.openDetail("p1", false);
        // Emptying the spec list makes the poster request run with no spec to send.
        a.product.getProductSpecInfoList().clear();
        ProductScreens.tap(a.btnSharePoster);
        TestServer.waitFor(() -> !a.loadingDialog.isShowing());
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posterOpensWithQrCodeAndSpec() {
        ProductDetailActivity a = ProductScreens.openDetail("p1", false);
        ProductScreens.tap(a.btnSharePoster);
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in the array as it is polled.
        TestServer.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(PosterActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("p1", ((ProductEntity) next[0].getSerializableExtra("productEntity")).getProductId());
        assertTrue(next[0].getStringExtra("logoUrl").contains("qr.png"));
        // The poster is told to use the first spec, index 0.
        assertEquals(0, next[0].getIntExtra("item", -1));
    }

    private static List<ShareListEntity.Product> basket() {
        // Blocking fetch of the current share list, used to count and find entries.
        return ApiRequest.getShareListInfo().toBlocking().first().body().getData().getGroupProductList();
    }
}
