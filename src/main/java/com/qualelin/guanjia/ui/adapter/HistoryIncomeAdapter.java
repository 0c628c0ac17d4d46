/*
 * Lists past income, one row per entry, showing its month and its total amount prefixed by a yuan
 * sign. Every row uses the same layout and a holder whose two views ButterKnife fills. The items
 * field is assigned directly, and a null list shows no rows.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.util.StringUtil;

import java.util.List;

public class HistoryIncomeAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Context context;
    public List<MyIncomeEntity.HistoryIncome> items;

    public HistoryIncomeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTime.setText(items.get(position).getMonths());
        // The total is formatted by doubleFormatTwo and prefixed with "¥". If that helper returns
        // "12.50", the row reads "¥12.50".
        viewHolder.tvPrice.setText("¥" + StringUtil.doubleFormatTwo(items.get(position).getRemindAmountTotal()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's params, so width is set to match the
        // parent and height to wrap content.
        View view = inflater.inflate(R.layout.item_history_income, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvPrice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
