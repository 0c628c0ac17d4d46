/*
 * Drives ShareListActivity under Robolectric against TestServer, with a fresh login, a stored area
 * list and WeChatStandIn installed before every test. The helpers build on one another: basket
 * makes sure the server basket has a product in stock, open waits until the screen has both its
 * list and its area data, removeEmpty strips rows without stock, and pickTimes fills both times
 * from the picker. The tests then follow the whole share path from the prefilled form to the
 * server's new group and the card handed to WeChat. They also cover an area tap made while loading
 * is held back, a cover image that cannot load, and the order in which the share button refuses
 * incomplete input.
 */
package com.qualelin.guanjia.ui.share;

import static com.qualelin.guanjia.ui.share.ShareScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.WeChatStandIn;
import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.ui.activity.ShareListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Job 1: the share list builds a group from the basket and hands its card to WeChat; its refusals. */
@RunWith(RobolectricTestRunner.class)
public class ShareListActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the whole class, while the login and the stored areas are redone before
        // each test.
        TestServer.start();
    }

    @Before
    public void login() throws Exception {
        TestServer.login("13800000001", "123456");
        // The area picker reads from this stored list, so it must be saved before open waits on
        // provinceBean.
        ShareScreens.saveAreas();
        WeChatStandIn.install();
    }

    /** The basket as the server holds it, with one product in stock put in when it has none. */
    private static ShareListEntity basket() {
        // Returns the basket unchanged as soon as any product has tgStoreNum above zero, because
        // later steps use row 0 after removeEmpty and need at least one stocked row to survive.
        ShareListEntity basket = ApiRequest.getShareListInfo().toBlocking().first().body().getData();
        for (ShareListEntity.Product p : basket.getGroupProductList()) {
            if (p.getTgStoreNum() > 0) {
                return basket;
            }
        }
        // The answer to the add is only waited for, and the basket is read again so the returned
        // entity includes the new product.
        ApiRequest.toAddShareList("p1-s1").toBlocking().first();
        return ApiRequest.getShareListInfo().toBlocking().first().body().getData();
    }

    private static ShareListActivity open() {
        ShareListActivity activity = Robolectric.buildActivity(ShareListActivity.class).setup().get();
        // Both conditions are needed: a hidden loading dialog means the list has loaded, and a
        // non-null provinceBean means a tap on tvArea can open the picker.
        TestServer.waitFor(() -> !activity.loadingDialog.isShowing() && activity.provinceBean != null);
        return activity;
    }

    private static View row(ShareListActivity activity, int position) {
        // The child index is used as the adapter position, which holds only while the list shows
        // its rows from the top.
        return activity.listView.getChildAt(position);
    }

    /** Removes the products without stock, as the user must before sharing. */
    private static void removeEmpty(ShareListActivity activity) {
        // Walks from the last row down, so removing a row never shifts the index of a row still to
        // be visited; removing index 2 of 4 leaves rows 0 and 1 where they were.
        for (int i = activity.productAdapter.getCount() - 1; i >= 0; i--) {
            ShareListEntity.Product p = activity.productAdapter.products.get(i);
            // The quantity field starts at "1" for a stocked product and at "0" for one without
            // stock.
            assertEquals(p.getTgStoreNum() > 0 ? "1" : "0", ((EditText) row(activity, i).findViewById(R.id.et_num)).getText().toString());
            if (p.getTgStoreNum() <= 0) {
                // The count is taken before the tap, and waitFor then polls until the adapter is
                // one row shorter, which happens only after the server has answered the removal.
                int count = activity.productAdapter.getCount();
                tap(row(activity, i).findViewById(R.id.iv_remove));
                TestServer.waitFor(() -> activity.productAdapter.getCount() == count - 1);
                assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** Start now, end a year later (the year wheel turned one step), both from the time picker. */
    private static void pickTimes(ShareListActivity activity) {
        tap(activity.tvStartTime);
        // The start time is accepted at the picker's initial value.
        tap(ShadowDialog.getLatestDialog(), "确定");
        tap(activity.tvEndTime);
        // The picker's container holds the wheels in its second child, and the first of those
        // wheels is the year.
        ViewGroup wheels = (ViewGroup) activity.timePickerView.getDialogContainerLayout().getChildAt(1);
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        // This scroll turns the year wheel by one step, and sharesTheBasketAsANewGroup checks the
        // result as end year equal to start year plus one.
        year.scrollBy(0, -(year.getHeight() / 3 + 1));
        tap(ShadowDialog.getLatestDialog(), "确定");
    }

    @Test
    public void sharesTheBasketAsANewGroup() {
        // The basket is read before the screen opens, so the expected address and product count
        // come from the same server state that the screen loads.
        ShareListEntity before = basket();
        ShareListActivity activity = open();

        ShareListEntity.ButlerAddress address = before.getButlerAddress();
        assertEquals(address.getContactName(), activity.etConsignee.getText().toString());
        assertEquals(address.getContactTel(), activity.etPhone.getText().toString());
        assertEquals(address.getAddr(), activity.etAddress.getText().toString());
        // The area text is the province, city and district names joined with no separator.
        assertEquals(address.getProcName() + address.getCityName() + address.getDistrictName(), activity.tvArea.getText().toString());
        assertEquals(before.getGroupProductList().size(), activity.productAdapter.getCount());

        removeEmpty(activity);
        // After the removals, the server's basket has the same size as the adapter, which shows
        // that each removal reached the server.
        assertEquals(activity.productAdapter.getCount(), ApiRequest.getShareListInfo().toBlocking().first().body().getData()
                .getGroupProductList().size());

        // 数量：输入超过库存按库存算；加到库存为止；减一
        View first = row(activity, 0);
        ShareListEntity.Product product = activity.productAdapter.products.get(0);
        EditText num = first.findViewById(R.id.et_num);
        // Typing stock plus 5 is cut back to the stock: with a stock of 10, typing 15 shows 10. A
        // further add stays at 10 and two removes leave 8. The result is read from
        // product.getCurrentNum, so the adapter writes the quantity back into the product.
        num.setText(String.valueOf(product.getTgStoreNum() + 5));
        assertEquals(String.valueOf(product.getTgStoreNum()), num.getText().toString());
        tap(first.findViewById(R.id.tv_num_add));
        tap(first.findViewById(R.id.tv_num_remove));
        tap(first.findViewById(R.id.tv_num_remove));
        assertEquals(String.valueOf(product.getTgStoreNum() - 2), product.getCurrentNum());

        activity.etTitle.setText("周末鲜果团");
        activity.etDesc.setText("本周五前下单，周六统一送到小区。");
        // tvTitleSize counts the title's characters, and the five-character title gives "5".
        assertEquals("5", activity.tvTitleSize.getText().toString());
        pickTimes(activity);
        String start = activity.tvStartTime.getText().toString();
        String end = activity.tvEndTime.getText().toString();
        assertTrue(start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        // Only the years are compared, and the end year must be exactly one more than the start
        // year.
        assertEquals(Integer.parseInt(start.substring(0, 4)) + 1, Integer.parseInt(end.substring(0, 4)));
        tap(activity.tvArea);
        // The area picker's 完成 lies over the screen, so it is looked up from the activity's decor
        // view; accepting the initial selection gives 北京市东城区.
        tap(activity.getWindow().getDecorView(), "完成");
        assertEquals("北京市东城区", activity.tvArea.getText().toString());

        tap(activity.findViewById(R.id.btn_share));
        // A successful share finishes the activity, so this waits for the whole request chain to
        // complete.
        TestServer.waitFor(activity::isFinishing);

        HashMap<String, String> query = new HashMap<>();
        // The query asks with an empty validStatus, and the first group in the answer is taken to
        // be the one just created.
        query.put("validStatus", "");
        GroupOrderEntity group = ApiRequest.getGroupOrderList(query).toBlocking().first().body().getData().getData().get(0);
        assertEquals("周末鲜果团", group.getTitle());
        // The server stores the times with seconds, so ":00" is appended to the minute-precision
        // text the screen showed.
        assertEquals(start + ":00", group.getStartTime());
        assertEquals(end + ":00", group.getEndTime());
        // The stored address repeats 北京市 as both province and city, while tvArea showed it only
        // once.
        assertTrue(group.getAddInfo().startsWith("北京市北京市东城区"));
        // Sharing empties the basket on the server.
        assertTrue(ApiRequest.getShareListInfo().toBlocking().first().body().getData().getGroupProductList().isEmpty());

        ShareGroupBody body = new ShareGroupBody();
        body.butlerGroupId = group.getButlerGroupId();
        // The share URL fetched for the new group's id must match the mini program path on the
        // card handed to WeChat.
        String path = ApiRequest.getShareGroupUrl(body).toBlocking().first().body().getData().getShareUrl();
        Bundle card = WeChatStandIn.lastRequest();
        assertEquals("周末鲜果团", card.getString("_wxobject_title"));
        assertEquals("本周五前下单，周六统一送到小区。", card.getString("_wxobject_description"));
        assertEquals(path, card.getString("_wxminiprogram_path"));
        assertEquals(0, card.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertTrue(card.getByteArray("_wxobject_thumbdata").length > 0);
    }

    @Test
    public void areaTappedBeforeItsDataIsReadOpensOnceItIs() {
        // Every io scheduler is swapped for a TestScheduler, so the activity's io work stays
        // queued and the tap on tvArea lands before provinceBean exists.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        ShareListActivity activity;
        try {
            activity = Robolectric.buildActivity(ShareListActivity.class).setup().get();
            tap(activity.tvArea);
        } finally {
            // The hook is cleared in finally so that only work subscribed during setup and the
            // first tap is held, and later server calls run normally.
            RxJavaHooks.setOnIOScheduler(null);
        }
        // triggerActions releases the held loads, and the wait then covers both the area data and
        // the list.
        io.triggerActions();
        TestServer.waitFor(() -> activity.provinceBean != null && !activity.loadingDialog.isShowing());
        tap(activity.tvArea);
        tap(activity.getWindow().getDecorView(), "完成");
        assertEquals("北京市东城区", activity.tvArea.getText().toString());
    }

    @Test
    public void aCoverThatFailsToLoadEndsTheWait() {
        basket();
        ShareListActivity activity = open();
        ShareDataEntity data = new ShareDataEntity();
        // A cover path on the test host that serves no image, so loading the cover fails.
        data.shareImage = RequestParamKeeper.HOST + "no-such-cover.png";
        // The dialog is shown by hand as if a share were in progress, and the failed load must
        // hide it again.
        activity.loadingDialog.show();
        activity.shareToWeChat(data);
        TestServer.waitFor(() -> !activity.loadingDialog.isShowing());
        assertEquals("分享图片加载失败", ShadowToast.getTextOfLatestToast());
        // When the cover fails, the screen stays open instead of finishing as it does after a
        // successful share.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusesEachEmptyFieldInOrder() {
        basket();
        ShareListActivity activity = open();
        removeEmpty(activity);
        activity.etTitle.setText("社区鲜果团");
        activity.etDesc.setText("团购介绍");
        pickTimes(activity);

        // fields and refusals run in parallel and in the order the share button checks them. Each
        // pass empties a single field while all the others stay filled, so the toast shows that
        // field's own refusal.
        TextView[] fields = {activity.etTitle, activity.etDesc, activity.tvStartTime, activity.tvEndTime,
                activity.etConsignee, activity.etPhone, activity.tvArea, activity.etAddress};
        String[] refusals = {"请输入团购标题", "请输入团购介绍", "请选择开始时间", "请选择结束时间", "请输入收货人",
                "请输入联系电话", "请选择所在地区", "请输入详细地址"};
        for (int i = 0; i < fields.length; i++) {
            // The text is kept and put back after the tap, so the next pass again has exactly one
            // empty field.
            CharSequence kept = fields[i].getText().toString();
            fields[i].setText("");
            tap(activity.findViewById(R.id.btn_share));
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            fields[i].setText(kept);
        }

        ((EditText) row(activity, 0).findViewById(R.id.et_num)).setText("");
        // With every form field filled, an empty quantity in the first row is refused, and the
        // following add gives that row a quantity again.
        tap(activity.findViewById(R.id.btn_share));
        assertEquals("请设置团购库存", ShadowToast.getTextOfLatestToast());
        tap(row(activity, 0).findViewById(R.id.tv_num_add));

        // Removes row 0 until none are left, waiting each time for the server's answer before
        // counting again.
        while (activity.productAdapter.getCount() > 0) {
            int count = activity.productAdapter.getCount();
            tap(row(activity, 0).findViewById(R.id.iv_remove));
            TestServer.waitFor(() -> activity.productAdapter.getCount() == count - 1);
        }
        tap(activity.findViewById(R.id.btn_share));
        assertEquals("请添加商品至分享单", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
