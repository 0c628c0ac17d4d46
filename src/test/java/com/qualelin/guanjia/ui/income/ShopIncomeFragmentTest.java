/*
 * Exercises the income tabs of my income. It covers paging of the first tab, the commission label
 * on each tab, the copy and logistics buttons of a row, the product dialog of a several-product
 * row, and the rule that picks a row's view type. Expected rows come page by page from
 * getIncomeList, using the status and the current month. The last test skips the server by handing
 * hand-built entities to hideTips, after which the adapter holds them.
 */
package com.qualelin.guanjia.ui.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.presenter.ShopIncomePresenter;
import com.qualelin.guanjia.ui.activity.MyIncomeActivity;
import com.qualelin.guanjia.ui.activity.OrderLogisticsActivity;
import com.qualelin.guanjia.ui.adapter.ShopIncomeAdapter;
import com.qualelin.guanjia.ui.fragment.ShopIncomeFragment;
import com.qualelin.guanjia.util.DateUtil;
import com.shehuan.nicedialog.NiceDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the income rows of each tab of my income, and the list's row types. */
@RunWith(RobolectricTestRunner.class)
public class ShopIncomeFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        TestServer.login("13800000001", "123456");
    }

    /**
     * Fetches one page of up to 20 rows for a status in the current month; pages start at 1.
     */
    private static List<IncomeEntity> serverRows(String status, int page) {
        HashMap<String, String> query = new HashMap<>();
        query.put("remindStatus", status);
        query.put("months", DateUtil.formatDateYYYY_MM(System.currentTimeMillis()));
        query.put("page", String.valueOf(page));
        query.put("limit", "20");
        return ApiRequest.getIncomeList(query).toBlocking().first().body().getData().getData();
    }

    /**
     * Scrolls the position into view and drains the main looper so its holder exists, because
     * findViewHolderForAdapterPosition gives null for rows that are not laid out.
     */
    private static RecyclerView.ViewHolder row(ShopIncomeFragment tab, int position) {
        tab.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return tab.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void rowsPageCopyOpenLogisticsAndListSeveralProducts() {
        // The two pages joined make the full list the tab should hold after one load-more.
        List<IncomeEntity> expected = new ArrayList<>(serverRows("0", 1));
        expected.addAll(serverRows("0", 2));
        MyIncomeActivity activity = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) activity.viewPager.getAdapter();
        ShopIncomeFragment tab = (ShopIncomeFragment) tabs.getPage(0);
        // The first load shows at most one page: 20 rows, or fewer if the month has fewer.
        TestServer.waitFor(() -> tab.adapter.getItemCount() == Math.min(20, expected.size()));
        // load-more asks for the next page with the same status and month
        ShopIncomePresenter presenter = (ShopIncomePresenter) tab.presenter;
        // Passing false with the presenter's own params makes the count grow to both pages, so the
        // new page is appended instead of replacing the first.
        presenter.loadData(false, presenter.params);
        TestServer.waitFor(() -> tab.adapter.getItemCount() == expected.size());
        // Confirms there really was a second page; otherwise the paging check above would pass
        // with one page alone.
        assertTrue(expected.size() > 20);
        // the app bar starts open, so a pull at the list's top may refresh
        assertTrue(tab.appBarAtTop);
        // Position 21 lies on the second page, which shows that its rows were appended in server
        // order.
        assertEquals(expected.get(21).getOrderCode(), ((IncomeEntity) tab.adapter.items.get(21)).getOrderCode());

        // commission label by tab: expected, settled, none
        ShopIncomeFragment settled = (ShopIncomeFragment) tabs.getPage(1);
        ShopIncomeFragment invalid = (ShopIncomeFragment) tabs.getPage(2);
        // Each tab loads on its own, so both must have rows before their first holders are read.
        TestServer.waitFor(() -> settled.adapter.getItemCount() > 0 && invalid.adapter.getItemCount() > 0);
        assertEquals("预期提点：", ((TextView) row(tab, 0).itemView.findViewById(R.id.tv_remind_title)).getText().toString());
        assertEquals("提点：", ((TextView) row(settled, 0).itemView.findViewById(R.id.tv_remind_title)).getText().toString());
        // The invalid tab hides the commission amount altogether instead of labelling it.
        assertEquals(View.GONE, row(invalid, 0).itemView.findViewById(R.id.tv_remind_price).getVisibility());

        IncomeEntity first = (IncomeEntity) tab.adapter.items.get(0);
        RecyclerView.ViewHolder holder = row(tab, 0);
        holder.itemView.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the order code on the system clipboard as the first clip item.
        assertEquals(first.getOrderCode(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制订单号成功", ShadowToast.getTextOfLatestToast());

        holder.itemView.findViewById(R.id.tv_logistics).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderLogisticsActivity.class.getName(), next.getComponent().getClassName());
        // The logistics screen receives the whole IncomeEntity as a Serializable under "entity".
        assertEquals(first.getOrderCode(), ((IncomeEntity) next.getSerializableExtra("entity")).getOrderCode());

        int several = 0;
        // Walks to the first row of type 2, the several-product layout. The loaded data must
        // include such a row for the walk to stop at a valid position.
        while (tab.adapter.getItemViewType(several) != 2) {
            several++;
        }
        row(tab, several).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The NiceDialog is found by using its class name as the fragment tag.
        NiceDialog dialog = (NiceDialog) activity.getSupportFragmentManager().findFragmentByTag(NiceDialog.class.getName());
        ListView products = dialog.getView().findViewById(R.id.lv_shop);
        // The dialog lists one entry per product of the clicked order.
        assertEquals(((IncomeEntity) tab.adapter.items.get(several)).getProductOrderDetailsVoList().size(), products.getAdapter().getCount());
        dialog.getView().findViewById(R.id.tv_dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is gone only after the looper has run the dismiss transaction.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(NiceDialog.class.getName()));
    }

    @Test
    public void oneImageMakesASingleProductRowAnythingElseASeveralProductRow() {
        MyIncomeActivity activity = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        ShopIncomeFragment tab = (ShopIncomeFragment) ((FragmentPagerItemAdapter) activity.viewPager.getAdapter()).getPage(1);
        Gson gson = new Gson();
        String product = "{\"quantity\":1,\"contactName\":\"张\",\"salesPrice\":9.9}";
        IncomeEntity one = gson.fromJson("{\"productImages\":[\"a\"],\"productOrderDetailsVoList\":[" + product + "]}", IncomeEntity.class);
        IncomeEntity three = gson.fromJson("{\"productImages\":[\"a\",\"b\",\"c\"],\"productOrderDetailsVoList\":["
                + product + "," + product + "," + product + "]}", IncomeEntity.class);
        IncomeEntity none = gson.fromJson("{\"productOrderDetailsVoList\":[" + product + "," + product + "]}", IncomeEntity.class);
        // hideTips takes the list as though it had been loaded, so no request or waiting is
        // needed.
        tab.hideTips(new ArrayList<>(Arrays.asList(one, three, none)));

        ShopIncomeAdapter adapter = tab.adapter;
        // Exactly one image gives type 1. Three images, or no image list at all, give type 2,
        // whatever the product count.
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(2));
        // The holder is created and bound by hand, outside any layout, so the row without images
        // can be read directly.
        RecyclerView.ViewHolder noImages = adapter.onCreateViewHolder(tab.recyclerView, 2);
        adapter.onBindViewHolder(noImages, 2);
        // With no images the count comes from the product list, 2 here, and the first image view
        // is hidden.
        assertEquals("共2件", ((ShopIncomeAdapter.MultipleViewHolder) noImages).tvNum.getText().toString());
        assertEquals(View.GONE, ((ShopIncomeAdapter.MultipleViewHolder) noImages).ivImage1.getVisibility());
    }
}
