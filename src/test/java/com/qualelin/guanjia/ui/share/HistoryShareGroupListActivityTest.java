/*
 * Robolectric tests for HistoryShareGroupListActivity against TestServer. Before each test they
 * log in as one butler account and install WeChatStandIn. The main test reaches the screen through
 * ShareListActivity's history icon and fetches pages 1 and 2 of the group list directly to know
 * the expected rows. It then checks the first row's text, the screen that the row's body opens,
 * the card sent to WeChat and the poster screen, and finally scrolls to the end to make the screen
 * load page 2. The second test gives shareToWeChat an image the server has no file for and checks
 * that the loading dialog closes with a toast.
 */
package com.qualelin.guanjia.ui.share;

import static com.qualelin.guanjia.ui.share.ShareScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.WeChatStandIn;
import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.ui.activity.HistoryShareGroupListActivity;
import com.qualelin.guanjia.ui.activity.PosterGroupListActivity;
import com.qualelin.guanjia.ui.activity.PosterListActivity;
import com.qualelin.guanjia.ui.activity.ShareListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job 2: the past groups, paged; a row opens its share page, re-shares its card or makes its poster. */
@RunWith(RobolectricTestRunner.class)
public class HistoryShareGroupListActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() throws Exception {
        TestServer.login("13800000001", "123456");
        WeChatStandIn.install();
    }

    /**
     * Fetches one page of groups with validStatus left empty. The sizes of pages 1 and 2 are what
     * the adapter must hold after the screen's first load and after it loads more.
     */
    private static List<GroupOrderEntity> page(int page) {
        HashMap<String, String> query = new HashMap<>();
        query.put("validStatus", "");
        query.put("page", String.valueOf(page));
        return ApiRequest.getGroupOrderList(query).toBlocking().first().body().getData().getData();
    }

    @Test
    public void listsPastGroupsAndSharesOrPostersOne() {
        ShareListActivity shareList = Robolectric.buildActivity(ShareListActivity.class).setup().get();
        tap(shareList.ivHistoryShare);
        Intent start = shadowOf(shareList).getNextStartedActivity();
        assertEquals(HistoryShareGroupListActivity.class.getName(), start.getComponent().getClassName());

        List<GroupOrderEntity> first = page(1);
        int total = first.size() + page(2).size();
        HistoryShareGroupListActivity activity = Robolectric.buildActivity(HistoryShareGroupListActivity.class, start).setup().get();
        // The wait is for the adapter to hold exactly page 1 and for the loading dialog to be
        // gone, so the row checks never run while a load is still in progress.
        TestServer.waitFor(() -> activity.shareGroupAdapter.getItemCount() == first.size() && !activity.loadingDialog.isShowing());
        assertEquals("历史分享单", activity.tvTitle.getText().toString());
        // The list is still at the top, so child 0 is the row for first.get(0).
        View row = activity.mRvList.getChildAt(0);
        GroupOrderEntity group = first.get(0);
        assertEquals(group.getTitle(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("团购订单号：" + group.getGroupCode(), ((TextView) row.findViewById(R.id.tv_code)).getText().toString());

        tap(row.findViewById(R.id.layout_content));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterGroupListActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(group.getButlerGroupId(), page.getStringExtra("groupId"));
        // This entry passes inlet 1; the group share page tests open the same screen with 2.
        assertEquals(1, page.getIntExtra("inlet", 0));

        ShareGroupBody body = new ShareGroupBody();
        body.butlerGroupId = group.getButlerGroupId();
        // The share URL is fetched directly because the card must carry it as its mini program
        // path.
        String shareUrl = ApiRequest.getShareGroupUrl(body).toBlocking().first().body().getData().getShareUrl();
        tap(row.findViewById(R.id.tv_share_group));
        Bundle[] card = new Bundle[1];
        TestServer.waitFor(() -> (card[0] = WeChatStandIn.lastRequest()) != null);
        assertEquals(group.getTitle(), card[0].getString("_wxobject_title"));
        assertEquals(shareUrl, card[0].getString("_wxminiprogram_path"));
        // The scene is 0, as for the H5 share card, and not the 1 used for Moments.
        assertEquals(0, card[0].getInt("_wxapi_sendmessagetowx_req_scene"));

        tap(row.findViewById(R.id.tv_create_poster));
        Intent[] poster = new Intent[1];
        // The poster screen starts only after more server calls, so the test polls for the intent
        // instead of reading it once.
        TestServer.waitFor(() -> (poster[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PosterListActivity.class.getName(), poster[0].getComponent().getClassName());
        // logoUrl must be the QR code URL that the server makes for the group's share URL.
        assertEquals(ApiRequest.getPosterQRCodeUrl(shareUrl).toBlocking().first().body().getData().getUrl(),
                poster[0].getStringExtra("logoUrl"));
        PosterGroupInfoEntity info = (PosterGroupInfoEntity) poster[0].getSerializableExtra("groupInfoEntity");
        assertEquals(group.getGroupCode(), info.getGroupCode());
        assertEquals(1, poster[0].getIntExtra("inlet", 0));

        // 滑到底部的加载项，加载下一页
        activity.mRvList.smoothScrollToPosition(first.size());
        // Idling the main looper for two seconds lets the smooth scroll finish and the load-more
        // request run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.waitFor(() -> activity.shareGroupAdapter.getItemCount() == total);
    }

    @Test
    public void aCardImageThatFailsToLoadEndsTheWait() {
        // Started without an intent, so the screen loads with no extras.
        HistoryShareGroupListActivity activity = Robolectric.buildActivity(HistoryShareGroupListActivity.class).setup().get();
        TestServer.waitFor(() -> activity.shareGroupAdapter.getItemCount() > 0 && !activity.loadingDialog.isShowing());
        ShareDataEntity data = new ShareDataEntity();
        // The share image points at a path on the test host that has no file, so loading the image
        // fails.
        data.shareImage = RequestParamKeeper.HOST + "no-such-card.png";
        // The dialog is shown by hand because shareToWeChat is called directly. The test then
        // checks that the failure path dismisses it.
        activity.loadingDialog.show();
        activity.shareToWeChat(data);
        TestServer.waitFor(() -> !activity.loadingDialog.isShowing());
        assertEquals("分享图片加载失败", ShadowToast.getTextOfLatestToast());
    }
}
