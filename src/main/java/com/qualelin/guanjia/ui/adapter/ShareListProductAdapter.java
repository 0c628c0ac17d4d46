/*
 * Shows the products of a shared list in a BaseAdapter where each row has an editable count kept
 * between 0 and the product's stock. setProducts seeds each product's currentNum and keeps the
 * list. getView reuses row views through a ViewHolder stored in the view tag, fills the image,
 * title, spec and stock, splits the price at the decimal point, and wires up the count field and
 * its buttons. Typed text and both buttons all go through the count field, whose TextWatcher
 * writes the value back to the product and clamps it to stock.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.ui.activity.ShareListActivity;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.PriceFormatUtil;
import com.qualelin.guanjia.util.StringUtil;

import java.util.List;

/**
 * 共享清单商品适配器
 */

public class ShareListProductAdapter extends BaseAdapter {

    /**
     * Must be a ShareListActivity, because the remove icon casts it to call addProduct.
     */
    public Context context;
    /**
     * Null until setProducts runs, and getCount returns 0 until then.
     */
    public List<ShareListEntity.Product> products;

    public ShareListProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sets each starting count: "0" when getTgStoreNum is 0 or less (the row shows no stock),
     * otherwise "1". The list must not be null, since the loop reads it.
     */
    public void setProducts(List<ShareListEntity.Product> products) {
        for (ShareListEntity.Product product:products
             ) {
            if (product.getTgStoreNum() <= 0){
                product.setCurrentNum("0");
            }else{
                product.setCurrentNum("1");
            }
        }
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled view already holds its ViewHolder in its tag, so only a new view is inflated
        // and bound.
        if (view == null){
            view = View.inflate(context, R.layout.item_share_list_product, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        GlideUtil.loadImage(context, products.get(position).getProductImage(), holder.ivImage, R.mipmap.ic_placeholder);
        holder.tvTitle.setText(products.get(position).getProductName());
        holder.tvSpec.setText(context.getString(R.string.share_spec_format, products.get(position).getSpecName()));

        // etNum's tag holds the watcher from this view's earlier bind. It has to be removed before
        // the setText below, or it would fire for the old position and copy this product's count
        // into that other product.
        if (holder.etNum.getTag() != null){
            holder.etNum.removeTextChangedListener((TextWatcher) holder.etNum.getTag());
        }
        // A stock of 0 or less shows a fixed message instead of the stock count.
        if (products.get(position).getTgStoreNum() <= 0){
            holder.tvStock.setText("\u6682\u65e0\u5e93\u5b58");
        }else{
            holder.tvStock.setText(context.getString(R.string.share_stock_format, products.get(position).getTgStoreNum()+""));
        }

        // Set while no watcher is attached, so filling the field does not write back to the
        // product.
        holder.etNum.setText(products.get(position).getCurrentNum());

        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShareListActivity)context).addProduct(products.get(position).getGroupProductId(), position);
            }
        });
        try {
            // For example, if formatPrice gives "12.50", tvPrice shows "12" and tvPriceDecimal
            // shows ".50". A result with no point clears the decimal view.
            String priceStr = PriceFormatUtil.formatPrice(""+products.get(position).getProductPrice(), 2);
            if (priceStr.indexOf(".") != -1){
                String[] items = priceStr.split("\\.");
                holder.tvPrice.setText(items[0]);
                holder.tvPriceDecimal.setText("." + items[1]);
            }else{
                holder.tvPrice.setText(priceStr);
                holder.tvPriceDecimal.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final EditText etNum = holder.etNum;
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Stores the text as typed, then clamps any value above stock. With stock 5, typing
            // "8" stores "5" and sets the field to "5". That fires this watcher once more, and
            // since 5 is not above 5 it stops there.
            @Override
            public void afterTextChanged(Editable s) {
                products.get(position).setCurrentNum(s.toString());
                if (!StringUtil.isEmpty(s.toString()) && Integer.parseInt(s.toString()) > products.get(position).getTgStoreNum() ){
                    products.get(position).setCurrentNum(products.get(position).getTgStoreNum() + "");
                    etNum.setText(products.get(position).getCurrentNum());
                }
            }
        };
        holder.etNum.addTextChangedListener(watcher);
        // Kept in the tag so the next bind of this view can detach it.
        holder.etNum.setTag(watcher);

        // An empty or zero count stays at "0". Otherwise the field is set one lower, so "3"
        // becomes "2", and the watcher saves the new value.
        holder.tvNumRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isEmpty(products.get(position).getCurrentNum()) || Integer.parseInt(products.get(position).getCurrentNum()) == 0){
                    products.get(position).setCurrentNum("0");
                    etNum.setText(products.get(position).getCurrentNum());
                }else{
                    etNum.setText((Integer.parseInt(products.get(position).getCurrentNum()) -1) + "");
                }
            }
        });
        // An empty count becomes "1". Otherwise the count rises by one only while it is below
        // stock, so at 5 of 5 nothing happens. With stock 0, the watcher clamps the "1" set here
        // back to "0".
        holder.tvNumAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isEmpty(products.get(position).getCurrentNum())){
                    etNum.setText("1");
                }else{
                    if (Integer.parseInt(products.get(position).getCurrentNum()) < products.get(position).getTgStoreNum()){
                        etNum.setText((Integer.parseInt(products.get(position).getCurrentNum()) + 1)+"");
                    }
                }

            }
        });


        return view;
    }

    public class ViewHolder {

        public CustomRoundAngleImageView ivImage;
        public TextView tvTitle;
        public TextView tvSpec;
        public TextView tvStock;
        public ImageView ivRemove;
        public TextView tvPrice;
        public TextView tvPriceDecimal;
        public EditText etNum;
        public TextView tvNumRemove;
        public TextView tvNumAdd;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
