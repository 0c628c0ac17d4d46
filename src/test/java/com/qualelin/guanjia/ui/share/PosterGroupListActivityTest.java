/*
 * Robolectric tests for PosterGroupListActivity, a group's share page, against TestServer as one
 * butler account with WeChatStandIn installed. group picks the first group in a given state, and
 * open starts the screen for that group id with inlet 2 and waits until its content is visible and
 * logoUrl is set. The main test compares every field with the group info fetched directly, then
 * checks the mini program card and the poster intent. Further tests cover an id that fails to load
 * and the status text for groups that have not started and groups that have ended.
 */
package com.qualelin.guanjia.ui.share;

import static com.qualelin.guanjia.ui.share.ShareScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.WeChatStandIn;
import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.ui.activity.PosterGroupListActivity;
import com.qualelin.guanjia.ui.activity.PosterListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Job 3: a group's share page shows the group, sends its card and opens its poster. */
@RunWith(RobolectricTestRunner.class)
public class PosterGroupListActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() throws Exception {
        TestServer.login("13800000001", "123456");
        WeChatStandIn.install();
    }

    /** The first group of the butler in that state ("1" 未开始, "2" 进行中, "3" 已结束). */
    static GroupOrderEntity group(String validStatus) {
        HashMap<String, String> query = new HashMap<>();
        query.put("validStatus", validStatus);
        // Throws if the server has no group in that state; the tests need at least one group in
        // each of "1", "2" and "3".
        return ApiRequest.getGroupOrderList(query).toBlocking().first().body().getData().getData().get(0);
    }

    private static PosterGroupListActivity open(String groupId) {
        Activity host = ShareScreens.host();
        PosterGroupListActivity.startGroupList(host, groupId, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PosterGroupListActivity activity = Robolectric.buildActivity(PosterGroupListActivity.class, intent).setup().get();
        // Both conditions matter: the field checks need the content shown, and the poster and card
        // checks need the QR code URL already in logoUrl.
        TestServer.waitFor(() -> activity.layoutContent.getVisibility() == View.VISIBLE && activity.logoUrl != null);
        return activity;
    }

    @Test
    public void showsTheGroupSharesItsCardAndOpensItsPoster() {
        GroupOrderEntity group = group("2");
        PosterGroupInfoEntity info = ApiRequest.getHistoryGroupInfo(group.getButlerGroupId()).toBlocking().first().body().getData();
        PosterGroupListActivity activity = open(group.getButlerGroupId());

        assertEquals("团购分享清单", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.ivShareUrl.getVisibility());
        assertEquals(info.getGroupCode(), activity.tvGroupCode.getText().toString());
        assertEquals(info.getTitle(), activity.tvGroupTitle.getText().toString());
        assertEquals(info.getContent(), activity.tvDesc.getText().toString());
        // For a group in state "2" the status line gives its end time.
        assertEquals("于 " + info.getEndTime() + " 结束", activity.tvStatus.getText().toString());
        assertEquals(info.getButlerName(), activity.tvPersonName.getText().toString());
        assertEquals(info.getButlerTel(), activity.tvPersonPhone.getText().toString());
        assertEquals(info.getButlerAddress(), activity.tvAddress.getText().toString());
        assertEquals(info.getGroupProductList().size(), activity.lvProduct.getAdapter().getCount());
        // Child 0 is the row for the first product in the group info.
        View row = activity.lvProduct.getChildAt(0);
        PosterGroupInfoEntity.Product product = info.getGroupProductList().get(0);
        assertEquals(product.getProductName(), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("规格：" + product.getSpecName(), ((TextView) row.findViewById(R.id.tv_spec)).getText().toString());
        assertEquals("剩余可团：" + product.getTgCanBuyNum(), ((TextView) row.findViewById(R.id.tv_over_num)).getText().toString());
        assertEquals("已团：" + product.getTgSalesNum(), ((TextView) row.findViewById(R.id.tv_already_num)).getText().toString());

        ShareGroupBody body = new ShareGroupBody();
        body.butlerGroupId = group.getButlerGroupId();
        String shareUrl = ApiRequest.getShareGroupUrl(body).toBlocking().first().body().getData().getShareUrl();
        // logoUrl is the QR code URL for the group's share URL, the same pair that
        // PosterListActivityTest builds by hand.
        assertEquals(ApiRequest.getPosterQRCodeUrl(shareUrl).toBlocking().first().body().getData().getUrl(), activity.logoUrl);
        tap(activity.ivShareUrl);
        Bundle[] card = new Bundle[1];
        TestServer.waitFor(() -> (card[0] = WeChatStandIn.lastRequest()) != null);
        assertEquals(info.getTitle(), card[0].getString("_wxobject_title"));
        assertEquals(info.getContent(), card[0].getString("_wxobject_description"));
        // The card carries the group's title, its content as the description and the share URL as
        // the mini program path.
        assertEquals(shareUrl, card[0].getString("_wxminiprogram_path"));

        tap(activity.ivSharePoster);
        // The intent is read once right after the tap: open() already waited for logoUrl, which
        // the intent passes on.
        Intent poster = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterListActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(activity.logoUrl, poster.getStringExtra("logoUrl"));
        assertEquals(info.getGroupCode(), ((PosterGroupInfoEntity) poster.getSerializableExtra("groupInfoEntity")).getGroupCode());
        // The inlet given to startGroupList is carried through to the poster screen.
        assertEquals(2, poster.getIntExtra("inlet", 0));
    }

    @Test
    public void posterOpensNothingWhenTheGroupFailedToLoad() {
        Activity host = ShareScreens.host();
        // A group id the server has no record for, so loading the group fails.
        PosterGroupListActivity.startGroupList(host, "no-such-group", 2);
        PosterGroupListActivity activity = Robolectric.buildActivity(PosterGroupListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> !activity.loadingDialog.isShowing());
        tap(activity.ivSharePoster);
        // null here means the tap started no screen at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void statusTellsStartOrEnd() {
        GroupOrderEntity notStarted = group("1");
        // A group that has not started shows its start time, and an ended group shows fixed text;
        // each open builds a new host and screen.
        assertEquals("于 " + notStarted.getStartTime() + " 开始", open(notStarted.getButlerGroupId()).tvStatus.getText().toString());
        assertEquals("已结束", open(group("3").getButlerGroupId()).tvStatus.getText().toString());
    }
}
