/*
 * Robolectric tests for PosterListActivity, the group poster. Before each test they log in,
 * install MediaStoreStandIn as the gallery and WeChatStandIn, and grant storage permission.
 * groupId picks a group by whether it has more than five products. open fetches that group's info
 * and QR code URL the way the share page does, starts the screen with inlet 1 and waits for
 * logoReady. One test saves the poster and then shares it to Moments. The other answers the fold
 * dialog that a long list shows, both ways.
 */
package com.qualelin.guanjia.ui.share;

import static com.qualelin.guanjia.ui.share.ShareScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.qualelin.guanjia.MediaStoreStandIn;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.WeChatStandIn;
import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.ui.activity.PosterListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

/**
 * Job 4: the group poster is saved to the gallery or shared to Moments; a long list folds to five.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterListActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private MediaStoreStandIn gallery;

    @Before
    public void login() throws Exception {
        TestServer.login("13800000001", "123456");
        gallery = MediaStoreStandIn.install();
        WeChatStandIn.install();
        // Granted before every test, so save and share never stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Id of the first past group with more (or not more) than five products. */
    private static String groupId(boolean long_) {
        HashMap<String, String> query = new HashMap<>();
        query.put("validStatus", "");
        for (GroupOrderEntity g : ApiRequest.getGroupOrderList(query).toBlocking().first().body().getData().getData()) {
            // Each group costs one detail request, made in order until a match is found.
            int n = ApiRequest.getHistoryGroupInfo(g.getButlerGroupId()).toBlocking().first().body().getData()
                    .getGroupProductList().size();
            // This reads as (n > 5) == long_, because the relational operator binds tighter than
            // equality. For example, n = 7 with long_ true matches, n = 5 with long_ false
            // matches, and n = 6 with long_ false is skipped.
            if (n > 5 == long_) {
                return g.getButlerGroupId();
            }
        }
        throw new AssertionError("no such group");
    }

    /** Opens the poster as the group's share page does: the group, its QR code, the entry. */
    private static PosterListActivity open(String groupId) {
        ShareGroupBody body = new ShareGroupBody();
        body.butlerGroupId = groupId;
        String shareUrl = ApiRequest.getShareGroupUrl(body).toBlocking().first().body().getData().getShareUrl();
        Activity host = ShareScreens.host();
        PosterListActivity.startWithGroup(host, ApiRequest.getHistoryGroupInfo(groupId).toBlocking().first().body().getData(),
                ApiRequest.getPosterQRCodeUrl(shareUrl).toBlocking().first().body().getData().getUrl(), 1);
        PosterListActivity activity = Robolectric.buildActivity(PosterListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // logoReady is polled because the QR images load asynchronously; the tests assume both
        // images are in place.
        TestServer.waitFor(() -> activity.logoReady);
        return activity;
    }

    @Test
    public void savesThePosterAndSharesItToMoments() {
        String groupId = groupId(false);
        PosterGroupInfoEntity info = ApiRequest.getHistoryGroupInfo(groupId).toBlocking().first().body().getData();
        PosterListActivity activity = open(groupId);
        // A group with five products or fewer opens without the fold dialog that
        // foldsALongListToFive answers.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(info.getTitle(), activity.tvGroupTitle.getText().toString());
        assertEquals(info.getGroupProductList().size(), activity.lvProduct.getAdapter().getCount());
        assertEquals("地址：" + info.getButlerAddress(), activity.tvAddress2.getText().toString());
        assertTrue(activity.ivWxLogo.getDrawable() != null && activity.ivWxLogo2.getDrawable() != null);

        tap(activity.findViewById(R.id.btn_save));
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Saving finishes the screen and leaves one picture with content in the gallery.
        assertEquals(1, gallery.pictures().size());
        assertTrue(gallery.pictures().get(0).length() > 0);

        // The saved poster finished its screen, so sharing needs a new one.
        PosterListActivity again = open(groupId);
        tap(again.findViewById(R.id.btn_share));
        assertTrue(again.isFinishing());
        Bundle request = WeChatStandIn.lastRequest();
        assertEquals(1, request.getInt("_wxapi_sendmessagetowx_req_scene"));
        // Sharing also writes a picture, so the gallery now holds two. The request names the
        // second file by path, whereas PosterActivity sends the image bytes.
        assertEquals(gallery.pictures().get(1), new File(request.getString("_wximageobject_imagePath")));
        assertTrue(gallery.pictures().get(1).length() > 0);
        assertTrue(request.getByteArray("_wxobject_thumbdata").length > 0);
    }

    @Test
    public void foldsALongListToFive() {
        String groupId = groupId(true);
        PosterListActivity activity = open(groupId);
        // Counted before the dialog is answered, while the adapter still holds every product.
        int all = activity.adapter.getCount();
        // A long list shows a dialog as the screen opens. tv_no keeps the full list and leaves
        // layoutOpen visible.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_no));
        assertEquals(all, activity.adapter.getCount());
        assertEquals(View.VISIBLE, activity.layoutOpen.getVisibility());

        activity = open(groupId);
        // tv_yes folds the list to five rows, both in the adapter and on screen, hides layoutOpen
        // and shows the fold controls.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        assertEquals(5, activity.adapter.getCount());
        assertEquals(5, activity.lvProduct.getChildCount());
        assertEquals(View.GONE, activity.layoutOpen.getVisibility());
        assertEquals(View.VISIBLE, activity.layoutFold.getVisibility());
        assertEquals(View.VISIBLE, activity.ivFold.getVisibility());
    }
}
