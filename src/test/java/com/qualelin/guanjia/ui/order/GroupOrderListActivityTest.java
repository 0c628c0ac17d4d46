/*
 * Robolectric tests of the group-order list screen against a local test server that is started
 * once per class and logged into before each test. Each test opens the screen through its own
 * start helper, waits for a tab's fragment to finish loading, then lays its RecyclerView out by
 * hand so rows can be bound and clicked. Expected values come from the same API calls the screen
 * makes, fetched blocking, so assertions follow whatever data the server holds. Sharing is checked
 * by installing a package the WeChat SDK accepts and decoding the intent it fires.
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
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.ui.activity.GroupOrderChildListActivity;
import com.qualelin.guanjia.ui.activity.GroupOrderListActivity;
import com.qualelin.guanjia.ui.activity.PosterGroupListActivity;
import com.qualelin.guanjia.ui.adapter.GroupOrderListAdapter;
import com.qualelin.guanjia.ui.fragment.GroupOrderListFragment;
import com.qualelin.guanjia.util.PriceFormatUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 4: the group-order list, its search, sharing a group to WeChat, look and copy. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrderListActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class; every test below talks to this server through ApiRequest.
        TestServer.start();
    }

    @Before
    public void login() {
        // Logs in with a fixed test account before each test, since the list and share requests
        // need a session.
        TestServer.login("13800000001", "123456");
    }

    /** Opened as the home shortcut opens it. */
    private static GroupOrderListActivity open() {
        // A bare host activity is needed because start() only fires an intent; the intent it
        // produced is then used to build the real screen, so its extras match a real launch.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GroupOrderListActivity.start(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(GroupOrderListActivity.class, intent).setup().get();
    }

    private static GroupOrderListFragment page(GroupOrderListActivity activity, int position) {
        // getPage returns the fragment the pager adapter holds for that tab, which may be null
        // until the tab has been created; loaded() guards for that.
        return (GroupOrderListFragment) ((FragmentPagerItemAdapter) activity.mViewPager.getAdapter()).getPage(position);
    }

    /** Waits for the page's answer; its loading dialog is up until then. */
    private static GroupOrderListFragment loaded(GroupOrderListActivity activity, int position) {
        // Polled until three things hold: the fragment exists, it has asked for data, and its
        // loading dialog is gone. The page is looked up again on every poll because it can appear
        // late.
        TestServer.waitFor(() -> page(activity, position) != null && page(activity, position).loadRequested
                && !page(activity, position).loadingDialog.isShowing());
        return page(activity, position);
    }

    private static GroupOrderListAdapter.ViewHolder row(GroupOrderListFragment page, int position) {
        RecyclerView rv = page.mRvList;
        // Robolectric does not lay views out on its own, and findViewHolderForAdapterPosition
        // returns null for unbound rows; a 1080 by 100000 px box is tall enough that every row of
        // a 20-item page is bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        return (GroupOrderListAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * Fetches the first 20 groups for one validStatus straight from the API, blocking, with the
     * same page and limit the screen uses, to get expected values.
     */
    private static List<GroupOrderEntity> groups(String validStatus) {
        HashMap<String, String> q = new HashMap<>();
        q.put("validStatus", validStatus);
        q.put("page", "1");
        q.put("limit", "20");
        return ApiRequest.getGroupOrderList(q).toBlocking().first().body().getData().getData();
    }

    @Test
    public void tabsLoadWhenShownAndPageOnScrollAndRefresh() throws Exception {
        // Read before the screen opens, so the expected running list is known independently of the
        // UI.
        List<GroupOrderEntity> running = groups("2");
        GroupOrderListActivity activity = open();
        GroupOrderListFragment all = loaded(activity, 0);
        // 20 is the page limit, so the first tab starts with exactly one full page.
        assertEquals(20, all.adapter.getItemCount());
        // Tab 2 has not been shown yet, so it must not have loaded: tabs load lazily.
        assertFalse(page(activity, 2).loadRequested);

        activity.tabLayout.getTabAt(2).performClick();
        GroupOrderListFragment shown = loaded(activity, 2);
        assertEquals(running.size(), shown.adapter.getItemCount());
        GroupOrderEntity group = running.get(0);
        GroupOrderListAdapter.ViewHolder holder = row(shown, 0);
        assertEquals(group.getTitle(), holder.tvOrderTitle.getText().toString());
        assertEquals(group.getValidStatusDesc(), holder.tvStatus.getText().toString());
        // The row joins the order count and product count into one label; e.g. 3 orders and 5
        // products give 共3单 共5件.
        assertEquals("共" + group.getOrderSum() + "单 共" + group.getProductSum() + "件", holder.tvNumber.getText().toString());
        assertEquals(group.getContactName() + " " + group.getContactTel(), holder.tvName.getText().toString());
        assertEquals(group.getAddInfo(), holder.tvAddress.getText().toString());
        assertEquals(group.getStartTime(), holder.tvStartTime.getText().toString());
        assertEquals(group.getEndTime(), holder.tvEndTime.getText().toString());
        // actualPrice is turned into a string and formatted to 2 decimals, the same way the row
        // formats it.
        assertEquals(PriceFormatUtil.formatPrice(group.getActualPrice() + "", 2), holder.tvPrice.getText().toString());
        assertEquals(group.getGroupCode(), holder.tvOrderNumber.getText().toString());

        // scrolling to the end of "全部" loads the next page; pulling down loads page 1 again
        activity.tabLayout.getTabAt(0).performClick();
        // Lays the first tab out again so its scroll hooks see laid-out rows.
        row(all, 0);
        // No touch reaches the list in a test, so a drag state and a 100 px downward scroll are
        // fed in directly; the expectation is that this asks for page 2, seen as the count passing
        // 20.
        all.mRvList.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        all.mRvList.onScrolled(0, 100);
        TestServer.waitFor(() -> all.adapter.getItemCount() > 20);
        // what the pull hands over once released (its header animation never ends on a frozen clock)
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        // The header's release animation would have to finish before the handler is called, so the
        // private handler is invoked directly.
        handler.setAccessible(true);
        ((PtrHandler) handler.get(all.mPtrRefresh)).onRefreshBegin(all.mPtrRefresh);
        // Back to exactly 20 shows a refresh replaces the list with page 1 rather than appending
        // to it.
        TestServer.waitFor(() -> all.adapter.getItemCount() == 20);
    }

    @Test
    public void searchReloadsEveryTabAndClearingReloadsWithout() {
        GroupOrderListActivity activity = open();
        loaded(activity, 0);
        // 周末水果团第1期 has not started yet
        activity.searchView.setQuery("TG202500013", true);
        GroupOrderListFragment all = loaded(activity, 0);
        assertEquals(1, all.adapter.getItemCount());
        // The search value is a group code, so exactly one group comes back.
        assertEquals("周末水果团第1期", all.adapter.items.get(0).getTitle());

        // a hidden tab reloads with the search when shown: no running group matches
        activity.tabLayout.getTabAt(2).performClick();
        // The search was applied to the hidden tab too, so showing it reloads with the same query.
        GroupOrderListFragment running = loaded(activity, 2);
        assertEquals(0, running.adapter.getItemCount());
        // An empty result replaces the list with the error tip and its empty-orders text.
        assertEquals(View.VISIBLE, running.mRlErrorTip.getVisibility());
        assertEquals("暂无订单", running.mTvErrorTip.getText().toString());

        // Clearing the text without submitting is enough to reload the tab.
        activity.searchView.setQuery("", false);
        running = loaded(activity, 2);
        assertEquals(groups("2").size(), running.adapter.getItemCount());
        assertEquals(View.GONE, running.mRlErrorTip.getVisibility());
        // The searchVal key is removed, not left empty, when the query is cleared.
        assertFalse(running.queryParams.containsKey("searchVal"));
    }

    @Test
    public void shareHandsTheMiniProgramCardToWeChat() throws Exception {
        // stands in for WeChat: its package, signed as the SDK expects, of a version with mini programs
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The SDK's private signature constant is read so the installed package carries the exact
        // signature it checks.
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // Declaring the SDK's own version makes the package count as new enough for mini-program
        // cards.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        GroupOrderListActivity activity = open();
        GroupOrderListFragment all = loaded(activity, 0);
        GroupOrderEntity group = all.adapter.items.get(0);
        ShareGroupBody body = new ShareGroupBody();
        body.butlerGroupId = group.getButlerGroupId();
        // Expected share data is fetched directly with the first group's id before tapping.
        ShareDataEntity share = ApiRequest.getShareGroupUrl(body).toBlocking().first().body().getData();

        row(all, 0).ivShareGroup.performClick();
        // The share request and the thumbnail load are asynchronous, so the test waits for the
        // outgoing intent.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The SDK's Bundle constructor rebuilds the request from the intent extras, so fields can
        // be compared.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(share.getShareTitle(), req.message.title);
        assertEquals(share.getShareSummary(), req.message.description);
        // A non-empty thumbnail shows the card image was downloaded and compressed before sending.
        assertTrue(req.message.thumbData.length > 0);
        WXMiniProgramObject card = (WXMiniProgramObject) req.message.mediaObject;
        // the SDK itself writes the page as "<page>.html?<query>"
        assertEquals(share.getShareUrl().replace("?", ".html?"), card.path);
        assertEquals(WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE, card.miniprogramType);
        // The dialog shown during the share request must be dismissed once WeChat is handed the
        // card.
        assertFalse(all.loadingDialog.isShowing());
    }

    @Test
    public void aCardImageThatFailsToLoadEndsTheWait() {
        GroupOrderListFragment all = loaded(open(), 0);
        ShareDataEntity data = new ShareDataEntity();
        // A path under the test server's host that does not exist, so the image download fails.
        data.shareImage = RequestParamKeeper.HOST + "no-such-card.png";
        // Shown by hand so the test can see that the failure path dismisses it.
        all.loadingDialog.show();
        all.shareToWeChat(data);
        TestServer.waitFor(() -> !all.loadingDialog.isShowing());
        assertEquals("分享图片加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowLooksCopiesAndOpensItsOrders() {
        GroupOrderListActivity activity = open();
        GroupOrderListFragment all = loaded(activity, 0);
        GroupOrderEntity group = all.adapter.items.get(0);
        GroupOrderListAdapter.ViewHolder holder = row(all, 0);

        holder.tvLookDesc.performClick();
        Intent look = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterGroupListActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(group.getButlerGroupId(), look.getStringExtra("groupId"));
        // The look button passes its entry point as inlet 2.
        assertEquals(2, look.getIntExtra("inlet", 0));

        holder.tvCopy.performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the group code on the clipboard and confirms with a toast.
        assertEquals(group.getGroupCode(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制团购订单编号成功", ShadowToast.getTextOfLatestToast());

        holder.itemView.performClick();
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupOrderChildListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(group.getButlerGroupId(), orders.getStringExtra("butlerGroupId"));

        activity.findViewById(com.qualelin.guanjia.R.id.btn_back).performClick();
        // The back button finishes the screen rather than starting another one.
        assertTrue(activity.isFinishing());
    }
}
