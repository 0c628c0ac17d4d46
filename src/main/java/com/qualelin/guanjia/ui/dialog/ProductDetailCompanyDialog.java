/*
 * Company-detail sheet. onCreate reads a serialized CompanyDetailEntity from the arguments under
 * "mDetailInfo", and convertView fills the address, the summary and a horizontal list of
 * qualification images from it. The close icon only dismisses.
 */
package com.qualelin.guanjia.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.CompanyDetailEntity;
import com.qualelin.guanjia.ui.adapter.ProductDetailCompanyAdapter;
import com.qualelin.guanjia.util.StringUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

public class ProductDetailCompanyDialog extends BaseNiceDialog {

    public CompanyDetailEntity companyDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments carrying this key must be set before the dialog is shown; otherwise
        // companyDetail stays null and convertView fails on it.
        companyDetail = (CompanyDetailEntity) getArguments().getSerializable("mDetailInfo");
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_product_detail_company;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        TextView addressText = holder.getView(R.id.tv_address);
        TextView summaryText = holder.getView(R.id.tv_summary);
        RecyclerView recyclerView = holder.getView(R.id.rcv_company);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the qualification image list exactly as the entity returns it.
        ProductDetailCompanyAdapter adapter = new ProductDetailCompanyAdapter(getContext(), companyDetail.getQualificImgList());
        recyclerView.setAdapter(adapter);

        addressText.setText(companyDetail.getAddress());
        // A null or empty summary hides the view instead of leaving a blank line; the address is
        // set without such a check.
        if (!StringUtil.isEmpty(companyDetail.getSummary())) {
            summaryText.setText(companyDetail.getSummary());

        } else {
            summaryText.setVisibility(View.GONE);
        }

        holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
