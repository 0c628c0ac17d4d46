/*
 * Checks product search. A query submitted in the catalogue's search view starts an intent, and
 * that same intent builds SearchProductActivity, whose embedded ProductListFragment lists the
 * server's matches. One test checks that every row contains the keyword and that a row click opens
 * the detail with that product's id. The other checks that an unmatched keyword leaves the list
 * empty with the empty tip shown.
 */
package com.qualelin.guanjia.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.ui.activity.ProductDetailActivity;
import com.qualelin.guanjia.ui.activity.ProductListActivity;
import com.qualelin.guanjia.ui.activity.SearchProductActivity;
import com.qualelin.guanjia.ui.fragment.ProductListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchProductActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() throws Exception {
        TestServer.login("13800000001", "123456");
    }

    /**
     * Passing true submits the query, which is expected to start the search screen with the
     * keyword under the extra key. The captured intent is reused, so the search screen receives
     * exactly what the catalogue sent.
     */
    private static SearchProductActivity search(String keyword) {
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        list.searchView.setQuery(keyword, true);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(keyword, intent.getStringExtra("key"));
        return Robolectric.buildActivity(SearchProductActivity.class, intent).setup().get();
    }

    @Test
    public void keywordListsMatchingProductsAndRowOpensDetail() {
        SearchProductActivity a = search("香蕉");
        ProductListFragment f = (ProductListFragment) a.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        // Also waits for the loading dialog to close, so a half-loaded list is never checked.
        TestServer.waitFor(() -> f.productAdapter.getItemCount() > 0 && !f.loadingDialog.isShowing());
        for (ProductEntity p : f.productAdapter.products) {
            assertTrue(p.getProductName(), p.getProductName().contains("香蕉"));
        }
        // Search results show neither the sub-class tag row nor the error tip.
        assertEquals(View.GONE, f.rvTag.getVisibility());
        assertEquals(View.GONE, f.mRlErrorTip.getVisibility());

        f.mRvList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(f.productAdapter.products.get(0).getProductId(), detail.getStringExtra("productId"));
        // The default of true makes this fail when isHome is missing, not only when it is true.
        assertFalse(detail.getBooleanExtra("isHome", true));
    }

    @Test
    public void noMatchShowsEmptyView() {
        SearchProductActivity a = search("不存在的商品");
        ProductListFragment f = (ProductListFragment) a.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        // The load is detected by the tip turning visible, not by the count, because the count is
        // 0 both before and after an empty result.
        TestServer.waitFor(() -> f.mRlErrorTip.getVisibility() == View.VISIBLE);
        assertEquals(0, f.productAdapter.getItemCount());
        assertEquals("暂无数据", f.mTvErrorTip.getText().toString());
    }
}
