/*
 * Tests HomeActivity for the logged-in main butler with consent already stored. The tests cover
 * the list's fixed rows and paged products, the screens each tile opens, the header's updates from
 * RxBus events, and the return to login. openHome keeps the ActivityController in a field so close
 * can destroy the screen after each test. row scrolls a position into view and binds it, dragUp
 * scrolls the list by a finger gesture, and pull calls the refresh handler directly, which reloads
 * the data from the server.
 */
package com.qualelin.guanjia.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.event.LogoutEvent;
import com.qualelin.guanjia.model.event.UpdateGenderEvent;
import com.qualelin.guanjia.model.event.UpdateImageEvent;
import com.qualelin.guanjia.model.event.UpdateNameEvent;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.activity.AchievementActivity;
import com.qualelin.guanjia.ui.activity.GroupOrderListActivity;
import com.qualelin.guanjia.ui.activity.HomeActivity;
import com.qualelin.guanjia.ui.activity.LoginActivity;
import com.qualelin.guanjia.ui.activity.MyIncomeActivity;
import com.qualelin.guanjia.ui.activity.PersonInfoActivity;
import com.qualelin.guanjia.ui.activity.ProductDetailActivity;
import com.qualelin.guanjia.ui.activity.ProductListActivity;
import com.qualelin.guanjia.ui.activity.WebViewH5Activity;
import com.qualelin.guanjia.ui.adapter.HomeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import in.srain.cube.views.ptr.PtrHandler;

