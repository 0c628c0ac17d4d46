/*
 * Opens an order's detail through GroupOrderDetailActivity.start and compares each row of its
 * recycler view with the answer from getChildGroupOrderDetailV2 for the same order. Rows come in a
 * fixed order: the address at 0, then each tenant's header followed by its products, then the
 * price row, with the number row last. Positions are therefore counted while walking the tenants.
 * The three orders cover a refunded order, an unpaid one and one with a send time.
 */
package com.qualelin.guanjia.ui.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.OrderDetailEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.ui.activity.GroupOrderDetailActivity;
import com.qualelin.guanjia.ui.adapter.GroupOrderDetailAdapter;
import com.qualelin.guanjia.util.PriceFormatUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: an order's detail, as a child-order row opens it. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrderDetailActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        TestServer.login("13800000001", "123456");
    }

    private static GroupOrderDetailActivity open(String orderId) {
        // A bare activity serves as the caller, so the intent built by start() can be captured and
        // replayed.
        Activity orderRow = Robolectric.buildActivity(Activity.class).setup().get();
        GroupOrderDetailActivity.start(orderRow, orderId);
        Intent intent = shadowOf(orderRow).getNextStartedActivity();
        GroupOrderDetailActivity activity = Robolectric.buildActivity(GroupOrderDetailActivity.class, intent).setup().get();
        // Waits for the detail request to fill the adapter, then lays out a very tall recycler
        // view so that every row, including the last two, has a holder.
        TestServer.waitFor(() -> activity.adapter.getItemCount() > 0);
        RecyclerView rv = activity.recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return activity;
    }

    private static RecyclerView.ViewHolder row(GroupOrderDetailActivity activity, int position) {
        return activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static OrderDetailEntity detail(String orderId) {
        // The expected detail is fetched directly for comparison.
        return ApiRequest.getChildGroupOrderDetailV2(orderId).toBlocking().first().body().getData();
    }

    @Test
    public void refundedOrderShowsTenantsProductsAndWhatWasPaid() {
        OrderDetailEntity order = detail("o6");
        GroupOrderDetailActivity activity = open("o6");
        // The title shows the order's status text.
        assertEquals("已退款", activity.tvTitle.getText().toString());

        GroupOrderDetailAdapter.AddressViewHolder address = (GroupOrderDetailAdapter.AddressViewHolder) row(activity, 0);
        assertEquals(order.getContactName() + " " + order.getContactTel(), address.tvName.getText().toString());
        assertEquals(order.getDeliveryAddr(), address.tvAddress.getText().toString());

        // Position 1 is the first tenant header. The position advances over every header and
        // product, so after the loop it lands on the price row.
        int position = 1;
        for (OrderDetailEntity.Tenant tenant : order.getTenantList()) {
            GroupOrderDetailAdapter.TenantViewHolder head = (GroupOrderDetailAdapter.TenantViewHolder) row(activity, position++);
            assertEquals(tenant.getTenantName(), head.tvName.getText().toString());
            for (OrderDetailEntity.Product product : tenant.getProductList()) {
                GroupOrderDetailAdapter.ProductViewHolder item = (GroupOrderDetailAdapter.ProductViewHolder) row(activity, position++);
                assertEquals(product.getProductName(), item.tvTitle.getText().toString());
                assertEquals("x" + product.getQuantity(), item.tvNum.getText().toString());
                // The price is split over two labels, whole part and decimals, so their joined
                // text must equal the price formatted to two places.
                assertEquals(PriceFormatUtil.formatPrice(product.getSalesPrice() + "", 2),
                        item.tvPrice.getText().toString() + item.tvPriceDecimal.getText().toString());
                // products of a refunded order carry the refund label
                assertEquals(View.VISIBLE, item.tvRefundStatus.getVisibility());
                assertEquals("已退款", item.tvRefundStatus.getText().toString());
            }
        }
        GroupOrderDetailAdapter.PriceViewHolder price = (GroupOrderDetailAdapter.PriceViewHolder) row(activity, position++);
        // A refunded order labels its total as paid.
        assertEquals("共" + order.getQuantity() + "件 实付款：", price.tvNum.getText().toString());
        assertEquals(PriceFormatUtil.formatPrice(order.getActualCost() + "", 2), price.tvPrice.getText().toString());
        GroupOrderDetailAdapter.NumberViewHolder number = (GroupOrderDetailAdapter.NumberViewHolder) row(activity, position++);
        assertEquals(order.getOrderCode(), number.tvNumber.getText().toString());
        assertEquals(order.getCreateTime(), number.tvTime.getText().toString());
        assertEquals(View.VISIBLE, number.layoutSendTime.getVisibility());
        // this order has no send time: a struck-through blank stands for it
        assertEquals("", order.getCustomSendTime());
        // The blank is nine spaces, which gives the strike-through line a visible width.
        assertEquals("         ", number.tvSendTime.getText().toString());
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, number.tvSendTime.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        // After the number row the position equals the count: 1 address, plus headers and
        // products, plus 2. For example, one tenant with two products gives 6.
        assertEquals(position, activity.adapter.getItemCount());
    }

    @Test
    public void unpaidOrderShowsWhatIsPayableAndNoSendTime() {
        OrderDetailEntity order = detail("o1");
        GroupOrderDetailActivity activity = open("o1");
        assertEquals("待付款", activity.tvTitle.getText().toString());
        int count = activity.adapter.getItemCount();
        // Position 2 is the first product, after the address and the first tenant header.
        GroupOrderDetailAdapter.ProductViewHolder item = (GroupOrderDetailAdapter.ProductViewHolder) row(activity, 2);
        assertEquals(View.GONE, item.tvRefundStatus.getVisibility());
        // The price and number rows are the last two, so they are located from the item count.
        GroupOrderDetailAdapter.PriceViewHolder price = (GroupOrderDetailAdapter.PriceViewHolder) row(activity, count - 2);
        // An unpaid order labels its total as payable.
        assertEquals("共" + order.getQuantity() + "件 应付款：", price.tvNum.getText().toString());
        GroupOrderDetailAdapter.NumberViewHolder number = (GroupOrderDetailAdapter.NumberViewHolder) row(activity, count - 1);
        // An unpaid order hides the send-time row entirely, unlike the refunded order, which shows
        // a struck-through blank.
        assertEquals(View.GONE, number.layoutSendTime.getVisibility());
    }

    @Test
    public void sendTimeShowsWhenTheOrderHasOne() {
        OrderDetailEntity order = detail("o4");
        GroupOrderDetailActivity activity = open("o4");
        GroupOrderDetailAdapter.NumberViewHolder number =
                (GroupOrderDetailAdapter.NumberViewHolder) row(activity, activity.adapter.getItemCount() - 1);
        assertEquals(View.VISIBLE, number.layoutSendTime.getVisibility());
        // When the order has a send time, the label shows it unchanged.
        assertEquals(order.getCustomSendTime(), number.tvSendTime.getText().toString());
    }
}
