/*
 * Spec picker for a product. newInstance packs the spec list, a type and the starting index into
 * arguments, and onCreate unpacks them into fields. convertView shows the selected spec and a
 * single-choice tag list, and each tag tap updates selectedIndex and rebinds the panel. Confirm
 * dismisses the dialog and tells the ProductDetailActivity host either to fetch share data for the
 * chosen spec's id (type 0) or to switch to the chosen index.
 */
package com.qualelin.guanjia.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.ProductSpecEntity;
import com.qualelin.guanjia.ui.activity.ProductDetailActivity;
import com.qualelin.guanjia.ui.adapter.FlowTagAdapter;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.PriceFormatUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.List;

public class ProductDetailSpecProductDialog extends BaseNiceDialog
{

    public List<ProductSpecEntity> specEntities;
    public TagFlowLayout tagLayout;
    public FlowTagAdapter tagAdapter;
    public int type;
    /**
     * The default 0 is replaced in onCreate by the "item" argument.
     */
    public int selectedIndex = 0;

    public CustomRoundAngleImageView specImage;
    public TextView selectedText;
    public TextView stockText;
    public TextView priceInteger;
    public TextView priceDecimal;

    public static ProductDetailSpecProductDialog newInstance(
            List<ProductSpecEntity> list, int type, int selectedIndex) {
        ProductDetailSpecProductDialog dialog = new ProductDetailSpecProductDialog();
        Bundle bundle = new Bundle();
        // The cast requires a Serializable list implementation such as ArrayList; any other list
        // type throws ClassCastException.
        bundle.putSerializable("specEntityList", (Serializable) list);
        bundle.putInt("type", type);
        bundle.putInt("item", selectedIndex);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        specEntities = (List<ProductSpecEntity>) getArguments().getSerializable("specEntityList");
        type = getArguments().getInt("type");
        selectedIndex = getArguments().getInt("item");
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_product_detail_spec;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog)
    {
        specImage = holder.getView(R.id.iv_spec_img);
        selectedText = holder.getView(R.id.tv_selectedSpec);
        stockText = holder.getView(R.id.tv_stock);
        priceInteger = holder.getView(R.id.tv_product_left_price);
        priceDecimal = holder.getView(R.id.tv_product_right_price);

        // With a null or empty list, nothing is bound and no listeners are attached, including
        // those for close and confirm.
        if ( null==specEntities || specEntities.size()==0 ) return;

        // selectedIndex must be within the list, or get throws.
        bindSpec(specEntities.get(selectedIndex));

        tagLayout = holder.getView(R.id.tag_container);
        tagAdapter = new FlowTagAdapter(specEntities, getContext());
        tagLayout.setAdapter(tagAdapter);
        // Marks the starting tag so the tag list and the bound panel agree.
        tagAdapter.setSelectedList(selectedIndex);

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // Positions match list indices because the adapter is built from the same
                // specEntities list.
                selectedIndex = position;
                tagAdapter.setSelectedList(position);
                bindSpec(specEntities.get(selectedIndex)); // 点击后刷新规格面板
                // Returning true consumes the tap.
                return true;
            }
        });

        holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

                // type 0--分享
                if ( type==0 ) {
                    ((ProductDetailActivity)getActivity()).requestShareData(specEntities.get(selectedIndex).getId());
                } else {
                    ((ProductDetailActivity)getActivity()).updateSpec(selectedIndex);
                }
            }
        });
    }

    public final void bindSpec(ProductSpecEntity spec)
    {
        GlideUtil.loadImage(getContext(), spec.getSpecImage(), specImage, R.mipmap.ic_loading);
        selectedText.setText(new StringBuilder("已选：").append(spec.getSpecName()).toString());

        try {
            // The price is turned into a string and formatted to two decimals. Example: "12.50"
            // splits into "12" and "50", which show as "12" and ".50". The dot is escaped because
            // split takes a regex. A string without a dot goes wholly into the integer view and
            // clears the decimal view. On an exception, only the stack trace is printed and both
            // price views keep their previous text.
            String realPrice = PriceFormatUtil.formatPrice(spec.getPrice()+"", 2);

            if ( realPrice.indexOf(".")!=-1 ) {
                String[] arr = realPrice.split("\\.");
                priceInteger.setText(arr[0]);
                priceDecimal.setText("."+arr[1]);
            } else {
                priceInteger.setText(realPrice);
                priceDecimal.setText("");
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }


        // Zero or negative stock shows the no-stock text; a stock of 8 shows "库存8件".
        if ( spec.getTgStoreNum() <= 0) {
            stockText.setText("暂无库存");
        } else {
            stockText.setText(new StringBuilder("库存").append(spec.getTgStoreNum()).append("件").toString());
        }
    }
}