/**
 * Jobs 8–10: the home screen of the main butler (13800000001), where it leads, and how it follows
 * profile changes and a lost login.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private AppRepository repository;
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void loggedIn() {
        // Consent is stored before the screen opens, so no agreement or permission dialog covers
        // the home screen.
        repository = StartScreens.consentedStore();
        TestServer.login("13800000001", "123456");
    }

    @After
    public void close() {
        // The controller is null when a test fails before openHome, and destroying the screen
        // keeps one test's activity and subscriptions out of the next.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private HomeActivity openHome() {
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        HomeActivity home = controller.get();
        // Waits until the adapter has its items and the loading dialog is gone, so the list's
        // first load is complete.
        TestServer.waitFor(() -> home.adapter.items != null && !home.loadingDialog.isShowing());
        return home;
    }

    /** The row at that position, laid out and bound. */
    private static RecyclerView.ViewHolder row(HomeActivity home, int position) {
        RecyclerView list = home.mRvList;
        // Scrolling and then idling lays the row out and binds it; without this, a row off screen
        // has no view holder and findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        StartScreens.idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder;
    }

    /** A finger dragging the list up by that many pixels. */
    private static void dragUp(RecyclerView list, int distance) {
        // The finger goes down at y 300 and moves in 40 steps 16 ms apart, each distance / 40
        // further up. With 20000 that is 500 px a step, and the finger is lifted at 300 - 20000.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 40; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 300 - i * distance / 40f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 41 * 16, MotionEvent.ACTION_UP, 100, 300 - distance, 0));
        StartScreens.idle();
    }

    /** A vertical pull at the top of the list, released: the refresh layout hands it to its handler. */
    private static void pull(HomeActivity home) {
        // Binding row 0 first scrolls the list to its top, where a pull can start.
        row(home, 0);
        // The pull animation is skipped: canPullRefresh is forced on, the handler is read from the
        // refresh layout's mPtrHandler field, and its own check must agree before onRefreshBegin
        // is called directly.
        home.canPullRefresh = true;
        PtrHandler handler = ReflectionHelpers.getField(home.refreshLayout, "mPtrHandler");
        assertTrue(handler.checkCanDoRefresh(home.refreshLayout, home.mRvList, null));
        handler.onRefreshBegin(home.refreshLayout);
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((android.widget.TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static Intent started(HomeActivity home, Class<?> screen) {
        Intent intent = StartScreens.nextStarted(home);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsHeaderBannerShortcutsAchievementAndPagedProducts() {
        // Stores an old area version with an empty list, so the version the home screen sees
        // differs from the server's.
        new com.qualelin.guanjia.model.source.HomeListRepository().saveAreaVersionAndInfo("2000.01.01", new java.util.ArrayList<>());
        HomeActivity home = openHome();
        // The first five items have date types 1, 6, 2, 3 and 4 in that order, and the first
        // page's 20 products follow from index 5.
        int[] types = {1, 6, 2, 3, 4};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], home.adapter.items.get(i).getDateType());
        }
        assertEquals(5 + 20, home.adapter.items.size());

        RecyclerView.ViewHolder head = row(home, 0);
        assertEquals("王小管", text(head, R.id.tv_name));
        assertEquals("阳光花园", text(head, R.id.tv_project_name));
        // Before any profile change, the header shows the male level-one icon.
        assertEquals(R.mipmap.ic_level_male_1, shadowOf(((android.widget.ImageView) head.itemView.findViewById(R.id.iv_level))
                .getDrawable()).getCreatedFromResId());
        // The banner's first child is its ViewPager, which must have at least two pages.
        ViewGroup pager = (ViewGroup) ((ViewGroup) row(home, 1).itemView.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(pager instanceof androidx.viewpager.widget.ViewPager);
        assertTrue(((androidx.viewpager.widget.ViewPager) pager).getAdapter().getCount() >= 2);
        RecyclerView.ViewHolder month = row(home, 3);
        assertEquals("本月成就", text(month, R.id.tv_title));
        assertEquals("58", text(month, R.id.tv_share_num));
        assertEquals("36", text(month, R.id.tv_order_num));
        assertEquals("4321.50", text(month, R.id.tv_price));
        assertEquals("本月佣金(元)", text(month, R.id.tv_price_tip));
        ProductEntity first = (ProductEntity) home.adapter.items.get(5);
        assertEquals(first.getProductName(), text(row(home, 5), R.id.tv_title));

        // area data synced because its version changed; the server's newer version is offered
        TestServer.waitFor(() -> "2024.06.01".equals(repository.getLocalAreaVersion()));
        // After the sync the stored area info must be longer than two characters.
        assertTrue(repository.getLocalAreaInfo().length() > 2);
        // The update offer is the latest alert dialog shown.
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(update);
        assertEquals("发现新版本 1.1.0", shadowOf(update).getTitle().toString());

        // load more: the last 4 of the 24 hot products
        dragUp(home.mRvList, 20000);
        TestServer.waitFor(() -> home.adapter.items.size() == 5 + 24);
        // pull to refresh reloads the chain from the header: page 1 again
        pull(home);
        TestServer.waitFor(() -> home.adapter.items.size() == 5 + 20);
    }

    @Test
    public void homeLeadsToProfileShortcutsBannersAndProducts() {
        HomeActivity home = openHome();
        // The header's photo opens PersonInfoActivity with the user entity passed as a
        // serializable extra.
        StartScreens.click(row(home, 0).itemView.findViewById(R.id.iv_head));
        Intent profile = started(home, PersonInfoActivity.class);
        assertEquals("王小管", ((UserInfoEntity) profile.getSerializableExtra("entity")).getNickname());
        StartScreens.click(row(home, 0).itemView.findViewById(R.id.layout_home));
        assertTrue(ShadowToast.showedToast("敬请期待"));

        HomeAdapter.LabelViewHolder shortcuts = (HomeAdapter.LabelViewHolder) row(home, 2);
        StartScreens.click(shortcuts.itemView.findViewById(R.id.layout_achievement));
        started(home, AchievementActivity.class);
        StartScreens.click(shortcuts.itemView.findViewById(R.id.layout_income));
        started(home, MyIncomeActivity.class);
        StartScreens.click(shortcuts.itemView.findViewById(R.id.layout_shop));
        started(home, ProductListActivity.class);
        StartScreens.click(shortcuts.itemView.findViewById(R.id.layout_group));
        started(home, GroupOrderListActivity.class);
        // Toasts are cleared so the next check proves the privilege tile showed its own toast and
        // started no screen.
        ShadowToast.reset();
        StartScreens.click(shortcuts.itemView.findViewById(R.id.layout_mine_privilege));
        assertTrue(ShadowToast.showedToast("敬请期待"));
        assertNull(shadowOf(home).getNextStartedActivity());

        ViewGroup pager = (ViewGroup) ((ViewGroup) row(home, 1).itemView.findViewById(R.id.banner)).getChildAt(0);
        // Banner page 0 opens product p4's detail, and page 1 opens a web page whose URL contains
        // "h5/".
        StartScreens.click(pager.getChildAt(0));
        assertEquals("p4", started(home, ProductDetailActivity.class).getStringExtra("productId"));
        StartScreens.click(pager.getChildAt(1));
        assertTrue(started(home, WebViewH5Activity.class).getStringExtra("url").contains("h5/"));

        // Index 6 is the second product, and its detail screen gets that product's id and an
        // isHome flag of true.
        ProductEntity product = (ProductEntity) home.adapter.items.get(6);
        StartScreens.click(row(home, 6).itemView);
        Intent detail = started(home, ProductDetailActivity.class);
        assertEquals(product.getProductId(), detail.getStringExtra("productId"));
        assertTrue(detail.getBooleanExtra("isHome", false));

        // The toolbar is hidden while the list is at its top and shows after the list has scrolled
        // 2000 px down from row 4.
        assertEquals(View.GONE, home.layoutToolBar.getVisibility());
        row(home, 4);
        home.mRvList.scrollBy(0, 2000);
        assertEquals(View.VISIBLE, home.layoutToolBar.getVisibility());
    }

    @Test
    public void homeFollowsProfileChangesAndReturnsToLoginWhenTheLoginIsLost() {
        HomeActivity home = openHome();
        // The events change the header item in place: the new name, the new photo, and gender "2",
        // which shows the female level icon.
        RxBus.RxBusHolder.INSTANCE.post(new UpdateNameEvent("王小管家"));
        RxBus.RxBusHolder.INSTANCE.post(new UpdateImageEvent("http://127.0.0.1/img/new.png"));
        RxBus.RxBusHolder.INSTANCE.post(new UpdateGenderEvent("2"));
        UserInfoEntity user = (UserInfoEntity) home.adapter.items.get(0);
        assertEquals("http://127.0.0.1/img/new.png", user.getProfilePhoto());
        RecyclerView.ViewHolder head = row(home, 0);
        assertEquals("王小管家", text(head, R.id.tv_name));
        assertEquals(R.mipmap.ic_level_female_1, shadowOf(((android.widget.ImageView) head.itemView.findViewById(R.id.iv_level))
                .getDrawable()).getCreatedFromResId());

        // a call answered 401 (the login is gone on the server) ends at login, signed out
        RequestParamKeeper.initToken("expired");
        // A pull makes a server call with the expired token, and its 401 answer finishes home,
        // opens login, clears the stored token and makes checkToken false.
        pull(home);
        TestServer.waitFor(home::isFinishing);
        started(home, LoginActivity.class);
        assertTrue(repository.getToken().isEmpty());
        assertFalse(RequestParamKeeper.checkToken());

        // a logout or a deleted account on the profile screens posts the same event
        TestServer.login("13800000001", "123456");
        controller.pause().stop().destroy();
        HomeActivity again = openHome();
        RxBus.RxBusHolder.INSTANCE.post(new LogoutEvent());
        // isFinishing is checked right after the post with no wait, so the logout event is handled
        // as soon as it is posted.
        assertTrue(again.isFinishing());
        started(again, LoginActivity.class);
        assertTrue(repository.getToken().isEmpty());
    }
}
