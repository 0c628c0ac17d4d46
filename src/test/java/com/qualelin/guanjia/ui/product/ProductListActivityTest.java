/*
 * Drives the product catalogue against the test server and checks each step only after the
 * server-fed adapters settle. The activity's ViewPager holds one ProductListFragment per class
 * tab. The test follows the first tab's tag adapter and product adapter through paging,
 * pull-to-refresh and a tag switch, then checks a tab whose class has no sub-classes, and last the
 * share-list badge and the two toolbar taps. The server is started once per class, and the login
 * runs before each test against that running server.
 */
package com.qualelin.guanjia.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.presenter.ProductListFragmentPresenter;
import com.qualelin.guanjia.ui.activity.ProductListActivity;
import com.qualelin.guanjia.ui.activity.ShareListActivity;
import com.qualelin.guanjia.ui.adapter.ProductSubTypeListAdapter;
import com.qualelin.guanjia.ui.fragment.ProductListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.srain.cube.views.ptr.PtrHandler;


@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() throws Exception {
        TestServer.login("13800000001", "123456");
    }

    @Test
    public void catalogueShowsClassTabsSubClassTagsAndPagedGrid() {
        // Reads the share-list size from the API before the screen is built, so the badge has an
        // expected value of its own: a basket of 0 expects the badge hidden, and one of 120
        // expects it to show 99.
        int basket = ApiRequest.getShareListInfo().toBlocking().first().body().getData().getGroupProductList().size();
        ProductListActivity a = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        // setup() only starts the loads. Waiting until the tab adapter exists and holds exactly
        // three tabs keeps the getPageTitle and getPage calls below from hitting a null adapter.
        TestServer.waitFor(() -> a.viewPager.getAdapter() != null && a.viewPager.getAdapter().getCount() == 3);
        assertEquals("生鲜水果", a.viewPager.getAdapter().getPageTitle(0).toString());
        // 角标：分享单件数，0 件时隐藏
        assertEquals(basket == 0 ? View.GONE : View.VISIBLE, a.tvPoint.getVisibility());
        if (basket > 0) {
            assertEquals(String.valueOf(Math.min(basket, 99)), a.tvPoint.getText().toString());
        }

        // 第一页：子分类标签，首个选中，网格按第一个子分类分页
        ProductListFragment f = (ProductListFragment) ((FragmentPagerItemAdapter) a.viewPager.getAdapter()).getPage(0);
        // Waits for exactly 20 items, the first page of the first sub-class, rather than for any
        // item, so the whole page has arrived before the assertions.
        TestServer.waitFor(() -> f.productAdapter.getItemCount() == 20);
        assertEquals(2, f.subTypeAdapter.getItemCount());
        assertEquals(0, f.subTypeAdapter.selectedPosition);
        assertEquals("p1", f.productAdapter.products.get(0).getProductId());

        // 上拉加载下一页（时令水果共 25 件）
        f.mRvList.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        f.mRvList.scrollBy(0, 100000);
        TestServer.waitFor(() -> f.productAdapter.getItemCount() == 25);

        // 下拉刷新（松手后下拉头调用的刷新回调）回到第一页
        f.mRvList.scrollToPosition(0);
        ((PtrHandler) field(f.mPtrRefresh, "mPtrHandler")).onRefreshBegin(f.mPtrRefresh);
        // The refresh handler is read from the pull-to-refresh view by reflection and called
        // directly, in place of a real release gesture. The test then expects pageNum 2 together
        // with the list cut back to the first 20 items.
        TestServer.waitFor(() -> ((ProductListFragmentPresenter) f.presenter).pageNum == 2 && f.productAdapter.getItemCount() == 20);

        // 点第二个子分类：重新加载该子分类的商品
        ((ProductSubTypeListAdapter.ViewHolder) f.rvTag.findViewHolderForAdapterPosition(1)).tvName.performClick();
        // Six items with p26 first show that the second sub-class replaced the list rather than
        // adding to it. selectedPosition moving to 1 checks that the tag highlight follows the
        // click.
        TestServer.waitFor(() -> f.productAdapter.getItemCount() == 6);
        assertEquals(1, f.subTypeAdapter.selectedPosition);
        assertEquals("p26", f.productAdapter.products.get(0).getProductId());

        // 没有子分类的大类：隐藏标签行，按 busId 列出
        a.viewPager.setCurrentItem(2);
        // The third page may not exist until the pager moves to it, so getPage(2) is polled until
        // the adapter has created the fragment.
        TestServer.waitFor(() -> ((FragmentPagerItemAdapter) a.viewPager.getAdapter()).getPage(2) != null);
        ProductListFragment f3 = (ProductListFragment) ((FragmentPagerItemAdapter) a.viewPager.getAdapter()).getPage(2);
        TestServer.waitFor(() -> f3.productAdapter.getItemCount() == 4);
        assertEquals(View.GONE, f3.rvTag.getVisibility());
        // A class without sub-classes queries by its own busId, here c3, with the tag row hidden.
        assertEquals("c3", f3.queryParams.get("busId"));

        // 分享单图标打开分享单
        ProductScreens.tap(a.ivShareList);
        // The started intent is read from the Robolectric shadow; nothing actually runs
        // ShareListActivity.
        assertEquals(ShareListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // tap idles the main looper after each click so this second click is not dropped, and the
        // view with this id is expected to finish the activity.
        ProductScreens.tap(a.findViewById(0x7f0900d4));
        assertTrue(a.isFinishing());
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses. Any reflection
     * failure becomes an AssertionError, so the test fails instead of throwing a checked
     * exception.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
