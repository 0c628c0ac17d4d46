/*
 * Follows the history-income path end to end. My income loads its entity, its history entry starts
 * HistoryIncomeActivity, a month row starts IncomeDetailActivity, and the detail's
 * ShopIncomeFragment lists that month's rows. Each step builds the next activity from the intent
 * the previous one started, so extras pass exactly as the app sends them. Expected values come
 * from direct ApiRequest calls. The second test starts the detail with an empty intent and expects
 * the current month with no summary row.
 */
package com.qualelin.guanjia.ui.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.ui.activity.HistoryIncomeActivity;
import com.qualelin.guanjia.ui.activity.IncomeDetailActivity;
import com.qualelin.guanjia.ui.activity.MyIncomeActivity;
import com.qualelin.guanjia.ui.fragment.ShopIncomeFragment;
import com.qualelin.guanjia.util.DateUtil;
import com.qualelin.guanjia.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: history income from my income, and a month's detail. */
@RunWith(RobolectricTestRunner.class)
public class HistoryIncomeActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        TestServer.login("13800000001", "123456");
    }

    /**
     * Reads the text of a TextView inside a row's item view; the cast fails if the id names any
     * other kind of view.
     */
    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void monthsWithTotalsThenAMonthsRowsHeadedByItsTotal() {
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // The history click is only made once incomeEntity is set, because the months list used
        // below comes from it.
        TestServer.waitFor(() -> income.incomeEntity != null);
        income.findViewById(R.id.ll_history_income).performClick();
        Intent toHistory = shadowOf(income).getNextStartedActivity();
        assertEquals(HistoryIncomeActivity.class.getName(), toHistory.getComponent().getClassName());

        List<MyIncomeEntity.HistoryIncome> months = income.incomeEntity.getRemindAmountList();
        HistoryIncomeActivity history = Robolectric.buildActivity(HistoryIncomeActivity.class, toHistory).setup().get();
        // Runs pending main-looper work so the recycler view lays out its rows before any holder
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("历史收益", history.tvTitle.getText().toString());
        // There is one row per entry of remindAmountList, in the same order, so position 0 matches
        // the first month.
        assertEquals(months.size(), history.incomeAdapter.getItemCount());
        MyIncomeEntity.HistoryIncome month = months.get(0);
        RecyclerView.ViewHolder row = history.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(month.getMonths(), text(row, R.id.tv_time));
        assertEquals("¥" + StringUtil.doubleFormatTwo(month.getRemindAmountTotal()), text(row, R.id.tv_price));

        row.itemView.performClick();
        Intent toDetail = shadowOf(history).getNextStartedActivity();
        assertEquals(IncomeDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        // Builds the query the detail list is compared against: status "1" and the clicked month.
        HashMap<String, String> query = new HashMap<>();
        query.put("remindStatus", "1");
        query.put("months", month.getMonths());
        List<IncomeEntity> rows = ApiRequest.getIncomeList(query).toBlocking().first().body().getData().getData();
        IncomeDetailActivity detail = Robolectric.buildActivity(IncomeDetailActivity.class, toDetail).setup().get();
        ShopIncomeFragment fragment = (ShopIncomeFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // With the month summary carried in, the adapter holds a header followed by the income
        // rows, so the count is rows plus one; for example, 5 rows give 6 items.
        TestServer.waitFor(() -> fragment.adapter.getItemCount() == rows.size() + 1);
        // View type 0 marks the header row.
        assertEquals(0, fragment.adapter.getItemViewType(0));
        RecyclerView.ViewHolder head = fragment.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(month.getMonths(), text(head, R.id.tv_time));
        assertEquals("当月收入：¥" + StringUtil.doubleFormatTwo(month.getRemindAmountTotal()), text(head, R.id.tv_price));
        // Income rows start at position 1, behind the header.
        assertEquals(rows.get(0).getOrderCode(), ((IncomeEntity) fragment.adapter.items.get(1)).getOrderCode());
    }

    @Test
    public void aDetailWithoutItsMonthSummaryListsThisMonthsRows() {
        HashMap<String, String> query = new HashMap<>();
        query.put("remindStatus", "1");
        // The current month is formatted as year and month, which is what the test expects the
        // detail to use when the intent carries no month.
        query.put("months", DateUtil.formatDateYYYY_MM(System.currentTimeMillis()));
        List<IncomeEntity> rows = ApiRequest.getIncomeList(query).toBlocking().first().body().getData().getData();
        IncomeDetailActivity detail = Robolectric.buildActivity(IncomeDetailActivity.class, new Intent()).setup().get();
        ShopIncomeFragment fragment = (ShopIncomeFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Without a summary there is no header, so the count equals the row count and the first
        // income sits at position 0.
        TestServer.waitFor(() -> fragment.adapter.getItemCount() == rows.size());
        assertEquals(rows.get(0).getOrderCode(), ((IncomeEntity) fragment.adapter.items.get(0)).getOrderCode());
    }
}
