/*
 * Tests list paging against the StubServer while logged in. Each test builds a presenter whose
 * view is a ViewRecorder proxy, calls loadData, and idles the main looper until enough
 * refreshComplete or hideProgress calls are recorded. The group order list loads 20 rows per page
 * until a short page, and then stops requesting. A refresh first re-shows the current rows, then
 * fetches page 1 again. A failure shows a message when rows are already shown and the error view
 * when the list is empty.
 */
package com.qualelin.guanjia.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualelin.guanjia.TestServer;
import com.qualelin.guanjia.ViewRecorder;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;
import com.qualelin.guanjia.presenter.contract.GroupOrderListContract;
import com.qualelin.guanjia.presenter.contract.HomeListContract;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The paging rules of AbsListBasePresenter and AbsListHomeBasePresenter, through the app's own
 * presenters and repositories against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own recorder. Presenters
     * built in the same test share it, and their counts add up.
     */
    private final ViewRecorder recorder = new ViewRecorder();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        // Runs after the class's server start, so every test's requests carry a fresh token.
        TestServer.login("13800000001", "123456");
    }

    @SuppressWarnings("unchecked")
    private GroupOrderListPresenter groupPresenter() {
        GroupOrderListPresenter presenter = new GroupOrderListPresenter();
        // The proxy implements both contracts, and the presenter's view field is typed as the base
        // contract.
        presenter.view = (AbsListBaseContract.View) recorder.view(AbsListBaseContract.View.class, GroupOrderListContract.View.class);
        return presenter;
    }

    /**
     * validStatus is sent as an empty string; the empty-list test adds searchVal to this map.
     */
    private HashMap<String, String> all() {
        HashMap<String, String> params = new HashMap<>();
        params.put("validStatus", "");
        return params;
    }

    private void waitForCalls(final String name, final int count) {
        // Uses at least, not equal, so extra calls do not stall the wait.
        TestServer.waitFor(() -> recorder.count(name) >= count);
    }

    @Test
    public void pagesUntilAShortPageThenStops() {
        GroupOrderListPresenter presenter = groupPresenter();
        presenter.loadData(true, all());
        waitForCalls("refreshComplete", 1);
        // hideTips receives every row shown so far: 20 after the first page.
        assertEquals(20, ((List<?>) recorder.last("hideTips")).size());
        assertEquals(1, recorder.count("showLoadMore"));

        presenter.loadData(false, presenter.params);
        waitForCalls("refreshComplete", 2);
        int total = ((List<?>) recorder.last("hideTips")).size();
        // The second page is short, so the total is between 21 and 39. hideLoadMore then ends
        // paging.
        assertTrue(total > 20 && total < 40);
        assertEquals(1, recorder.count("hideLoadMore"));

        // After a short page this call makes no request. It is checked at once: pageNum, the next
        // page to ask for, stays 3, and dataList keeps the same rows.
        presenter.loadData(false, presenter.params);
        assertEquals(3, presenter.pageNum);
        assertEquals(total, presenter.dataList.size());

        // refresh: the rows shown so far first, then page 1 again
        presenter.loadData(true, presenter.params);
        // onDataRefreshed runs before the request goes out and receives the rows shown so far.
        assertEquals(total, ((List<?>) recorder.last("onDataRefreshed")).size());
        waitForCalls("refreshComplete", 3);
        // After the refresh only page 1 is held, and the next page to ask for is 2.
        assertEquals(20, presenter.dataList.size());
        assertEquals(2, presenter.pageNum);
    }

    @Test
    public void emptyFirstPageShowsTheEmptyView() {
        GroupOrderListPresenter presenter = groupPresenter();
        HashMap<String, String> params = all();
        // A search that matches nothing gives an empty first page. That shows the empty view once
        // and an empty hideTips list.
        params.put("searchVal", "没有这样的团购");
        presenter.loadData(true, params);
        waitForCalls("refreshComplete", 1);
        assertEquals(1, recorder.count("showEmpty"));
        assertEquals(0, ((List<?>) recorder.last("hideTips")).size());
    }

    @Test
    public void failureShowsTheErrorViewOnAnEmptyListAndAMessageOnAFilledOne() throws Exception {
        GroupOrderListPresenter presenter = groupPresenter();
        presenter.loadData(true, all());
        waitForCalls("refreshComplete", 1);

        // Nothing listens on port 1 of the loopback address, so the request fails to connect.
        // init() rebuilds the client on this address.
        RequestParamKeeper.HOST = "http://127.0.0.1:1/";
        ApiRequest.init();
        try {
            presenter.loadData(false, presenter.params);
            // The failure path is awaited through hideProgress, not refreshComplete.
            waitForCalls("hideProgress", 1);
            assertEquals("连接异常", recorder.last("showMessage"));
            assertEquals(0, recorder.count("showError"));

            // A new presenter with nothing shown, on the same recorder, so its failure is the
            // second hideProgress.
            GroupOrderListPresenter empty = groupPresenter();
            empty.loadData(true, all());
            waitForCalls("hideProgress", 2);
            assertEquals(1, recorder.count("showError"));
        } finally {
            // Restores HOST through start(), which resets it on every call, then rebuilds the
            // client so later tests reach the server again.
            TestServer.start();
            ApiRequest.init();
        }
    }

    @Test
    public void homeGridPagesTheHotProducts() {
        HomeListPresenter presenter = new HomeListPresenter();
        presenter.view = (HomeListContract.View) recorder.view(HomeListContract.View.class);
        presenter.loadData(true);
        waitForCalls("refreshComplete", 1);
        assertEquals(20, ((List<?>) recorder.last("hideTips")).size());
        assertEquals(1, recorder.count("showLoadMore"));
        presenter.loadData(false);
        waitForCalls("refreshComplete", 2);
        // The second page adds rows to the 20 already shown.
        assertTrue(((List<?>) recorder.last("hideTips")).size() > 20);
    }
}
