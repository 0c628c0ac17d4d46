/*
 * Drives a group's child-order list through GroupOrderChildListActivity.start, so the intent
 * carries the group id as the app builds it. Each status page is a GroupOrderChildListFragment in
 * a pager, and a page makes its first request only once it is shown. The loaded helper waits until
 * a page has requested and its loading dialog has closed. The tests cover tab switching, search,
 * the all-status grid, copying, opening a detail, the error tip after a failed load, and export
 * with its link dialog or its no-orders toast.
 */
package com.qualelin.guanjia.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.ChildOrderEntity;
import com.qualelin.guanjia.ui.activity.GroupOrderChildListActivity;
import com.qualelin.guanjia.ui.activity.GroupOrderDetailActivity;
import com.qualelin.guanjia.ui.adapter.GroupOrderChildListAdapter;
import com.qualelin.guanjia.ui.fragment.GroupOrderChildListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 and 6: the child orders of a group (g4 has 25 in every status), and their export. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrderChildListActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        TestServer.login("13800000001", "123456");
    }

    private static GroupOrderChildListActivity open(String groupId) {
        // A bare activity serves only to capture the intent that start() fires.
        Activity groupRow = Robolectric.buildActivity(Activity.class).setup().get();
        GroupOrderChildListActivity.start(groupRow, groupId);
        Intent intent = shadowOf(groupRow).getNextStartedActivity();
        return Robolectric.buildActivity(GroupOrderChildListActivity.class, intent).setup().get();
    }

    private static GroupOrderChildListFragment page(GroupOrderChildListActivity activity, int position) {
        // getPage may give null for a page not yet created, which is why loaded checks for null
        // first.
        return (GroupOrderChildListFragment) ((FragmentPagerItemAdapter) activity.mViewPager.getAdapter()).getPage(position);
    }

    /** Waits for the page's next answer; the page's loading dialog is up until then. */
    private static GroupOrderChildListFragment loaded(GroupOrderChildListActivity activity, int position) {
        // All three conditions must hold, because a page that has not requested yet also has no
        // dialog up, and checking the dialog alone would return too early.
        TestServer.waitFor(() -> page(activity, position) != null && page(activity, position).requested
                && !page(activity, position).loadingDialog.isShowing());
        return page(activity, position);
    }

    private static GroupOrderChildListAdapter.ViewHolder row(GroupOrderChildListFragment page, int position) {
        RecyclerView rv = page.mRvList;
        // Forces a measure and layout at a fixed width and a very tall height, so every row binds
        // a holder without scrolling.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return (GroupOrderChildListAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void tabsByStatusSearchCopyAndOpenAnOrder() {
        GroupOrderChildListActivity activity = open("g4");
        GroupOrderChildListFragment all = loaded(activity, 0);
        // g4 holds 25 orders, and the first page stops at 20.
        assertEquals(20, all.orderAdapter.getItemCount());
        // the other pages wait until they are shown
        assertTrue(!page(activity, 1).requested);

        // Clicking the tab shows page 1, which then starts its own first request.
        activity.tabLayout.getTabAt(1).performClick();
        GroupOrderChildListFragment unpaid = loaded(activity, 1);
        assertTrue(unpaid.orderAdapter.getItemCount() > 0);
        for (ChildOrderEntity order : unpaid.orderAdapter.orders) {
            assertEquals("待付款", order.getOrderStatusDesc());
        }
        ChildOrderEntity first = unpaid.orderAdapter.orders.get(0);
        GroupOrderChildListAdapter.ViewHolder holder = row(unpaid, 0);
        assertEquals(first.getOrderCode(), holder.tvOrderNumber.getText().toString());
        // Name and phone share one label, joined by a space.
        assertEquals(first.getContactName() + " " + first.getContactTel(), holder.tvName.getText().toString());
        assertEquals("共" + first.getProductSum() + "件", holder.tvNumber.getText().toString());

        holder.tvCopy.performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first.getOrderCode(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制订单编号成功", ShadowToast.getTextOfLatestToast());

        // search: the shown page reloads with the text, then without it once cleared
        activity.searchView.setQuery(first.getOrderCode(), true);
        // Searching a full order code leaves exactly one row.
        unpaid = loaded(activity, 1);
        assertEquals(1, unpaid.orderAdapter.getItemCount());
        // Clearing the text without submitting still reloads the shown page, bringing back more
        // than one row.
        activity.searchView.setQuery("", false);
        unpaid = loaded(activity, 1);
        assertTrue(unpaid.orderAdapter.getItemCount() > 1);

        // the all-status grid over the dimmed page picks a tab and closes
        activity.ivMore.performClick();
        assertEquals(View.VISIBLE, activity.layoutGvTab.getVisibility());
        assertEquals(View.VISIBLE, activity.viewBg.getVisibility());
        // Grid position 3 selects pager page 3.
        activity.gvList.performItemClick(null, 3, 3);
        assertEquals(3, activity.mViewPager.getCurrentItem());
        assertEquals(View.GONE, activity.layoutGvTab.getVisibility());
        assertEquals(View.GONE, activity.viewBg.getVisibility());
        GroupOrderChildListFragment shipped = loaded(activity, 3);
        for (ChildOrderEntity order : shipped.orderAdapter.orders) {
            assertEquals("已发货", order.getOrderStatusDesc());
        }

        // a row opens its order's detail
        row(shipped, 0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the order id under "orderId".
        assertEquals(shipped.orderAdapter.orders.get(0).getOrderId(), detail.getStringExtra("orderId"));

        activity.findViewById(R.id.layoutToolbarGoBack).performClick();
        // The toolbar's back layout finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheErrorTipAndClosesTheDialog() {
        // An unknown group id makes the load fail, and loaded still returns because the loading
        // dialog is closed on failure too.
        GroupOrderChildListFragment all = loaded(open("no-such-group"), 0);
        assertEquals(0, all.orderAdapter.getItemCount());
        assertEquals(View.VISIBLE, all.mRlErrorTip.getVisibility());
        assertEquals("获取数据失败，请刷新重试。", all.mTvErrorTip.getText().toString());
    }

    @Test
    public void exportShowsTheLinkToCopy() {
        GroupOrderChildListActivity activity = open("g4");
        loaded(activity, 0);
        activity.layoutExport.performClick();
        // Export runs its own request behind the activity's loading dialog, and the result dialog
        // is only inspected after that closes.
        TestServer.waitFor(() -> !activity.loadingDialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String url = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message is the link itself, so it can be copied as is, and it ends with the group
        // id's CSV path.
        assertTrue(url, url.startsWith("http") && url.endsWith("export/g4.csv"));
        // The positive button copies the link and shows a toast once the looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("导出链接已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportOfAGroupWithoutOrdersShowsWhy() {
        GroupOrderChildListActivity activity = open("g1");
        loaded(activity, 0);
        activity.layoutExport.performClick();
        // For g1, export answers with a toast instead of the link dialog and still closes the
        // loading dialog.
        TestServer.waitFor(() -> "该团购暂无订单可导出".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.loadingDialog.isShowing());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlertDialog));
    }
}
