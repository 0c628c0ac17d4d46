package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.model.ClazzEntity;
import com.qualelin.guanjia.presenter.ProductListFragmentPresenter;
import com.qualelin.guanjia.ui.fragment.ProductListFragment;
import com.qualelin.guanjia.ui.fragment.ProductListFragment$1;

import java.util.List;

/**
 * Class tabs above the product list. The row at selectedPosition is drawn in the highlight colour.
 */
public class ProductSubTypeListAdapter extends RecyclerView.Adapter{

    public Context context;
    public LayoutInflater inflater;
    public List<ClazzEntity> clazzList;

    public ProductSubTypeListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Starts at 0, so the first class is highlighted before any click.
     */
    public int selectedPosition = 0;

    @Override
    public int getItemCount() {
        return clazzList == null ? 0 : clazzList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(clazzList.get(position).getName());
        // The click handler requires itemClickListener to be a ProductListFragment$1; any other
        // listener type fails the cast on click.
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is the product list fragment's; reload its products for the chosen class
                ProductListFragment fragment = ((ProductListFragment$1) itemClickListener).this$0;
                ProductListFragment.getLoadingDialog(fragment).show();
                ProductListAdapter productListAdapter = fragment.productListAdapter;
                // The old products are cleared first so they are not shown while the new list
                // loads.
                productListAdapter.products = null;
                productListAdapter.notifyDataSetChanged();
                // The id comes from the fragment's clazzList at this position, so that list must
                // be in the same order as this adapter's clazzList.
                fragment.params.put("clazzId", fragment.clazzList.get(position).getId());
                ((ProductListFragmentPresenter) fragment.presenter).getProductList(true, fragment.params);
                ProductSubTypeListAdapter subTypeListAdapter = fragment.subTypeListAdapter;
                // The whole list is redrawn so the previously selected row loses its highlight.
                subTypeListAdapter.selectedPosition = position;
                subTypeListAdapter.notifyDataSetChanged();
            }
        });
        // Both branches set a colour because recycled rows keep the last one.
        if (selectedPosition == position){
            viewHolder.tvName.setTextColor(context.getResources().getColor(2131099686));
        }else {
            viewHolder.tvName.setTextColor(context.getResources().getColor(2131099682));
        }
    }

    public OnItemClickListener itemClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131492979, null);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener{
    }
}
