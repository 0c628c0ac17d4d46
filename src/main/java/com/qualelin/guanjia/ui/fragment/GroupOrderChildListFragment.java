/*
 * Shows one tab of group orders for a given status and loads them lazily: a request goes out only
 * once the view is built, the page is visible and nothing has been requested yet. initData reads
 * the status and group ID from the arguments and creates orderAdapter, which must happen before
 * initView because createBuilder reads the adapter. Search events from RxBus clear the request
 * flag, update the searchVal query entry and retry the load. Results land in orderAdapter.orders,
 * and the loading dialog shown by loadData is dismissed in hideTips and showError.
 */
package com.qualelin.guanjia.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.model.event.SearchGroupChildOrderEvent;
import com.qualelin.guanjia.presenter.ChildOrderListPresenter;
import com.qualelin.guanjia.presenter.contract.ChildOrderListContract;
import com.qualelin.guanjia.ui.activity.GroupOrderDetailActivity;
import com.qualelin.guanjia.ui.adapter.GroupOrderChildListAdapter;
import com.qualelin.guanjia.util.StringUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class GroupOrderChildListFragment extends AbsListFragment implements ChildOrderListContract.View {

    public SwipeRecyclerView mRvList;
    public LinearLayout mRlErrorTip;
    public TextView mTvErrorTip;
    public ImageView mIvErrorTip;
    public PtrFrameLayout mPtrRefresh;

    /**
     * These three flags gate loadData. Only a search event clears requested, so becoming visible
     * again does not reload the tab.
     */
    public boolean viewCreated = false;
    public boolean userVisible = false;
    public boolean requested = false;

    public String status;
    public String butlerGroupId;

    public Subscription searchSubscription;

    public GroupOrderChildListAdapter orderAdapter;

    /**
     * butlerGroupId and orderStatus are rewritten on every load, while searchVal stays between
     * loads until a blank search removes it.
     */
    public HashMap<String, String> queryParams = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_order_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ChildOrderListPresenter();
    }

    @Override
    public void initView() {
        // super.initView calls createBuilder, which reads the bound views and orderAdapter. Setting
        // viewCreated afterwards lets a load start if the page is already visible.
        super.initView();
        viewCreated = true;
        loadData();
        // Kept so onDestroy can stop search events. The empty error action stops RxJava from
        // throwing OnErrorNotImplementedException, but an error still ends the subscription.
        searchSubscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(SearchGroupChildOrderEvent.class)
                .subscribe(new Action1<SearchGroupChildOrderEvent>() {
                    @Override
                    public void call(SearchGroupChildOrderEvent event) {
                        requested = false;
                        // A blank search drops the filter instead of sending an empty value:
                        // searching "abc" and then "" leaves only butlerGroupId and orderStatus in
                        // the map.
                        if (StringUtil.isEmpty(event.getSearch())) {
                            queryParams.remove("searchVal");
                        } else {
                            queryParams.put("searchVal", event.getSearch());
                        }
                        loadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void initData() {
        // getArguments must be non-null; a missing key leaves the field null, and loadData then
        // puts that null into queryParams.
        status = getArguments().getString("status");
        butlerGroupId = getArguments().getString("butlerGroupId");
        // orderAdapter must exist before createBuilder runs in initView.
        orderAdapter = new GroupOrderChildListAdapter(context);
    }

    @Override
    public AbsListBuilder createBuilder() {
        return new AbsListBuilder(mRvList, orderAdapter)
                .tipTextView(mTvErrorTip, "暂无订单")
                .tipLayout(mRlErrorTip)
                .refreshLayout(mPtrRefresh)
                .tipImageView(mIvErrorTip);
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // position indexes orderAdapter.orders, the list last set by onDataRefreshed or hideTips.
        GroupOrderDetailActivity.start(context, orderAdapter.orders.get(position).getOrderId());
    }

    @Override
    public void onDataRefreshed(List data) {
        // The adapter takes the presenter's list by reference and redraws everything.
        orderAdapter.orders = data;
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideTips(List data) {
        super.hideTips(data);
        // Paired with the show in loadData: a successful load ends here and a failed one ends in
        // showError.
        loadingDialog.dismiss();
        orderAdapter.orders = data;
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        super.showError();
        loadingDialog.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initView, when viewCreated is still false; the load then
        // waits for initView's own call.
        userVisible = isVisibleToUser;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops search events from reloading the fragment after it is destroyed.
        searchSubscription.unsubscribe();
    }

    // loads once the page is visible and its view is ready, unless already requested
    public final void loadData() {
        if (userVisible && !requested && viewCreated) {
            loadingDialog.show();
            queryParams.put("butlerGroupId", butlerGroupId);
            queryParams.put("orderStatus", status);
            ((ChildOrderListPresenter) presenter).loadData(true, queryParams);
            requested = true;
        }
    }
}
