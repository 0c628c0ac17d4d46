/*
 * Checks my income as it opens with no extras: the three amount labels, the three tabs of its
 * pager, and the link between the app-bar behavior and that pager. The amounts are compared with
 * the answer from getMyIncome, formatted with StringUtil.doubleFormatTwo.
 */
package com.qualelin.guanjia.ui.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.ui.activity.MyIncomeActivity;
import com.qualelin.guanjia.ui.behavior.AppBarBehavior;
import com.qualelin.guanjia.ui.fragment.ShopIncomeFragment;
import com.qualelin.guanjia.util.DateUtil;
import com.qualelin.guanjia.util.StringUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: my income, as the home shortcut opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyIncomeActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        TestServer.login("13800000001", "123456");
    }

    @Test
    public void showsTheThreeAmountsAndThreeTabsOfThisMonth() {
        MyIncomeEntity income = ApiRequest.getMyIncome().toBlocking().first().body().getData();
        MyIncomeActivity activity = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // incomeEntity is set once the screen's own request returns, and labels read before that
        // would be empty.
        TestServer.waitFor(() -> activity.incomeEntity != null);

        assertEquals("我的提成", activity.tvTitle.getText().toString());
        assertEquals(StringUtil.doubleFormatTwo(income.getMonthRemindAmount()), activity.tvThisMonthIncome.getText().toString());
        assertEquals(StringUtil.doubleFormatTwo(income.getRemindAmountTotalFull()), activity.tvTotalIncome.getText().toString());
        assertEquals(StringUtil.doubleFormatTwo(income.getEstimateRemindAmount()), activity.tvExpectIncome.getText().toString());

        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) activity.viewPager.getAdapter();
        // Tab i carries orderStatus i as a string, so this label order fixes which status each tab
        // loads: 0, 1, then 2.
        String[] labels = {"待结算", "已结算", "已失效"};
        assertEquals(3, tabs.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], tabs.getPageTitle(i).toString());
            ShopIncomeFragment tab = (ShopIncomeFragment) tabs.getPage(i);
            assertEquals(String.valueOf(i), tab.orderStatus);
            // Every tab is bound to the current month in year-month form.
            assertEquals(DateUtil.formatDateYYYY_MM(System.currentTimeMillis()), tab.months);
        }
    }

    @Test
    public void theAppBarBehaviorMovesThePagerOfEachOpening() {
        // Opens the screen twice in turn: each time the behavior's contentView must be the pager
        // of the activity just built, not one kept from the first opening.
        for (int i = 0; i < 2; i++) {
            MyIncomeActivity activity = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
            // The behavior is read from the app bar's CoordinatorLayout layout params.
            AppBarBehavior behavior = (AppBarBehavior) ((CoordinatorLayout.LayoutParams) activity.appBarLayout.getLayoutParams()).getBehavior();
            assertSame(activity.viewPager, behavior.contentView);
        }
    }
}
