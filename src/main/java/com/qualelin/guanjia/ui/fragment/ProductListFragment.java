/*
 * Shows a product grid filtered by a product class chosen in a horizontal tag strip. When no
 * classes are passed in, it filters by a business type id instead, and a product name can narrow
 * either query. initData reads the arguments, and initView builds the strip and sends the first
 * query. Tapping a tag rewrites clazzId in the shared queryParams and reloads. Loaded products
 * replace the adapter's list in hideTips or onDataRefreshed.
 */
package com.qualelin.guanjia.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.model.ClazzEntity;
import com.qualelin.guanjia.presenter.ProductListFragmentPresenter;
import com.qualelin.guanjia.presenter.contract.ProductListFragmentContract;
import com.qualelin.guanjia.ui.adapter.ProductListAdapter;
import com.qualelin.guanjia.ui.adapter.ProductSubTypeListAdapter;
import com.qualelin.guanjia.util.StringUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

public class ProductListFragment extends AbsGridFragment
        implements ProductListFragmentContract.View {
    /**
     * May be null; a null or empty list hides the tag strip and switches the query to busId.
     */
    public List<ClazzEntity> clazzList;
    public ProductListAdapter productAdapter;
    public HashMap<String, String> queryParams = new HashMap<>();
    public String typeId;
    public String productName;
    public RecyclerView rvTag;
    public ProductSubTypeListAdapter subTypeAdapter;
    public ImageView mIvErrorTip;
    public PtrFrameLayout mPtrRefresh;
    public LinearLayout mRlErrorTip;
    public SwipeRecyclerView mRvList;
    public TextView mTvErrorTip;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ProductListFragmentPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Dismissed in hideTips when the data arrives.
        loadingDialog.show();
        subTypeAdapter = new ProductSubTypeListAdapter(context);
        // The strip shows the same list object that came in the arguments.
        subTypeAdapter.clazzList = clazzList;
        rvTag.setLayoutManager(manager);
        rvTag.setAdapter(subTypeAdapter);
        subTypeAdapter.itemClickListener = new ProductSubTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ClazzEntity data) {
                loadingDialog.show();
                // Clearing the products first keeps the previous class's items from showing while
                // the new class loads.
                productAdapter.products = null;
                productAdapter.notifyDataSetChanged();
                // Overwrites the previous clazzId, while productName, if set, stays in the map.
                // Example: with classes A and B the first load uses A's id, and tapping B reloads
                // with B's id.
                queryParams.put("clazzId", data.getId());
                ((ProductListFragmentPresenter) presenter).loadData(true, queryParams);
            }
        };
        if (clazzList == null || clazzList.size() == 0) {
            queryParams.put("busId", typeId);
            rvTag.setVisibility(View.GONE);
        } else {
            // The first class is the default selection.
            queryParams.put("clazzId", clazzList.get(0).getId());
        }
        if (!StringUtil.isEmpty(productName)) {
            queryParams.put("productName", productName);
        }
        ((ProductListFragmentPresenter) presenter).loadData(true, queryParams);
    }

    @Override
    public void initData() {
        // Any argument may be absent; typeId only matters when clazz is null or empty.
        clazzList = (List<ClazzEntity>) getArguments().getSerializable("clazz");
        typeId = (String) getArguments().getSerializable("typeId");
        productName = (String) getArguments().getSerializable("productName");
        productAdapter = new ProductListAdapter(context);
    }

    @Override
    public void onDataRefreshed(List data) {
        // Replaces the grid's products without touching the loading dialog.
        productAdapter.products = data;
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideTips(List data) {
        super.hideTips(data);
        loadingDialog.dismiss();
        productAdapter.products = data;
        productAdapter.notifyDataSetChanged();
    }
}
