/*
 * Drives the achievement screen under Robolectric against the shared test server. Each test logs
 * in, builds the activity, and waits until its content layout turns visible before reading any
 * view. The first test fetches the same home-page user info through ApiRequest and checks each
 * label, the current grade's progress bar and the rule link against it. The second test feeds
 * hand-built users straight into showAchievement, which checks the progress limits and the
 * top-grade layout without the server.
 */
package com.qualelin.guanjia.ui.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.ui.activity.AchievementActivity;
import com.qualelin.guanjia.ui.activity.WebViewActivity;
import com.qualelin.guanjia.ui.views.MyProgressBar;
import com.qualelin.guanjia.util.StringUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the achievement screen, and its progress and top-level rules. */
@RunWith(RobolectricTestRunner.class)
public class AchievementActivityTest {

    /**
     * Starts the test server once for the class, because every test reaches it through ApiRequest
     * or through the screen's own load.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        // Logs in before each test so that the screen's user-info request succeeds.
        TestServer.login("13800000001", "123456");
    }

    /**
     * Builds and sets up the activity, then blocks until layoutContent is visible. The tests take
     * that as the sign the user info has arrived and been drawn; labels read earlier would still
     * be empty.
     */
    private AchievementActivity open() {
        AchievementActivity activity = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        TestServer.waitFor(() -> activity.layoutContent.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Builds a UserInfoEntity from JSON holding only the fields the achievement layout is checked
     * on: grade code, next-grade text, the order ceiling and this month's order count.
     */
    private static UserInfoEntity user(int grade, int orders, int max) {
        return new Gson().fromJson("{\"sex\":\"2\",\"gradeCode\":" + grade + ",\"nextGrade\":\"下一级\",\"maxOrderTotal\":" + max
                + ",\"userAchievement\":{\"userAchievementMonth\":{\"orderTotal\":" + orders + "}}}", UserInfoEntity.class);
    }

    @Test
    public void showsThisMonthAndOpensTheRules() {
        // Reads the same user info the screen loads, so the expectations follow whatever the
        // server holds instead of fixed numbers.
        UserInfoEntity info = ApiRequest.getHomePageUserInfo().toBlocking().first().body().getData();
        UserInfoEntity.UserAchievement month = info.getUserAchievement().getUserAchievementMonth();
        AchievementActivity activity = open();

        int grade = info.getGradeCode();
        // levelTitleIds is indexed by grade code, so the expected title is the string resource at
        // that index.
        assertEquals(activity.getString(activity.levelTitleIds[grade]), activity.tvTitleLevel.getText().toString());
        assertEquals(month.getOrderTotal() + "/" + info.getMaxOrderTotal(), activity.tvProgress.getText().toString());
        // Orders still needed is the ceiling minus this month's orders; for example, 100 and 30
        // give 70.
        assertEquals(String.valueOf(info.getMaxOrderTotal() - month.getOrderTotal()), activity.tvNeedOrderNum.getText().toString());
        assertEquals(month.getShareTotal() + "件", activity.tvShareNum.getText().toString());
        assertEquals(month.getOrderTotal() + "个", activity.tvOrderNum.getText().toString());
        assertEquals(StringUtil.doubleFormatTwo(month.getOrderPriceTotal()) + "元", activity.tvPrice.getText().toString());
        assertEquals(month.getHitsTotal() + "次", activity.tvClickNum.getText().toString());
        assertEquals(info.getNextGrade(), activity.tvNextLevel.getText().toString());
        // listBar holds one bar per grade, indexed by grade code, and only the current grade's bar
        // is checked here.
        MyProgressBar bar = activity.listBar.get(grade);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // This is the integer percentage of the ceiling, so 30 of 100 gives 30. It only matches
        // while that value falls inside the limits checked in the second test.
        assertEquals(month.getOrderTotal() * 100 / info.getMaxOrderTotal(), bar.getProgress());

        activity.findViewById(R.id.layout_rule).performClick();
        // The rules open in WebViewActivity, but only the started intent is inspected; the web
        // view itself is never built.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("品鉴官等级评定规则", next.getStringExtra("title"));
    }

    @Test
    public void progressIsClampedAndTheTopLevelNeedsNoMoreOrders() {
        AchievementActivity activity = open();

        // 3 of 100 is 3 percent, yet the bar shows 10, so small progress is raised to a floor of
        // 10.
        activity.showAchievement(user(1, 3, 100));
        assertEquals(10, activity.listBar.get(1).getProgress());
        // 95 percent is cut to 90, and 150 of 100 also stays at 90, so a full or overfull month
        // never fills the bar.
        activity.showAchievement(user(1, 95, 100));
        assertEquals(90, activity.listBar.get(1).getProgress());
        activity.showAchievement(user(2, 150, 100));
        assertEquals(90, activity.listBar.get(2).getProgress());

        // Grade 4 takes the top-grade layout: the next-level text is replaced, the orders-needed
        // count is removed and every grade bar is hidden.
        activity.showAchievement(user(4, 520, 500));
        assertEquals("您已达到最高等级", activity.tvNextLeft.getText().toString());
        assertEquals(View.GONE, activity.tvNeedOrderNum.getVisibility());
        assertEquals(View.INVISIBLE, activity.tvNextRight.getVisibility());
        assertEquals("单可保级", activity.tvTitleRight.getText().toString());
        assertEquals("黑卡品鉴官", activity.tvTitleLevel.getText().toString());
        for (MyProgressBar bar : activity.listBar) {
            assertEquals(View.GONE, bar.getVisibility());
        }
    }
}
