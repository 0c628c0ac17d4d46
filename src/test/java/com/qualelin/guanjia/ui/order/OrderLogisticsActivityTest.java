/*
 * Robolectric tests of the order logistics screen, opened the way the income list opens it,
 * against a test server started once and logged into before each test. An order's income row is
 * found by searching several months of the income list, then passed to the screen's start helper.
 * The adapter's rows are checked as a string of view-type digits, so the order of steps, courier
 * lines, courier headers, more rows and pictures is asserted in one line. Expanding a courier
 * fetches its details once and caches them, so collapsing and reopening needs no request.
 */
package com.qualelin.guanjia.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.OrderLogisticsEntity;
import com.qualelin.guanjia.model.OrderLogisticsMoreEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.ui.activity.ImagePagerActivity;
import com.qualelin.guanjia.ui.activity.OrderLogisticsActivity;
import com.qualelin.guanjia.ui.adapter.OrderLogisticsAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 8: logistics of an income's order — no courier, one courier, several couriers. */
@RunWith(RobolectricTestRunner.class)
public class OrderLogisticsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        TestServer.login("13800000001", "123456");
    }

    /** The income row of this order, as the income list hands it over (this month or earlier). */
    private static IncomeEntity income(String orderId) {
        Calendar month = Calendar.getInstance();
        // Walks this month and the three before it, moving the calendar back one month after each
        // pass; e.g. a run in March checks March, February, January and the previous December.
        for (int back = 0; back < 4; back++, month.add(Calendar.MONTH, -1)) {
            // Each of the three remindStatus lists is searched, since the order's income may sit
            // in any of them.
            for (String status : new String[]{"0", "1", "2"}) {
                HashMap<String, String> q = new HashMap<>();
                q.put("remindStatus", status);
                // Locale.US keeps the yyyy-MM digits in ASCII whatever the device locale is.
                q.put("months", new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime()));
                q.put("limit", "100");
                for (IncomeEntity e : ApiRequest.getIncomeList(q).toBlocking().first().body().getData().getData()) {
                    if (orderId.equals(e.getOrderId())) {
                        return e;
                    }
                }
            }
        }
        // Reached only when no list in the four months holds the order, so the test fails before
        // opening the screen.
        throw new AssertionError("no income for " + orderId);
    }

    private static OrderLogisticsActivity open(String orderId) {
        Activity row = Robolectric.buildActivity(Activity.class).setup().get();
        OrderLogisticsActivity.start(row, income(orderId));
        Intent intent = shadowOf(row).getNextStartedActivity();
        OrderLogisticsActivity activity = Robolectric.buildActivity(OrderLogisticsActivity.class, intent).setup().get();
        // The screen loads its logistics asynchronously; rows present and the dialog gone mean the
        // answer has been shown.
        TestServer.waitFor(() -> activity.adapter.getItemCount() > 0 && !activity.loadingDialog.isShowing());
        return activity;
    }

    /** Row types in order: 0 step, 1 courier line, 2 courier, 3 more, 4 pictures. */
    private static String types(OrderLogisticsActivity activity) {
        // Each view type is a single digit from 0 to 4, so the concatenated string maps one
        // character to one row; e.g. two steps give 00.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            sb.append(activity.adapter.getItemViewType(i));
        }
        return sb.toString();
    }

    private static RecyclerView.ViewHolder row(OrderLogisticsActivity activity, int position) {
        RecyclerView rv = activity.recyclerView;
        // Robolectric does not lay out on its own; 20000 px is tall enough for every row here to
        // be bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void oneCourierShowsItsLinesAndPicturesInline() {
        OrderLogisticsActivity activity = open("o11");
        assertEquals("已完成", activity.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, activity.layoutContent.getVisibility());
        assertEquals(View.GONE, activity.mRlErrorTip.getVisibility());
        // 已完成, 已发货 with its 4 courier lines and the pictures, 待发货, 待付款
        assertEquals("001111400", types(activity));

        OrderLogisticsAdapter.JournalViewHolder first = (OrderLogisticsAdapter.JournalViewHolder) row(activity, 0);
        assertEquals("买家已确认收货", first.tvContent.getText().toString());
        // The shadow reports which resource the icon was decoded from, so the exact step icon can
        // be compared.
        assertEquals(R.mipmap.ic_step_other_now, shadowOf(first.ivStatus.getDrawable()).getCreatedFromResId());
        OrderLogisticsAdapter.JournalViewHolder shipped = (OrderLogisticsAdapter.JournalViewHolder) row(activity, 1);
        assertEquals(R.mipmap.ic_step_20, shadowOf(shipped.ivStatus.getDrawable()).getCreatedFromResId());
        OrderLogisticsAdapter.LogisticsViewHolder line = (OrderLogisticsAdapter.LogisticsViewHolder) row(activity, 2);
        assertEquals("已签收，签收人：本人", line.tvContent.getText().toString());
        OrderLogisticsAdapter.JournalViewHolder last = (OrderLogisticsAdapter.JournalViewHolder) row(activity, 8);
        // The last step hides its connecting line, since no step follows it.
        assertEquals(View.INVISIBLE, last.viewLine.getVisibility());

        // a picture opens the image pager at that picture
        OrderLogisticsAdapter.ImageViewHolder pictures = (OrderLogisticsAdapter.ImageViewHolder) row(activity, 6);
        assertEquals(2, pictures.gvImage.getAdapter().getCount());
        // Clicks the second picture: position 1, id 1; no child view is needed for the listener.
        pictures.gvImage.performItemClick(null, 1, 1);
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        ArrayList<String> images = pager.getStringArrayListExtra("imageList");
        assertEquals(2, images.size());
        assertTrue(images.get(1).endsWith("img/sign-2.png"));
        assertEquals(1, pager.getIntExtra("position", -1));

        // copy the order number
        activity.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The order code copied comes from the income row the screen was opened with.
        assertEquals(activity.income.getOrderCode(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制订单号成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void severalCouriersExpandAndCollapse() {
        OrderLogisticsActivity activity = open("o3");
        assertEquals("已发货", activity.tvStatus.getText().toString());
        // 已发货, then each courier with its "more" row, 待发货, 待付款
        assertEquals("0232300", types(activity));
        OrderLogisticsAdapter.WuliuViewHolder courier = (OrderLogisticsAdapter.WuliuViewHolder) row(activity, 3);
        assertEquals("中通快递", courier.tvStatus.getText().toString());
        courier.tvCopy.performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ZT3000003", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("快递单号已复制", ShadowToast.getTextOfLatestToast());

        OrderLogisticsAdapter.MoreViewHolder more = (OrderLogisticsAdapter.MoreViewHolder) row(activity, 4);
        assertEquals("点击查看更多物流详情", more.tvMore.getText().toString());
        more.layoutMore.performClick();
        // Expanding fetches that courier's details; 7 rows grow to 10 once the answer lands.
        TestServer.waitFor(() -> activity.adapter.getItemCount() == 10);
        // its 2 lines and its picture go in above its "more" row, which now collapses
        assertEquals("0232114300", types(activity));
        // The first inserted row belongs to the courier that was tapped, shown by its tracking
        // number.
        assertEquals("ZT3000003", ((OrderLogisticsEntity.Content) activity.adapter.items.get(4)).getLogisticsNo());
        OrderLogisticsAdapter.MoreViewHolder less = (OrderLogisticsAdapter.MoreViewHolder) row(activity, 7);
        // The more row's tag carries its open state, which flips to open on expand.
        assertTrue(((OrderLogisticsMoreEntity) less.layoutMore.getTag()).isOpen());
        assertEquals("点击收起更多物流详情", less.tvMore.getText().toString());
        assertEquals(R.mipmap.ic_more_expanded, shadowOf(less.ivMore.getDrawable()).getCreatedFromResId());

        less.layoutMore.performClick();
        // Collapsing is immediate: the inserted rows go and no wait is needed.
        assertEquals("0232300", types(activity));
        assertFalse(activity.loadingDialog.isShowing());
        // opening again uses what was fetched: no new request, no dialog
        ((OrderLogisticsAdapter.MoreViewHolder) row(activity, 4)).layoutMore.performClick();
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals("0232114300", types(activity));
    }

    @Test
    public void noCourierOrAReservationShowsTheStepsOnly() {
        OrderLogisticsActivity shipped = open("o4");
        // An order without courier data shows its four steps and nothing else.
        assertEquals("0000", types(shipped));
        OrderLogisticsActivity reservation = open("o35");
        assertEquals("已完成", reservation.tvStatus.getText().toString());
        assertEquals("0000", types(reservation));
        OrderLogisticsAdapter.JournalViewHolder visit = (OrderLogisticsAdapter.JournalViewHolder) row(reservation, 1);
        assertEquals("服务中", visit.tvStatus.getText().toString());
        // Row 1 of the reservation order carries its own status text and step icon.
        assertEquals(R.mipmap.ic_step_18, shadowOf(visit.ivStatus.getDrawable()).getCreatedFromResId());
    }
}
