/*
 * Lists ClazzEntity names as a single-choice row. Each bound name is drawn in the brand colour if
 * its position equals selectedPosition, and in grey otherwise. Tapping a name first hands its
 * entity to itemClickListener, then records the position and redraws every row so the highlight
 * moves. Callers assign clazzList and itemClickListener, and with no list there are no rows.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.ClazzEntity;

import java.util.List;

public class ProductSubTypeListAdapter extends RecyclerView.Adapter{

    public Context context;
    public LayoutInflater inflater;
    public List<ClazzEntity> clazzList;

    public ProductSubTypeListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Starts at 0, so the first class is highlighted before any tap. Nothing here resets it when
     * clazzList changes.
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
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reloads the products for the chosen class
                itemClickListener.onItemClick(clazzList.get(position));
                // The click handler uses the position captured at bind time. notifyDataSetChanged
                // rebinds all rows so the previous choice turns grey again.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        if (selectedPosition == position){
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.brand));
        }else {
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
    }

    /**
     * Must be set before a name is tapped, since the click handler calls it without a null check.
     */
    public OnItemClickListener itemClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_product_clazz, null);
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
        void onItemClick(ClazzEntity data);
    }
}
